/*
 * Shows the third welcome slide with the same flow as the second. onCreateView inflates
 * slide_view, bindViews caches the title, summary and image views, and populateSlide fills them.
 * It sets no text colors, so the layout's own colors apply.
 */
package com.gmail.router.admin.welcomeFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gmail.router.admin.R;

public class WelcomeFragment_3 extends Fragment {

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

        titleView.setText(getString(R.string.wel_3_title));
        // Only two summary strings are passed as arguments to this slide's combined format string.
        summaryView.setText(getString(R.string.welcome_fragment_3_msg_combined,getString(R.string.wel_3_summary_1),getString(R.string.wel_3_summary_2)));

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.intro_3));
        view.setBackgroundResource(R.drawable.welcome_bg_3);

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
