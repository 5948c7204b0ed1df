/*
 * Turns each effect of the second screen into a 4 x 5 colour matrix and sets it on an ImageView as
 * a ColorMatrixColorFilter. The public methods build a matrix, mostly through the saturation,
 * scale and rotate helpers, and all of them end in apply, while applyOriginal removes the filter.
 * Each call sets a new filter that replaces the one before, so effects never stack: effect 9 after
 * effect 1 gives the red tint on the plain picture, not on grey.
 */
package com.belnetro.fakeinjurieseditor.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The colour effects of the second screen, each a colour matrix set as the view's filter. */
class EffectFilters {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(view, matrix);
    }

    private static void scale(ImageView view, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // The fourth factor is alpha, kept at 1 so every scaled effect leaves transparency as it
        // was; channels are multiplied and then clamped, so 1.4 turns a red of 200 into 255, not
        // 280.
        matrix.setScale(red, green, blue, 1);
        apply(view, matrix);
    }

    private static void rotate(ImageView view, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // Axes 0, 1 and 2 are the red, green and blue axes; the hue turns about that axis, so that
        // channel stays put while the other two mix.
        matrix.setRotate(axis, degrees);
        apply(view, matrix);
    }

    static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    static void applyEffect1(ImageView view) {
        saturation(view, 0);
    }

    /** Sepia. */
    static void applyEffect2(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tone = new ColorMatrix();
        tone.setScale(1f, 0.85f, 0.65f, 1);
        // postConcat applies the tone after the greying, so grey 200 becomes 200, 170, 130; in the
        // other order the greying would undo the tint.
        matrix.postConcat(tone);
        apply(view, matrix);
    }

    /** Negative. */
    static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself, so a red of 200 turns to 55, and alpha passes
        // through unchanged.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Vivid. */
    static void applyEffect4(ImageView view) {
        saturation(view, 2);
    }

    /** Faded. */
    static void applyEffect5(ImageView view) {
        saturation(view, 0.4f);
    }

    static void applyEffect6(ImageView view) {
        rotate(view, 0, 90);
    }

    static void applyEffect7(ImageView view) {
        rotate(view, 1, 90);
    }

    static void applyEffect8(ImageView view) {
        rotate(view, 2, 90);
    }

    /** Red tint. */
    static void applyEffect9(ImageView view) {
        scale(view, 1.3f, 0.8f, 0.8f);
    }

    /** Green tint. */
    static void applyEffect10(ImageView view) {
        scale(view, 0.8f, 1.3f, 0.8f);
    }

    /** Blue tint. */
    static void applyEffect11(ImageView view) {
        scale(view, 0.8f, 0.8f, 1.3f);
    }

    /** Brighter. */
    static void applyEffect12(ImageView view) {
        scale(view, 1.4f, 1.4f, 1.4f);
    }

    /** Darker. */
    static void applyEffect13(ImageView view) {
        scale(view, 0.6f, 0.6f, 0.6f);
    }

    /** Yellow tint. */
    static void applyEffect14(ImageView view) {
        scale(view, 1.2f, 1.2f, 0.6f);
    }

    /** Cyan tint. */
    static void applyEffect15(ImageView view) {
        scale(view, 0.6f, 1.2f, 1.2f);
    }

    /** Magenta tint. */
    static void applyEffect16(ImageView view) {
        scale(view, 1.2f, 0.6f, 1.2f);
    }

    /** Red and blue swapped. */
    static void applyEffect17(ImageView view) {
        // The first row takes its value from input blue and the third from input red, while green
        // and alpha copy straight through.
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Warm. */
    static void applyEffect18(ImageView view) {
        scale(view, 1.15f, 1f, 0.85f);
    }

    /** Cool. */
    static void applyEffect19(ImageView view) {
        scale(view, 0.85f, 1f, 1.15f);
    }

    /** High-contrast black and white. */
    static void applyEffect20(ImageView view) {
        // Every output channel is the same weighted sum with weights totalling 2, less 128: a grey
        // of 128 stays 128, 200 clamps to 255 and 50 clamps to 0, which spreads the mid-tones
        // apart.
        apply(view, new ColorMatrix(new float[]{
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128,
                0, 0, 0, 1, 0}));
    }
}
