/*
 * Shows a dialog with two buttons: yes opens the store through Settings, and no finishes the
 * hosting activity. The constructor inflates the layout, finds both buttons, starts an animation
 * on yes, wires the click handlers, and then restyles the rounded backgrounds using the caller's
 * color. The context must be a Main, because the no handler casts it to Main.
 */
package com.melvetor.novelthirtynine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class ExitDialog extends Dialog {

    private Button yes, no;
    private Animation animation;

    public ExitDialog(Context context, int textColor) {
        super(context);
        setContentView(R.layout.dialog_exit);
        setCancelable(true);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        animation = AnimationUtils.loadAnimation(context, R.anim.color_button_anim);
        yes.startAnimation(animation);
        onButtonClicked(context);
        // A transparent window background lets only the layout's own rounded drawable show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // These casts assume the layout and both buttons have shape drawables as backgrounds; any
        // other drawable type throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.exit_layout).getBackground();
        gradientDrawable.setColor(android.graphics.Color.WHITE);
        // The stroke width of 8 and the corner radii are in pixels.
        gradientDrawable.setStroke(8, textColor);
        gradientDrawable.setCornerRadius(60f);
        gradientDrawable = (GradientDrawable) yes.getBackground();
        gradientDrawable.setColor(textColor);
        gradientDrawable.setCornerRadius(120f);
        gradientDrawable = (GradientDrawable) no.getBackground();
        gradientDrawable.setStroke(4, context.getResources().getColor(R.color.liteRed));
        gradientDrawable.setCornerRadius(120f);
    }

    private void onButtonClicked(final Context context) {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Settings object is built on every click from the context the dialog was
                // created with.
                Settings settings = new Settings(context);
                settings.goPlayStore();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main) context).finish();
            }
        });
    }
}
