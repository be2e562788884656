package com.telderel.intratime.features.intro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.telderel.intratime.R;
import com.telderel.intratime.database.User;
import com.telderel.intratime.features.login.LoginActivity;
import com.telderel.intratime.features.main.ActionsActivity;

import slides.SlideFragment;

import io.realm.Realm;

/**
 * Requests intro: skip goes to the main or login screen and clears the task, while done returns to
 * the user steps screen.
 */
public class UserIntroRequestsActivity extends AppIntro2 {

    private Realm realm;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the default Realm and the first stored user from there
        realm = Realm.getDefaultInstance();
        // Only launchNextScreen uses this, so it matters only for skip.
        user = realm
            .where(User.class)
            .findFirst();

        // Intro slides for the user requests
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_8));
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_9));
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_10));
        // Four slides, numbered 8 to 11, follow on from the documents intro.
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_11));

        showStatusBar(false);
        showSkipButton(true);

        setProgressButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Close Realm
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Decide which activity should be launched
     */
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
        // Clears the task, so nothing from the intro flow stays reachable with back.
        startActivity(intent);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        // If the user skips, go to the main or login screen
        launchNextScreen();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // If the user finishes, go back to the user steps screen
        Intent intent = new Intent(this, StepsUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
