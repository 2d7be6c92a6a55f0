package com.melvetor.novelthirtynine;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints a copy of a drawable in one colour: withContext(..).withColor(..).withDrawable(..).tint()
 * .applyTo(view). The copy is mutated, so other users of the same drawable keep their colour.
 */
public class DrawableHelper {
    private final Context context;
    private int color;
    private Drawable drawable;

    private DrawableHelper(Context context) {
        this.context = context;
    }

    public static DrawableHelper withContext(Context context) {
        return new DrawableHelper(context);
    }

    public DrawableHelper withColor(int color) {
        this.color = color;
        return this;
    }

    public DrawableHelper withDrawable(int drawableId) {
        drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        return this;
    }

    public DrawableHelper tint() {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public void applyTo(ImageView imageView) {
        imageView.setImageDrawable(drawable);
    }
}
