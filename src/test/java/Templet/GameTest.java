/*
 * Drives the game through key presses and direct writes to its engine fields, then waits for the
 * game's timer to react. The tests cover the start of play, goals at the top and bottom, a level
 * advance at ten player points, and game over at ten computer points. Before each test a new game
 * is opened from the menu, backing out first if a game is still showing.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

    private GameCanvas game;

    /** Every test begins a new game from the menu's Start, as a player does. */
    @Before
    public void startFromMenu() {
        Emulator.start();
        // A test that ended inside a game leaves it on screen; -7 backs out to the menu.
        if (Emulator.current() instanceof GameCanvas) {
            ((GameCanvas) Emulator.current()).keyPressed(-7);
        }
        // -5 on the menu opens a new game, and the wait hands back its canvas.
        Emulator.await(MainCanvas.class).keyPressed(-5);
        game = Emulator.await(GameCanvas.class);
    }

    private static int ballY(Ball ball) throws Exception {
        return ballField().getInt(ball);
    }

    private static Field ballField() throws Exception {
        // posY is private, so it is read and set through reflection.
        Field y = Ball.class.getDeclaredField("posY");
        y.setAccessible(true);
        return y;
    }

    @Test
    public void selectStartsPlayAndTheBallMoves() throws Exception {
        // The ball's row before play; any change after select shows the timer is moving it.
        int y = ballY(game.engine);
        game.keyPressed(-5);
        Emulator.await("the ball to move", () -> {
            try {
                return ballY(game.engine) != y;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(GameCanvas.hitStarted);
    }

    @Test
    public void aGoalAtTheTopScoresForThePlayerAndWaitsForSelect() throws Exception {
        game.keyPressed(-5);
        // Row 5 puts the ball at the top, so an early tick counts a goal for the player.
        ballField().setInt(game.engine, 5);
        // The tick clears hitStarted last, after the score and the reset.
        Emulator.await("a goal that stops play", () -> game.engine.playerScore == 1 && !GameCanvas.hitStarted);
        // One goal gives the player 1 point and adds 10 to score; the computer stays at 0.
        assertEquals(10, game.engine.score);
        assertEquals(0, game.engine.computerScore);
        assertTrue(Emulator.texts(game).contains("Your Score: 1"));
    }

    @Test
    public void aMissAtTheBottomScoresForTheComputer() {
        game.keyPressed(-5);
        // Eight left presses and a release; the ball then reaches the bottom, giving the computer
        // a point and adding nothing to score.
        for (int i = 0; i < 8; i++) {
            game.keyPressed(-3);
        }
        game.keyReleased(-3);
        Emulator.await("a miss that stops play", () -> game.engine.computerScore == 1 && !GameCanvas.hitStarted);
        assertEquals(0, game.engine.playerScore);
        assertEquals(0, game.engine.score);
        assertTrue(Emulator.texts(game).contains("Computer Score: 1"));
    }

    @Test
    public void tenPointsAdvanceTheLevelForHalfASecond() {
        // Ten points written directly let the next tick advance the level, which puts playerScore
        // back to 0.
        game.engine.playerScore = 10;
        Emulator.await("the next level", () -> GameCanvas.levelAdvanced);
        assertEquals(0, game.engine.playerScore);
        // Select is ignored while the level pause lasts and starts play once it ends.
        game.keyPressed(-5);
        assertFalse("play waits out the pause", GameCanvas.hitStarted);
        Emulator.await("the pause to end", () -> !GameCanvas.levelAdvanced);
        game.keyPressed(-5);
        assertTrue(GameCanvas.hitStarted);
    }

    @Test
    public void tenComputerPointsEndTheGameAndBackStartsAnew() {
        // A score of 30 must appear in the game over text; back and a new start then put score and
        // computerScore back to 0.
        game.engine.score = 30;
        game.engine.computerScore = 10;
        Emulator.await("game over", () -> GameCanvas.gameOver);
        assertTrue(Emulator.texts(game).contains("Currecnt Score :30"));
        game.keyPressed(-7);
        Emulator.await(MainCanvas.class).keyPressed(-5);
        Emulator.await(GameCanvas.class);
        assertFalse(GameCanvas.gameOver);
        assertEquals(0, game.engine.score);
        assertEquals(0, game.engine.computerScore);
    }
}
