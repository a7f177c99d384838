/*
 * Draws the About page inside MainCanvas: four centered text lines, a blue privacy-policy link
 * near the bottom, one 2-pixel highlight for the selected item, and the back button. The selection
 * runs over three items: 0 for the top ad, 1 for the privacy link and 2 for the bottom ad.
 * handleKey moves the selection with wrap-around and opens the chosen item's URL through the
 * MIDlet's platformRequest. handlePointer turns taps into those same key actions. paint reads the
 * top ad image's height first, so that image must be set before it runs.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {

    private MainCanvas menu;
    int height;
    private int width;
    Font font = Font.getFont(Font.FACE_MONOSPACE,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int selected = 1;
    private int linkCount = 1;
    private int firstIndex;
    private int lastIndex;
    private boolean[] enabledItems = {true, true};

    public AboutScreen(MainCanvas menu) {
        this.menu = menu;
        width = menu.contentWidth;
        height = menu.contentHeight;
        // These bounds decide where handleKey wraps. Both enabledItems entries are true, so the
        // range is 0 to linkCount + 1, which gives positions 0, 1 and 2.
        if (enabledItems[0] == true) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }
        if (enabledItems[1] == true) {
            lastIndex = (linkCount + 1);
        } else {
            lastIndex = (linkCount);
        }
    }

    final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Rows start 5 pixels below the top ad image and step by font height plus 1. With a
        // 30-pixel ad and a 12-pixel font, the rows sit at y 35, 48, 61 and 74.
        g.drawString("Ping Pong", width / 2,
                MainCanvas.topAdImage.getHeight() + 5, Graphics.HCENTER | Graphics.TOP);
        g.drawString("Version: 1.0.0", width / 2,
                MainCanvas.topAdImage.getHeight() + 5 + (1 * (font.getHeight() + 1)), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:", width / 2,
                MainCanvas.topAdImage.getHeight() + 5 + (2 * (font.getHeight() + 1)), Graphics.HCENTER | Graphics.TOP);
        g.drawString("Game Studio", width / 2,
                MainCanvas.topAdImage.getHeight() + 5 + (3 * (font.getHeight() + 1)), Graphics.HCENTER | Graphics.TOP);
        g.setColor(0, 0, 255);
        g.drawString("Read Privacy policy", width / 2,
                height - MainCanvas.topAdImage.getHeight() -
                (5 + font.getHeight()) + MainCanvas.adBarHeight,
                Graphics.HCENTER
                | Graphics.TOP);
        // Only one highlight is drawn. A bar goes under the top ad when selected is 0, and a bar
        // goes above the bottom ad when selected is linkCount + 1 and that image exists. Otherwise
        // the link text is underlined in the blue still set. Exceptions here are dropped, so the
        // back button below is still drawn.
        try {
            if (MainCanvas.topAdImage != null && selected == 0) {
                g.setColor(0xf6, 0xea,  0x2e);
                g.fillRect(0, MainCanvas.topAdImage.getHeight() - MainCanvas.adBarHeight, width, 2);
            } else if (MainCanvas.bottomAdImage != null && selected == (linkCount + 1)) {
                g.setColor(0xf6, 0xea,  0x2e);
                g.fillRect(0, height - MainCanvas.topAdImage.getHeight() - 2 + MainCanvas.adBarHeight, width, 2);
            } else {
                g.fillRect(width / 2 - (font.stringWidth("Read Privacy policy") / 2),
                        height - MainCanvas.topAdImage.getHeight() - 5 + MainCanvas.adBarHeight, font.stringWidth("Read Privacy policy"), 2);
            }
        } catch (Exception ex) {
        }


        g.drawImage(MainCanvas.backButtonImage, width - MainCanvas.backButtonImage.getWidth(),
                height - MainCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    protected final void handleKey(int keyCode) {
        // Both input handlers ignore all input while MainCanvas.sizeSupported is false.
        if (!MainCanvas.sizeSupported) {
            return;
        }
        switch (keyCode) {

            // Moving back past firstIndex wraps to lastIndex. Starting from 1, two presses give 0
            // and then 2.
            case -1:
                selected--;
                if (selected < firstIndex) {
                    selected = lastIndex;
                }
                break;

            case -2:
                selected++;
                if (selected > lastIndex) {
                    selected = firstIndex;
                }
                break;


            case -6:
                return;

            case -5:
                if (!MainCanvas.sizeSupported) {
                    return;
                }
                // A failed platformRequest is only printed, and the screen stays as it is.
                if (selected == 0) {

                    try {
                        menu.midlet.platformRequest(MainCanvas.topAdUrl);
                    } catch (Exception exer) {
                        System.out.println("Add");
                    }
                } else if (selected == 1) {
                    try {
                        menu.midlet.platformRequest("http://www.gamestudio.example/privacy-policy.html");
                    } catch (Exception exer) {
                        System.out.println("Add");
                    }
                } else if (selected == (linkCount + 1)) {
                    try {
                        menu.midlet.platformRequest(MainCanvas.bottomAdUrl);
                    } catch (Exception exer) {
                        System.out.println("Add");
                    }
                }
                break;
            case -7:
                menu.state = menu.stateMenu;
                break;

        }

    }

    protected final void handlePointer(int x, int y) {
        if (!MainCanvas.sizeSupported) {
            return;
        }
        // The two OR-ed tests together cover the bottom band, below height minus the top ad
        // height, except the back button's corner. Every branch that calls handleKey(-5) opens
        // whichever item selected holds, not necessarily the one tapped.
        if ((x > 0 && x < width && y > height - MainCanvas.topAdImage.getHeight()
                && y < height - SplashCanvas.backButtonImage.getHeight())
                || (x > 0 && x < width - SplashCanvas.backButtonImage.getWidth()
                && y > height - MainCanvas.topAdImage.getHeight()
                && y < height)) {
            handleKey(-5);
        } else if (y >= height - MainCanvas.topAdImage.getHeight() - (5 + font.getHeight())
                && y < height - MainCanvas.topAdImage.getHeight()) {
            // This strip, one font height plus 5 above the bottom band, holds the privacy link.
            handleKey(-5);
        } else if ((x > 0 && x < width && y > 0 && y < MainCanvas.topAdImage.getHeight())) {
            handleKey(-5);
        } else if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {
            // Reached only for taps in the back button corner that no earlier band claimed.
            menu.state = menu.stateMenu;
        }
    }
}
