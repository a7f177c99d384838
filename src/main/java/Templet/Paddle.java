/*
 * Holds the computer's paddle and the top goal sprite in static state shared with Ball. Ball
 * writes targetX and resets paddleX to topCenterX, and a timer task steps paddleX toward targetX.
 * The constructor scales both images from Ball.paddleHeight and hudOffset, so it must run after
 * Ball's reset. layout then centers both sprites.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Paddle {

    private static Image topImage;
    private static Image paddleImage;
    static Sprite topSprite;
    static Sprite paddleSprite;
    static int paddleX;
    static int paddleY;
    private static int topSpriteX;
    private static int topSpriteY;
    private Timer timer;
    static int targetX = 0;
    static int topCenterX = 0;
    /**
     * Monospace, bold, small; GameCanvas places the upper level bars by its height.
     */
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public Paddle() {
        try {
            // At width 240, the goal image is 148 pixels wide and the paddle 42. The goal is as
            // tall as the top margin of 50 less hudOffset, plus one paddle height.
            topImage = SplashCanvas.scaleImage(Image.createImage("/res/item/1.png"), 
                                                (int)(GameCanvas.gameWidth*.6166666666666667d),
                                                50-GameCanvas.hudOffset+Ball.paddleHeight);
            paddleImage =SplashCanvas.scaleImage(Image.createImage("/res/item/5.png"), 
                                                (int)(GameCanvas.gameWidth*.17833333333333337d),
                                                Ball.paddleHeight);
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        topSprite = new Sprite(topImage, topImage.getWidth(), topImage.getHeight());
        paddleSprite = new Sprite(paddleImage, paddleImage.getWidth(), paddleImage.getHeight());
        layout();
    }

    static void layout() {
        paddleX = GameCanvas.gameWidth / 2 - paddleSprite.getWidth() / 2;
        // The paddle sits 10 pixels below the goal. topCenterX keeps the goal's left x, which Ball
        // copies into paddleX after each goal.
        paddleY = (topSprite.getHeight() + 10);
        topSpriteX = GameCanvas.gameWidth / 2 - topSprite.getWidth() / 2;
        topCenterX = topSpriteX;
        topSpriteY = 0;
    }

    static void paint(Graphics g) {
        topSprite.setFrame(0);
        topSprite.setPosition(topSpriteX, topSpriteY);
        topSprite.paint(g);
        paddleSprite.setFrame(0);
        paddleSprite.setPosition(paddleX, paddleY);
        paddleSprite.paint(g);
    }
    
    static void movePaddle() {
        // Steps paddleStep per tick toward targetX and stops one paddle width from the left edge or
        // two from the right; at paddleX == targetX it steps right.
        if (paddleX > targetX && paddleX >= paddleSprite.getWidth()) {
             paddleX -= Ball.paddleStep;
        }
        if (paddleX <= targetX && paddleX < GameCanvas.gameWidth - (2*paddleSprite.getWidth())) {
            paddleX += Ball.paddleStep;
        }
    }
    
    final void startTimer() {
        // Only the first call schedules PaddleMoveTask, after 100 ms and then every 10 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new PaddleMoveTask(this), 100, 10);
        }
    }
}
