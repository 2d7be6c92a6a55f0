/*
 * Builds a Toast from a custom layout. Its rounded background takes its color from
 * Prefernce.getColor, and its text is one of three fixed messages chosen by textId. Each toast
 * shows for LENGTH_LONG at the top center of the screen.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UpdateToast extends Toast {


    String WAIT = "إنتظر قليلا ليتم التحديث";
    String UPDATED = "لقد تم التحديث واضافة فصول جديده استمتعوا بالقراءه";
    String NOTUPDATED = "لا يوجد تحديث في الوقت الحالي ";
    private RelativeLayout relativeLayout;
    TextView textView;

    public UpdateToast(Context context, int duration, int textId) {
        super(context);


        View layout = LayoutInflater.from(context).inflate(R.layout.update_toast_layout, null);
        setView(layout);
        Prefernce prefernce = Prefernce.getInstance(layout.getContext());
        relativeLayout = layout.findViewById(R.id.toast_layout);
        // The cast requires the layout root's background to be a GradientDrawable. Its color and
        // its corner radius of 100 are then set on it.
        GradientDrawable shape = (GradientDrawable) layout.getBackground();

        shape.setColor(prefernce.getColor());
        shape.setCornerRadius(100);
        textView = layout.findViewById(R.id.toast_text);


        // textId 1, 2 and 3 select WAIT, UPDATED and NOTUPDATED. Any other value keeps the
        // layout's own text.
        switch (textId) {

            case 1:
                textView.setText(WAIT);
                break;
            case 2:
                textView.setText(UPDATED);
                break;
            case 3:
                textView.setText(NOTUPDATED);
                break;


        }
        setDuration(Toast.LENGTH_LONG);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void showMe() {
        super.show();
    }

    public void initUI() {


    }
}
