/*
 * Stand-in for the PhotoFilter library (com.uvstudio.him.photofilterlibrary), which no registry
 * here serves: sixteen distinct pixel filters, each returning a new bitmap and leaving its input
 * as it was.
 */
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class PhotoFilter {

    public Bitmap one(Context context, Bitmap bitmap) { return apply(bitmap, 1); }
    public Bitmap two(Context context, Bitmap bitmap) { return apply(bitmap, 2); }
    public Bitmap three(Context context, Bitmap bitmap) { return apply(bitmap, 3); }
    public Bitmap four(Context context, Bitmap bitmap) { return apply(bitmap, 4); }
    public Bitmap five(Context context, Bitmap bitmap) { return apply(bitmap, 5); }
    public Bitmap six(Context context, Bitmap bitmap) { return apply(bitmap, 6); }
    public Bitmap seven(Context context, Bitmap bitmap) { return apply(bitmap, 7); }
    public Bitmap eight(Context context, Bitmap bitmap) { return apply(bitmap, 8); }
    public Bitmap nine(Context context, Bitmap bitmap) { return apply(bitmap, 9); }
    public Bitmap ten(Context context, Bitmap bitmap) { return apply(bitmap, 10); }
    public Bitmap eleven(Context context, Bitmap bitmap) { return apply(bitmap, 11); }
    public Bitmap twelve(Context context, Bitmap bitmap) { return apply(bitmap, 12); }
    public Bitmap thirteen(Context context, Bitmap bitmap) { return apply(bitmap, 13); }
    public Bitmap fourteen(Context context, Bitmap bitmap) { return apply(bitmap, 14); }
    public Bitmap fifteen(Context context, Bitmap bitmap) { return apply(bitmap, 15); }
    public Bitmap sixteen(Context context, Bitmap bitmap) { return apply(bitmap, 16); }

    private static Bitmap apply(Bitmap source, int filter) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            int lum = (299 * r + 587 * g + 114 * b) / 1000;
            int nr = r, ng = g, nb = b;
            switch (filter) {
                case 1: nr = ng = nb = lum; break;                                        // grey
                case 2: nr = lum + 40; ng = lum + 20; nb = lum - 20; break;               // sepia
                case 3: nr = 255 - r; ng = 255 - g; nb = 255 - b; break;                  // negative
                case 4: nr = r + 60; ng = g + 60; nb = b + 60; break;                     // brighter
                case 5: nr = r - 60; ng = g - 60; nb = b - 60; break;                     // darker
                case 6: nr = (r - 128) * 8 / 5 + 128; ng = (g - 128) * 8 / 5 + 128; nb = (b - 128) * 8 / 5 + 128; break; // contrast
                case 7: nr = r * 13 / 10; break;                                          // red
                case 8: ng = g * 13 / 10; break;                                          // green
                case 9: nb = b * 13 / 10; break;                                          // blue
                case 10: nr = r + 30; nb = b - 30; break;                                 // warm
                case 11: nr = r - 30; nb = b + 30; break;                                 // cool
                case 12: nr = r / 64 * 85; ng = g / 64 * 85; nb = b / 64 * 85; break;     // posterise
                case 13: nr = ng = nb = lum >= 128 ? 255 : 0; break;                      // black and white
                case 14: nr = b; ng = r; nb = g; break;                                   // channel swap
                case 15: nr = (r + 128) / 2; ng = (g + 128) / 2; nb = (b + 128) / 2; break; // faded
                default: nr = lum + (r - lum) * 9 / 5; ng = lum + (g - lum) * 9 / 5; nb = lum + (b - lum) * 9 / 5; // vivid
            }
            pixels[i] = Color.argb(Color.alpha(c), clamp(nr), clamp(ng), clamp(nb));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
