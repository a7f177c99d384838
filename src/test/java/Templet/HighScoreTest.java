/*
 * Plays games with preset scores and checks the High Score line shown at game over. It keeps the
 * best score so far, and since Prefs stores it in a record store it survives a new run of the
 * MIDlet in the same emulator.
 */
package Templet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class HighScoreTest {

    private static GameCanvas startGame() {
        // -5 opens a game from the menu, and the second -5 starts play in it.
        Emulator.menu().keyPressed(-5);
        GameCanvas game = Emulator.await(GameCanvas.class);
        game.keyPressed(-5);
        return game;
    }

    /** Plays on until the computer has ten points; returns the high score line shown then. */
    private static String gameOver(GameCanvas game, int score) {
        game.engine.score = score;
        game.engine.computerScore = 10;
        Emulator.await("game over", () -> GameCanvas.gameOver);
        String shown = null;
        // The last drawn text starting with High Score is kept, or null if none was drawn.
        for (String text : Emulator.texts(game)) {
            if (text.startsWith("High Score")) {
                shown = text;
            }
        }
        game.keyPressed(-7);
        return shown;
    }

    @Test
    public void theHighScoreIsTheBestGameAndOutlivesTheMidlet() {
        Emulator.start();
        assertEquals("", Prefs.load("HighScore"));
        // Games scoring 0, 20 and 10 show 0, then 20, then 20 again, since 10 doesn't beat the
        // stored 20.
        assertEquals("High Score: 0", gameOver(startGame(), 0));
        assertEquals("High Score: 20", gameOver(startGame(), 20));
        assertEquals("High Score: 20", gameOver(startGame(), 10));

        ApplicationMidlet first = ApplicationMidlet.instance;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        Emulator.await("a new run of the MIDlet", () -> ApplicationMidlet.instance != first);
        assertEquals("High Score: 20", gameOver(startGame(), 0));
    }
}
