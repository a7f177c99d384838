/*
 * Timer task that requests a game repaint on every run and, while GameCanvas.levelAdvanced is set,
 * counts runs until the tenth, then clears the flag and restarts the engine with elapsed time and
 * progress zeroed.
 */
package Templet;

import java.util.TimerTask;

final class LevelUpTask extends TimerTask
{
    private GameCanvas game;
    private int levelUpTicks = 0;

    public LevelUpTask(GameCanvas game)
    {
        this.game = game;
    }

    public final void run()
    {
        if (GameCanvas.levelAdvanced)
        {
            System.out.println("Hellooo level up");
            levelUpTicks++;
            // The count survives runs where the flag is clear, so a level-up cut short elsewhere
            // leaves a partial count for the next one.
            if (levelUpTicks == 10)
            {
                levelUpTicks = 0;
                GameCanvas.levelAdvanced = false;
                game.engine.elapsed = 0;
                game.engine.progress = 0;
                game.engine.restart();
            }
        }
        game.requestRepaint();
    }
}
