/*
 * Splash activity that animates its image and text, paints the background with the saved
 * preference color, and after a fixed delay opens Main and finishes itself. The delay runs on a
 * Timer thread, so the start is posted back to the UI thread. onDestroy cancels the timer, so a
 * splash that is destroyed before the delay ends does not launch Main.
 */
package com.melvetor.novelthirtynine;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SpalshScreen extends AppCompatActivity {
    private ImageView image;
    private TextView text;
    private Timer timer;
    /**
     * Delay in milliseconds, here five seconds.
     */
    private static final int WAIT_TIME=5000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        image=findViewById(R.id.splash_image);
        text=findViewById(R.id.splash_text);
        Animation animation1 = AnimationUtils.loadAnimation(this,R.anim.splash1);
        Animation animation2 = AnimationUtils.loadAnimation(this,R.anim.splash2);
        image.startAnimation(animation1);
        text.startAnimation(animation2);
        Prefernce prefernce=Prefernce.getInstance(this);
        RelativeLayout relativeLayout=findViewById(R.id.splash_layout);
        int color=prefernce.getColor();
        relativeLayout.setBackgroundColor(color);
        //open the main activity once after the splash delay, unless the splash is destroyed first
        timer = new Timer();
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the timer's background thread, so startActivity and
                        // finish are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                startMainActivity();
                            }
                        });
                    }
                },
                WAIT_TIME
        );

    }
    private void startMainActivity() {
        //To go to main activity and close splach screen activtiy
        startActivity(new Intent(SpalshScreen.this, Main.class));
        // finish removes the splash from the back stack, so pressing Back in Main does not return
        // to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending task if it has not run yet; after it has run, this has no effect.
        timer.cancel();
    }

}
