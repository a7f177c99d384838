/*
 * Runs the MIDlet with an ad picture and address set through system properties, then checks four
 * things. The ad screen offers Click and Skip, and a pause and resume brings up fresh soft keys.
 * Click asks the device to open the ad's address, and Skip leads on to the splash. The menu
 * banners carry the ad, and Exit from the menu shows the ad screen with Exit before the MIDlet
 * ends. All tests share one running MIDlet in name order, so each starts on the screen the test
 * before it left.
 */
package Templet;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The MIDlet as it starts with an ad set: the picture is one of the game's own, 16 x 8. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdTest {

    private static final String AD_URL = "http://ads.example/shop";

    @BeforeClass
    public static void startWithAnAd() {
        // Set before Emulator.start so they are in place when the MIDlet loads its ad. Start does
        // nothing once a MIDlet runs in this JVM, so if another class started it first these would
        // come too late.
        System.setProperty("adview.image", new File("src/main/resources/res/item/next_level.png").getAbsolutePath());
        System.setProperty("adview.url", AD_URL);
        Emulator.start();
    }

    /**
     * Sorted so the check doesn't depend on how the device lays out its soft buttons: Skip on the
     * left and Click on the right still give [Click, Skip].
     */
    private static List<String> labels() {
        List<String> labels = new ArrayList<String>();
        for (Command command : Emulator.softKeys()) {
            labels.add(command.getLabel());
        }
        Collections.sort(labels);
        return labels;
    }

    /**
     * Hands the command to the ad screen's handler as a soft key press would. The current screen
     * must be an AdScreen or the cast fails, and a label on no soft key fails the test.
     */
    private static void press(String label) {
        Displayable screen = Emulator.current();
        for (Command command : Emulator.softKeys()) {
            if (command.getLabel().equals(label)) {
                ((AdScreen) screen).commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no soft key " + label);
    }

    @Test
    public void a_theAdScreenOffersClickAndSkip() throws Exception {
        Emulator.await(AdScreen.class);
        Emulator.await("the ad's two soft keys", () -> Emulator.softKeys().size() == 2);
        assertEquals("[Click, Skip]", labels().toString());
        // A pause and resume here loads the ad again; its soft keys take the place of the first.
        List<Command> first = Emulator.softKeys();
        MIDletAccess host = MIDletBridge.getMIDletAccess(ApplicationMidlet.instance);
        host.pauseApp();
        host.startApp();
        // Disjoint from the first list means these are new Command objects, not the earlier ones
        // still showing.
        Emulator.await("the reloaded ad's two soft keys",
                () -> Emulator.softKeys().size() == 2 && Collections.disjoint(first, Emulator.softKeys()));
        assertEquals("[Click, Skip]", labels().toString());
        press("Click");
        // The address reaches the list through the message listener Emulator installs, after the
        // request is handled, hence the wait.
        Emulator.await("the ad's address", () -> AD_URL.equals(Emulator.lastUrl()));
        press("Skip");
        Emulator.await(SplashCanvas.class);
    }

    @Test
    public void b_theMenuBannersShowTheAd() {
        MainCanvas menu = Emulator.menu();
        // The picture from the properties is 16 x 8, so these sizes show both banners hold the
        // ad's image.
        assertEquals(16, MainCanvas.topAdImage.getWidth());
        assertEquals(8, MainCanvas.bottomAdImage.getHeight());
        assertEquals(AD_URL, MainCanvas.bottomAdUrl);
        // Cleared so the wait below can only be met by an address the banner asks for, not the one
        // Click left.
        Emulator.urls.clear();
        // One step up and select: the highlighted banner asks the device to open the ad's address.
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Emulator.await("the banner's address", () -> AD_URL.equals(Emulator.lastUrl()));
    }

    @Test
    public void c_exitFromTheMenuEndsTheMidlet() {
        MainCanvas menu = Emulator.menu();
        // Five steps down from where the earlier tests leave the highlight, then select, lead to
        // the ad screen with Exit in place of Skip.
        for (int i = 0; i < 5; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
        Emulator.await(AdScreen.class);
        Emulator.await("the ad's two soft keys", () -> Emulator.softKeys().size() == 2);
        assertEquals("[Click, Exit]", labels().toString());
        press("Exit");
        // The MIDlet has ended once the bridge no longer reports it as the current one.
        Emulator.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != ApplicationMidlet.instance);
    }
}
