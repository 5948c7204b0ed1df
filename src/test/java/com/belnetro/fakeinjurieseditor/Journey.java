/*
 * Drives the app in Robolectric the way a user would: it builds each activity with setup, taps its
 * views, reads the intents the shadows record and starts the next activity from them. Helpers send
 * synthetic touches and read back drawn pixels, and idle runs queued main-thread work after each
 * step so the tests see its effects.
 */
package com.belnetro.fakeinjurieseditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.belnetro.fakeinjurieseditor.Activity.ImageActivity;
import com.belnetro.fakeinjurieseditor.Activity.ImageSecondActivity;
import com.belnetro.fakeinjurieseditor.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Walks the app from its launcher, as a user does, to the screen a test needs. */
public class Journey {

    /** Starts the launcher and taps its button: the request it sends waits for an answer. */
    public static MainActivity launcher() {
        // setup runs create, start and resume, and the click records the picker request on the
        // activity's shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick).performClick();
        return main;
    }

    /** The photo's colour: no control or handle draws it. */
    public static final int SKIN = 0xFFC89678;

    /** Answers the launcher's image request with a 40 x 30 PNG file of the photo's colour. */
    public static Intent pick(MainActivity main, int resultCode) throws Exception {
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(SKIN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so every decoded pixel is exactly SKIN.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(main);
        Intent request = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // Delivers the answer as if the picker had returned it; the next started activity is then
        // ImageActivity, or null when the result code leads nowhere.
        shadow.receiveResult(request, resultCode, new Intent().setData(Uri.fromFile(png)));
        return shadow.getNextStartedActivity();
    }

    public static ImageActivity stickerEditor() throws Exception {
        return open(ImageActivity.class, pick(launcher(), Activity.RESULT_OK));
    }

    /** Places a sticker from the face grid and taps done. */
    public static ImageSecondActivity secondScreen() throws Exception {
        ImageActivity editor = stickerEditor();
        editor.findViewById(R.id.face).performClick();
        tapGrid(editor, 0);
        editor.findViewById(R.id.don).performClick();
        return open(ImageSecondActivity.class, shadowOf(editor).getNextStartedActivity());
    }

    public static void tapGrid(ImageActivity editor, int position) {
        GridView grid = editor.findViewById(R.id.gridview);
        // No real child view is passed: the grid's item click listener gets null, the position,
        // and the position again as the id.
        grid.performItemClick(null, position, position);
        idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent targets a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Sends one touch event to the view, at a point in its own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; dispatchTouchEvent routes the event
        // through the view's children like a real touch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform's pool, which obtain draws from.
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        // There is no move between down and up, so EditableView sees no movement and treats a
        // touch on a picture as a tap.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Whether the view draws an edit frame: its delete handle is the only pure red it draws. */
    public static boolean showsControls(View view) {
        return find(drawn(view), Color.RED) != null;
    }

    public static Bitmap drawn(View view) {
        // Needs a laid-out view, because a zero width or height cannot make a bitmap.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** The first point where the bitmap has the colour, or null. */
    public static Point find(Bitmap bitmap, int colour) {
        // Scans row by row from the top left and compares full ARGB values, so a colour with any
        // other alpha does not match.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
