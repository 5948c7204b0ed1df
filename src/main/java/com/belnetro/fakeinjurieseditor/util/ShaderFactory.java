/*
 * Makes linear gradients sized from the Point given at construction; each call reads the point
 * afresh, so a shader made earlier keeps the size it was made with.
 */
package com.belnetro.fakeinjurieseditor.util;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/** Three gradients for the text, each spanning the given width and height. */
public class ShaderFactory {
    private final Point size;

    public ShaderFactory(Context context, Point size) {
        this.size = size;
    }

    /** Red through yellow, left to right. */
    public Shader firstShader() {
        // Null positions spread the three colours evenly, and CLAMP repeats the end colours past
        // either edge.
        return new LinearGradient(0, 0, size.x, 0, new int[]{0xFFD50000, 0xFFFF6D00, 0xFFFFD600},
                null, Shader.TileMode.CLAMP);
    }

    /** Blue to green, top to bottom. */
    public Shader secondShader() {
        return new LinearGradient(0, 0, 0, size.y, 0xFF2962FF, 0xFF00C853, Shader.TileMode.CLAMP);
    }

    /** Purple and pink, mirrored along the diagonal. */
    public Shader thirdShader() {
        // The gradient runs from the top-left corner to half the width at the bottom, and MIRROR
        // reflects it beyond that.
        return new LinearGradient(0, 0, size.x / 2f, size.y, 0xFF6200EA, 0xFFFF4081, Shader.TileMode.MIRROR);
    }
}
