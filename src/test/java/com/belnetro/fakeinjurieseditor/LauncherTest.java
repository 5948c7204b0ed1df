/*
 * Checks both outcomes of the launcher's pick: a chosen photo reaches the sticker editor's image
 * unchanged, and a cancelled pick opens nothing and leaves the launcher open.
 */
package com.belnetro.fakeinjurieseditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnetro.fakeinjurieseditor.Activity.ImageActivity;
import com.belnetro.fakeinjurieseditor.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void pickedPhotoOpensTheStickerEditor() throws Exception {
        ImageActivity editor = Journey.stickerEditor();
        // The shown bitmap keeps the 40 x 30 size and the SKIN colour that Journey.pick wrote.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image1)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Journey.SKIN, shown.getPixel(5, 5));
    }

    @Test
    public void cancelledPickStaysOnTheLauncher() throws Exception {
        MainActivity main = Journey.launcher();
        // pick returns the next started activity, so null means the cancel started none.
        assertNull(Journey.pick(main, Activity.RESULT_CANCELED));
        assertEquals(false, main.isFinishing());
    }
}
