/*
 * Runs the second screen through its effects, its sticker row, saving, sharing and back;
 * Journey.secondScreen reaches it before every test. Tests read results from views, AppData, the
 * shadows' recorded intents and broadcasts, and drawn pixels, where the pure red of a delete
 * handle shows which sticker is in edit mode.
 */
package com.belnetro.fakeinjurieseditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnetro.fakeinjurieseditor.Activity.ImageSecondActivity;
import com.belnetro.fakeinjurieseditor.Activity.ShareActivity;
import com.belnetro.fakeinjurieseditor.data.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {
    private ImageSecondActivity second;

    @Before
    public void openSecondScreen() throws Exception {
        second = Journey.secondScreen();
    }

    private View view(int id) {
        return second.findViewById(id);
    }

    /**
     * Turns a view's colour filter into the text of its 20 matrix values, so filters compare as
     * strings; null means no filter.
     */
    private static String filter(View view) {
        ColorMatrixColorFilter filter = (ColorMatrixColorFilter) ((ImageView) view).getColorFilter();
        if (filter == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        filter.getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    @Test
    public void effectsTintTheThumbnailsAndTheImage() {
        // The sticker row is opened first, so the check below shows that choosing effects hides
        // it.
        view(R.id.ll_sticker).performClick();
        view(R.id.ll_effect).performClick();
        assertEquals(View.VISIBLE, view(R.id.effect_list).getVisibility());
        assertNotNull(view(R.id.effect_list).getAnimation());
        assertEquals(View.GONE, view(R.id.LL_EEE).getVisibility());

        assertNull(filter(view(R.id.ef_original)));
        Set<String> effects = new HashSet<>();
        for (int i = 1; i <= 20; i++) {
            // Ids ef1 to ef20 are looked up by name; 20 distinct strings in the set means no two
            // thumbnails share a matrix.
            effects.add(filter(view(second.getResources().getIdentifier("ef" + i, "id", second.getPackageName()))));
        }
        assertEquals(20, effects.size());

        view(R.id.ef3).performClick();
        // Clicking a thumbnail copies its exact matrix onto the main image.
        assertEquals(filter(view(R.id.ef3)), filter(view(R.id.image)));
        view(R.id.ef_original).performClick();
        assertNull(filter(view(R.id.image)));
    }

    @Test
    public void stickerRowAddsStickersToSelectMoveAndDelete() {
        view(R.id.ll_sticker).performClick();
        assertEquals(View.VISIBLE, view(R.id.LL_EEE).getVisibility());
        AdapterView<?> row = (AdapterView<?>) view(R.id.list1);
        assertEquals(13, row.getAdapter().getCount());

        FrameLayout frame = (FrameLayout) view(R.id.frame);
        row.performItemClick(null, 0, 0);
        Journey.idle();
        // Each added sticker is appended to the frame, so the first is child 1 and the second is
        // child 2, and adding one moves edit mode to it.
        View first = frame.getChildAt(1);
        assertTrue(Journey.showsControls(first));
        row.performItemClick(null, 5, 5);
        Journey.idle();
        View second = frame.getChildAt(2);
        assertTrue(Journey.showsControls(second));
        assertFalse(Journey.showsControls(first));

        // Drag the top one aside, then tap the one beneath: it is selected and comes to the front.
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        // Both stickers start centred, so this drag from the centre moves only the top one, 80 px
        // to the right.
        Journey.touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        Journey.touch(frame, MotionEvent.ACTION_MOVE, cx + 80, cy);
        Journey.touch(frame, MotionEvent.ACTION_UP, cx + 80, cy);
        Journey.tap(frame, cx, cy);
        assertTrue(Journey.showsControls(first));
        assertFalse(Journey.showsControls(second));
        // The tap brought the first sticker to the top, which makes it the last child.
        assertEquals(first, frame.getChildAt(2));

        // This point lies within the delete handle's reach of the first sticker's top-left corner;
        // down and up both land there, so the sticker is removed.
        Journey.tap(frame, cx - 32, cy - 32);
        assertNull(first.getParent());

        Journey.tap(frame, cx + 80, cy);
        assertTrue(Journey.showsControls(second));
        // A tap near the frame's corner misses every picture, and the second sticker leaves edit
        // mode.
        Journey.tap(frame, 2, 2);
        assertFalse(Journey.showsControls(second));
    }

    @Test
    public void saveWritesAJpegThatShareSends() throws Exception {
        view(R.id.ll_sticker).performClick();
        ((AdapterView<?>) view(R.id.list1)).performItemClick(null, 0, 0);
        // A sticker is placed and still in edit mode when saving, and the result must hold no pure
        // red, so its handles stay out of the saved picture.
        view(R.id.ll_save).performClick();

        Bitmap result = AppData.resultBitmap;
        assertNull(Journey.find(result, Color.RED));
        File saved = new File(AppData.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppData.folderName), saved.getParentFile());
        // The name is eight digits, an underscore, six digits and .jpeg; the decode below checks
        // that the file really holds a JPEG of the same size.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(saved), null, jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        assertEquals(result.getWidth(), written.getWidth());
        assertEquals(result.getHeight(), written.getHeight());

        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(second.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        ShareActivity share = Journey.open(ShareActivity.class, shadowOf(second).getNextStartedActivity());
        ImageView shown = share.findViewById(R.id.result);
        assertEquals(result, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        // A plain file where the folder should be: the folder can't be made, so the write fails.
        new File(Environment.getExternalStorageDirectory(), AppData.folderName).createNewFile();
        view(R.id.ll_save).performClick();
        assertNull(AppData.savedImagePath);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void backCropClosesTheScreen() {
        view(R.id.back_crop).performClick();
        assertTrue(second.isFinishing());
    }
}
