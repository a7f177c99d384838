/*
 * Boots the real MIDlet once per JVM under MicroEmulator's headless host and lets tests wait on
 * and read the device's state. start installs a message listener that collects the URLs the MIDlet
 * asks the device to open, before the host launches, so lastUrl can report the newest. await polls
 * a condition every 10 ms for up to 20 s, and the typed await returns the screen once it is
 * current. softKeys reads the bound soft button commands, and texts paints a canvas once on the
 * event thread into a recording Graphics.
 */
package Templet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Starts the real MIDlet once under MicroEmulator's headless host and reads what the device
 * shows: the current screen, the soft keys, the texts a canvas draws, the URLs it asks to open.
 */
final class Emulator {

    /**
     * The host posts this text for a platform request; whatever follows the prefix is the
     * requested URL.
     */
    private static final String URL_REQUEST = "MIDlet requests that the device handle the following URL: ";
    /**
     * Filled from the host's message callback and read by tests, so add and lastUrl lock on the
     * list itself.
     */
    static final List<String> urls = new ArrayList<String>();

    static synchronized void start() {
        // A non-null instance means the MIDlet is already up; later calls return at once, so test
        // classes in one JVM share one run.
        if (ApplicationMidlet.instance != null) {
            return;
        }
        // Registered before the host starts so no URL request made during startup is missed.
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith(URL_REQUEST)) {
                synchronized (urls) {
                    urls.add(text.substring(URL_REQUEST.length()));
                }
            }
        });
        // Record stores live only in memory, so a new JVM begins with nothing saved. The system
        // class loader loads the MIDlet, so tests reach the same static fields the game uses.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Templet.ApplicationMidlet"});
    }

    static Displayable current() {
        return Display.getDisplay(ApplicationMidlet.instance).getCurrent();
    }

    static void await(String what, BooleanSupplier condition) {
        // The condition is checked before any sleep, so one already true returns at once; after 20
        // s without it the test fails naming what it waited for.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(10);
        }
    }

    static <T> T await(Class<T> screen) {
        // Waits until the current screen is an instance of the class, then returns it cast to that
        // type.
        await(screen.getSimpleName(), () -> screen.isInstance(current()));
        return screen.cast(current());
    }

    static MainCanvas menu() {
        start();
        return await(MainCanvas.class);
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** The commands on the device's soft keys, as the phone labels them. */
    static List<Command> softKeys() {
        List<Command> commands = new ArrayList<Command>();
        // Buttons with no command bound are skipped, so the list holds only commands on offer.
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command command = ((SoftButton) button).getCommand();
            if (command != null) {
                commands.add(command);
            }
        }
        return commands;
    }

    static String lastUrl() {
        synchronized (urls) {
            // null when no URL has been requested yet, or none since the list was last cleared.
            return urls.isEmpty() ? null : urls.get(urls.size() - 1);
        }
    }

    /**
     * Paints the canvas once on the phone's event thread, between the paints it runs itself (the
     * pages keep their paint loop state in fields), and returns the texts it drew, in order.
     */
    static List<String> texts(Canvas canvas) {
        final List<String> texts = new ArrayList<String>();
        // Only drawString records anything; the other overrides draw nothing, so the list gets the
        // drawn strings in call order.
        Graphics recorder = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }

            public void setColor(int rgb) {
            }

            public void setFont(Font font) {
            }

            public void drawImage(Image image, int x, int y, int anchor) {
            }

            public void drawRegion(Image image, int left, int top, int width, int height, int transform, int x, int y, int anchor) {
            }
        };
        // Any canvas that is not a GameCanvas is cast to MainCanvas, so only those two kinds can
        // be read.
        FutureTask<Void> paint = new FutureTask<Void>(() -> {
            if (canvas instanceof GameCanvas) {
                ((GameCanvas) canvas).paint(recorder);
            } else {
                ((MainCanvas) canvas).paint(recorder);
            }
        }, null);
        // callSerially queues the paint on the event thread, so it runs between the canvas's own
        // paints and not alongside them.
        Display.getDisplay(ApplicationMidlet.instance).callSerially(paint);
        try {
            // A paint that throws or takes over 20 s fails the test with the canvas named.
            paint.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("painting " + canvas, e);
        }
        return texts;
    }
}
