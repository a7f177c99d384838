/*
 * Shows an animated loading message while an AdView fetches an ad, then shows the returned image
 * with commands to open its link or to leave. startLoading creates the AdView and a 500 ms
 * LoadingTickTask timer, whose ticks animate the text and end the wait after 30 ticks. setAds and
 * resetAds take the loading result and also stop that timer. Each way out of the screen goes to
 * the splash when showSkip is true and quits the midlet otherwise.
 */
package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdView;
import unnamed.Repaintable;

/**
 * Shows animated "Loading Data" text while an AdView loads, then the ad with commands. showSkip
 * picks where leaving goes: the splash, or quitting.
 */
public final class AdScreen extends Canvas implements Repaintable, CommandListener
{
    /**
     * Static, so each startLoading call replaces the view held by any earlier screen.
     */
    private static AdView adView;
    private Image adImage = null;
    private Command clickCommand;
    private Command exitCommand;
    private Command skipCommand;
    private String adUrl;
    private String[] loadingTexts = new String[]{"Loading Data.", "Loading Data..", "Loading Data..."};
    /**
     * Picks the exit path used by setAds, resetAds, commandAction and LoadingTickTask; each
     * startLoading call sets it.
     */
    boolean showSkip = true;
    ApplicationMidlet midlet;
    private int canvasWidth = getWidth();
    private int canvasHeight = getHeight();
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Half-second ticks since loading began, written by LoadingTickTask; paint takes it modulo 3
     * to pick the dots, and the task gives up at 30.
     */
    int elapsedTicks = 0;

    public final void sizeChanged(int newWidth, int newHeight)
    {
        canvasHeight = newHeight;
        canvasWidth = newWidth;
    }

    public final void startLoading(ApplicationMidlet midlet, boolean showSkip)
    {
        elapsedTicks = 0;
        this.midlet = midlet;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        this.showSkip = showSkip;
        // The AdView gets this screen as its callback and the current canvas size; the tick count
        // restarts at 0 on every call.
        adView = new AdView(this.midlet, Constants.configValue, canvasWidth, canvasHeight, this, "other", "true");
        adView.load();

        AdScreen adScreen = this;
        // A timer still running from an earlier call is kept rather than doubled, so only the tick
        // count restarts.
        if (adScreen.timer == null)
        {
            adScreen.timer = new Timer();
            adScreen.timer.schedule(new LoadingTickTask(adScreen), 500L, 500L);
        }
    }

    protected final void paint(Graphics g)
    {
        if ("other".equals("ovi"))
        {
            g.setColor(255, 255, 255);
        }
        else
        {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setFont(font);

        if ("other".equals("ovi"))
        {
            g.setColor(0, 0, 0);
        }
        else
        {
            g.setColor(255, 255, 255);
        }

        if (adImage != null)
        {
            g.drawImage(adImage, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        else
        {
            // Cycles through one, two and three dots: tick 4 gives 4 % 3 = 1, the two-dot text.
            g.drawString(loadingTexts[elapsedTicks % 3], canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    final void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public final void setAds(Vector adDetails)
    {
        // The vector must hold the image at index 0 and the link at index 1; a null image means
        // there is no ad.
        adImage = (Image)adDetails.elementAt(0);
        adUrl = (String)adDetails.elementAt(1);
        if (adImage != null)
        {
            AdScreen adScreen = this;
            // serviceRepaints blocks until the ad is painted, so the image shows before the
            // commands appear.
            repaint();
            adScreen.serviceRepaints();
            try
            {
                // Commands from an earlier setAds are removed first so a repeated result doesn't
                // stack duplicates; any failure here is ignored.
                adScreen.removeCommand(adScreen.clickCommand);
                adScreen.removeCommand(adScreen.skipCommand);
                adScreen.removeCommand(adScreen.exitCommand);
            }
            catch (Exception e)
            {
            }
            adScreen.clickCommand = new Command("Click", Command.OK, 1);
            adScreen.skipCommand = new Command("Skip", Command.CANCEL, 2);
            adScreen.exitCommand = new Command("Exit", Command.EXIT, 3);
            // Skip goes to the splash. Exit quits when skipping isn't offered.
            if (adScreen.showSkip)
            {
                adScreen.addCommand(adScreen.clickCommand);
                adScreen.addCommand(adScreen.skipCommand);
            }
            else
            {
                adScreen.addCommand(adScreen.clickCommand);
                adScreen.addCommand(adScreen.exitCommand);
            }
            adScreen.setCommandListener(adScreen);
        }
        else if (showSkip)
        {
            midlet.showSplash();
        }
        else
        {
            midlet.quit();
        }
        // Stopped on every path so LoadingTickTask cannot later time out and leave a screen that
        // already shows an ad.
        stopTimer();
    }

    /**
     * Leaves the screen the same way as a result with no image, and stops the loading timer.
     */
    public final void resetAds()
    {
        if (showSkip)
        {
            midlet.showSplash();
        }
        else
        {
            midlet.quit();
        }
        stopTimer();
    }

    /**
     * Commands are matched by identity against the ones built in setAds, so only the current set
     * responds.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == clickCommand)
        {
            try
            {
                // Hands the ad link to the platform; the screen stays shown, and a failure is only
                // printed.
                midlet.platformRequest(adUrl);
            }
            catch (ConnectionNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        if (command == skipCommand)
        {
            midlet.showSplash();
        }
        if (command == exitCommand)
        {
            midlet.quit();
        }
    }
}
