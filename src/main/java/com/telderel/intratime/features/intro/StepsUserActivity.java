package com.telderel.intratime.features.intro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;

import io.realm.Realm;

import java.util.Objects;

import ui.WindowStyler;

/**
 * User steps screen: three cards open the topic intros and the finish card leaves to the main or
 * login screen.
 */
public class StepsUserActivity extends AppCompatActivity {

    private Realm realm;
    private User user;

    /**
     * Starts the scrolling circles background animation
     */
    @SuppressWarnings("ConstantConditions")
    private void startScrollAnimation() {
        // Same tiling as the circles below but for the stars view; see StepsActivity for the
        // sizing example.
        final int screenWidth = StepsActivity.getScreenSize(this).x;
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
     * Starts the faster scrolling stars background animation
     */
    @SuppressWarnings("ConstantConditions")
    private void startFasterScrollAnimation() {
        final int screenWidth = StepsActivity.getScreenSize(this).x;
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back_steps_stars);
        Objects.requireNonNull(drawable);

        final int imageWidth = drawable.getIntrinsicWidth(); // Get the width of the image used for the background
        int width;

        // Calculates the required background to cover the entire screen
        for (width = 0; width < screenWidth; width += imageWidth) {
        }
        final View view = findViewById(R.id.stars);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        // Add an extra margin to be able to move the background
        layoutParams.width = width + imageWidth;
        view.setLayoutParams(layoutParams);

        // Create a new animation
        Animation anim = new TranslateAnimation(0, -imageWidth, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        // Half the circles' 20000 ms for a similar tile width, so the stars drift faster and give
        // a parallax effect.
        anim.setDuration(10000);

        // Start the animation for a smooth movement forever
        view.startAnimation(anim);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null for card_finish, which starts its own intent with cleared-task flags, and
            // for unknown IDs.
            Intent intent = null;

            // Depending on the ID, launch one activity or another
            switch (v.getId()) {
                case R.id.card_notifications: intent = new Intent(StepsUserActivity.this, UserIntroActivity.class); break;
                case R.id.card_documents: intent = new Intent(StepsUserActivity.this, UserIntroDocumentsActivity.class); break;
                case R.id.card_request: intent = new Intent(StepsUserActivity.this, UserIntroRequestsActivity.class); break;
                // Runs launchNextScreen directly because the next screen needs NEW_TASK and
                // CLEAR_TASK, unlike the card intros.
                case R.id.card_finish: launchNextScreen(); break;

                default: break;
            }

            // Launch activity
            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    private void launchNextScreen() {
        Intent intent;

        // If there's a current user logged in, go to the main screen
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            intent = new Intent(this, ActionsActivity.class);
        }
        // Otherwise, go back to the login activity
        else {
            intent = new Intent(this, LoginActivity.class);
        }

        // Clear the task and start the new activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Close Realm
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the default Realm and the first stored user from there
        realm = Realm.getDefaultInstance();
        // Read once on create; a user who logs in afterwards is not seen by the finish card until
        // the screen is recreated.
        user = realm
            .where(User.class)
            .findFirst();

        // Style the window before inflating the layout
        WindowStyler.applyBeforeLayout(this, false);
        setContentView(R.layout.steps_user_activity);

        // Set click listeners
        findViewById(R.id.card_notifications).setOnClickListener(clickListener);
        findViewById(R.id.card_documents).setOnClickListener(clickListener);
        findViewById(R.id.card_request).setOnClickListener(clickListener);
        findViewById(R.id.card_finish).setOnClickListener(clickListener);

        // Start the stars and circles animations
        startFasterScrollAnimation();
        startScrollAnimation();
    }
}
