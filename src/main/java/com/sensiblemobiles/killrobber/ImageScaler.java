/*
 * Static helpers: nearest-pixel image resizing (scale only forwards to scaleImage), integer
 * percentages, random ints in a closed range and console logging.
 */
package com.sensiblemobiles.killrobber;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Image resizing, percentages, random numbers and logging.
 */
public final class ImageScaler {

    private static final Random RANDOM = new Random();

    private ImageScaler() {
    }

    /** Resizes the pixels to width x height, taking the nearest source pixel. */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] in = new int[sourceWidth * sourceHeight];
        source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Divides before multiplying by sourceWidth, so row is the start of a whole source
            // row; scaling 200 rows to 400 maps y 5 to source row 2.
            int row = y * sourceHeight / height * sourceWidth;
            for (int x = 0; x < width; x++) {
                // Each output x maps to x * sourceWidth / width; halving a 4-wide row picks source
                // columns 0 and 2.
                out[y * width + x] = in[row + x * sourceWidth / width];
            }
        }
        // true keeps the alpha that getRGB read.
        return Image.createRGBImage(out, width, height, true);
    }

    public static Image scale(Image source, int width, int height) {
        return scaleImage(source, width, height);
    }

    public static int percentOf(int total, int percent) {
        // Multiplies first, so percentOf(250, 15) is 3750 / 100 = 37, with the fraction dropped.
        return total * percent / 100;
    }

    /** A random int from min to max, both included. */
    public static int random(int min, int max) {
        // random(1, 3) calls nextInt(3), which gives 0 to 2, so the result is 1 to 3; if min is
        // above max, nextInt gets a bound below 1 and throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static void log(String line) {
        System.out.println(line);
    }
}
