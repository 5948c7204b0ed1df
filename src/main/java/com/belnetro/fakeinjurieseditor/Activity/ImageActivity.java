/*
 * Lets the user place injury-themed stickers over a photo and hands the composed result to the
 * next screen. The photo comes in through AppData.currentBitmap. Tapping a category button fills
 * the sticker grid with that category's drawables, and picking one makes a StickerView that is
 * stacked on the canvas frame and listed in the horizontal sticker list. The list selection and
 * the opacity bar share AppData.selectedStickerId to decide which sticker fades. Pressing done
 * draws the frame into a bitmap, trims its transparent border and stores it back in
 * AppData.currentBitmap before starting ImageSecondActivity.
 */
package com.belnetro.fakeinjurieseditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnetro.fakeinjurieseditor.R;
import com.belnetro.fakeinjurieseditor.adapter.StickerAdapter;
import com.belnetro.fakeinjurieseditor.adapter.StickerListAdapter;
import com.belnetro.fakeinjurieseditor.data.AppData;
import com.belnetro.fakeinjurieseditor.edit.EditCallback;
import com.belnetro.fakeinjurieseditor.util.EditableView;
import com.belnetro.fakeinjurieseditor.sticker.StickerView;
import com.belnetro.fakeinjurieseditor.sticker.callback.StickerTouchListener;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Handles every button on this screen in one onClick switch, keyed on the clicked view's id.
 */
public class ImageActivity extends AppCompatActivity implements View.OnClickListener {
    FrameLayout canvasFrame;
    GridView stickerGrid;
    LinearLayout adLayout;
    LinearLayout stickerPanel;
    LinearLayout opacityLayout;
    ImageView faceButton;
    ImageView handButton;
    ImageView heapButton;
    ImageView torsoButton;
    ImageView zombieButton;
    ImageView vampireButton;
    ImageView backButton;
    ImageView doneButton;
    ImageView stickerBackButton;
    ImageView backgroundImage;
    ImageView backCropButton;
    ImageView scrollToStartButton;
    ImageView opacityButton;
    ImageView scrollToEndButton;
    HorizontalScrollView toolbarScroll;
    SeekBar opacityBar;


    /**
     * One list of drawable ids per category, each rebuilt from scratch by its load method every
     * time its category button is tapped.
     */
    ArrayList<Integer> faceResIds;
    ArrayList<Integer> handResIds;
    ArrayList<Integer> heapResIds;
    ArrayList<Integer> torsoResIds;
    ArrayList<Integer> zombieResIds;
    ArrayList<Integer> vampireResIds;

    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Set by a grid click just before addSticker, which reads it, so it always holds the drawable
     * of the most recently picked sticker.
     */
    public Integer selectedResId;

    /**
     * State of the most recently added sticker, overwritten on each addSticker call.
     */
    private StickerView currentSticker;
    private Integer currentResId;
    private int currentStickerId;

    /**
     * Replaced with a new adapter on each category switch, so only the last shown category is
     * bound to the grid.
     */
    private StickerAdapter gridAdapter;
    private EditableView editView;
    /**
     * Clears edit mode on editView, and does nothing while editView is null; onClick and
     * hideStickerPanel call it before panel changes and before capture.
     */
    EditCallback editCallback = new EditCallback() {
        @Override
        public void exitEditMode() {
            if (editView != null) {
                editView.setInEdit(false);
            }
        }
    };

    /**
     * Passed to each new StickerView, so touching any sticker hides the control items of all
     * stickers.
     */
    private StickerTouchListener stickerTouchListener = new StickerTouchListener() {
        @Override
        public void onStickerTouched() {
            hideStickerControls();
        }
    };

    /**
     * Per instance, so a finished activity and its sticker views and bitmaps can be freed;
     * onCreate sets them each time it runs.
     */
    public ArrayList<StickerView> stickers;
    public ArrayList<Integer> sessionStickerIds;
    /**
     * Ids of every sticker added, appended by addSticker and looked up again by
     * hideStickerControls; it is kept because the stickers are found back by id inside
     * canvasFrame.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<>();

    /**
     * Horizontal list of the added stickers; its click handler chooses which sticker is enabled
     * and which one the opacity bar targets.
     */
    public HListView stickerList;
    public StickerListAdapter stickerListAdapter;

    /**
     * Created and first loaded in onCreate; its listener loads a new ad each time one is closed.
     */
    private InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Renders the view at its current size into an ARGB_8888 bitmap, which needs a laid-out view,
     * since Bitmap.createBitmap throws on a zero width or height.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The result can be null when every pixel of the drawn frame is transparent.
        return trimTransparentBorder(bitmap);
    }

    /**
     * Binds the layout views and routes their clicks to onClick; it must run before any method
     * that touches these fields, which is why onCreate calls it first.
     */
    private void findViews() {
        canvasFrame = (FrameLayout) findViewById(R.id.fl_frame);
        canvasFrame.setOnClickListener(this);
        backgroundImage = (ImageView) findViewById(R.id.image1);
        // Shows the photo left in AppData by the previous screen as the canvas background, beneath
        // the stickers that addSticker stacks on the frame.
        backgroundImage.setImageBitmap(AppData.currentBitmap);

        stickerPanel = (LinearLayout) findViewById(R.id.LL_ALL);
        faceButton = (ImageView) findViewById(R.id.face);
        faceButton.setOnClickListener(this);
        handButton = (ImageView) findViewById(R.id.hand);
        handButton.setOnClickListener(this);
        heapButton = (ImageView) findViewById(R.id.heap);
        heapButton.setOnClickListener(this);
        torsoButton = (ImageView) findViewById(R.id.lv_torso);
        torsoButton.setOnClickListener(this);
        zombieButton = (ImageView) findViewById(R.id.lv_zombie);
        zombieButton.setOnClickListener(this);
        vampireButton = (ImageView) findViewById(R.id.lv_vampire);
        vampireButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.don);
        doneButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        stickerGrid = (GridView) findViewById(R.id.gridview);
        adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        adLayout.setOnClickListener(this);
        stickerBackButton = (ImageView) findViewById(R.id.sticker_back);
        stickerBackButton.setOnClickListener(this);
        backCropButton = (ImageView) findViewById(R.id.Iv_back_crop);
        backCropButton.setOnClickListener(this);
        scrollToStartButton = (ImageView) findViewById(R.id.Keybord);
        scrollToStartButton.setOnClickListener(this);

        scrollToEndButton=(ImageView) findViewById(R.id.iv_keyboard1);
        scrollToEndButton.setOnClickListener(this);
        toolbarScroll=(HorizontalScrollView) findViewById(R.id.button_list);

    }

    /**
     * Loads the face ids, binds them to the grid and installs a click handler that turns the
     * tapped cell into a sticker; the other five show methods follow the same pattern with their
     * own list.
     */
    private void showFaceStickers() {
        loadFaceResIds();
        gridAdapter = new StickerAdapter(this, faceResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a sticker closes the panel and brings back the ad bar; addSticker then
                // shows the sticker list again.
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                // The grid position indexes straight into faceResIds, the same list the adapter
                // was built from, so cell 0 yields fa1.
                selectedResId = faceResIds.get(position);
                addSticker();
            }
        });

    }

    /**
     * Fifty entries, fa1 through fa50, in grid order.
     */
    private void loadFaceResIds() {
        faceResIds = new ArrayList<>();
        faceResIds.add(R.drawable.fa1);
        faceResIds.add(R.drawable.fa2);
        faceResIds.add(R.drawable.fa3);
        faceResIds.add(R.drawable.fa4);
        faceResIds.add(R.drawable.fa5);
        faceResIds.add(R.drawable.fa6);
        faceResIds.add(R.drawable.fa7);
        faceResIds.add(R.drawable.fa8);
        faceResIds.add(R.drawable.fa9);
        faceResIds.add(R.drawable.fa10);
        faceResIds.add(R.drawable.fa11);
        faceResIds.add(R.drawable.fa12);
        faceResIds.add(R.drawable.fa13);
        faceResIds.add(R.drawable.fa14);
        faceResIds.add(R.drawable.fa15);
        faceResIds.add(R.drawable.fa16);
        faceResIds.add(R.drawable.fa17);
        faceResIds.add(R.drawable.fa18);
        faceResIds.add(R.drawable.fa19);
        faceResIds.add(R.drawable.fa20);
        faceResIds.add(R.drawable.fa21);
        faceResIds.add(R.drawable.fa22);
        faceResIds.add(R.drawable.fa23);
        faceResIds.add(R.drawable.fa24);
        faceResIds.add(R.drawable.fa25);
        faceResIds.add(R.drawable.fa26);
        faceResIds.add(R.drawable.fa27);
        faceResIds.add(R.drawable.fa28);
        faceResIds.add(R.drawable.fa29);
        faceResIds.add(R.drawable.fa30);
        faceResIds.add(R.drawable.fa31);
        faceResIds.add(R.drawable.fa32);
        faceResIds.add(R.drawable.fa33);
        faceResIds.add(R.drawable.fa34);
        faceResIds.add(R.drawable.fa35);
        faceResIds.add(R.drawable.fa36);
        faceResIds.add(R.drawable.fa37);
        faceResIds.add(R.drawable.fa38);
        faceResIds.add(R.drawable.fa39);
        faceResIds.add(R.drawable.fa40);
        faceResIds.add(R.drawable.fa41);
        faceResIds.add(R.drawable.fa42);
        faceResIds.add(R.drawable.fa43);
        faceResIds.add(R.drawable.fa44);
        faceResIds.add(R.drawable.fa45);
        faceResIds.add(R.drawable.fa46);
        faceResIds.add(R.drawable.fa47);
        faceResIds.add(R.drawable.fa48);
        faceResIds.add(R.drawable.fa49);
        faceResIds.add(R.drawable.fa50);
    }

    /**
     * Same flow as showFaceStickers, backed by handResIds.
     */
    private void showHandStickers() {
        loadHandResIds();
        gridAdapter = new StickerAdapter(this, handResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                selectedResId = handResIds.get(position);
                addSticker();
            }
        });
    }

    /**
     * Thirty-four entries, ha1 through ha34, in grid order.
     */
    private void loadHandResIds() {
        handResIds = new ArrayList<>();
        handResIds.add(R.drawable.ha1);
        handResIds.add(R.drawable.ha2);
        handResIds.add(R.drawable.ha3);
        handResIds.add(R.drawable.ha4);
        handResIds.add(R.drawable.ha5);
        handResIds.add(R.drawable.ha6);
        handResIds.add(R.drawable.ha7);
        handResIds.add(R.drawable.ha8);
        handResIds.add(R.drawable.ha9);
        handResIds.add(R.drawable.ha10);
        handResIds.add(R.drawable.ha11);
        handResIds.add(R.drawable.ha12);
        handResIds.add(R.drawable.ha13);
        handResIds.add(R.drawable.ha14);
        handResIds.add(R.drawable.ha15);
        handResIds.add(R.drawable.ha16);
        handResIds.add(R.drawable.ha17);
        handResIds.add(R.drawable.ha18);
        handResIds.add(R.drawable.ha19);
        handResIds.add(R.drawable.ha20);
        handResIds.add(R.drawable.ha21);
        handResIds.add(R.drawable.ha22);
        handResIds.add(R.drawable.ha23);
        handResIds.add(R.drawable.ha24);
        handResIds.add(R.drawable.ha25);
        handResIds.add(R.drawable.ha26);
        handResIds.add(R.drawable.ha27);
        handResIds.add(R.drawable.ha28);
        handResIds.add(R.drawable.ha29);
        handResIds.add(R.drawable.ha30);
        handResIds.add(R.drawable.ha31);
        handResIds.add(R.drawable.ha32);
        handResIds.add(R.drawable.ha33);
        handResIds.add(R.drawable.ha34);
    }

    /**
     * Same flow as showFaceStickers, backed by heapResIds.
     */
    private void showHeapStickers() {
        loadHeapResIds();
        gridAdapter = new StickerAdapter(this, heapResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                selectedResId = heapResIds.get(position);
                addSticker();
            }
        });
    }

    /**
     * Twenty entries, he1 through he20, in grid order.
     */
    private void loadHeapResIds() {
        heapResIds = new ArrayList<>();
        heapResIds.add(R.drawable.he1);
        heapResIds.add(R.drawable.he2);
        heapResIds.add(R.drawable.he3);
        heapResIds.add(R.drawable.he4);
        heapResIds.add(R.drawable.he5);
        heapResIds.add(R.drawable.he6);
        heapResIds.add(R.drawable.he7);
        heapResIds.add(R.drawable.he8);
        heapResIds.add(R.drawable.he9);
        heapResIds.add(R.drawable.he10);
        heapResIds.add(R.drawable.he11);
        heapResIds.add(R.drawable.he12);
        heapResIds.add(R.drawable.he13);
        heapResIds.add(R.drawable.he14);
        heapResIds.add(R.drawable.he15);
        heapResIds.add(R.drawable.he16);
        heapResIds.add(R.drawable.he17);
        heapResIds.add(R.drawable.he18);
        heapResIds.add(R.drawable.he19);
        heapResIds.add(R.drawable.he20);
    }

    /**
     * Same flow as showFaceStickers, backed by torsoResIds.
     */
    private void showTorsoStickers() {
        loadTorsoResIds();
        gridAdapter = new StickerAdapter(this, torsoResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                selectedResId = torsoResIds.get(position);
                addSticker();
            }
        });

    }

    /**
     * Fifteen entries, to1 through to15, in grid order.
     */
    private void loadTorsoResIds() {
        torsoResIds = new ArrayList<>();
        torsoResIds.add(R.drawable.to1);
        torsoResIds.add(R.drawable.to2);
        torsoResIds.add(R.drawable.to3);
        torsoResIds.add(R.drawable.to4);
        torsoResIds.add(R.drawable.to5);
        torsoResIds.add(R.drawable.to6);
        torsoResIds.add(R.drawable.to7);
        torsoResIds.add(R.drawable.to8);
        torsoResIds.add(R.drawable.to9);
        torsoResIds.add(R.drawable.to10);
        torsoResIds.add(R.drawable.to11);
        torsoResIds.add(R.drawable.to12);
        torsoResIds.add(R.drawable.to13);
        torsoResIds.add(R.drawable.to14);
        torsoResIds.add(R.drawable.to15);
    }

    /**
     * Same flow as showFaceStickers, backed by zombieResIds.
     */
    private void showZombieStickers() {
        loadZombieResIds();
        gridAdapter = new StickerAdapter(this, zombieResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                selectedResId = zombieResIds.get(position);
                addSticker();
            }
        });


    }

    /**
     * Thirty-eight entries: zo1 to zo34, then zo36 to zo39; grid positions follow this order, so
     * position 34 gives zo36.
     */
    private void loadZombieResIds() {
        zombieResIds = new ArrayList<>();
        zombieResIds.add(R.drawable.zo1);
        zombieResIds.add(R.drawable.zo2);
        zombieResIds.add(R.drawable.zo3);
        zombieResIds.add(R.drawable.zo4);
        zombieResIds.add(R.drawable.zo5);
        zombieResIds.add(R.drawable.zo6);
        zombieResIds.add(R.drawable.zo7);
        zombieResIds.add(R.drawable.zo8);
        zombieResIds.add(R.drawable.zo9);
        zombieResIds.add(R.drawable.zo10);
        zombieResIds.add(R.drawable.zo11);
        zombieResIds.add(R.drawable.zo12);
        zombieResIds.add(R.drawable.zo13);
        zombieResIds.add(R.drawable.zo14);
        zombieResIds.add(R.drawable.zo15);
        zombieResIds.add(R.drawable.zo16);
        zombieResIds.add(R.drawable.zo17);
        zombieResIds.add(R.drawable.zo18);
        zombieResIds.add(R.drawable.zo19);
        zombieResIds.add(R.drawable.zo20);
        zombieResIds.add(R.drawable.zo21);
        zombieResIds.add(R.drawable.zo22);
        zombieResIds.add(R.drawable.zo23);
        zombieResIds.add(R.drawable.zo24);
        zombieResIds.add(R.drawable.zo25);
        zombieResIds.add(R.drawable.zo26);
        zombieResIds.add(R.drawable.zo27);
        zombieResIds.add(R.drawable.zo28);
        zombieResIds.add(R.drawable.zo29);
        zombieResIds.add(R.drawable.zo30);
        zombieResIds.add(R.drawable.zo31);
        zombieResIds.add(R.drawable.zo32);
        zombieResIds.add(R.drawable.zo33);
        zombieResIds.add(R.drawable.zo34);

        zombieResIds.add(R.drawable.zo36);
        zombieResIds.add(R.drawable.zo37);
        zombieResIds.add(R.drawable.zo38);
        zombieResIds.add(R.drawable.zo39);
    }

    /**
     * Same flow as showFaceStickers, backed by vampireResIds.
     */
    private void showVampireStickers() {
        loadVampireResIds();
        gridAdapter = new StickerAdapter(this, vampireResIds);
        stickerGrid.setAdapter(gridAdapter);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                selectedResId = vampireResIds.get(position);
                addSticker();
            }
        });
    }

    /**
     * Fifty-seven entries: va1 to va34, then va36 to va58, so grid position 34 maps to va36.
     */
    private void loadVampireResIds() {
        vampireResIds = new ArrayList<>();
        vampireResIds.add(R.drawable.va1);
        vampireResIds.add(R.drawable.va2);
        vampireResIds.add(R.drawable.va3);
        vampireResIds.add(R.drawable.va4);
        vampireResIds.add(R.drawable.va5);
        vampireResIds.add(R.drawable.va6);
        vampireResIds.add(R.drawable.va7);
        vampireResIds.add(R.drawable.va8);
        vampireResIds.add(R.drawable.va9);
        vampireResIds.add(R.drawable.va10);
        vampireResIds.add(R.drawable.va11);
        vampireResIds.add(R.drawable.va12);
        vampireResIds.add(R.drawable.va13);
        vampireResIds.add(R.drawable.va14);
        vampireResIds.add(R.drawable.va15);
        vampireResIds.add(R.drawable.va16);
        vampireResIds.add(R.drawable.va17);
        vampireResIds.add(R.drawable.va18);
        vampireResIds.add(R.drawable.va19);
        vampireResIds.add(R.drawable.va20);
        vampireResIds.add(R.drawable.va21);
        vampireResIds.add(R.drawable.va22);
        vampireResIds.add(R.drawable.va23);
        vampireResIds.add(R.drawable.va24);
        vampireResIds.add(R.drawable.va25);
        vampireResIds.add(R.drawable.va26);
        vampireResIds.add(R.drawable.va27);
        vampireResIds.add(R.drawable.va28);
        vampireResIds.add(R.drawable.va29);
        vampireResIds.add(R.drawable.va30);
        vampireResIds.add(R.drawable.va31);
        vampireResIds.add(R.drawable.va32);
        vampireResIds.add(R.drawable.va33);
        vampireResIds.add(R.drawable.va34);

        vampireResIds.add(R.drawable.va36);
        vampireResIds.add(R.drawable.va37);
        vampireResIds.add(R.drawable.va38);
        vampireResIds.add(R.drawable.va39);
        vampireResIds.add(R.drawable.va40);
        vampireResIds.add(R.drawable.va41);
        vampireResIds.add(R.drawable.va42);
        vampireResIds.add(R.drawable.va43);
        vampireResIds.add(R.drawable.va44);
        vampireResIds.add(R.drawable.va45);
        vampireResIds.add(R.drawable.va46);
        vampireResIds.add(R.drawable.va47);
        vampireResIds.add(R.drawable.va48);
        vampireResIds.add(R.drawable.va49);
        vampireResIds.add(R.drawable.va50);
        vampireResIds.add(R.drawable.va51);
        vampireResIds.add(R.drawable.va52);
        vampireResIds.add(R.drawable.va53);
        vampireResIds.add(R.drawable.va54);
        vampireResIds.add(R.drawable.va55);
        vampireResIds.add(R.drawable.va56);
        vampireResIds.add(R.drawable.va57);
        vampireResIds.add(R.drawable.va58);
    }

    /**
     * Builds a StickerView for selectedResId, gives it a random id, adds it to the canvas, the
     * stickers list and the id list, and makes it the opacity target; it relies on stickers,
     * stickerList and stickerListAdapter having been set in onCreate.
     */
    private void addSticker() {
        currentSticker = new StickerView(this, stickerTouchListener);
        currentResId = selectedResId;
        currentSticker.setImageResource(currentResId);

        // random view id, made non-negative
        currentStickerId = new Random().nextInt();
        if (currentStickerId < 0) {
            // Subtracting twice the value negates it, for example -7 - (-14) = 7.
            currentStickerId -= currentStickerId * 2;
        }
        currentSticker.setId(currentStickerId);
        // The id is recorded so hideStickerControls can later find this view inside canvasFrame.
        stickerViewIds.add(currentStickerId);

        // Clicking a sticker shows its control items again, undoing hideStickerControls for that
        // one sticker.
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerView) v).setControlItemsHidden(false);
            }
        });

        // Each new sticker is added last, so it is drawn above the photo and above earlier
        // stickers.
        canvasFrame.addView(currentSticker);

        stickers.add(currentSticker);
        // The adapter is bound here rather than in onCreate, and the notify call makes the list
        // pick up the sticker just added to stickers.
        stickerList.setAdapter(stickerListAdapter);
        stickerListAdapter.notifyDataSetChanged();
        stickerList.setVisibility(View.VISIBLE);

        // The newest sticker becomes the opacity bar's target until another sticker is picked in
        // the list.
        AppData.selectedStickerId = currentStickerId;
        AppData.stickerCount++;
    }

    /**
     * Looks up each recorded id in canvasFrame and hides that sticker's control items.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViewIds.size(); i++) {
            View view = canvasFrame.findViewById(stickerViewIds.get(i));
            // The type check skips any id whose lookup returns null or a view that is not a
            // StickerView.
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_back:
                stickerPanel.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.VISIBLE);
                break;
            case R.id.back:
                finish();
                break;
            // Edit mode and control items are cleared before the frame is drawn into the bitmap.
            case R.id.don:
                editCallback.exitEditMode();
                hideStickerControls();
                // The trimmed capture replaces the input photo in AppData, which is how
                // ImageSecondActivity receives it; a fully transparent frame stores null.
                Bitmap bitmap = captureView(canvasFrame);
                AppData.currentBitmap = bitmap;
                Intent imageIntent = new Intent(this, ImageSecondActivity.class);
                startActivity(imageIntent);
                break;
            case R.id.Iv_back_crop:
                finish();
                break;
            // Each category case hides the panel, rebinds the grid with its stickers, then shows
            // the panel while hiding the ad bar and the sticker list.
            case R.id.face:
                hideStickerPanel();
                showFaceStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.hand:
                hideStickerPanel();
                showHandStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.heap:
                hideStickerPanel();
                showHeapStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.lv_torso:
                hideStickerPanel();
                showTorsoStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.lv_zombie:
                hideStickerPanel();
                showZombieStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            case R.id.lv_vampire:
                hideStickerPanel();
                showVampireStickers();
                stickerPanel.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                break;
            // Tapping empty canvas clears edit mode and hides the control items of all stickers.
            case R.id.fl_frame:
                editCallback.exitEditMode();
                hideStickerControls();
                break;
            case R.id.Keybord:
                // Sets the toolbar's horizontal offset to 0, returning to its start;
                // HorizontalScrollView limits the vertical argument to its single axis.
                toolbarScroll.scrollTo(0,toolbarScroll.getRight());
                break;
            case R.id.iv_keyboard1:
                // Scrolls the toolbar by the view's right edge coordinate, which reaches its end
                // when the content is no wider than that.
                toolbarScroll.scrollTo(toolbarScroll.getRight(),0);
                break;
            // Toggles the opacity row; opening it also closes the sticker panel and shows the ad
            // bar.
            case R.id.opacity:
                if (opacityLayout.getVisibility() == View.GONE) {
                    opacityLayout.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    opacityLayout.setVisibility(View.GONE);
                }
                editCallback.exitEditMode();
                break;
        }
    }

    /**
     * Builds the screen: binds views, starts the ad load, then wires the opacity bar and the
     * sticker list; stickers and stickerListAdapter are only ready at the end, before any sticker
     * can be added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViews();
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

        sessionStickerIds = new ArrayList<>();

        opacityButton = (ImageView) findViewById(R.id.opacity);
        opacityButton.setOnClickListener(this);
        opacityLayout = (LinearLayout) findViewById(R.id.sticker_opacity_lin);
        opacityBar = (SeekBar) findViewById(R.id.stick_bright);
        // Moving the bar sets the alpha of the sticker whose id matches AppData.selectedStickerId.
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i).getId() == AppData.selectedStickerId) {
                        // Progress is divided by 255 to give an alpha from 0 upward, for example
                        // progress 128 gives about 0.50.
                        stickers.get(i).setAlpha(progress / 255f);
                    }}}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });
        // Single choice mode keeps just one row of the sticker list checked at a time.
        stickerList = (HListView) findViewById(R.id.select_list);
        stickerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stickers = new ArrayList<>();
        // Enables the tapped sticker, disables all others and makes it the opacity target; list
        // position i matches stickers index i because addSticker appends to both in the same
        // order.
        stickerList.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
               for (int i = 0; i < stickers.size(); i++) {
                if (i == position) {
                stickers.get(i).setEnabled(true);
                    AppData.selectedStickerId = stickers.get(i).getId();
                        } else {
                    stickers.get(i).setEnabled(false);}}
                  }});
        // Built over the stickers list so that stickers added later appear after
        // notifyDataSetChanged.
        stickerListAdapter = new StickerListAdapter(ImageActivity.this, stickers);
    }


    /**
     * Sets the ad unit from a string resource and reloads an ad whenever the shown one is closed,
     * so the next one is ready.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    // crops the bitmap to the bounds of its non-transparent pixels, or returns null if there are none
    Bitmap trimTransparentBorder(Bitmap source) {
        // Bounds start inverted, left at the width and right at -1, top at the height and bottom
        // at -1, so the first opaque pixel replaces both ends.
        int leftPos = source.getWidth();
        int rightPos = -1;
        int topPos = source.getHeight();
        int bottomPos = -1;

        for (int y = 0; y < source.getHeight(); ++y) {
            for (int x = 0; x < source.getWidth(); ++x) {
                // Alpha is the top byte of the ARGB pixel, for example 0x80FF0000 gives 0x80,
                // which is 128.
                int alpha = (source.getPixel(x, y) >> 24) & 0x000000ff;
                if (alpha > 0) {
                    if (x < leftPos) {
                        leftPos = x;
                    }
                    if (x > rightPos) {
                        rightPos = x;
                    }
                    if (y < topPos) {
                        topPos = y;
                    }
                    if (y > bottomPos) {
                        bottomPos = y;
                    }
                }
            }
        }
        // The bounds stay inverted only when no pixel had alpha above 0.
        if (rightPos < leftPos || bottomPos < topPos)
            return null;
        // Bounds are inclusive, hence the +1: a single opaque pixel at (3, 5) gives a 1x1 bitmap
        // cut from x 3, y 5.
        return Bitmap.createBitmap(source, leftPos, topPos, rightPos - leftPos + 1, bottomPos - topPos + 1);
    }

    /**
     * Closes the sticker panel and clears edit mode; each category case calls it before filling
     * the grid again.
     */
    public void hideStickerPanel() {
        stickerPanel.setVisibility(View.GONE);
        editCallback.exitEditMode();
    }

}
