/*
 * Works the menu with keys and taps, reading the first text a page draws to tell which page is
 * open: Help, About, the disclaimer or the game. Later tests check that Help lines fit the width
 * and that About opens the privacy policy address. They also check that a game comes back with its
 * score after pause and resume, and that a changed screen size blocks keys until it is restored.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;

/** The menu and its pages; each test leaves the menu's highlight where the next one expects it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    private MainCanvas menu;

    @Before
    public void atTheMenu() {
        menu = Emulator.menu();
    }

    private void keys(int key, int times) {
        for (int i = 0; i < times; i++) {
            menu.keyPressed(key);
        }
    }

    @Test
    public void a_theHighlightWrapsAndSelectOpensThePageItNames() {
        // From Start down past the bottom banner, round to the top banner and on to Help.
        keys(-2, 9);
        menu.keyPressed(-5);
        assertEquals("How to use application :", Emulator.texts(menu).get(0));
        // -7 leaves the page; the menu draws Start first again.
        menu.keyPressed(-7);
        assertEquals("Start", Emulator.texts(menu).get(0));

        // From Help up past the top banner, round to the bottom banner and on to About.
        keys(-1, 6);
        menu.keyPressed(-5);
        assertEquals("Ping Pong", Emulator.texts(menu).get(0));
        menu.keyPressed(-7);

        // Three steps up from the About entry, then select, open the game; backing out returns to
        // the menu for the next test.
        keys(-1, 3);
        menu.keyPressed(-5);
        Emulator.await(GameCanvas.class).keyPressed(-7);
        Emulator.await(MainCanvas.class);
    }

    @Test
    public void b_theDisclaimerOpensByTapAndItsBackButtonReturns() {
        // The five rows, each an eighth of the screen tall, are centred on it; this is the second.
        int row = menu.getHeight() / 8;
        // Taps in the empty space just above the first row and just below the last open nothing.
        int top = menu.getHeight() / 2 - 5 * row / 2;
        Emulator.urls.clear();
        // On a 320 px tall screen row is 40 and top is 60, so these taps land at 59 and 260, just
        // outside the rows spanning 60 to 259.
        menu.pointerPressed(menu.getWidth() / 2, top - 1);
        menu.pointerPressed(menu.getWidth() / 2, top + 5 * row);
        // Gives a screen change or URL request time to happen before asserting there was none.
        Emulator.pause(300);
        assertSame(menu, Emulator.current());
        assertNull(Emulator.lastUrl());
        // The middle of the second row: 60 + 40 + 20 = 100 on a 320 px screen.
        menu.pointerPressed(menu.getWidth() / 2, top + row + row / 2);
        List<String> lines = Emulator.texts(menu);
        assertTrue(lines.get(0).startsWith("This app is for fun"));
        // A press and release in the bottom right corner hit the disclaimer's back button.
        menu.pointerPressed(menu.getWidth() - 1, menu.getHeight() - 1);
        menu.pointerReleased(menu.getWidth() - 1, menu.getHeight() - 1);
        assertEquals("Start", Emulator.texts(menu).get(0));
    }

    @Test
    public void c_helpBreaksAtTheMarkersAndFitsTheWidth() {
        // One step down and select open Help, as its first line shows.
        keys(-2, 1);
        menu.keyPressed(-5);
        List<String> lines = Emulator.texts(menu);
        assertEquals("How to use application :", lines.get(0));
        // Steps 2 to 4 each appear as one whole line. The loop below checks that no line still
        // shows a '!' and each fits the screen width in the small monospace font.
        assertTrue(lines.containsAll(Arrays.asList("2. Select Start Game to begin.", "3. Hit ball and make goals.", "4. Play and Enjoy.")));
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        for (String line : lines) {
            assertFalse(line, line.contains("!"));
            assertTrue(line, font.stringWidth(line) <= menu.getWidth());
        }
        menu.keyPressed(-7);
    }

    @Test
    public void d_aboutSelectionWrapsAndSelectOpensIt() {
        keys(-2, 1);
        menu.keyPressed(-5);
        // Two steps up and two down move the About page's own selection, wrapping at its ends;
        // select then opens the privacy policy address.
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        Emulator.await("the privacy policy", () -> "http://www.gamestudio.example/privacy-policy.html".equals(Emulator.lastUrl()));
        menu.keyPressed(-7);
        assertEquals("Start", Emulator.texts(menu).get(0));
    }

    @Test
    public void e_pauseAndResumeReturnToTheGameWithItsScore() throws Exception {
        keys(-1, 3);
        menu.keyPressed(-5);
        GameCanvas game = Emulator.await(GameCanvas.class);
        // A marker value: reading it back after the resume shows the same game returned, not a new
        // one.
        game.engine.computerScore = 3;
        MIDletAccess host = MIDletBridge.getMIDletAccess(ApplicationMidlet.instance);
        host.pauseApp();
        // Another screen takes the display while paused, as an incoming call would; startApp must
        // bring the game back by itself.
        Display.getDisplay(ApplicationMidlet.instance).setCurrent(new Form("Incoming call"));
        host.startApp();
        Emulator.pause(300);
        assertSame(game, Emulator.current());
        assertEquals(3, game.engine.computerScore);
        game.keyPressed(-7);
    }

    @Test
    public void f_aChangedSizeBlocksKeys() {
        int width = menu.getWidth();
        int height = menu.getHeight();
        // A height 20 px short of the full screen shows the size warning, and select is ignored
        // until the size is restored.
        menu.sizeChanged(width, height - 20);
        assertTrue(Emulator.texts(menu).contains("SIZE NOT SUPORTED."));
        menu.keyPressed(-5);
        Emulator.pause(300);
        assertSame(menu, Emulator.current());
        menu.sizeChanged(width, height);
        menu.keyPressed(-5);
        Emulator.await(GameCanvas.class);
    }
}
