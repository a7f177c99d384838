/*
 * Moves the ball sprite and resolves its contacts with the player's paddle, the computer paddle,
 * the two goal sprites, an item sprite and the walls. update runs the collision tests first.
 * checkWalls then bounces the ball off the edges and moves it. After a side-wall bounce it also
 * steers the computer paddle by writing Paddle.targetX. Four lock flags stop one contact from
 * being handled again while the sprites still overlap, and other contacts clear them. reset fills
 * the static paddleHeight and paddleStep that Paddle reads, so a Ball must be reset before Paddle
 * scales its images.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball {

    Timer timer;
    private Image ballImage;
    /**
     * Static, so every Ball instance paints and tests the sprite built by the latest constructor.
     */
    private static Sprite sprite;
    private int posX;
    private int posY;
    private boolean leftHit = false;
    private boolean stalled = false;
    private boolean rightHit = false;
    private int bounces;
    private int velY;
    private int velX;
    private int speedMid;
    private int speedFast;
    public static int paddleHeight;
    public static int paddleStep;
    public int score = 0;
    public int playerScore = 0;
    /**
     * bottomHitLock blocks a second bounce off the player's paddle until the computer paddle, a
     * wall or the item clears it. topHitLock does the same for the computer paddle.
     */
    private boolean bottomHitLock = false;
    private boolean topHitLock = false;
    private boolean sideHitLock = false;
    private boolean wallHitLock = false;
    public int computerScore = 0;
    private int lastY;
    private int targetX;
    /**
     * Engine time: ticks of play counted by advance(). LevelUpTask zeroes both at a new level.
     */
    int elapsed = 0;
    int progress = 0;

    Ball() {
        try {
            // At 240 by 320, the ball is scaled to 25 by 25 pixels, the sprite size used in
            // reset's examples.
            ballImage = SplashCanvas.scaleImage(Image.createImage("/res/item/3.png"), (int) (GameCanvas.gameWidth * .10416666666666669d), (int) (GameCanvas.gameHeight * .078125d));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sprite = new Sprite(ballImage, ballImage.getWidth(), ballImage.getHeight());
        reset();
    }

    final void reset() {
        // Every height falls in exactly one branch. At height 320 the ball falls straight down at
        // 4 per tick. Because velX starts at 0, checkWalls marks the ball as stalled each tick
        // until a paddle hit gives it sideways speed.
        if (GameCanvas.gameHeight > 320) {
            velX = 0;
            velY = 8;
            speedMid = 8;
            speedFast = 10;
        } else if (GameCanvas.gameHeight == 320) {
            velX = 0;
            velY = 4;
            speedMid = 5;
            speedFast = 4; 
        } else if (GameCanvas.gameHeight >= 240 && GameCanvas.gameHeight < 320) {
            velX = 0;
            velY = 2; 
            speedMid = 4;
            speedFast = 2; 
        } else if (GameCanvas.gameHeight < 240) {
            velX = 0;
            velY = 1; 
            speedMid = 2; 
            speedFast = 1;
        } 
        bounces = 0;
        bottomHitLock = false;
        topHitLock = false;
        sideHitLock = false;
        wallHitLock = false;
        // Paddle steps paddleStep per tick. Example: width 240, sprite 25 gives (215 * 0.1)
        // = 21.
        paddleStep = (int)((GameCanvas.gameWidth - sprite.getWidth()) * .1);
        // Both paddles are paddleHeight tall. Example: height 320, hudOffset 0, sprite
        // 25 gives (195 * 0.1) / 2 = 9.
        paddleHeight = (int)((((GameCanvas.gameHeight - 100 + 2*GameCanvas.hudOffset) - sprite.getHeight()) * .1) / 2);
        posX = (GameCanvas.gameWidth - sprite.getWidth()) / 2;
        posY = (GameCanvas.gameHeight - sprite.getHeight()) / 2;
    }

    /**
     * Only the first call creates the timer: after 100 ms, then every 50 ms, GameTickTask moves
     * the ball while play is on.
     */
    final void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTickTask(this), 100L, 50L);
        }
    }

    final void advance() {
        elapsed++;
    }

    final void restart() {
        reset();
    }

    protected final void paint(Graphics g) {
        sprite.setFrame(0);
        sprite.setPosition(posX, posY);
        sprite.paint(g);
    }

    final void update() {
        if (sprite.collidesWith(PlayCanvas.playerSprite,true)) {
             if(!bottomHitLock && !wallHitLock){
                bottomHitLock = true;
                topHitLock = false;
                sideHitLock = false;
                // Only on the first bounce since reset, the player's paddle is split into fifths
                // by the ball's center, and every zone sends the ball up at speedFast. Example:
                // playerX 100 and width 50 give zones ending at 110, 120, 130 and 140. A center of
                // 115 lands in the second zone and gets velX -speedMid. Later bounces only reverse
                // velY, and a zero velX is first set to speedFast.
                if ((posX + sprite.getWidth() >= PlayCanvas.playerX && posX + sprite.getWidth() / 2 < (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() / 5))) && (bounces == 0)) {
                    velX = -speedFast;
                    velY = -speedFast;
                } else if (((posX + sprite.getWidth() / 2) > (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() / 5))) && ((posX + sprite.getWidth() / 2) <= (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 2 / 5))) && (bounces == 0)) {
                    velX = -speedMid;
                    velY = -speedFast;
                } else if (((posX + sprite.getWidth() / 2) > (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 2 / 5))) && ((posX + sprite.getWidth() / 2) <= (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 3 / 5))) && (bounces == 0)) {
                    velX = -speedFast;
                    velY = -speedFast;
                } else if (((posX + sprite.getWidth() / 2) > (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 3 / 5))) && (posX + sprite.getWidth() / 2) <= (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 4 / 5)) && (bounces == 0)) {
                    velX = speedMid;
                    velY = -speedFast;
                } else if (((posX + sprite.getWidth() / 2) > (PlayCanvas.playerX + (PlayCanvas.playerSprite.getWidth() * 4 / 5)))
                        && (posX <= PlayCanvas.playerX + PlayCanvas.playerSprite.getWidth()) && (bounces == 0)) {
                    if (GameCanvas.gameHeight < 320) {
                        velX = speedMid;
                    } else {
                            velX = speedFast;
                    }
                    velY = -speedFast;
                }
                else {
                    if (velX == 0){
                        velX = speedFast;
                    }
                    velY = -velY;
               }
                bounces++;
            }
        }

        // The computer paddle reverses only velY and keeps the horizontal speed.
        if (sprite.collidesWith(Paddle.paddleSprite,true) && !topHitLock && !sideHitLock) {
            velY = -velY;
            topHitLock = true;
            wallHitLock = false;
            bottomHitLock = false;
            System.out.println("Comp Collision");
        }

        // The top goal scores for the player. Both paddles are recentred, and reset puts the ball
        // back in the middle and clears all four locks. Clearing hitStarted also stops
        // PaddleMoveTask from moving the paddle.
        if (sprite.collidesWith(Paddle.topSprite,true)) {
            sideHitLock = true;
            wallHitLock = false;
            playerScore++;
            score = score + 10;
            Paddle.paddleX = Paddle.topCenterX;
            PlayCanvas.playerX = (GameCanvas.gameWidth - PlayCanvas.playerSprite.getWidth()) / 2;
            reset();
            GameCanvas.hitStarted = false;
        }
        
        // Mirror of the top goal, scoring for the computer.
        if (sprite.collidesWith(PlayCanvas.bottomSprite,true)) {
            wallHitLock = true;
            sideHitLock = false;
            computerScore++;
            GameCanvas.hitStarted = false;
            PlayCanvas.playerX = (GameCanvas.gameWidth - PlayCanvas.playerSprite.getWidth()) / 2;
            reset();
            Paddle.paddleX = Paddle.topCenterX;
        }
        
        // The item clears every lock and turns a ball rising at full speed back down.
        if (sprite.collidesWith(GameCanvas.itemSprite,true)) {
            topHitLock = false;
            bottomHitLock = false;
            sideHitLock = false;
            wallHitLock = false;
            if (velY == -speedFast) {
                    velY = -velY;
            }
        }
        
        checkWalls();//Hit Wall
    }

    final void checkWalls() {
        
        // The top and bottom bounds sit 50 pixels in from the screen edges, moved outward by
        // hudOffset. Only velY flips there.
        if ((posY) <= (50 - GameCanvas.hudOffset)) {
              System.out.println("upper Collision");
              velY = -velY;
              bottomHitLock = false;
              wallHitLock = false;
                      
        }
        if (posY + sprite.getHeight() >= (GameCanvas.gameHeight - 50 + GameCanvas.hudOffset)) {
            topHitLock = false;
            sideHitLock = false;
            velY = -velY;
        }
       
        
        // Side walls flip velX and clear all locks. A ball rising at speedFast records the y where
        // it hit, so the computer paddle can be sent to meet it.
        if (posX <= 0) {
          velX = -velX;
          wallHitLock = false;
          sideHitLock = false;
          topHitLock = false;
          bottomHitLock = false;
            if (velY == -speedFast) {
                lastY = posY;
                leftHit = true;
            }
        }
        
        if (posX + sprite.getWidth() >= GameCanvas.gameWidth) {
              wallHitLock = false;
              sideHitLock = false;
              velX = -velX;
              topHitLock = false;
              bottomHitLock = false;
            if (velY == -speedFast) {
                lastY = posY;
                rightHit = true;
            }
        }
       
        if (velX == 0) {
             topHitLock = false;
             bottomHitLock = false;
             wallHitLock = false;
             sideHitLock = false;
            stalled = true;
        }
        posX += velX;
        posY += velY;

        if (leftHit) {
             
            // When velX and velY are both speedFast, the ball moves one pixel across per pixel up.
            // Starting from the left wall at lastY, it therefore meets the paddle's lower edge
            // near x = lastY - paddleY - paddle height. Example: lastY 200, paddleY 60, height 9
            // and width 42 give 200 - 60 - 9 - 21 = 110. The paddle is then aimed at 131 for
            // speedFast or 89 for speedMid. Below height 320 the flag stays set, so Paddle.targetX
            // is rewritten with lastY - paddleY on every tick.
            if (posY > Paddle.paddleY + Paddle.paddleSprite.getHeight()) {
                if(GameCanvas.gameHeight >= 320){
                targetX = lastY  - Paddle.paddleY - Paddle.paddleSprite.getHeight()- Paddle.paddleSprite.getWidth() / 2;
                leftHit = false;
                    if (velX == speedMid){
                        Paddle.targetX = targetX - (Paddle.paddleSprite.getWidth() / 2);
                    }
                    else if(velX == speedFast){
                        Paddle.targetX = targetX + (Paddle.paddleSprite.getWidth() / 2);
                    }
                }
                else{
                    Paddle.targetX = lastY - Paddle.paddleY;  
                }
            }

        }
        if (rightHit) {
           
            // Mirror of the left case, measured from gameWidth. The half-width shifts are swapped
            // because velX is now negative.
            if (posY > Paddle.paddleY + Paddle.paddleSprite.getHeight()) {
                if(GameCanvas.gameHeight >= 320){
                targetX = GameCanvas.gameWidth - lastY + Paddle.paddleY + Paddle.paddleSprite.getHeight() - Paddle.paddleSprite.getWidth() / 2;
                rightHit = false;
                    if (velX == -speedMid){
                        Paddle.targetX = targetX + (Paddle.paddleSprite.getWidth() / 2);
                    }
                    else if(velX == -speedFast){
                        Paddle.targetX = targetX - (Paddle.paddleSprite.getWidth() / 2);
                    }
                }
                else{
                    Paddle.targetX = GameCanvas.gameWidth - lastY + Paddle.paddleY;
                }
            }
        }
        // Aims the paddle half a paddle width past the ball on the paddle's own side, so
        // movePaddle steps it toward the ball.
        if (stalled) {
            stalled = false;
            if (Paddle.paddleX > posX) {
                Paddle.targetX = posX + (Paddle.paddleSprite.getWidth() / 2);
            } else {
                Paddle.targetX = posX - (Paddle.paddleSprite.getWidth() / 2);
            }
        }
    }
}
