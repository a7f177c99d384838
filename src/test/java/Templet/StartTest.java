/*
 * Watches the screens from launch until the menu and checks they come in the order ad screen,
 * splash, menu. No soft keys appear on the ad screen when no ad answers.
 */
package Templet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class StartTest {

    @Test
    public void adScreenThenSplashThenMenu() {
        Emulator.start();
        List<Class<?>> shown = new ArrayList<Class<?>>();
        List<Command> offered = new ArrayList<Command>();
        // Polled every 10 ms; a screen is recorded only when its class differs from the last one
        // recorded, so repeated polls of one screen count once.
        Emulator.await("the menu", () -> {
            Object screen = Emulator.current();
            if (screen instanceof AdScreen) {
                offered.addAll(Emulator.softKeys());
            }
            if (screen != null && (shown.isEmpty() || shown.get(shown.size() - 1) != screen.getClass())) {
                shown.add(screen.getClass());
            }
            return screen instanceof MainCanvas;
        });
        List<Class<?>> expected = new ArrayList<Class<?>>();
        expected.add(AdScreen.class);
        expected.add(SplashCanvas.class);
        expected.add(MainCanvas.class);
        assertEquals(expected, shown);
        // Every soft key seen while the ad screen showed; with no ad there is nothing to click or
        // skip.
        assertTrue("no ad, so no command", offered.isEmpty());
    }
}
