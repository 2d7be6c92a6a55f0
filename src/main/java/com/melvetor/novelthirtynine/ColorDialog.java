package com.melvetor.novelthirtynine;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.GridLayout;

/**
 * Twelve colour swatches, one per Main.COLORS value, and a confirm button whose
 * android:onClick="colorButt" runs Main.colorButt, so the dialog must be built with a Main.
 */
public class ColorDialog extends Dialog {

    private Main.COLORS colors;
    private boolean imageColorPressed;
    private View picked;

    public ColorDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_color);
        GridLayout grid = findViewById(R.id.color_grid);
        TypedArray swatchColors = context.getResources().obtainTypedArray(R.array.swatch_colors);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        for (final Main.COLORS color : Main.COLORS.values()) {
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColors.getColor(color.ordinal(), 0));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(8, 8, 8, 8);
            grid.addView(swatch, params);
            // The picked swatch is shown smaller until another one is picked.
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picked != null) {
                        picked.setScaleX(1f);
                        picked.setScaleY(1f);
                    }
                    picked = v;
                    v.setScaleX(0.7f);
                    v.setScaleY(0.7f);
                    colors = color;
                    imageColorPressed = true;
                }
            });
        }
        swatchColors.recycle();
    }

    /**
     * The picked colour, or null before any swatch is tapped.
     */
    public Main.COLORS getColors() {
        return colors;
    }

    public boolean imageColorPressed() {
        return imageColorPressed;
    }
}
