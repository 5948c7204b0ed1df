/*
 * Drives the sticker editor through the views a user touches. Category buttons fill the sticker
 * grid, grid taps place StickerViews in the frame and list them, and frame touches select, move,
 * resize and delete them. The opacity slider and toolbar arrows also act, and done hands a capture
 * to the second screen. Each test starts from a fresh editor opened in openEditor. place is the
 * shared step: it picks the face category, taps a grid position and returns the newest entry of
 * the activity's stickers list. Assertions also read AppData.selectedStickerId and
 * AppData.currentBitmap, static state that the editor's actions leave behind.
 */
package com.belnetro.fakeinjurieseditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belnetro.fakeinjurieseditor.Activity.ImageActivity;
import com.belnetro.fakeinjurieseditor.Activity.ImageSecondActivity;
import com.belnetro.fakeinjurieseditor.data.AppData;
import com.belnetro.fakeinjurieseditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerEditorTest {
    /**
     * The activity under test, new for every test; frame is the FrameLayout that placed stickers
     * are added to, as the parent checks show.
     */
    private ImageActivity editor;
    private FrameLayout frame;

    @Before
    public void openEditor() throws Exception {
        editor = Journey.stickerEditor();
        frame = editor.findViewById(R.id.fl_frame);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Always switches to the face category first, so position indexes the face set: position 3
     * places fa4. The result is the last entry of editor.stickers, so the editor must append each
     * new sticker there.
     */
    private StickerView place(int position) {
        view(R.id.face).performClick();
        Journey.tapGrid(editor, position);
        return editor.stickers.get(editor.stickers.size() - 1);
    }

    @Test
    public void eachCategoryFillsTheGridAndStickerBackClosesIt() {
        // The arrays run in step, so button i must fill the grid with counts[i] pictures; each
        // click swaps the grid's content while the picker panel stays open and the ad and select
        // list stay hidden.
        int[] buttons = {R.id.face, R.id.hand, R.id.heap, R.id.lv_torso, R.id.lv_zombie, R.id.lv_vampire};
        int[] counts = {50, 34, 20, 15, 38, 57};
        GridView grid = (GridView) view(R.id.gridview);
        for (int i = 0; i < buttons.length; i++) {
            view(buttons[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getCount());
            assertEquals(View.VISIBLE, view(R.id.LL_ALL).getVisibility());
            assertEquals(View.GONE, view(R.id.ll_ad).getVisibility());
            assertEquals(View.GONE, view(R.id.select_list).getVisibility());
        }
        // The vampire set has no va35: position 34 is va36.
        assertEquals(R.drawable.va36, grid.getAdapter().getItem(34));
        // sticker_back undoes the opening: the picker panel goes and the list of placed stickers
        // comes back.
        view(R.id.sticker_back).performClick();
        assertEquals(View.GONE, view(R.id.LL_ALL).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.select_list).getVisibility());
    }

    @Test
    public void gridTapPlacesTheStickerAndListsIt() {
        StickerView first = place(3);
        // Placing closes the picker panel and makes the new sticker the selected one in AppData.
        assertEquals(frame, first.getParent());
        assertEquals(View.GONE, view(R.id.LL_ALL).getVisibility());
        assertEquals(first.getId(), AppData.selectedStickerId);
        // View.NO_ID is -1, so this rules out a sticker that was never given an id.
        assertTrue(first.getId() >= 0);
        // sameAs compares size and every pixel, so the sticker must hold fa4 exactly as decoded,
        // unscaled.
        Bitmap fa4 = android.graphics.BitmapFactory.decodeResource(editor.getResources(), R.drawable.fa4);
        assertTrue(fa4.sameAs(first.getBitmap()));

        StickerView second = place(0);
        // Each placed sticker adds one entry to the row inside select_list, and the newest
        // placement takes over the selection.
        ViewGroup row = (ViewGroup) ((ViewGroup) view(R.id.select_list)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals(second.getId(), AppData.selectedStickerId);
    }

    @Test
    public void tappedStickerShowsItsControlsAndCanBeMovedResizedAndDeleted() {
        StickerView first = place(0);
        StickerView second = place(1);
        // Frame centre, where both placed stickers start.
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;

        // Both sit in the middle; the second lies on top and takes the tap.
        Journey.tap(frame, cx, cy);
        assertTrue(Journey.showsControls(second));
        assertFalse(Journey.showsControls(first));

        // Dragging moves the picture (a touch hides the controls, a tap shows them again), and
        // its delete handle (top left) with it.
        float mx = cx + 60;
        float my = cy + 40;
        // Worked numbers: the centre goes from (cx, cy) to (cx + 60, cy + 40), and the delete
        // handle, 32 px up and left of the centre, must then be red at (mx - 32, my - 32).
        Journey.touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        Journey.touch(frame, MotionEvent.ACTION_MOVE, mx, my);
        Journey.touch(frame, MotionEvent.ACTION_UP, mx, my);
        Journey.tap(frame, mx, my);
        assertEquals(Color.RED, pixel(second, mx - 32, my - 32));

        // The bottom right handle, pulled twice as far from the centre, doubles the size.
        Journey.touch(frame, MotionEvent.ACTION_DOWN, mx + 32, my + 32);
        // The handle starts 32 px right of and below the centre, about 45 px away, and ends 64 px
        // each way, about 90 px away; that ratio of 2 pushes the delete handle out to (mx - 64, my
        // - 64).
        Journey.touch(frame, MotionEvent.ACTION_MOVE, mx + 64, my + 64);
        Journey.touch(frame, MotionEvent.ACTION_UP, mx + 64, my + 64);
        assertEquals(Color.RED, pixel(second, mx - 64, my - 64));

        // Tapping the first one, still in the middle, hides the second one's controls.
        Journey.tap(frame, cx - 28, cy + 28);
        // If the doubled second picture reaches 64 px each way from (cx + 60, cy + 40), its left
        // edge is at cx - 4, so the tap at cx - 28 misses it and reaches only first.
        assertTrue(Journey.showsControls(first));
        assertFalse(Journey.showsControls(second));

        // Empty frame hides all.
        Journey.tap(frame, 2, 2);
        assertFalse(Journey.showsControls(first));

        // The centre tap brings controls back; the next tap lands on first's delete handle, 32 px
        // up and left of the centre where first still sits, so first leaves the frame and second
        // stays.
        Journey.tap(frame, cx, cy);
        Journey.tap(frame, cx - 32, cy - 32);
        assertNull(first.getParent());
        assertEquals(frame, second.getParent());
    }

    /**
     * Rounds to the nearest pixel of what Journey.drawn renders for the view; callers pass the
     * same frame coordinates they touched.
     */
    private static int pixel(View view, float x, float y) {
        return Journey.drawn(view).getPixel(Math.round(x), Math.round(y));
    }

    @Test
    public void listTapEnablesThatStickerAloneAndMakesItTheOpacityTarget() {
        StickerView first = place(0);
        StickerView second = place(1);
        ViewGroup row = (ViewGroup) ((ViewGroup) view(R.id.select_list)).getChildAt(0);
        // Tapping a list entry enables only its sticker and selects it, even though second was
        // placed last.
        row.getChildAt(0).performClick();
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());
        assertEquals(first.getId(), AppData.selectedStickerId);

        // A disabled sticker lets the tap through to the frame, which hides every sticker's controls.
        float cx = frame.getWidth() / 2f;
        float cy = frame.getHeight() / 2f;
        // Second lies on top at the centre but is disabled, so first takes the tap and shows its
        // controls.
        Journey.tap(frame, cx, cy);
        assertTrue(Journey.showsControls(first));
    }

    @Test
    public void opacitySliderSetsTheTargetStickersAlpha() {
        StickerView first = place(0);
        StickerView second = place(1);
        // Second, placed last, is the selected sticker, so the slider acts on it and first keeps
        // full opacity.
        view(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, view(R.id.sticker_opacity_lin).getVisibility());
        ((SeekBar) view(R.id.stick_bright)).setProgress(128);
        // Progress 128 must give an alpha within 0.01 of 0.5, so 128/255, about 0.502, also
        // passes.
        assertEquals(0.5f, second.getAlpha(), 0.01f);
        assertEquals(1f, first.getAlpha(), 0f);
        // The same button toggles the panel shut.
        view(R.id.opacity).performClick();
        assertEquals(View.GONE, view(R.id.sticker_opacity_lin).getVisibility());
    }

    @Test
    public void toolbarArrowsScrollToEitherEndAndBackButtonsClose() {
        HorizontalScrollView toolbar = (HorizontalScrollView) view(R.id.button_list);
        // The largest scrollX the toolbar can reach: content width minus visible width, which must
        // be positive or the arrows would have nothing to move.
        int end = toolbar.getChildAt(0).getWidth() - toolbar.getWidth();
        assertTrue(end > 0);
        // iv_keyboard1 jumps to that right end and Keybord back to the left end.
        view(R.id.iv_keyboard1).performClick();
        assertEquals(end, toolbar.getScrollX());
        view(R.id.Keybord).performClick();
        assertEquals(0, toolbar.getScrollX());

        view(R.id.Iv_back_crop).performClick();
        assertTrue(editor.isFinishing());
        // The first editor is already finishing, so a second one is opened from the same intent to
        // check the other back button.
        ImageActivity other = Journey.open(ImageActivity.class, editor.getIntent());
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void doneHandsATrimmedCaptureToTheSecondScreen() {
        StickerView sticker = place(0);
        // Controls are shown on purpose, so that done can be seen hiding them before the capture.
        Journey.tap(frame, frame.getWidth() / 2f, frame.getHeight() / 2f);
        assertTrue(Journey.showsControls(sticker));
        view(R.id.don).performClick();

        // The photo, scaled to the frame's width, is all that is opaque: the capture is just it.
        Bitmap capture = AppData.currentBitmap;
        // Worked numbers: a frame 480 px wide must give a capture 480 by about 360, the photo's
        // 4:3 shape scaled to the frame's width, with one pixel of rounding allowed.
        assertEquals(frame.getWidth(), capture.getWidth());
        assertEquals(frame.getWidth() * 3 / 4, capture.getHeight(), 1);
        assertEquals(Journey.SKIN, capture.getPixel(1, 1));
        // The sticker's centre colour must appear somewhere in the capture, so the sticker was
        // drawn into it.
        assertNotNull(Journey.find(capture, sticker.getBitmap().getPixel(32, 32)));
        assertFalse(Journey.showsControls(sticker));

        // The activity the editor started is built from its intent, and its image must show the
        // very Bitmap held in AppData, not a copy.
        ImageSecondActivity second = Journey.open(ImageSecondActivity.class, shadowOf(editor).getNextStartedActivity());
        ImageView image = second.findViewById(R.id.image);
        assertSame(capture, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
