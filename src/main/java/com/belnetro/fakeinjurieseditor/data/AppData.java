/*
 * Static fields that one screen sets and the next reads; they last as long as the app's process.
 */
package com.belnetro.fakeinjurieseditor.data;

import android.graphics.Bitmap;

/**
 * What the screens hand on to each other: the picture being edited, the sticker that the opacity
 * bar changes, and the saved result.
 */
public class AppData {
    /** The picked photo for ImageActivity, then its capture for ImageSecondActivity. */
    public static Bitmap currentBitmap;
    public static int selectedStickerId;
    public static int stickerCount;

    /** The app's folder in external storage, where saved pictures go. */
    public static String folderName = "FakeInjuriesEditor";
    /**
     * Full path of the last saved JPEG; ShareActivity reads it, and SecondScreenTest expects null
     * when saving fails.
     */
    public static String savedImagePath;
    public static Bitmap resultBitmap;
}
