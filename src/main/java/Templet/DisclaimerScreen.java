/*
 * Turns key and touch input for a MainCanvas into changes of that canvas's state or into opening
 * the bottom ad link. The screen size is read once from the canvas at construction, and both
 * handlers do nothing unless MainCanvas.sizeSupported is set.
 */
package Templet;

import javax.microedition.lcdui.Font;

public final class DisclaimerScreen
{
    public MainCanvas screen;
    int screenHeight;
    int screenWidth;
    int lineIndex;
    int lineY;
    String disclaimerText = "This app is for fun and entertainment purpose only. " +
            "The results are for entertainment purposes only, and as such, they come with no guarantee of " +
            "accuracy or usability of the information and advice contained within.";
    String[] lines;
    int scrollOffset = 0;
    Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public DisclaimerScreen(MainCanvas screen)
    {
        this.screen = screen;
        screenHeight = screen.getHeight();
        screenWidth = screen.getWidth();
        scrollOffset = MainCanvas.adBarHeight;
    }

    protected final void handleKey(int keyCode)
    {
        if (MainCanvas.sizeSupported)
        {
            switch (keyCode)
            {
                // Key code -7 returns the owning canvas to its menu state; -6, -2 and -1 are
                // consumed with no effect.
                case -7:
                    screen.state = screen.stateMenu;
                    return;
                case -6:
                    return;
                case -5:
                {
                    try
                    {
                        // Key code -5 opens the bottom ad link; a failure is printed and ignored.
                        screen.midlet.platformRequest(MainCanvas.bottomAdUrl);
                        return;
                    }
                    catch (Exception e)
                    {
                        System.out.println("Add");
                        break;
                    }
                }
                case -2:
                    return;
                case -1:
                    return;
                default:
                    break;
            }
        }
    }

    protected final void handlePointer(int x, int y)
    {
        if (MainCanvas.sizeSupported)
        {
            // Touches in the bottom band, as tall as the top ad image, open the ad unless they
            // fall in the back button's bottom-right corner, which the last branch handles; a
            // touch in the top band of the same height opens it too.
            if ((x > 0 && x < screenWidth && y > screenHeight - MainCanvas.topAdImage.getHeight()
                    && y < screenHeight - SplashCanvas.backButtonImage.getHeight()) ||
                    (x > 0 && x < screenWidth - SplashCanvas.backButtonImage.getWidth() && y > screenHeight -
                            MainCanvas.topAdImage.getHeight() && y < screenHeight))
            {
                handleKey(-5);
            }
            else if (x > 0 && x < screenWidth && y > 0 && y < MainCanvas.topAdImage.getHeight())
            {
                handleKey(-5);
            }
            else if (x > screenWidth - MainCanvas.backButtonImage.getWidth() && y > screenHeight -
                    MainCanvas.backButtonImage.getHeight())
            {
                // A touch in the back button's corner goes straight to the menu state, like key
                // code -7.
                screen.state = screen.stateMenu;
            }
        }
    }
}
