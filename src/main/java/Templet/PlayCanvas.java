/*
 * Draws the player sprite and a wider sprite beneath it, and turns key and touch input into player
 * moves, stage changes, ad link requests and a return to the menu. Positions, the held-key flags
 * and the last press point are static fields that PlayerMoveTask reads; startTimer schedules that
 * task every 50 ms to repeat a move while a key or the pointer stays down. Moves only happen while
 * GameCanvas.hitStarted is set. resetPositions places the sprites; until it runs, both sit at the
 * origin.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Play screen with two sprites. Positions and held flags are static and shared with
 * PlayerMoveTask, which repeats moves while input is held.
 */
public final class PlayCanvas extends Canvas
{
    // Images
    static Image bottomImage;
    private static Image playerImage;

    // Sprites
    static Sprite bottomSprite;
    static Sprite playerSprite;

    // Positions
    static int playerX;
    private static int playerY;
    static int bottomSpriteX;
    private static int bottomSpriteY;
    static int lastPointerX;
    static int lastPointerY;

    private Timer timer;
    static boolean rightHeld = false;
    static boolean leftHeld = false;
    boolean dragging = false;

    public PlayCanvas()
    {
        try
        {
            // Width is about 61.7% of gameWidth (148 at 240). Height is 50 - hudOffset +
            // paddleHeight.
            bottomImage = SplashCanvas.scaleImage(Image.createImage("/res/item/2.png"),
                    (int)(0.6166666666666667 * GameCanvas.gameWidth),
                    50 - GameCanvas.hudOffset + Ball.paddleHeight);

            // About 17.8% of gameWidth wide (42 at 240) and one paddle height tall.
            playerImage = SplashCanvas.scaleImage(Image.createImage("/res/item/4.png"),
                    (int)(0.17833333333333337 * GameCanvas.gameWidth),
                    Ball.paddleHeight);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        bottomSprite = new Sprite(bottomImage, bottomImage.getWidth(), bottomImage.getHeight());
        playerSprite = new Sprite(playerImage, playerImage.getWidth(), playerImage.getHeight());
    }

    final void resetPositions()
    {
        // Centres the player and puts it 10 px above the bottom sprite, which sits on the bottom
        // edge; with gameWidth 240 and a 42 px player, playerX is 99.
        playerX = (GameCanvas.gameWidth - playerSprite.getWidth()) / 2;
        playerY = GameCanvas.gameHeight - playerSprite.getHeight() - 10 - bottomSprite.getHeight();
        bottomSpriteX = GameCanvas.gameWidth / 2 - bottomSprite.getWidth() / 2;
        bottomSpriteY = GameCanvas.gameHeight - bottomSprite.getHeight();
        // Clears held input so a key or press from the previous session can't keep moving the
        // player.
        rightHeld = false;
        leftHeld = false;
        dragging = false;
    }

    protected final void paint(Graphics g)
    {
        bottomSprite.setFrame(0);
        bottomSprite.setPosition(bottomSpriteX, bottomSpriteY);
        bottomSprite.paint(g);
        playerSprite.setFrame(0);
        playerSprite.setPosition(playerX, playerY);
        playerSprite.paint(g);
    }

    protected final void keyPressed(int keyCode)
    {
        if (GameCanvas.sizeSupported)
        {
            if (GameCanvas.sizeSupported)
            {
                // Key code -7 goes to the menu, -5 runs handleFireKey, -4 and -3 move right and
                // left, and -2 and -1 step the stage forward and back.
                switch (keyCode)
                {
                    case -7:
                        GameCanvas.returnToMenu();
                        return;
                    case -5:
                        handleFireKey();
                        return;
                    case -4:
                        // One step is made at once for a quick response; PlayerMoveTask repeats it
                        // while the flag stays set.
                        rightHeld = true;
                        moveRight();
                        break;
                    case -3:
                        leftHeld = true;
                        moveLeft();
                        return;
                    case -2:
                        incrementStage();
                        return;
                    case -1:
                        decrementStage();
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Wraps below firstStage to lastStage and stops play.
     */
    private static void decrementStage()
    {
        GameCanvas.stage--;
        GameCanvas.hitStarted = false;
        GameCanvas.started = false;
        if (GameCanvas.stage < GameCanvas.firstStage)
        {
            GameCanvas.stage = GameCanvas.lastStage;
        }
    }

    /**
     * Wraps above lastStage to firstStage and stops play.
     */
    private static void incrementStage()
    {
        GameCanvas.stage++;
        GameCanvas.hitStarted = false;
        GameCanvas.started = false;
        if (GameCanvas.stage > GameCanvas.lastStage)
        {
            GameCanvas.stage = GameCanvas.firstStage;
        }
    }

    static void moveLeft()
    {
        // Steps of 10 stop once playerX is 10 or less, so a player starting at 99 ends at 9.
        if (playerX > 10 && GameCanvas.hitStarted)
        {
            playerX -= 10;
        }
    }

    static void moveRight()
    {
        // The limit is gameWidth minus player width minus 10: with 240 and 42 that is 188, so a
        // player starting at 99 stops at 189.
        if (playerX < GameCanvas.gameWidth - playerSprite.getWidth() - 10 && GameCanvas.hitStarted)
        {
            playerX += 10;
        }
    }

    private static void handleFireKey()
    {
        // Stage 0 and stage stageCount + 1 open the top and bottom ad links, and failures are
        // ignored. Play only starts on stage stageCount with no level-up, game over or completion
        // pending.
        if (GameCanvas.stage == 0)
        {
            try
            {
                GameCanvas.midlet.platformRequest(MainCanvas.topAdUrl);
            }
            catch (Exception e)
            {
                return;
            }
        }
        else if (GameCanvas.stage == GameCanvas.stageCount + 1)
        {
            try
            {
                GameCanvas.midlet.platformRequest(MainCanvas.bottomAdUrl);
            }
            catch (Exception e)
            {
                return;
            }
        }
        else if (!GameCanvas.gameComplete && !GameCanvas.levelAdvanced && !GameCanvas.gameOver)
        {
            if (GameCanvas.stage == GameCanvas.stageCount)
            {
                GameCanvas.hitStarted = true;
                GameCanvas.started = true;
            }
        }
    }

    final void handlePointer(int x, int y)
    {
        // Regions are tested in order: the bottom band (defaultTopImage height less hudOffset)
        // outside the back button corner, then the top band, then the back button corner, then the
        // play area between the bands.
        if ((y > GameCanvas.gameHeight - GameCanvas.defaultTopImage.getHeight() + GameCanvas.hudOffset &&
                y < GameCanvas.gameHeight - SplashCanvas.backButtonImage.getHeight()) ||
                (x < GameCanvas.gameWidth - SplashCanvas.backButtonImage.getWidth() &&
                        y > GameCanvas.gameHeight - GameCanvas.defaultTopImage.getHeight() + GameCanvas.hudOffset))
        {
            // Both band touches change the stage, which stops play, and then open the top ad link.
            incrementStage();
            try
            {
                GameCanvas.midlet.platformRequest(MainCanvas.topAdUrl);
            }
            catch (Exception e)
            {
            }
        }
        else if (y > 0 && y < GameCanvas.defaultTopImage.getHeight() - GameCanvas.hudOffset)
        {
            decrementStage();
            try
            {
                GameCanvas.midlet.platformRequest(MainCanvas.topAdUrl);
            }
            catch (Exception e)
            {
            }
        }
        else if (x > GameCanvas.gameWidth - SplashCanvas.backButtonImage.getWidth() &&
                y > GameCanvas.gameHeight - SplashCanvas.backButtonImage.getHeight())
        {
            GameCanvas.returnToMenu();
        }
        else if (x > 0 && y > GameCanvas.defaultTopImage.getHeight() - GameCanvas.hudOffset &&
                y < GameCanvas.gameHeight - GameCanvas.defaultTopImage.getHeight() + GameCanvas.hudOffset)
        {
            // A play-area touch starts play when play hasn't started, or when hit play is off with
            // no level-up pending; otherwise, while dragging, it steps the player 10 px toward x.
            if (!GameCanvas.started || !GameCanvas.hitStarted && !GameCanvas.levelAdvanced)
            {
                GameCanvas.hitStarted = true;
                GameCanvas.started = true;
            }
            else if (dragging && GameCanvas.hitStarted)
            {
                // The player moves right only while x is past its right edge and left only while x
                // is left of its centre, so it settles with x in its right half: with width 42,
                // playerX 99 and x 200, it stops at 159.
                if (playerX + playerSprite.getWidth() < x && playerX < GameCanvas.gameWidth - playerSprite.getWidth())
                {
                    playerX += 10;
                }
                if (playerX + playerSprite.getWidth() / 2 > x && playerX > 0)
                {
                    playerX -= 10;
                }
                // Dragging ends here only when the centre lands exactly on x; otherwise it lasts
                // until pointerReleased.
                if (playerX + playerSprite.getWidth() / 2 == x)
                {
                    dragging = false;
                }
            }
        }
    }

    protected final void pointerPressed(int x, int y)
    {
        if (GameCanvas.sizeSupported)
        {
            // Stores the position for PlayerMoveTask to repeat while the pointer is held.
            dragging = true;
            lastPointerX = x;
            lastPointerY = y;
            handlePointer(x, y);
        }
    }

    protected final void pointerReleased(int x, int y)
    {
        if (GameCanvas.sizeSupported)
        {
            dragging = false;
        }
    }

    protected final void keyReleased(int keyCode)
    {
        if (GameCanvas.sizeSupported)
        {
            // Any key release clears both flags, so releasing an unrelated key also stops a held
            // move.
            leftHeld = false;
            rightHeld = false;
        }
    }

    final void startTimer()
    {
        // Created once, so a second call keeps the running timer; the task first runs after 100 ms
        // and then every 50 ms.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new PlayerMoveTask(this), 100L, 50L);
        }
    }
}
