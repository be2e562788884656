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

import slides.LastSlideFragment;
import slides.SlideFragment;

import io.realm.Realm;

/**
 * User intro with four slides; skip and done both leave through launchNextScreen, which clears the
 * task.
 */
public class UserIntroActivity extends AppIntro2 {

    private Realm realm;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the default Realm and the first stored user from there
        realm = Realm.getDefaultInstance();
        // The user is read once here; later changes to the stored user are not seen until the
        // screen is recreated.
        user = realm
            .where(User.class)
            .findFirst();

        // Intro slides for the user
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes));
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_1));
        addSlide(SlideFragment.newInstance(R.layout.user_intro_includes_2));
        // The last slide uses its own fragment type, while the first three share SlideFragment.
        addSlide(LastSlideFragment.newInstance(R.layout.user_intro_includes_3));

        showStatusBar(false);
        showSkipButton(true);

        setProgressButtonEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Close Realm
        if (realm != null) {
            // The user object belongs to this Realm and must not be used after it is closed.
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

        // If the user finishes, go to the main or login screen
        launchNextScreen();
    }
}
