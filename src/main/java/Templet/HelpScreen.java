/*
 * Shows wrapped help text between the two ad bands, with a yellow bar along each ad, plus the back
 * button. On screens under 240 pixels tall, the text scrolls up 5 pixels per paint inside a clip
 * and restarts from the bottom once it has passed. Taller screens draw the text fixed. Key -5 and
 * taps on either ad band open the bottom ad URL. Key -7 and the back button corner return
 * MainCanvas to its menu.
 */
package Templet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {

    private MainCanvas menu;
    int height;
    private int width;
    private int lineIndex;
    private int lineY;
    private int scrollOffset = 0;
    /**
     * Each " !" forces a line break in wrapText, and the "!" itself is never printed.
     */
    private String helpText = "How to use application :"
            + " !1. Launch application by clicking the app icon."
            + " ! 2. Select Start Game to begin."
            + " ! 3. Hit ball and make goals."
            + " ! 4. Play and Enjoy."
            + " !";

    private String[] lines;
    private Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public HelpScreen(MainCanvas menu) {
        this.menu = menu;
        height = menu.getHeight();
        width = menu.getWidth();
    }

    final void paint(Graphics g) {
        // Size is reread from MainCanvas's content area, and the text is rewrapped on every paint.
        height = menu.contentHeight;
        width = menu.contentWidth;
        g.setColor(255, 255, 255);
        lines = wrapText(helpText, font, width);
        if (height < 240) {
            lineY = MainCanvas.topAdImage.getHeight() + 5 - scrollOffset;
            lineIndex = 0;
            g.setFont(font);
            g.setClip(0, MainCanvas.topAdImage.getHeight() + 5, width, (height - (2 * MainCanvas.topAdImage.getHeight()) - 10));
            while (lineIndex < lines.length) {
                g.drawString(lines[lineIndex], 2, lineY, 0);
                lineY += font.getHeight();
                lineIndex++;
            }
            // While the last line still reaches past the bottom band, the text moves up 5 pixels
            // per paint. Once it has cleared, the offset becomes -height + 2 × (top ad height +
            // 5), which puts the first line just inside the bottom of the clip. At height 220 with
            // a 30-pixel ad, the offset is -150 and the first line is at y 185.
            if (lineY + font.getHeight() > height - MainCanvas.topAdImage.getHeight()) {
                scrollOffset += 5;
            }
            if (lineY + font.getHeight() <= height - MainCanvas.topAdImage.getHeight()) {
                scrollOffset = -height + 2 * (MainCanvas.topAdImage.getHeight() + 5);
            }
            // Restores the full clip, so the bars and back button are not cut off.
            g.setClip(0, 0, width, height);
        } else {
            lineY = MainCanvas.topAdImage.getHeight() + 5;
            lineIndex = 0;
            g.setFont(font);
            while (lineIndex < lines.length) {
                g.drawString(lines[lineIndex], 2, lineY, 0);
                lineY += font.getHeight();
                lineIndex++;
            }
        }


        try {
            if (MainCanvas.topAdImage != null) {
                g.setColor(0xf6, 0xea,  0x2e);
                g.fillRect(0, MainCanvas.topAdImage.getHeight() - MainCanvas.adBarHeight, width, 2);

            }
            if (MainCanvas.bottomAdImage != null) {
                g.setColor(0xf6, 0xea,  0x2e);
                g.fillRect(0, height - MainCanvas.bottomAdImage.getHeight() - 2 + MainCanvas.adBarHeight, width, 2);
            }
        } catch (Exception ex) {
        }
        g.drawImage(SplashCanvas.backButtonImage, width - SplashCanvas.backButtonImage.getWidth(),
                height - SplashCanvas.backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleKey(int keyCode) {
        if (!MainCanvas.sizeSupported) {
            return;
        }
        switch (keyCode) {
            case -6:
                return;

            case -2:
                return;

            case -1:
                return;

            case -5:

                try {
                    menu.midlet.platformRequest(MainCanvas.bottomAdUrl);
                } catch (Exception exer) {
                    System.out.println("Add");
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
        // Taps on the bottom band outside the back button corner, and taps on the top band, both
        // go through key -5. Either one opens the bottom ad URL.
        if ((x > 0 && x < width && y > height - MainCanvas.topAdImage.getHeight()
                && y < height - SplashCanvas.backButtonImage.getHeight())
                || (x > 0 && x < width - SplashCanvas.backButtonImage.getWidth()
                && y > height - MainCanvas.topAdImage.getHeight()
                && y < height)) {
            handleKey(-5);
        } else if ((x > 0 && x < width && y > 0 && y < MainCanvas.topAdImage.getHeight())) {
            handleKey(-5);
        } else if (x > width - MainCanvas.backButtonImage.getWidth() && y > height - MainCanvas.backButtonImage.getHeight()) {
            menu.state = menu.stateMenu;
        }
    }

    /**
     * Greedy wrap on single spaces: words join a line until the next would push its measured width
     * past lineWidth. A word wider than lineWidth still gets a line of its own and is never split.
     * A "!" right after a space ends the line after the preceding word, and width restarts at 0.
     * Example: "a !b" gives the lines "a" and "b".
     */
    public static String[] wrapText(String text, Font font, int lineWidth) {
        String temp = "";
        String paratest = "!";
        Vector lines = new Vector();
        StringBuffer sb = new StringBuffer();
        int width = 0;
        int start = 0;
        int end = text.indexOf(' ');
        if (end == -1) {
            end = text.length();
        }
        int spaceWidth = font.stringWidth(" ");
        while (end != -1) {

            String word = text.substring(start, end);
            // temp holds the character after the space that ends this word, which is how the "!"
            // marker is spotted. At the end of the text it is empty.
            if (end < text.length() - 1) {
                temp = text.substring(end + 1, end + 2);
            } else {
                temp = "";
            }
            temp.trim();

            int wordWidth = font.stringWidth(word);
            width += wordWidth;
            if (sb.length() > 0) {
                width += spaceWidth;
            }
            if (sb.length() > 0 && width > lineWidth || paratest.equalsIgnoreCase(temp)) {
                if (paratest.equalsIgnoreCase(temp)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(word);
                }
                lines.addElement(sb.toString());
                sb.setLength(0);
                if (!paratest.equalsIgnoreCase(temp)) {
                    sb.append(word);
                }
                width = paratest.equalsIgnoreCase(temp) ? 0 : wordWidth;
            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }
            if (end == text.length()) {

                break;
            }
            if (paratest.equalsIgnoreCase(temp)) {
                // Skipping two characters steps over both the space and the "!".
                start = end + 2;
            } else {
                start = end + 1;
            }
            end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
        }
        if (sb.length() > 0) {
            lines.addElement(sb.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
