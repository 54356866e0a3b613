// Stand-in for the colour picker library com.flask.colorpicker, which no registry reachable here serves.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
