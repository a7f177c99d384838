/*
 * Timer task that, on each run while GameCanvas.hitStarted is set, calls the ball's update and
 * then its advance, and counts the tick.
 */
package Templet;

import java.util.TimerTask;

final class GameTickTask extends TimerTask
{
    private Ball game;
    private int tickCount = 0;

    public GameTickTask(Ball game)
    {
        this.game = game;
    }

    public final void run()
    {
        if (GameCanvas.hitStarted)
        {
            game.update();
            game.advance();
            tickCount++;
        }
    }
}
