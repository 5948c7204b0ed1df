// Stand-in for the colour picker library, which no registry serves: the dialog's ok listener.
package com.color.picker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
