// Stand-in for the colour picker library com.flask.colorpicker, which no registry reachable here serves.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A colour wheel of density rings of colour dots: hue round the circle, saturation growing
 * outwards. A touch picks the colour of the dot under the finger.
 */
public class ColorPickerView extends View {
    /**
     * This stub has only FLOWER, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor;
    private OnColorChangedListener colorChangedListener;
    private OnColorSelectedListener colorSelectedListener;
    private EditText colorEdit;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (colorEdit != null) {
            colorEdit.setText(String.format("#%08X", color));
        }
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    /**
     * The field shows the chosen colour as #AARRGGBB; a valid colour typed into it is chosen.
     */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                try {
                    selectedColor = Color.parseColor(s.toString().trim());
                    invalidate();
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    // not a colour (yet): the chosen colour stays
                }
            }
        });
        setSelectedColor(selectedColor);
    }

    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    private static int dotsIn(int ring) {
        return ring == 0 ? 1 : ring * 6;
    }

    private int colorOf(int ring, int dot) {
        return Color.HSVToColor(new float[]{360f * dot / dotsIn(ring), ring / (density - 1f), 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = ringStep();
        for (int ring = 0; ring < density; ring++) {
            for (int dot = 0; dot < dotsIn(ring); dot++) {
                double angle = 2 * Math.PI * dot / dotsIn(ring);
                paint.setColor(colorOf(ring, dot));
                canvas.drawCircle(getWidth() / 2f + (float) (ring * step * Math.cos(angle)),
                        getHeight() / 2f + (float) (ring * step * Math.sin(angle)), step * 0.45f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        double turns = (Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1;
        int color = colorOf(ring, (int) Math.round(turns * dotsIn(ring)) % dotsIn(ring));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setSelectedColor(color);
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(color);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setSelectedColor(color);
                if (colorSelectedListener != null) {
                    colorSelectedListener.onColorSelected(color);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
