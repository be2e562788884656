package com.telderel.intratime.features.intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telderel.intratime.R;

import java.util.Objects;

import ui.WindowStyler;

/**
 * Chooser screen: the admin card opens the admin intro and the user card opens the user steps
 * screen, over a scrolling background.
 */
public class StepsActivity extends AppCompatActivity {

    private FirebaseAnalytics analytics;

    /**
     * Starts the scrolling circles background animation
     */
    @SuppressWarnings("ConstantConditions")
    private void startScrollAnimation() {
        // This is in pixels, the same unit as getIntrinsicWidth, so the loop below compares like
        // values.
        final int screenWidth = getScreenSize(this).x; // Screen width
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back_steps_circles);
        Objects.requireNonNull(drawable);

        final int imageWidth = drawable.getIntrinsicWidth(); // Get the width of the image used for the background
        int width;

        // Calculates the required background to cover the entire screen
        for (width = 0; width < screenWidth; width += imageWidth) {
        }
        final View view = findViewById(R.id.circles);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // Add an extra margin to be able to move the background
        layoutParams.width = width + imageWidth;
        view.setLayoutParams(layoutParams);

        // Create a new animation
        Animation anim = new TranslateAnimation(0, -imageWidth, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(20000);

        // Start the animation for a smooth movement forever
        view.startAnimation(anim);
    }

    /**
     * Get the current device screen size
     * @param context Context
     * @return The Current device width and height in pixels
     */
    public static Point getScreenSize(final Context context) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;

        return new Point(width, height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init analytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Style the window before inflating the layout
        WindowStyler.applyBeforeLayout(this, false);
        setContentView(R.layout.steps_activity);

        findViewById(R.id.card_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(StepsActivity.this, AdminIntroActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        findViewById(R.id.card_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(StepsActivity.this, StepsUserActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Start the circles animation
        startScrollAnimation();

        // Style the window after inflating the layout
        WindowStyler.applyAfterLayout(this, false);
    }
}
