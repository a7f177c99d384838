package Templet;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a text as one fixed-pitch row of cells, in the Graphics' current colour and font.
 */
final class TextRenderer
{
    /**
     * The row is centred on x with its top at y; each character is centred in its cell's width
     * with its baseline on the cell's bottom.
     */
    final void drawText(Graphics g, String text, int x, int y, int charWidth, int charHeight)
    {
        int left = x - (text.length() * charWidth) / 2;
        for (int i = 0; i < text.length(); i++)
        {
            g.drawChar(text.charAt(i), left + i * charWidth + charWidth / 2, y + charHeight, Graphics.BASELINE | Graphics.HCENTER);
        }
    }
}
