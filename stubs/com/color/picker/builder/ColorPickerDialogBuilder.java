// Stand-in for the colour picker library, which no registry serves: builds a dialog with the
// colour wheel, the picked colour's code, an alpha slider when asked, and ok and cancel buttons.
package com.color.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.color.picker.ColorPickerView;
import com.color.picker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView picker;
    private final TextView code;
    private final SeekBar alphaSlider;
    private final LinearLayout layout;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        picker = new ColorPickerView(context);
        code = new TextView(context);
        alphaSlider = new SeekBar(context);
        alphaSlider.setMax(255);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        // The colour code always shows and is a plain TextView, unlike the library's builder,
        // whose code field is an editable text shown only when asked for.
        layout.addView(code);
        setOnColorSelectedListener(null);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        picker.setColor(color);
        showCode();
        return this;
    }

    /**
     * Ignores the wheel type, and the picker always draws its ring of hue swatches; in the library
     * this chooses the wheel's renderer.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WheelType type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        picker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(final OnColorSelectedListener listener) {
        picker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                showCode();
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, picker.getColor(), new Integer[]{picker.getColor()});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        if (show) {
            alphaSlider.setProgress(picker.getColor() >>> 24);
            alphaSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    picker.setColor((progress << 24) | (picker.getColor() & 0xFFFFFF));
                    showCode();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(alphaSlider);
        }
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        code.setTextColor(color);
        return this;
    }

    public AlertDialog build() {
        builder.setView(layout);
        return builder.create();
    }

    private void showCode() {
        code.setText(String.format("#%08X", picker.getColor()));
    }
}
