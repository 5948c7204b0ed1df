/*
 * Photo editing screen that shows AppData.currentBitmap, lets the user apply preset effects to it,
 * lay sticker images and styled text on top, then flattens the result to a JPEG and opens
 * ShareActivity. The effect, sticker, text and save buttons all go through one onClick switch.
 * Each of them first calls hideAllEditLayout, so only one panel shows and the active sticker is
 * deselected. Text is styled inside TextDialog, an inner class that stores its views in the
 * activity's own fields; the text is then rendered into a cropped bitmap and added to mainCanvas
 * as an EditableView, the same way a picture sticker is added. mViews mirrors the stacking order
 * on mainCanvas and mCurrentView is the one sticker in edit mode; saving captures mainCanvas,
 * writes it under AppData.folderName and records AppData.savedImagePath, which decides whether
 * ShareActivity starts.
 */
package com.belnetro.fakeinjurieseditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.color.picker.ColorPickerView;
import com.color.picker.OnColorSelectedListener;
import com.color.picker.builder.ColorPickerClickListener;
import com.color.picker.builder.ColorPickerDialogBuilder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belnetro.fakeinjurieseditor.R;
import com.belnetro.fakeinjurieseditor.View.HorizontalListView;
import com.belnetro.fakeinjurieseditor.adapter.StickerAdapter;
import com.belnetro.fakeinjurieseditor.data.AppData;
import com.belnetro.fakeinjurieseditor.util.EditCallback;
import com.belnetro.fakeinjurieseditor.util.EditableView;
import com.belnetro.fakeinjurieseditor.util.FontAdapter;
import com.belnetro.fakeinjurieseditor.util.FontProvider;
import com.belnetro.fakeinjurieseditor.util.ShaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Registers itself as the click listener for every button and effect thumbnail, and onClick
 * dispatches on the clicked view's id.
 */
public class ImageSecondActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Container in TextDialog whose drawing becomes the text sticker; bound again by each
     * TextDialog.onCreate.
     */
    FrameLayout FLText;
     LinearLayout ll_text,  ll_save, ll_sticker;
     RadioGroup rg;
    private SeekBar size;


    LinearLayout stickerPanel, setdata;
     TextView  gradientButton;
     ImageView  edittxt;
    ImageView  dailog_close, colorpic;
    private FontAdapter fontAdapter;
    /**
     * ET_text, TV_Text, ll_ed and the other dialog views are activity fields, so commitTextInput
     * and showColorPicker act on whichever TextDialog was created last.
     */
    private EditText ET_text;
    LinearLayout ll_ed;
    private Shader textShader;
    /**
     * Starting color of the picker wheel; the picked color is not written back here, so every
     * picker opens on white.
     */
    private int initialColor = android.graphics.Color.WHITE;
    /**
     * Pixel size of TV_Text read when gradientButton is pressed, used to size the shader.
     */
    private int textHeight;
    private int textWidth;

    /**
     * Text that gradientButton writes back into TV_Text before applying a shader.
     */
    public String pendingText;

    private ShaderFactory shaderFactory;
    private Spinner spinnerFont;
    /**
     * Created anew on every text button press; the previous instance is replaced, not reused.
     */
    private TextDialog textDialog;

    LinearLayout ll_effect;
    LinearLayout effectList;
    HorizontalScrollView HL_Effact;

    ImageView ef_original, ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20;
    /**
     * Cropped drawing of FLText handed from TextDialog's close button to addTextSticker; null when
     * FLText had no visible pixel.
     */
    public Bitmap capturedBitmap;

    ImageView  image,back_crop;
    TextView TV_Text, ed_done;
    /**
     * Loaded once in setAllControl and replayed on the effect list or sticker list each time a
     * panel opens.
     */
    Animation fadeIn;


    /**
     * Recreated and loaded on every onResume; showInterstitialAd shows it only once it has loaded.
     */
    private InterstitialAd interstitialAd;
    FrameLayout mainCanvas;

    /**
     * Chooses one of the three ShaderFactory shaders at random.
     */
    private Random rng = new Random();

    /**
     * Stickers in the order they sit on mainCanvas, with the last one drawn frontmost; adding,
     * deleting and moving to front all keep this list matched with mainCanvas.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Text size in sp from the size SeekBar; starts at 30, the same as the bar's initial progress.
     */
    int textSize = 30;
    /**
     * TV_Text's text as laid out, read when the dialog is created.
     */
    public String initialText;

    /**
     * Eleven typefaces filled by loadFonts and handed to the font spinner's adapter.
     */
    ArrayList<Typeface> fontTypefaces;


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
     * laid out with nonzero width and height. The bitmap is then cropped by cropToContent, and the
     * result is null when nothing drawn is opaque.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        bitmap = cropToContent(bitmap);
        return bitmap;
    }

    /** The current active sticker view */
    private EditableView mCurrentView;

    /**
     * Drawable id of the sticker last tapped in the sticker list.
     */
    private Integer selectedStickerId;

    /**
     * Takes the active sticker out of edit mode and does nothing before the first sticker exists.
     * mCurrentView keeps pointing at that sticker, so a later setActiveSticker simply clears it
     * again.
     */
    EditCallback deselectListener = new EditCallback() {
        @Override
        public void onDeselect() {
            if (mCurrentView != null) mCurrentView.setInEdit(false);
        }
    };

    /**
     * Keeps one sticker in edit mode at a time: the old one is switched off before the new one is
     * stored and switched on.
     */
    private void setActiveSticker(EditableView view) {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        mCurrentView = view;
        mCurrentView.setInEdit(true);
    }

    /**
     * Writes bmp as a quality-100 JPEG, named by the current time to the second, into
     * AppData.folderName on external storage. Two saves within the same second get the same name,
     * and the second overwrites the first. On success AppData.savedImagePath holds the absolute
     * path, which ShowImage checks before starting ShareActivity.
     */
    private void saveImageInCache(Bitmap bmp) {
        Log.v("TAG", "saveImageInCache is called");

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath()+"/"+ AppData.folderName);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // below throws and the catch block handles it.
        dir.mkdirs();

        // The fixed-width pattern yyyyMMdd_HHmmss makes file names sort in time order.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(dir, timeStamp + ".jpeg");

        String path = "file://" + sdCard.getAbsolutePath()+"/"+ AppData.folderName+"/"+ timeStamp + ".jpeg";

        // The path is stored before the write starts; a failed write sets it back to null.
        AppData.savedImagePath=sdCard.getAbsolutePath()+"/"+ AppData.folderName+"/"+ timeStamp + ".jpeg";

        Log.d("cache uri=", path);


        // try-with-resources closes the stream on both success and failure, before the catch block
        // runs.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();

            // let the media scanner pick up the saved image
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

        } catch(Exception e) {
            // Any failure while writing, including a null bitmap from captureView, removes the
            // partial file and clears the path, so the caller opens no ShareActivity.
            e.printStackTrace();
            file.delete();
            AppData.savedImagePath = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Binds the main layout's views and shows AppData.currentBitmap. It registers this activity
     * for clicks on back, the canvas and the text, effect, save and sticker buttons.
     * setContentView must already have run, or findViewById finds nothing.
     */
    private void setAllControl() {
        back_crop = (ImageView) findViewById(R.id.back_crop);
        back_crop.setOnClickListener(this);

        mainCanvas = (FrameLayout) findViewById(R.id.frame);
        // A click on the bare canvas reaches onClick as R.id.frame and deselects the active
        // sticker.
        mainCanvas.setOnClickListener(this);

        ll_text = (LinearLayout)findViewById(R.id.ll_text);
        ll_text.setOnClickListener(this);

        ll_effect = (LinearLayout)findViewById(R.id.ll_effect);
        ll_effect.setOnClickListener(this);

        ll_save = (LinearLayout) findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);

        image = (ImageView)findViewById(R.id.image);
        image.setImageBitmap(AppData.currentBitmap);

        effectList = (LinearLayout)findViewById(R.id.effect_list);
        HL_Effact = (HorizontalScrollView)findViewById(R.id.HL_Effact);

        ll_sticker = (LinearLayout) findViewById(R.id.ll_sticker);
        ll_sticker.setOnClickListener(this);
        // stickerList gets its adapter later, in setupStickerPicker, when the sticker button is
        // pressed.
        stickerList = (HorizontalListView) findViewById(R.id.list1);
        stickerPanel = (LinearLayout) findViewById(R.id.LL_EEE);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    }

    /**
     * Opens a circular color wheel with an alpha slider. Only the OK button changes TV_Text;
     * picking on the wheel or pressing cancel leaves it as it is.
     */
    private void showColorPicker() {

        ColorPickerDialogBuilder
                .with(ImageSecondActivity.this)
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WheelType.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // A paint shader overrides the paint color, so the shader from
                        // gradientButton must be cleared or the picked color would not show. The
                        // emboss or deboss filter is cleared too, while the rg selection stays as
                        // it was.
                        TV_Text.getPaint().setMaskFilter(null);
                        TV_Text.getPaint().setShader(null);
                        // selectedColor includes the alpha chosen on the slider, so the text can
                        // be partly transparent.
                        TV_Text.setTextColor(selectedColor);
                        StringBuilder stringBuilder = null;
                        if (allColors != null) {
                            for (Integer color : allColors) {
                                if (color != null)
                                {
                                    if (stringBuilder == null)
                                    {
                                        stringBuilder = new StringBuilder("Color List:");
                                    }
                                    stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showAlphaSlider(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();

    }

    /**
     * Wraps capturedBitmap in a new EditableView that fills mainCanvas, appends it to mViews and
     * makes it the active sticker. It must run after the dialog's close button has set
     * capturedBitmap. The listener keeps mViews matched with mainCanvas on delete and
     * move-to-front.
     */
    private void addTextSticker()
    {
        EditableView stickerView = new EditableView(ImageSecondActivity.this);
        stickerView.setBitmap(capturedBitmap);
        stickerView.setOperationListener(new EditableView.StickerOperationListener()
        {
            @Override
            public void onDelete()
            {

                // Removing the sticker from both mViews and mainCanvas keeps the list and the view
                // hierarchy in step.
                mViews.remove(stickerView);
                mainCanvas.removeView(stickerView);
            }

            @Override
            public void onSelected(EditableView stickerView)
            {
                // Same hand-over as setActiveSticker: the previously active sticker leaves edit
                // mode first.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onMoveToFront(EditableView stickerView)
            {
                int currentIndex = mViews.indexOf(stickerView);
                if (currentIndex != mViews.size() - 1)
                {
                    // add() appends the removed view at the end. With three views and index 0,
                    // the view goes back in at index 2. EditableView has already brought itself to
                    // the front of mainCanvas, so the two orders stay matched.
                    mViews.add(mViews.remove(currentIndex));
                }
            }
        });
        // FILL_PARENT in both directions makes the sticker view cover the whole canvas.
        mainCanvas.addView(stickerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // Appended last, which matches its place as the top child of mainCanvas.
        mViews.add(stickerView);
        setActiveSticker(stickerView);
    }

    /**
     * Binds the original thumbnail and twenty effect thumbnails and registers each of them with
     * onClick. Each thumbnail gets the same EffectFilters call that onClick later applies to
     * image, so every thumbnail previews its own effect.
     */
    private void setAllEffectControl() {
        ef_original = (ImageView) findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);
        ef1 = (ImageView) findViewById(R.id.ef1);
        ef1.setOnClickListener(this);
        ef2 = (ImageView) findViewById(R.id.ef2);
        ef2.setOnClickListener(this);
        ef3 = (ImageView) findViewById(R.id.ef3);
        ef3.setOnClickListener(this);
        ef4 = (ImageView) findViewById(R.id.ef4);
        ef4.setOnClickListener(this);
        ef5 = (ImageView) findViewById(R.id.ef5);
        ef5.setOnClickListener(this);
        ef6 = (ImageView) findViewById(R.id.ef6);
        ef6.setOnClickListener(this);
        ef7 = (ImageView) findViewById(R.id.ef7);
        ef7.setOnClickListener(this);
        ef8 = (ImageView) findViewById(R.id.ef8);
        ef8.setOnClickListener(this);
        ef9 = (ImageView) findViewById(R.id.ef9);
        ef9.setOnClickListener(this);
        ef10 = (ImageView) findViewById(R.id.ef10);
        ef10.setOnClickListener(this);
        ef11 = (ImageView) findViewById(R.id.ef11);
        ef11.setOnClickListener(this);
        ef12 = (ImageView) findViewById(R.id.ef12);
        ef12.setOnClickListener(this);
        ef13 = (ImageView) findViewById(R.id.ef13);
        ef13.setOnClickListener(this);
        ef14 = (ImageView) findViewById(R.id.ef14);
        ef14.setOnClickListener(this);
        ef15 = (ImageView) findViewById(R.id.ef15);
        ef15.setOnClickListener(this);
        ef16 = (ImageView) findViewById(R.id.ef16);
        ef16.setOnClickListener(this);
        ef17 = (ImageView) findViewById(R.id.ef17);
        ef17.setOnClickListener(this);
        ef18 = (ImageView) findViewById(R.id.ef18);
        ef18.setOnClickListener(this);
        ef19 = (ImageView) findViewById(R.id.ef19);
        ef19.setOnClickListener(this);
        ef20 = (ImageView) findViewById(R.id.ef20);
        ef20.setOnClickListener(this);

        EffectFilters.applyOriginal(ef_original);
        EffectFilters.applyEffect1(ef1);
        EffectFilters.applyEffect2(ef2);
        EffectFilters.applyEffect3(ef3);
        EffectFilters.applyEffect4(ef4);
        EffectFilters.applyEffect5(ef5);
        EffectFilters.applyEffect6(ef6);
        EffectFilters.applyEffect7(ef7);
        EffectFilters.applyEffect8(ef8);
        EffectFilters.applyEffect9(ef9);
        EffectFilters.applyEffect10(ef10);
        EffectFilters.applyEffect11(ef11);
        EffectFilters.applyEffect12(ef12);
        EffectFilters.applyEffect13(ef13);
        EffectFilters.applyEffect14(ef14);
        EffectFilters.applyEffect15(ef15);
        EffectFilters.applyEffect16(ef16);
        EffectFilters.applyEffect17(ef17);
        EffectFilters.applyEffect18(ef18);
        EffectFilters.applyEffect19(ef19);
        EffectFilters.applyEffect20(ef20);

    }

    /**
     * Captures mainCanvas with every sticker on it, saves the capture, and starts ShareActivity
     * only when the save left a path. The ad is tried whether or not the save succeeded.
     */
    private void ShowImage() {
        // AppData.resultBitmap is set even if the save later fails, and is null when the canvas
        // has no opaque pixel.
        AppData.resultBitmap = captureView(mainCanvas);
        saveImageInCache(AppData.resultBitmap);
        if (AppData.savedImagePath != null) startActivity(new Intent(this, ShareActivity.class));

        showInterstitialAd();
    }

    HorizontalListView stickerList;
    private StickerAdapter stickerAdapter;
    ArrayList<Integer> stickerIds;

    /**
     * Runs on every press of the sticker button: it rebuilds stickerIds and sets a fresh
     * StickerAdapter and item listener on stickerList, replacing the earlier ones. Tapping item i
     * adds a new EditableView with drawable stickerIds.get(i) on top of mainCanvas and makes it
     * active, the same way addTextSticker adds text.
     */
    private void setupStickerPicker() {

        populateStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, final long l) {
                final EditableView stickerView = new EditableView(ImageSecondActivity.this);
                // Position i indexes straight into stickerIds, the same list the adapter was built
                // from.
                selectedStickerId=stickerIds.get(i);
                stickerView.setImageResource(selectedStickerId);
                stickerView.setOperationListener(new EditableView.StickerOperationListener() {
                    @Override
                    public void onDelete() {
                        mViews.remove(stickerView);
                        mainCanvas.removeView(stickerView);
                    }

                    @Override
                    public void onSelected(EditableView stickerView) {
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onMoveToFront(EditableView stickerView) {
                        // Moves the sticker to the end of mViews, as addTextSticker does, so the
                        // list keeps the canvas stacking order.
                        int currentIndex = mViews.indexOf(stickerView);
                        if (currentIndex != mViews.size() - 1) {
                            mViews.add(mViews.remove(currentIndex));
                        }
                    }
                });
                mainCanvas.addView(stickerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                mViews.add(stickerView);
                setActiveSticker(stickerView);
                Log.e("mViews.size()", String.valueOf(mViews.size()));
            }
        });
    }

    /**
     * Thirteen drawables, s4 through s16, in display order; the adapter and the tap handler both
     * read this list by position.
     */
    private void populateStickerIds() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
    }

    /**
     * Creates a new InterstitialAd with the placement id from string resources and starts loading
     * it. Every listener callback is empty, so load state is read only through isAdLoaded. Because
     * onResume calls this, each return to the screen replaces the previous ad object.
     */
    private void loadInterstitialAd() {
        interstitialAd=new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        interstitialAd.loadAd();
    }

    private void showInterstitialAd() {
        // Shows nothing if onResume has not run yet, or if the ad is still loading or failed to
        // load.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Crops the bitmap to the bounds of its non-transparent pixels;
     * returns null when every pixel is transparent.
     */
    Bitmap cropToContent(Bitmap bitmap) {
        // firstX and firstY start past the far edge and lastX and lastY start at -1, so any opaque
        // pixel pulls them into range. If none does, lastX stays below firstX.
        int firstX = bitmap.getWidth();
        int firstY = bitmap.getHeight();
        int lastX = -1;
        int lastY = -1;
        // Visits every pixel column by column through getPixel, so the cost grows with width times
        // height.
        for(int x=0; x<bitmap.getWidth(); x++) {
            for(int y=0; y<bitmap.getHeight(); y++) {
                // Shifting the ARGB int right by 24 and masking with 0xFF gives the alpha; any
                // alpha above zero counts as content.
                if(((bitmap.getPixel(x, y)>>24)&0xFF)>0) {
                    if(x < firstX) firstX = x;
                    if(x > lastX) lastX = x;
                    if(y < firstY) firstY = y;
                    if(y > lastY) lastY = y;
                }
            }
        }
        if(lastX < firstX || lastY < firstY) return null;
        // Width and height are inclusive spans. For a 4x3 bitmap whose only opaque pixels are
        // (1,0) and (2,2), the bounds become x 1..2 and y 0..2, which gives a 2 by 3 crop starting
        // at (1,0).
        return Bitmap.createBitmap(bitmap, firstX, firstY, lastX-firstX+1, lastY-firstY+1);
    }

    // click listener for controls

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_effect:
                // hideAllEditLayout also deselects the active sticker, so the effect button needs
                // no separate deselect call.
                hideAllEditLayout();
                effectList.setVisibility(View.VISIBLE);
                effectList.startAnimation(fadeIn);
                break;
            case R.id.back_crop:
                // Closes this screen without saving.
                finish();
                break;
            case R.id.frame:
                deselectListener.onDeselect();
                break;
            case R.id.ll_text:
                deselectListener.onDeselect();
                hideAllEditLayout();
                // A new dialog for each press; its onCreate rebinds TV_Text, ET_text and the other
                // text fields to the new dialog's views.
                textDialog = new TextDialog(this);
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Touching outside closes the dialog without adding a sticker; only the dialog's
                // close button adds one.
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                break;
            case R.id.ll_save:
                // The active sticker leaves edit mode before ShowImage captures the canvas, so it
                // is drawn as it looks when not being edited.
                deselectListener.onDeselect();
                hideAllEditLayout();
                ShowImage();
                break;
            case R.id.ll_sticker:
                deselectListener.onDeselect();
                hideAllEditLayout();
                stickerPanel.setVisibility(View.VISIBLE);
                stickerList.startAnimation(fadeIn);
                // The sticker adapter is built here, after the panel is made visible.
                setupStickerPicker();

                break;
            case R.id.ef_original:
                // Each thumbnail case applies to image the same EffectFilters method that
                // setAllEffectControl applied to that thumbnail.
                EffectFilters.applyOriginal(image);
                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(image);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2(image);
                break;
            case R.id.ef3:
                EffectFilters.applyEffect3(image);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(image);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(image);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6(image);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(image);
                break;
            case R.id.ef8:
                EffectFilters.applyEffect8(image);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9(image);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(image);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11(image);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(image);
                break;
            case R.id.ef13:
                EffectFilters.applyEffect13(image);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14(image);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15(image);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16(image);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17(image);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18(image);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19(image);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20(image);
                break;

        }
    }


   /**
    * Dialog for composing text. The user types it and picks a font, size, color, random gradient
    * and emboss style on TV_Text; the close button then turns FLText into a bitmap sticker on the
    * canvas. As an inner class it stores its views in the activity's fields, so commitTextInput
    * and showColorPicker act on the open dialog.
    */
   public class TextDialog extends Dialog  implements android.view.View.OnClickListener {

        public Activity activity;


        public TextDialog(Activity owner) {
            super(owner);
            this.activity = owner;
        }


        /**
         * Same as the activity's captureView, but it calls the dialog's own cropToContent.
         */
        private Bitmap captureView(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            bitmap = cropToContent(bitmap);
            return bitmap;
        }
        /**
         * The order here matches the spinner positions 0 to 10 handled in onItemSelected below.
         */
        private void loadFonts() {
            fontTypefaces = new ArrayList<Typeface>();
            fontTypefaces.add(FontProvider.firstFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.secondFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.thirdFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.fourthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.fifthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.sixthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.seventhFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.eighthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.ninthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.tenthFont(getApplicationContext()));
            fontTypefaces.add(FontProvider.eleventhFont(getApplicationContext()));
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView, because Android rejects window
            // features once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dailog);

            ET_text=(EditText) findViewById(R.id.ET_text);
            ll_ed=(LinearLayout)findViewById(R.id.ll_Editlayer);
            ed_done=(TextView)findViewById(R.id.ed_done);
            ed_done.setOnClickListener(this);
            TV_Text=(TextView)findViewById(R.id.TV_Text);


            dailog_close=(ImageView)findViewById(R.id.dailog_close);
            colorpic=(ImageView)findViewById(R.id.colorpic);
            dailog_close.setOnClickListener(this);
            colorpic.setOnClickListener(this);
            edittxt	=(ImageView)findViewById(R.id.edittxt);
            edittxt	.setOnClickListener(this);
            gradientButton=(TextView)findViewById(R.id.btn);
            rg=(RadioGroup)findViewById(R.id.rg);


            FLText=(FrameLayout)findViewById(R.id.FLText);
            setdata=(LinearLayout)findViewById(R.id.setdata);

            // Fonts are loaded before the FontAdapter is built from fontTypefaces.
            loadFonts();
            spinnerFont = (Spinner)findViewById(R.id.spinnerFont);

            fontAdapter = new FontAdapter(activity,
                    fontTypefaces, "Font");
            spinnerFont.setAdapter(fontAdapter);

            spinnerFont.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions 0 to 10 set the font at the same index loadFonts used; any other
                    // position changes nothing.
                    if (position == 0)
                    {
                        TV_Text.setTypeface(FontProvider.firstFont(activity));
                    }
                    if (position == 1)
                    {
                        TV_Text.setTypeface(FontProvider.secondFont(activity));
                    }
                    if (position == 2)
                    {
                        TV_Text.setTypeface(FontProvider.thirdFont(activity));
                    }
                    if (position == 3)
                    {
                        TV_Text.setTypeface(FontProvider.fourthFont(activity));
                    }
                    if (position == 4)
                    {
                        TV_Text.setTypeface(FontProvider.fifthFont(activity));
                    }
                    if (position == 5)
                    {
                        TV_Text.setTypeface(FontProvider.sixthFont(activity));
                    }
                    if (position == 6)
                    {
                        TV_Text.setTypeface(FontProvider.seventhFont(activity));
                    }
                    if (position == 7)
                    {
                        TV_Text.setTypeface(FontProvider.eighthFont(activity));
                    }
                    if (position == 8)
                    {
                        TV_Text.setTypeface(FontProvider.ninthFont(activity));
                    }
                    if (position == 9)
                    {
                        TV_Text.setTypeface(FontProvider.tenthFont(activity));
                    }
                    if (position == 10)
                    {
                        TV_Text.setTypeface(FontProvider.eleventhFont(activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Read after setContentView, so this is the text TV_Text starts with in custom_dailog.
            initialText=TV_Text.getText().toString();
            pendingText = initialText;

            size=(SeekBar)findViewById(R.id.size);
            // Range is 0 to 70. Progress is set before the listener is attached, so the initial 30
            // does not reach onProgressChanged and TV_Text keeps its layout size until the bar
            // moves.
            size.setMax(70);
            size.setProgress(30);
            size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    textSize = progress;
                    // setTextSize(float) takes sp, so progress 45 gives 45sp text and progress 0
                    // gives size 0.
                    TV_Text.setTextSize(textSize);

                }
            });

            gradientButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shader is sized to TV_Text's current pixel bounds. If the text size or
                    // content changes later, the shader keeps the old size until gradientButton
                    // is pressed again.
                    textWidth = TV_Text.getWidth();

                    textHeight = TV_Text.getHeight();
                    shaderFactory = new ShaderFactory(activity, new Point(textWidth, textHeight));

                    // nextInt(3) returns 0, 1 or 2, each with equal chance, choosing one of the
                    // three shaders.
                    int shaderIndex = rng.nextInt(3);
                    if (shaderIndex == 0) textShader = shaderFactory.firstShader();
                    else if (shaderIndex == 1) textShader = shaderFactory.secondShader();
                    else textShader = shaderFactory.thirdShader();
                    // pendingText starts as this dialog's initialText and is then set only by
                    // commitTextInput, when ed_done succeeds.
                    TV_Text.setText(pendingText);
                    TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The shader stays on TV_Text's paint until the color picker's OK button
                    // clears it.
                    TV_Text.getPaint().setShader(textShader);

                }
            });

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Each radio id sets or clears the emboss filter on TV_Text's paint; normal
                    // removes it.
                    if(checkedId == R.id.rb_normal)
                    {

                        TV_Text.getPaint().setMaskFilter(null);
                    }
                    if(checkedId == R.id.rb_emboss)
                    {

                        // EmbossMaskFilter takes a light direction vector, ambient light, specular
                        // factor and blur radius; emboss uses direction {1, 5, 1}, specular 8 and
                        // blur 7.
                        TV_Text.getPaint().setMaskFilter( new EmbossMaskFilter(new float[] { 1, 5, 1 }, 0.8f,
                                8, 7));

                    }
                    if(checkedId == R.id.rb_deboss)
                    {

                        // Deboss uses a light direction with negative y, {0, -1, 0.5}, and
                        // specular 13, with the same ambient and blur as emboss.
                        TV_Text.getPaint().setMaskFilter(new EmbossMaskFilter(new float[] { 0, -1, .5f }, 0.8f,
                                13, 7));
                    }

                }
            });
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.dailog_close:
                    // Captures FLText as it is now, cropped to its opaque pixels; when FLText
                    // draws nothing opaque the value is null and is still passed to
                    // addTextSticker.
                    capturedBitmap = captureView(FLText);

                    addTextSticker();


                    dismiss();
                    break;
                case R.id.colorpic:

                    // Color cannot be set while TV_Text is empty.
                    if (TV_Text.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker();
                    }


                    break;
                case R.id.edittxt:

                    // Shows the typing layer and hides the close button and the style controls, so
                    // no sticker can be added in the middle of an edit.
                    ll_ed.setVisibility(View.VISIBLE);
                    dailog_close.setVisibility(View.GONE);
                    setdata.setVisibility(View.GONE);

                    break;
                case R.id.ed_done:

                    // Empty input keeps the typing layer open and marks the field with an error.
                    if(ET_text.getText().toString().isEmpty())
                    {
                        ET_text.setError("Please Enter Text");
                    }
                    else
                    {
                        // Hides the soft keyboard before the close button and style controls come
                        // back.
                        InputMethodManager imm = (InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ed_done.getWindowToken(), 0);

                        ll_ed.setVisibility(View.GONE);
                        dailog_close.setVisibility(View.VISIBLE);
                        setdata.setVisibility(View.VISIBLE);
                        commitTextInput();
                    }

                    break;

                default:
                    break;
            }

        }


        /**
         * Same crop as the activity's cropToContent, kept in the dialog for its own captureView.
         */
        Bitmap cropToContent(Bitmap bitmap) {
            int firstX = bitmap.getWidth();
            int firstY = bitmap.getHeight();
            int lastX = -1;
            int lastY = -1;
            for(int x=0; x<bitmap.getWidth(); x++) {
                for(int y=0; y<bitmap.getHeight(); y++) {
                    if(((bitmap.getPixel(x, y)>>24)&0xFF)>0) {
                        if(x < firstX) firstX = x;
                        if(x > lastX) lastX = x;
                        if(y < firstY) firstY = y;
                        if(y > lastY) lastY = y;
                    }
                }
            }
            if(lastX < firstX || lastY < firstY) return null;
            return Bitmap.createBitmap(bitmap, firstX, firstY, lastX-firstX+1, lastY-firstY+1);
        }
    }
    /**
     * Hides the effect and sticker panels and takes the active sticker out of edit mode; the text,
     * effect, save and sticker buttons all run this before acting.
     */
    public void hideAllEditLayout() {


        effectList.setVisibility(View.GONE);

        stickerPanel.setVisibility(View.GONE);

        deselectListener.onDeselect();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first, because setAllControl and setAllEffectControl both look up
        // views in it.
        setContentView(R.layout.activity_image_second);
        setAllControl();
        setAllEffectControl();
    }

    /**
     * Stores the typed text as pendingText so a later gradient press reapplies it, shows it in
     * TV_Text, and empties the input for the next edit. It is called only from ed_done, after the
     * non-empty check.
     */
    private void commitTextInput() {
        pendingText = ET_text.getText().toString();
        TV_Text.setText(ET_text.getText().toString());
        ET_text.getText().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested on every resume, including each return from ShareActivity.
        loadInterstitialAd();
    }

}
