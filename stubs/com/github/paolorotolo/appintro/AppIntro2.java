// Stand-in for AppIntro's com.github.paolorotolo.appintro.AppIntro2 (the served 4.1.0 is built on the old support
// library, not AndroidX): an intro screen whose slides (Fragments) sit in a ViewPager, with a Skip button, page dots
// and a Next/Done button. Skip calls onSkipPressed, Done on the last slide calls onDonePressed, each with the current
// slide; subclasses override them to leave the intro.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private ViewPager pager;
    private Button skipButton;
    private Button nextButton;
    private TextView indicator;
    private boolean skipShown = true;
    private boolean progressButtonEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls();
            }
        });

        // This stub builds its bottom bar in code, with text buttons reading SKIP and NEXT, and
        // one button whose label switches to DONE on the last slide. AppIntro2 instead inflates
        // its own layout, with icon image buttons and a separate Done button, so the views and ids
        // here are not the library's.
        skipButton = bottomButton("SKIP");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));
        nextButton = bottomButton("NEXT");
        nextButton.setOnClickListener(v -> {
            if (isLastSlide()) {
                onDonePressed(currentSlide());
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.argb(96, 0, 0, 0));
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(0, 121, 107));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        updateControls();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateControls();
    }

    /** false hides the status bar (full screen). */
    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showSkipButton(boolean show) {
        skipShown = show;
        updateControls();
    }

    public void showPagerIndicator(boolean show) {
        indicator.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** false hides the Next/Done button. */
    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateControls();
    }

    /** Skip was pressed on currentFragment. */
    public void onSkipPressed(Fragment currentFragment) {
    }

    /** Done was pressed on the last slide. */
    public void onDonePressed(Fragment currentFragment) {
    }

    private Fragment currentSlide() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    private boolean isLastSlide() {
        return pager.getCurrentItem() >= slides.size() - 1;
    }

    private Button bottomButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setContentDescription(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private void updateControls() {
        skipButton.setVisibility(skipShown ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(progressButtonEnabled ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(isLastSlide() ? "DONE" : "NEXT");
        nextButton.setContentDescription(nextButton.getText());
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < slides.size(); i++) {
            // In this stub the page dots are filled and hollow circle characters in one TextView,
            // with the filled one marking the current slide. AppIntro2 draws them with its own
            // indicator view.
            dots.append(i == pager.getCurrentItem() ? "\u25CF" : "\u25CB").append(' ');
        }
        indicator.setText(dots.toString().trim());
    }
}
