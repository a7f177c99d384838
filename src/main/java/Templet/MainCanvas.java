/*
 * Draws and drives the main menu: a full-screen canvas that paints a background, two ad banners
 * and five menu rows, or hands painting and input to the help, about and disclaimer pages
 * according to the state field. Key and pointer events move the selectedMenu cursor, where 0 is
 * the top banner, 1 to 5 are the menu rows and 6 is the bottom banner. The fire key (-5) acts on
 * the cursor, and pointerPressed reuses that path by calling keyPressed(-5). The constructor
 * measures the screen, scales images taken from SplashCanvas, lays out the menu and starts a timer
 * that runs an UpdateTask every 500 ms. The static ad images and URLs are shared state: loadImages
 * and resetAds reset them, and setAds replaces them.
 */
package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdView;
import unnamed.Repaintable;

public final class MainCanvas extends Canvas implements Repaintable {

    /**
     * The four state codes 1 to 4 select what paint draws and where key and pointer events go;
     * state starts on the menu.
     */
    int stateMenu = 1;
    private int stateHelpPage = 2;
    private int stateAboutPage = 3;
    private int stateDisclaimerPage = 4;
    int state = stateMenu;

    /**
     * canvasWidth and canvasHeight hold the latest size from sizeChanged, and screenWidth and
     * screenHeight hold the size measured in the constructor; contentWidth and contentHeight are
     * the area used for the background and banners.
     */
    private int canvasHeight;
    private int canvasWidth;
    private int screenHeight;
    private int screenWidth;
    int contentHeight;
    int contentWidth;
    /**
     * adBarHeight is 15 when the height is 240 pixels or less, and 0 otherwise. drawAds pushes
     * each banner outward by this amount, and pointerPressed shrinks the banner hit zones by the
     * same amount.
     */
    static int adBarHeight = 0;

    /**
     * Starting values only: the constructor replaces itemHeight with the scaled row image height
     * and sets itemGap to 0 or 5.
     */
    private int itemHeight = 30;
    private int itemGap = 0;
    private int itemCount = 5;

    /**
     * This runs during field initialisation, when screenHeight is still 0; the constructor
     * computes menuTop again once the real height is known.
     */
    private int menuTop = screenHeight / 2 - (((itemHeight * itemCount) + (itemGap * (itemCount - 1))) / 2);

    static String topAdUrl = "";
    static String bottomAdUrl = "";
    /**
     * Cursor position: 0 is the top banner, 1 to 5 are the entries of menuItems in order, and 6 is
     * the bottom banner. It starts on Start.
     */
    private int selectedMenu = 1;

    /**
     * The two flags say whether the top and bottom banners can be reached by the cursor; the
     * constructor turns them into firstEnabled and lastEnabled.
     */
    private boolean[] enabledItems = { true, true };
    /**
     * True when the canvas matches the size measured at construction. When it is false, paint
     * shows only a notice, and key presses and pointer presses are ignored.
     */
    static boolean sizeSupported = false;
    private int firstEnabled;
    private int lastEnabled;

    /**
     * A single row of labels: label i is drawn in menu row i + 1, which is also the selectedMenu
     * value that fires it.
     */
    private String[][] menuItems = { { "Start", "Disclaimer", "Help", "About", "Exit" } };
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    private Image menuImage;
    private Image logoImage;
    private Image selectedMenuImage;
    private Timer timer;
    private static Image backgroundImage;
    static Image backButtonImage;
    static Image topAdImage = null;
    static Image bottomAdImage = null;
    private AdScreen adScreen;
    private final HelpScreen helpPage;
    private final AboutScreen aboutPage;
    private final DisclaimerScreen disclaimerPage;
    private AdView adView = null;
    ApplicationMidlet midlet;

    /**
     * The platform calls this when the canvas size changes. If the new size equals the
     * constructor's measured size, content keeps that size and sizeSupported is set; otherwise
     * content takes the new size and sizeSupported is cleared. Both branches rescale the images
     * and repaint before adBarHeight and the font are chosen from the new content height.
     */
    protected final void sizeChanged(int w, int h) {
        canvasHeight = h;
        canvasWidth = w;
        if (screenHeight == canvasHeight && screenWidth == canvasWidth) {
            contentHeight = screenHeight;
            contentWidth = screenWidth;
            loadImages();
            sizeSupported = true;
            refresh();
        } else {
            contentHeight = canvasHeight;
            contentWidth = canvasWidth;
            loadImages();
            sizeSupported = false;
            refresh();
        }
        // The threshold includes 240: content 240 pixels tall gets the 15-pixel banner shift and
        // the small font, while 241 or more gets the large font and no shift.
        if (contentHeight <= 240) {
            adBarHeight = 15;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
        } else {
            adBarHeight = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_LARGE);
        }
    }

    /**
     * Full-screen mode is set before the size is read, so getHeight and getWidth report the
     * full-screen area. itemHeight is later taken from the scaled row image, so the images are
     * loaded before the layout is computed.
     */
    public MainCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;

        screenHeight = getHeight();
        screenWidth = getWidth();
        adScreen = new AdScreen();
        
        // Size supported by default.
        sizeSupported = true;
        contentHeight = screenHeight;
        contentWidth = screenWidth;

        bottomAdUrl = "http://www.ads.example/";
        topAdUrl = "http://www.ads.example/";
        // The ad view gets the full screen size and this canvas as its Repaintable; reloadAds
        // calls loadAd on this same instance again later.
        adView = new AdView(midlet,  Constants.configValue, getWidth(), getHeight(), this, "other", "false");
        adView.loadAd();
        helpPage = new HelpScreen(this);
        aboutPage = new AboutScreen(this);
        disclaimerPage = new DisclaimerScreen(this);

        try {
            // Row images are scaled to 7/12 of the screen width and 1/8 of its height; on a 240 by
            // 320 screen that is 140 by 40 pixels.
            menuImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1.png"), (int) (screenWidth * .5833333333333334d), (int) (screenHeight * .125d));
            selectedMenuImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (screenWidth * .5833333333333334d), (int) (screenHeight * .125d));
            loadImages();
            logoImage = Image.createImage("/res/logo.png");
            // The back button is 5/24 of the content width and 3/40 of its height, which is 50 by
            // 24 pixels on a 240 by 320 screen.
            backButtonImage = SplashCanvas.scaleImage(Image.createImage("/res/back.png"), (int) (contentWidth * .20833333333333337d), (int) (contentHeight * .075d));
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        // Screens 240 pixels tall or less get no gap between rows and the small font; taller
        // screens get a 5-pixel gap and the large font.
        if (screenHeight <= 240) {
            adBarHeight = 15;
            itemGap = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
        } else {
            adBarHeight = 0;
            itemGap = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_LARGE);
        }
        itemHeight = menuImage.getHeight();
        // This centres the block of five rows and four gaps vertically. For example, height 320,
        // rows of 40 and a gap of 5 give 160 - (200 + 20) / 2 = 50.
        menuTop = screenHeight / 2 - (((itemHeight * itemCount) + (itemGap * (itemCount - 1))) / 2);

        // One timer runs UpdateTask after 10 ms and then every 500 ms; the null check keeps a
        // second timer from starting.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new UpdateTask(this), 10L, 500L);
        }
        // Bounds for coursor movement.
        if (enabledItems[0] == true) {
            firstEnabled = 0;
        } else {
            firstEnabled = 1;
        }
        if (enabledItems[1] == true) {
            lastEnabled = itemCount + 1;
        } else {
            lastEnabled = itemCount;
        }
    }

    /**
     * Requests a new ad from the AdView created in the constructor.
     */
    public final void reloadAds() {
        adView.loadAd();
    }

    /**
     * Scales the shared SplashCanvas background to the current content size and resets both
     * banners to the default. Every call, including each one from sizeChanged, therefore replaces
     * any ad set by setAds.
     */
    private void loadImages() {
        try {
            backgroundImage = SplashCanvas.scaleImage(SplashCanvas.backgroundImage, contentWidth, contentHeight);
            // Both banners share one scaled default image, 50 pixels tall, and the default URL,
            // until setAds replaces them.
            bottomAdImage = topAdImage = SplashCanvas.scaleImage(SplashCanvas.addButtonImage, contentWidth, 50);
            bottomAdUrl = topAdUrl = "http://www.ads.example/";
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Clears the measured screen area in white, then paints the background and banners before the
     * state-specific content, so that content lies on top. In the menu state, each of the five
     * rows draws either the plain or the highlighted image, depending on selectedMenu, followed by
     * its label.
     */
    public final void paint(Graphics g) {
        // Clear the canvas
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (sizeSupported) {
            // Draw the background image.
            drawBackground(g);
            // Draw the ad banners.
            drawAds(g);
            if (state == stateMenu) {
                // Draw the menu options
                int menuImageSpacing = menuTop;
                for (int i = 0; i < itemCount; ++i) {
                    if (selectedMenu == i + 1) {
                        g.drawImage(selectedMenuImage, screenWidth / 2, menuImageSpacing, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(menuImage, screenWidth / 2, menuImageSpacing, Graphics.TOP | Graphics.HCENTER);
                    }
                    g.setFont(menuFont);
                    g.setColor(0x191919);
                    // The label's top is the row top plus half the row image height minus half the
                    // font height, which centres it vertically. With a 40-pixel row and a 16-pixel
                    // font, the label starts 12 pixels down.
                    g.drawString(menuItems[0][i],
                            screenWidth / 2,
                            menuImageSpacing + (menuImage.getHeight() / 2) - (menuFont.getHeight() / 2),
                            Graphics.TOP | Graphics.HCENTER);
                    menuImageSpacing += itemGap + itemHeight;
                }
            } else if (state == stateHelpPage) {
                helpPage.paint(g);
            } else if (state == stateAboutPage) {
                aboutPage.paint(g);
            } else if (state == stateDisclaimerPage) {
                // The disclaimer page's size is read again from its screen object on every paint,
                // before it is used for layout.
                disclaimerPage.screenHeight = disclaimerPage.screen.getHeight();
                disclaimerPage.screenWidth = disclaimerPage.screen.getWidth();

                //Displays quit button
                g.setColor(0xffffff);
                g.drawImage(SplashCanvas.backButtonImage, disclaimerPage.screenWidth - SplashCanvas.backButtonImage.getWidth(), disclaimerPage.screenHeight - SplashCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
                // The text is wrapped again on every paint, so it follows the current screen width.
                disclaimerPage.lines = HelpScreen.wrapText(	disclaimerPage.disclaimerText, disclaimerPage.textFont, disclaimerPage.screenWidth);
                // Pages 240 pixels tall or more draw every line at once, starting 5 pixels below
                // the top banner, with no scrolling.
                if (disclaimerPage.screenHeight >= 240) {
                    disclaimerPage.lineY = topAdImage.getHeight() + 5;
                    disclaimerPage.lineIndex = 0;
                    g.setFont(disclaimerPage.textFont);
                    while (disclaimerPage.lineIndex < disclaimerPage.lines.length) {
                        g.drawString(disclaimerPage.lines[disclaimerPage.lineIndex], 2, disclaimerPage.lineY, Graphics.TOP | Graphics.LEFT);
                        disclaimerPage.lineY = disclaimerPage.lineY + disclaimerPage.textFont.getHeight();
                        disclaimerPage.lineIndex++;
                    }
                } else {
                    // Small screens scroll the text inside a clipped area.
                    disclaimerPage.lineY = topAdImage.getHeight() + 5 - disclaimerPage.scrollOffset;
                    disclaimerPage.lineIndex = 0;

                    g.setFont(disclaimerPage.textFont);
                    // The clip runs from 5 pixels below the top banner to 5 pixels above the
                    // bottom banner, so scrolled lines never cover either banner.
                    g.setClip(0, topAdImage.getHeight() + 5, disclaimerPage.screenWidth, disclaimerPage.screenHeight - 2 * topAdImage.getHeight() - 10);

                    while (disclaimerPage.lineIndex < disclaimerPage.lines.length) {
                        g.drawString(disclaimerPage.lines[disclaimerPage.lineIndex], 2, disclaimerPage.lineY, Graphics.TOP | Graphics.LEFT);
                        disclaimerPage.lineY = disclaimerPage.lineY + disclaimerPage.textFont.getHeight();
                        disclaimerPage.lineIndex++;
                    }
                    // After the loop, lineY sits one line past the last line drawn. While that
                    // position still reaches into the bottom banner, each paint moves the text up
                    // by 5 more pixels.
                    if (disclaimerPage.lineY + disclaimerPage.textFont.getHeight() > (disclaimerPage.screenHeight - topAdImage.getHeight())) {
                        disclaimerPage.scrollOffset += 5;
                    }
                    if (disclaimerPage.lineY + disclaimerPage.textFont.getHeight() <= (disclaimerPage.screenHeight - topAdImage.getHeight())) {
                        // Once the end is reached, the offset goes to -(screenHeight -
                        // 2*(banner+5)), which is -130 in the example. The text then restarts at y
                        // = 55 + 130 = 185, near the bottom of the clip.
                        disclaimerPage.scrollOffset = -disclaimerPage.screenHeight + 2 * (topAdImage.getHeight() + 5);
                    }
                    // Restores the full clip so that later drawing is not cut to the text area.
                    g.setClip(0, 0, disclaimerPage.screenWidth, disclaimerPage.screenHeight);
                }
            }
        } else {
            // Unsupported size: draws the background, the banners, the logo two logo heights above
            // the centre, and a notice at the centre.
            drawBackground(g);
            // Draw the ad banners.
            drawAds(g);
            g.drawImage(logoImage, contentWidth / 2, contentHeight / 2 - 2 * logoImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
            g.setColor(0, 0, 0);
            g.drawString("SIZE NOT SUPORTED.", contentWidth / 2, contentHeight / 2, Graphics.TOP | Graphics.HCENTER);


        }
    }

    // Draw the background image.
    private static void drawBackground(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * When the cursor is on a banner, a yellow bar is first filled behind it as the highlight. The
     * banners are then drawn with the top one raised and the bottom one lowered by adBarHeight, so
     * on small screens part of each lies off the canvas. Any exception skips the rest of the
     * drawing.
     */
    private void drawAds(Graphics g) {
        try {
            if (selectedMenu == 0) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, -adBarHeight, topAdImage.getWidth(), topAdImage.getHeight() + 2);
            }
            if (selectedMenu == itemCount + 1) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, (contentHeight - bottomAdImage.getHeight() - 2) + adBarHeight, bottomAdImage.getWidth(), bottomAdImage.getHeight());
            }
            g.drawImage(bottomAdImage, 0, contentHeight - bottomAdImage.getHeight() + adBarHeight, 0);
            g.drawImage(topAdImage, 0, -adBarHeight, 0);
        } catch (Exception ex) {
            // Ad images may not be loaded yet; skip drawing them.
        }
    }

    /**
     * repaint only queues a paint, and serviceRepaints waits for it to finish, so the screen is up
     * to date when the caller continues.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * In the menu, keys -1 and -2 move the cursor up and down with wrap-around: moving up from
     * firstEnabled goes to lastEnabled, and moving down from lastEnabled goes to firstEnabled, so
     * 0 up becomes 6 and 6 down becomes 0.
     */
    protected final void keyPressed(int keyCode) {
        if (sizeSupported) {
            if (state == stateMenu) {

                if (sizeSupported) {
                    switch (keyCode) {
                        case -1:
                            System.out.println("selectedMenu =" + selectedMenu);
                            selectedMenu--;
                            if (selectedMenu < firstEnabled) {
                                selectedMenu = lastEnabled;
                            }
                            break;
                        case -2:
                            System.out.println("selectedMenu =" + selectedMenu);
                            selectedMenu++;
                            if (selectedMenu > lastEnabled) {
                                selectedMenu = firstEnabled;
                            }
                            break;
                        // Fire key: a banner opens its URL through platformRequest, row 1 shows
                        // the game, rows 2 to 4 switch state so the next paint shows that page,
                        // and row 5 starts loading the ad screen and makes it current.
                        case -5:
                            if (selectedMenu == 0) {
                                try {
                                    midlet.platformRequest(topAdUrl);
                                } catch (Exception ex) {
                                    System.out.println("Add");
                                }
                            } else if (selectedMenu == 1) {
                                midlet.showGame();
                            } else if (selectedMenu == 2) {
                                this.state = stateDisclaimerPage;
                            } else if (selectedMenu == 3) {
                                this.state = stateHelpPage;
                            } else if (selectedMenu == 4) {
                                this.state = stateAboutPage;
                            } else if (selectedMenu == 5) {
                                adScreen.startLoading(midlet, false);
                                Display.getDisplay(midlet).setCurrent(adScreen);
                            } else if (selectedMenu == 6) {
                                try {
                                    midlet.platformRequest(bottomAdUrl);
                                } catch (Exception ex) {
                                    System.out.println("Add");
                                }
                            }
                            break;
                    }
                }
            } else if (state == stateHelpPage) {
                helpPage.handleKey(keyCode);
            } else if (state == stateAboutPage) {
                aboutPage.handleKey(keyCode);
            } else if (state == stateDisclaimerPage) {
                disclaimerPage.handleKey(keyCode);
            }
            // Repaints after every key while the size is supported, whatever the state.
            refresh();
        }
    }

    /**
     * In the menu, a press turns y into a selection and fires it at once through keyPressed(-5).
     * On the other pages a press only logs or updates the page's selection, and the page acts on
     * the release.
     */
    protected final void pointerPressed(int x, int y) {
        if (sizeSupported) {
            if (state == stateMenu) {
                // Each banner's hit zone is the banner height minus adBarHeight, matching the part
                // of the banner that drawAds leaves on screen.
                if (y < topAdImage.getHeight() - adBarHeight) {
                    System.out.println("Top ADS");
                    selectedMenu = 0;
                } else if (y >= screenHeight - topAdImage.getHeight() + adBarHeight) {
                    System.out.println("Bottum ADS");
                    selectedMenu = itemCount + 1;
                } else if (y < menuTop || y >= menuTop + itemCount * (itemHeight + itemGap)) {
                    // Empty space above the first row or below the last one selects nothing.
                    return;
                } else {
                    // Integer division maps the gap under a row to that row. Example: menuTop 50,
                    // rows of 40 plus a gap of 5 gives y=140 -> 90/45 + 1 = 3.
                    selectedMenu = ((y - menuTop) / (itemHeight + itemGap) + 1);
                    System.out.println("selectedMenu = " + selectedMenu);
                }
                keyPressed(-5);
            } else if (state == stateHelpPage) {
                if (sizeSupported) {
                    if (y < topAdImage.getHeight()) {
                        System.out.println("Top ADS");
                    } else if (y >= helpPage.height - topAdImage.getHeight()) {
                        System.out.println("Bottum ADS");
                    }
                }
            } else if (state == stateAboutPage) {
                if (sizeSupported) {
                    if (y < topAdImage.getHeight()) {
                        System.out.println("Top ADS");
                        aboutPage.selected = 0;
                    } else if (y >= (aboutPage.height - topAdImage.getHeight()))
                    {
                        System.out.println("Bottum ADS");
                        aboutPage.selected = 2;
                    } else if (y >= (aboutPage.height - topAdImage.getHeight()) - (aboutPage.font.getHeight() + 5) && y < aboutPage.height - topAdImage.getHeight()) {
                        System.out.println("HyperLink");
                        aboutPage.selected = 1;
                    }
                }
            } else if (state == stateDisclaimerPage) {
                if (sizeSupported) {
                    if (y < topAdImage.getHeight()) {
                        System.out.println("Top ADS");
                    } else if (y >= (disclaimerPage.screenHeight) - topAdImage.getHeight()) {
                        System.out.println("Bottum ADS");
                    }
                }
            }
            refresh();
        }
    }

    /**
     * Page handlers receive releases only outside the menu, because the menu already acted on the
     * press. The canvas is repainted in every state, even when sizeSupported is false.
     */
    protected final void pointerReleased(int x, int y) {
        if (state != stateMenu) {
            if (state == stateHelpPage) {
                helpPage.handlePointer(x, y);
            } else if (state == stateAboutPage) {
                aboutPage.handlePointer(x, y);
            } else if (state == stateDisclaimerPage) {
                disclaimerPage.handlePointer(x, y);
            }
        }
        refresh();
    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Set Bottum and Top ADs.
     *
     * @param ads Vector containing an Image and a URL
     */
    public final void setAds(Vector ads) {
        topAdImage = (Image) ads.elementAt(0);
        topAdUrl = (String) ads.elementAt(1);
        bottomAdImage = (Image) ads.elementAt(0);
        bottomAdUrl = (String) ads.elementAt(1);
        if (topAdImage == null) {
            topAdImage = SplashCanvas.addButtonImage;
            topAdUrl = "http://www.ads.example/";
        }
        if (bottomAdImage == null) {
            bottomAdImage = SplashCanvas.addButtonImage;
            bottomAdUrl = "http://www.ads.example/";
        }
        refresh();
    }

    /**
     * Puts back the default image unscaled, unlike loadImages, which scales it to the content
     * width. No repaint is requested here, so the change appears on the next paint.
     */
    public final void resetAds() {
        topAdImage = SplashCanvas.addButtonImage;
        bottomAdImage = SplashCanvas.addButtonImage;
        topAdUrl = "http://www.ads.example/";
        bottomAdUrl = "http://www.ads.example/";
    }

}
