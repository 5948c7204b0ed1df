/*
 * StickerView calls this when a touch lands on its picture.
 */
package com.belnetro.fakeinjurieseditor.sticker.callback;

public interface StickerTouchListener {
    /** A sticker's picture was touched. */
    void onStickerTouched();
}
