/*
 * Timer task for AdScreen's loading wait: each run bumps the tick count that animates the dots and
 * repaints. The thirtieth run, about 15 s at the 500 ms period AdScreen schedules, leaves the
 * screen as resetAds does.
 */
package Templet;

import java.util.TimerTask;

final class LoadingTickTask extends TimerTask
{
    private AdScreen adScreen;

    public LoadingTickTask(AdScreen adScreen)
    {
        this.adScreen = adScreen;
    }

    public final void run()
    {
        adScreen.elapsedTicks++;
        System.out.println("count = " + String.valueOf(adScreen.elapsedTicks));
        if (adScreen.elapsedTicks >= 30)
        {
            if (adScreen.showSkip)
            {
                adScreen.midlet.showSplash();
            }
            else
            {
                adScreen.midlet.quit();
            }
            adScreen.stopTimer();
        }
        adScreen.repaint();
        adScreen.serviceRepaints();
    }
}
