// Stand-in for the colour picker library, which no registry serves: told of each colour picked.
package com.color.picker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
