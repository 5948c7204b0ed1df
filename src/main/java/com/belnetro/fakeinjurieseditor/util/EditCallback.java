/*
 * One callback, onDeselect; a separate type from edit.EditCallback.
 */
package com.belnetro.fakeinjurieseditor.util;

public interface EditCallback {
    void onDeselect();
}
