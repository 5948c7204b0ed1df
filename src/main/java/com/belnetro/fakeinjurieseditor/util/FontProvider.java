/*
 * Each method returns a new Typeface from Typeface.create with a family name and a style: normal,
 * bold, italic and bold italic for sans-serif and serif, normal and bold for monospace, and normal
 * condensed sans-serif. Nothing is cached, so every call makes its own request, and the methods
 * can be called in any order.
 */
package com.belnetro.fakeinjurieseditor.util;

import android.content.Context;
import android.graphics.Typeface;

/** The text dialog's eleven fonts, taken from the platform's font families and styles. */
public class FontProvider {

    public static Typeface firstFont(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface secondFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface thirdFont(Context context) {
        return Typeface.create("sans-serif", Typeface.ITALIC);
    }

    public static Typeface fourthFont(Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface fifthFont(Context context) {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface sixthFont(Context context) {
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface seventhFont(Context context) {
        return Typeface.create("serif", Typeface.ITALIC);
    }

    public static Typeface eighthFont(Context context) {
        return Typeface.create("serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface ninthFont(Context context) {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface tenthFont(Context context) {
        return Typeface.create("monospace", Typeface.BOLD);
    }

    /**
     * The only font from the condensed family, and only in its normal style.
     */
    public static Typeface eleventhFont(Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }
}
