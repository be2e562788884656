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

import io.realm.Realm;

import slides.AdminIntroActivityFragment;

/**
 * Intro screen with a single admin slide; skip and done both leave through launchNextScreen, which
 * clears the task.
 */
public class AdminIntroActivity extends AppIntro2 {

    private Realm realm;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the default Realm and the first stored user from there
        realm = Realm.getDefaultInstance();
        // The user is read once here; a login or logout made while this screen is open is not seen
        // until it is recreated.
        user = realm
            .where(User.class)
            .findFirst();

        // Intro slide for admin
        addSlide(AdminIntroActivityFragment.newInstance(R.layout.admin_intro_includes));

        showStatusBar(false);
        showSkipButton(true);
        showPagerIndicator(false);

        // With the progress button enabled, done is reachable from the last slide, so
        // onDonePressed must route onward.
        setProgressButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Close Realm
        if (realm != null) {
            // The user object comes from this Realm, so it must not be read after the Realm is
            // closed here.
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
        // With NEW_TASK and CLEAR_TASK the intro screens are removed from the back stack, so back
        // cannot return to them.
        startActivity(intent);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        launchNextScreen();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        launchNextScreen();
    }
}
