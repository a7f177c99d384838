/*
 * MIDlet entry point that builds the ad, splash, menu and game screens once and switches the
 * Display among them. showMenu and showGame record the current screen in ScreenNo. startApp reads
 * ScreenNo, so a resume after a pause returns to that screen instead of the ad screen.
 */
package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {
    private AdScreen adScreen;
    private SplashCanvas splashCanvas;
    private MainCanvas menuScreen;
    private GameCanvas gameScreen;
    static String appId = "";
    /**
     * ScreenNo records which screen is showing (0 ad screen, 1 menu, 2 game) so startApp can
     * return to it after a pause instead of restarting from the ad screen.
     */
    public static int ScreenNo = 0;
    public static ApplicationMidlet instance = null;

    public ApplicationMidlet() {
        ScreenNo = 0;
        instance = this;
        // getAppProperty returns null when the descriptor and manifest have no App-ID entry.
        appId = getAppProperty("App-ID");
        adScreen = new AdScreen();
        splashCanvas = new SplashCanvas(this);
        menuScreen = new MainCanvas(this);
        gameScreen = new GameCanvas(this);
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void iOpenUrl(String url) {
        System.out.println("oepn URL" + url);
        try {
            this.platformRequest(url);
        } catch (Exception p) {
        }
    }

    final void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

  

    final void showMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    final void showGame() {
        ScreenNo = 2;
        // startGame runs before the game becomes current. startApp's resume path skips it, so a
        // paused game comes back as it was.
        gameScreen.startGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    protected final void showSplash() {
        Display.getDisplay(this).setCurrent(splashCanvas);
    }

    public void constructorMainApp() {
    }

    public void startApp() {
        if (ScreenNo == 0) {
            // Only a start with ScreenNo still 0 starts ad loading, passing the static instance.
            adScreen.startLoading(instance, true);
            Display.getDisplay(this).setCurrent(adScreen);
        } else if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            Display.getDisplay(this).setCurrent(gameScreen);
        }

    }
}
