/*
 * Wires EditableView's operation callbacks for one placed sticker: a delete removes it from its
 * parent, and a touch on its picture is passed to the StickerTouchListener given at construction.
 * setControlItemsHidden maps onto edit mode, in which the frame and handles show.
 */
package com.belnetro.fakeinjurieseditor.sticker;

import android.content.Context;
import android.view.ViewGroup;

import com.belnetro.fakeinjurieseditor.sticker.callback.StickerTouchListener;
import com.belnetro.fakeinjurieseditor.util.EditableView;

/**
 * A sticker placed in ImageActivity's frame. Its controls are EditableView's edit frame and
 * handles: touching its picture tells the touch listener, its delete handle takes it out of the
 * frame.
 */
public class StickerView extends EditableView {

    public StickerView(Context context, final StickerTouchListener touchListener) {
        super(context);
        setOperationListener(new StickerOperationListener() {
            @Override
            public void onDelete() {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }

            @Override
            public void onSelected(EditableView view) {
                touchListener.onStickerTouched();
            }

            // bringToFront has already run before this call, so nothing is added here.
            @Override
            public void onMoveToFront(EditableView view) {
            }
        });
    }

    public void setControlItemsHidden(boolean hidden) {
        setInEdit(!hidden);
    }
}
