// Stand-in for the colour picker library com.flask.colorpicker, which no registry reachable here serves.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
