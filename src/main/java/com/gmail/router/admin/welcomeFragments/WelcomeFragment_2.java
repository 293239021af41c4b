/*
 * Shows the second welcome slide. onCreateView inflates the shared slide_view layout, then
 * bindViews caches its title, summary and image views in fields. populateSlide then fills them
 * with this slide's strings, image and background. Because populateSlide reads the fields
 * directly, bindViews must run on the same view first.
 */
package com.gmail.router.admin.welcomeFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gmail.router.admin.R;

public class WelcomeFragment_2 extends Fragment {



    /**
     * These are null until bindViews runs from onCreateView.
     */
    private TextView titleView;
    private TextView summaryView;
    private ImageView imageView;

    private void bindViews(View view) {

        titleView = view.findViewById(R.id.slide_title);
        summaryView = view.findViewById(R.id.slide_summary);
        imageView = view.findViewById(R.id.slide_Image);

    }

    /**
     * Populate slide with static images, text etc.
     *
     * @param view view
     */
    private void populateSlide(View view) {

        titleView.setText(getString(R.string.wel_2_title));
        // The title and summary are both set to white text over the welcome_bg_2 background.
        titleView.setTextColor(Color.parseColor("#ffffff"));
        // The combined format string receives the four summary strings as its arguments, in order
        // 1 to 4.
        summaryView.setText(getString(R.string.welcome_fragment_2_msg_combined,getString(R.string.wel_2_summary_1),getString(R.string.wel_2_summary_2),getString(R.string.wel_2_summary_3),getString(R.string.wel_2_summary_4)));
        summaryView.setTextColor(Color.parseColor("#ffffff"));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.intro_2));
        view.setBackgroundResource(R.drawable.welcome_bg_2);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.slide_view, container, false);
        bindViews(view);
        populateSlide(view);
        return view;

    }
}
