/*
 * One callback, exitEditMode; a separate type from util.EditCallback.
 */
package com.belnetro.fakeinjurieseditor.edit;

public interface EditCallback {
    void exitEditMode();
}
