/*
 * Timer task that, every 50 ms as PlayCanvas.startTimer schedules it and only while
 * GameCanvas.hitStarted is set, repeats held left and right moves and replays the last press point
 * through handlePointer; with both keys held it moves left, then right, in the same run.
 */
package Templet;

import java.util.TimerTask;

final class PlayerMoveTask extends TimerTask
{
    private PlayCanvas canvas;

    public PlayerMoveTask(PlayCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        if (GameCanvas.hitStarted)
        {
            if (PlayCanvas.leftHeld)
            {
                PlayCanvas.moveLeft();
            }
            if (PlayCanvas.rightHeld)
            {
                PlayCanvas.moveRight();
            }
            if (canvas.dragging)
            {
                canvas.handlePointer(PlayCanvas.lastPointerX, PlayCanvas.lastPointerY);
            }
        }
    }
}
