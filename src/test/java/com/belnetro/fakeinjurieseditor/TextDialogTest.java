/*
 * Checks the text dialog that the second screen's text button opens. It covers typing text through
 * the edit layer, choosing font, size, gradient, emboss style and colour, and closing, which adds
 * the text to the screen's frame as an EditableView. openDialog opens a fresh second screen,
 * clicks the text button, and lets queued work run with Journey.idle. It then keeps the latest
 * dialog and its TV_Text preview, which most assertions read. write is the shared step that
 * commits words through the edit layer, the path editLayerCommitsOnlyAText checks by hand.
 */
package com.belnetro.fakeinjurieseditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnetro.fakeinjurieseditor.Activity.ImageSecondActivity;
import com.belnetro.fakeinjurieseditor.util.EditableView;
import com.belnetro.fakeinjurieseditor.util.FontProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    private ImageSecondActivity second;
    private Dialog dialog;
    private TextView text;

    @Before
    public void openDialog() throws Exception {
        second = Journey.secondScreen();
        second.findViewById(R.id.ll_text).performClick();
        // Runs whatever the click posted before getLatestDialog is read.
        Journey.idle();
        dialog = ShadowDialog.getLatestDialog();
        text = dialog.findViewById(R.id.TV_Text);
    }

    private View view(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Commits words the way a user does: open the edit layer, type, press done, then let queued
     * work run.
     */
    private void write(String words) {
        view(R.id.edittxt).performClick();
        ((EditText) view(R.id.ET_text)).setText(words);
        view(R.id.ed_done).performClick();
        Journey.idle();
    }

    @Test
    public void textOpensTheDialogEmpty() {
        assertTrue(dialog.isShowing());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void editLayerCommitsOnlyAText() {
        // Done with an empty field sets an error on it and leaves the layer open; with text, it
        // closes the layer, shows setdata and copies the text into the preview.
        view(R.id.edittxt).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_Editlayer).getVisibility());
        view(R.id.ed_done).performClick();
        assertNotNull(((EditText) view(R.id.ET_text)).getError());
        assertEquals(View.VISIBLE, view(R.id.ll_Editlayer).getVisibility());

        ((EditText) view(R.id.ET_text)).setText("Ouch");
        view(R.id.ed_done).performClick();
        assertEquals(View.GONE, view(R.id.ll_Editlayer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.setdata).getVisibility());
        assertEquals("Ouch", text.getText().toString());
    }

    @Test
    public void spinnerSetsTheFontAndTheBarTheSize() {
        Spinner fonts = (Spinner) view(R.id.spinnerFont);
        // Eleven fonts fill positions 0 to 10, so position 4 is the fifth and 10 the eleventh;
        // assertNotSame makes sure the two checks can tell the fonts apart.
        assertEquals(11, fonts.getCount());
        assertNotSame(FontProvider.fifthFont(second), FontProvider.eleventhFont(second));
        fonts.setSelection(4);
        // idle lets a posted selection callback run before the typeface is read.
        Journey.idle();
        assertSame(FontProvider.fifthFont(second), text.getTypeface());
        fonts.setSelection(10);
        Journey.idle();
        assertSame(FontProvider.eleventhFont(second), text.getTypeface());

        ((SeekBar) view(R.id.size)).setProgress(50);
        // Progress is taken as sp: 50 must become 50 × scaledDensity px, for example 100 px at a
        // scaled density of 2.
        assertEquals(50 * second.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
    }

    @Test
    public void gradientShadesTheCommittedText() {
        write("Ouch");
        // The gradient sets a shader on the preview's paint and leaves the committed text as it
        // was.
        view(R.id.btn).performClick();
        assertNotNull(text.getPaint().getShader());
        assertEquals("Ouch", text.getText().toString());

        // The next dialog's gradient, before any text is done, keeps that dialog's own preview.
        view(R.id.dailog_close).performClick();
        // A fresh dialog from the same button has no text yet, so its gradient must not bring back
        // the earlier Ouch.
        second.findViewById(R.id.ll_text).performClick();
        Journey.idle();
        Dialog next = ShadowDialog.getLatestDialog();
        next.findViewById(R.id.btn).performClick();
        assertEquals("", ((TextView) next.findViewById(R.id.TV_Text)).getText().toString());
    }

    @Test
    public void embossAndDebossSetAMaskFilterAndNormalClearsIt() {
        RadioGroup styles = (RadioGroup) view(R.id.rg);
        // Emboss and deboss both use an EmbossMaskFilter; going emboss, normal, deboss shows that
        // normal removes a filter already set.
        styles.check(R.id.rb_emboss);
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        styles.check(R.id.rb_normal);
        assertNull(text.getPaint().getMaskFilter());
        styles.check(R.id.rb_deboss);
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
    }

    @Test
    public void colourPickerNeedsATextAndSetsItsColour() {
        // With no text yet, the colour button only toasts and opens no picker.
        view(R.id.colorpic).performClick();
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        write("Ouch");
        view(R.id.btn).performClick();
        ((RadioGroup) view(R.id.rg)).check(R.id.rb_emboss);
        // Gradient and emboss are set first, so picking a colour can be seen to drop both.
        view(R.id.colorpic).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // No hue is tapped, so ok hands back the picker's current colour, which must be white.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Journey.idle();
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertNull(text.getPaint().getShader());
        assertNull(text.getPaint().getMaskFilter());
    }

    @Test
    public void closeAddsTheTrimmedTextAsAStickerInEditMode() throws Exception {
        FrameLayout frame = second.findViewById(R.id.frame);
        // The new sticker goes in right after the frame's existing children, at index before.
        int before = frame.getChildCount();
        write("Ouch");
        // Width of the text area before closing; the sticker's bitmap must be narrower, so the
        // capture was trimmed to the text.
        int width = view(R.id.FLText).getWidth();
        view(R.id.dailog_close).performClick();
        Journey.idle();
        assertFalse(dialog.isShowing());
        EditableView sticker = (EditableView) frame.getChildAt(before);
        assertTrue(sticker.getBitmap().getWidth() < width);
        // The new sticker starts in edit mode, with its controls showing.
        assertTrue(Journey.showsControls(sticker));

        // With no text the capture is empty: the sticker draws nothing, and nothing fails.
        second.findViewById(R.id.ll_text).performClick();
        Journey.idle();
        // Closing without writing still adds a sticker, at the next index.
        ShadowDialog.getLatestDialog().findViewById(R.id.dailog_close).performClick();
        Journey.idle();
        EditableView empty = (EditableView) frame.getChildAt(before + 1);
        assertNull(empty.getBitmap());
        assertFalse(Journey.showsControls(empty));
    }
}
