/*
 * Shows a start-up splash of a logo, a progress bar and a line of text, then a full-screen main
 * image, then hands over to the midlet's menu. The constructor measures the screen, loads and
 * scales shared images that other screens read, and schedules a RepaintTask every 500 ms. Each
 * paint call counts as one frame, and the frame count picks what is drawn. sizeChanged compares
 * the new size with the one measured at construction and switches paint to a size-not-supported
 * message while they differ.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private TextRenderer textRenderer;
    private Timer timer;
    private Image logoImage;
    static Image backgroundImage;
    private static Image mainImage;
    private int initialHeight;
    private int currentHeight;
    private int initialWidth;
    private int currentWidth;
    private int barOffset = 50;            // half the width of the progress bar
    private int progress = 0;
    private int frameCount = 0;
    private int barBottomMargin = 80;      // Y offset from bottom for progress bar
    private int progressStep = 4;          // Step size for progress increment per frame
    private int textMargin = 70;           // Y offset from bottom for the website text
    private ApplicationMidlet midlet;
    private boolean sizeOk = false;
    /**
     * Other screens read it for drawing and for their back-button hit tests.
     */
    public static Image backButtonImage;
    private int sameSizeCount = 0;
    private int differentSizeCount = 0;
    static Image addButtonImage;

    protected final void sizeChanged(int newWidth, int newHeight)
    {
        currentHeight = newHeight;
        currentWidth = newWidth;
        // Only an exact match with the size measured at construction counts as supported; going
        // back to that size restores the splash.
        if (initialHeight == currentHeight && initialWidth == currentWidth)
        {
            sameSizeCount++;
            sizeOk = true;
        }
        else
        {
            differentSizeCount++;
            sizeOk = false;
            repaint();
        }
    }

    protected final void pointerPressed(int x, int y)
    {
    }

    protected final void keyPressed(int keyCode)
    {
    }

    public SplashCanvas(ApplicationMidlet midlet)
    {
        // Full-screen mode is set before the size is read, and that size is treated as the
        // supported one from then on.
        setFullScreenMode(true);
        sizeOk = true;
        initialHeight = getHeight();
        initialWidth = getWidth();
        textRenderer = new TextRenderer();
        this.midlet = midlet;
        try
        {
            System.out.println("before loading");
            logoImage = Image.createImage("/res/logo.png");
            System.out.println("before loading2");
            mainImage = Image.createImage("/res/main.png");
            // About 20.8% of the width and 7.5% of the height, roughly 50 by 24 at 240 by 320.
            backButtonImage = scaleImage(Image.createImage("/res/back.png"),
                                                      (int)(initialWidth * 0.20833333333333337), (int)(initialHeight * 0.075));
            backgroundImage = Image.createImage("/res/background.png");
            // Full screen width and 50 px tall.
            addButtonImage = scaleImage(Image.createImage("/res/add.png"), initialWidth, 50);
        }
        catch (Exception e)
        {
        }
        if (timer == null)
        {
            timer = new Timer();
            // First run after 10 ms, then every 500 ms; paint cancels this timer on frame 11.
            timer.schedule(new RepaintTask(this), 10L, 500L);
        }
    }

    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, initialWidth, initialHeight);
        if (sizeOk)
        {
            g.drawImage(logoImage, initialWidth / 2, initialHeight / 2 - 2 * logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            g.setColor(255, 0, 0);
            // The bar is 100 px wide, centred by barOffset, and its fill is progress * 5 px, so a
            // progress of 20 fills it.
            g.fillRect(initialWidth / 2 - barOffset, initialHeight - barBottomMargin, progress * 5, 5);
            g.setColor(0, 0, 0);
            g.drawRect(initialWidth / 2 - barOffset, initialHeight - barBottomMargin, 100, 5);
            g.setColor(255, 0, 0);
            textRenderer.drawText(g, "www.studio.example", initialWidth / 2, initialHeight - textMargin, 5, 6);
            // Frames 0 to 5 grow progress by 4 up to 20; the bar is drawn before the increment, so
            // frame 0 shows it empty and frame 5 shows it full.
            if (frameCount < 6)
            {
                if (progress < 20)
                {
                    progress += progressStep;
                }
            }
            else if (frameCount > 5 && frameCount <= 10 && sizeOk)
            {
                // Frames 6 to 10 draw the main image, rescaled to the screen on every call, over
                // the logo and bar.
                g.drawImage(scaleImage(mainImage, initialWidth, initialHeight), initialWidth / 2, initialHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            else if (frameCount == 11)
            {
                // Frame 11 stops the timer if it is still running and shows the menu; later paint
                // calls draw the splash and do nothing else.
                if (frameCount > 6)
                {
                    if (sizeOk)
                    {
                        if (timer != null)
                        {
                            timer.cancel();
                            timer = null;
                        }
                        else
                        {
                            repaint();
                        }
                    }
                    midlet.showMenu();
                }
            }
            frameCount++;
        }
        else if (!sizeOk)
        {
            // Uses the current size rather than the one from construction, and reloads the logo on
            // each paint.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, currentWidth, currentHeight);
            try
            {
                logoImage = Image.createImage("/res/logo.png");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            g.drawImage(logoImage, currentWidth / 2, currentHeight / 2 - 2 * logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            g.setColor(0, 0, 0);
            g.drawString("SIZE NOT SUPORTED.", currentWidth / 2, currentHeight / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    // Bilinear scaling with 4-bit fixed-point coordinates; colours are weighted by alpha.
    public static Image scaleImage(Image originalImage, int newWidth, int newHeight)
    {
        int originalWidth = originalImage.getWidth();
        int originalHeight = originalImage.getHeight();
        int[] sourcePixels = new int[originalWidth * originalHeight];
        int[] targetPixels = new int[newWidth * newHeight];
        originalImage.getRGB(sourcePixels, 0, originalImage.getWidth(), 0, 0, originalImage.getWidth(), originalImage.getHeight());
        int sourceWidth = originalImage.getWidth();
        int[] xIndices = new int[newWidth];
        // Coordinates are in 1/16 pixel; the clamp at (sourceWidth - 1) * 16 keeps the second tap
        // inside the row, since the fraction there is 0.
        int maxIndex = (sourceWidth - 1) << 4;
        for (int x = 0; x < newWidth; x++)
        {
            // Maps the centre of target pixel x into the source: 16 * ((x + 0.5) * sourceWidth /
            // newWidth - 0.5). Scaling 4 pixels to 8, x = 0 gives -4, clamped to 0, and x = 1
            // gives 4, which is source pixel 0 with a 4/16 share of pixel 1.
            xIndices[x] = (((x << 1) + 1) * sourceWidth << 3) / newWidth - 8;
            if (xIndices[x] < 0)
            {
                xIndices[x] = 0;
            }
            else if (xIndices[x] > maxIndex)
            {
                xIndices[x] = maxIndex;
            }
        }
        int sourceHeight = originalImage.getHeight();
        int[] yIndices = new int[newHeight];
        maxIndex = (sourceHeight - 1) << 4;
        for (int y = 0; y < newHeight; y++)
        {
            yIndices[y] = (((y << 1) + 1) * sourceHeight << 3) / newHeight - 8;
            if (yIndices[y] < 0)
            {
                yIndices[y] = 0;
            }
            else if (yIndices[y] > maxIndex)
            {
                yIndices[y] = maxIndex;
            }
        }
        int[] xCoords = new int[2];
        int[] yCoords = new int[2];
        int[] xWeights = new int[2];
        int[] yWeights = new int[2];

        for (int y = 0; y < newHeight; y++)
        {
            yCoords[0] = yIndices[y] >>> 4;
            yWeights[1] = yIndices[y] & 0xF;
            yWeights[0] = 16 - yWeights[1];
            // With no fraction the second tap repeats the first and gets weight 0, so it is
            // skipped.
            yCoords[1] = yWeights[1] == 0 ? yCoords[0] : yCoords[0] + 1;

            for (int x = 0; x < newWidth; x++)
            {
                xCoords[0] = xIndices[x] >>> 4;
                xWeights[1] = xIndices[x] & 0xF;
                xWeights[0] = 16 - xWeights[1];
                xCoords[1] = xWeights[1] == 0 ? xCoords[0] : xCoords[0] + 1;

                int totalWeight = 0;
                int alphaSum = 0;
                int interpolatedAlpha = 0;
                int interpolatedRed = 0;
                int interpolatedGreen = 0;
                int interpolatedBlue = 0;

                for (int i = 0; i < 2; i++)
                {
                    for (int j = 0; j < 2; j++)
                    {
                        if (yWeights[i] == 0 || xWeights[j] == 0)
                        {
                            continue;
                        }
                        // Weights total 256 over the taps used; transparent taps add weight but no
                        // colour, so edge colours aren't pulled toward black while alpha still
                        // averages down.
                        int combinedWeight = xWeights[j] * yWeights[i];
                        totalWeight += combinedWeight;
                        int pixelValue = sourcePixels[xCoords[j] + yCoords[i] * originalImage.getWidth()];
                        int pixelAlpha = pixelValue >>> 24;
                        if (pixelAlpha != 0)
                        {
                            pixelAlpha *= combinedWeight;
                            alphaSum += pixelAlpha;
                            int pixelRed = pixelValue >>> 16 & 0xFF;
                            int pixelGreen = pixelValue >>> 8 & 0xFF;
                            int pixelBlue = pixelValue & 0xFF;
                            // Each tap adds at most 255 * 255 * 256 to a channel, and four taps
                            // total at most 66,585,600, which fits in an int.
                            interpolatedRed += pixelRed * pixelAlpha;
                            interpolatedGreen += pixelGreen * pixelAlpha;
                            interpolatedBlue += pixelBlue * pixelAlpha;
                        }
                    }
                }
                if (alphaSum > 0)
                {
                    // Alpha is the weighted mean over all taps, and each channel is divided by the
                    // summed alpha weights; if every tap is transparent, the pixel stays 0, fully
                    // transparent black.
                    interpolatedAlpha = alphaSum / totalWeight;
                    interpolatedRed = interpolatedRed / alphaSum;
                    interpolatedGreen = interpolatedGreen / alphaSum;
                    interpolatedBlue = interpolatedBlue / alphaSum;
                }
                targetPixels[x + y * newWidth] =
                        interpolatedAlpha << 24 |
                        interpolatedRed << 16 |
                        interpolatedGreen << 8 |
                        interpolatedBlue;
            }
        }
        // Alpha processing is on so the computed transparency is kept.
        return Image.createRGBImage(targetPixels, newWidth, newHeight, true);
    }
}
