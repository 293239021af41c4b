/*
 * Holds typed references to the views of the fragment_new_speed_test layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required view by id in a fixed order, binds the included remove-ads layout
 * through LayoutRemoveAdsBtnBinding, and passes every reference to the private constructor. No
 * instance can exist with a missing view, because the first absent id ends bind with a
 * NullPointerException naming that id. The root, returned by getRoot, must be a ScrollView.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;
import com.warkiz.widget.IndicatorSeekBar;
import de.nitri.gauge.Gauge;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentNewSpeedTestBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it as
   * a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bandWidthImageView;

  @NonNull
  public final TextView bandwidthText;

  @NonNull
  public final TextView downloadSpeedText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final Gauge gaugeView;

  /**
   * Binding of the included remove-ads layout rather than a plain view, so its button is reached
   * as include7.btnNoAds.
   */
  @NonNull
  public final LayoutRemoveAdsBtnBinding include7;

  @NonNull
  public final Button showHistoryBtn;

  @NonNull
  public final Button startTestBtn;

  @NonNull
  public final IndicatorSeekBar testLengthSeekBar;

  @NonNull
  public final ProgressBar testProgressBar;

  /**
   * Private so that bind is the only way in; bind checks every argument first, so all fields are
   * non-null once an instance exists.
   */
  private FragmentNewSpeedTestBinding(@NonNull ScrollView rootView,
      @NonNull ImageView bandWidthImageView, @NonNull TextView bandwidthText,
      @NonNull TextView downloadSpeedText, @NonNull TextView durationText,
      @NonNull Gauge gaugeView, @NonNull LayoutRemoveAdsBtnBinding include7,
      @NonNull Button showHistoryBtn, @NonNull Button startTestBtn,
      @NonNull IndicatorSeekBar testLengthSeekBar, @NonNull ProgressBar testProgressBar) {
    this.rootView = rootView;
    this.bandWidthImageView = bandWidthImageView;
    this.bandwidthText = bandwidthText;
    this.downloadSpeedText = downloadSpeedText;
    this.durationText = durationText;
    this.gaugeView = gaugeView;
    this.include7 = include7;
    this.showHistoryBtn = showHistoryBtn;
    this.startTestBtn = startTestBtn;
    this.testLengthSeekBar = testLengthSeekBar;
    this.testProgressBar = testProgressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so inflate returns the
    // layout's own root rather than parent; the parent only supplies layout parameters, and
    // attaching is done by hand below. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_new_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSpeedTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so after a break id still holds the view
    // that was missing; checks run in field order and stop at the first miss.
    missingId: {
      id = R.id.bandWidthImageView;
      ImageView bandWidthImageView = ViewBindings.findChildViewById(rootView, id);
      if (bandWidthImageView == null) {
        break missingId;
      }

      id = R.id.bandwidthText;
      TextView bandwidthText = ViewBindings.findChildViewById(rootView, id);
      if (bandwidthText == null) {
        break missingId;
      }

      id = R.id.downloadSpeedText;
      TextView downloadSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeedText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.gaugeView;
      Gauge gaugeView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.include7;
      // Looked up as a plain View because LayoutRemoveAdsBtnBinding.bind casts it to FrameLayout
      // and checks its own child; a miss inside the include throws from that nested bind with the
      // inner id, not include7.
      View include7 = ViewBindings.findChildViewById(rootView, id);
      if (include7 == null) {
        break missingId;
      }
      LayoutRemoveAdsBtnBinding binding_include7 = LayoutRemoveAdsBtnBinding.bind(include7);

      id = R.id.showHistoryBtn;
      Button showHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (showHistoryBtn == null) {
        break missingId;
      }

      id = R.id.startTestBtn;
      Button startTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (startTestBtn == null) {
        break missingId;
      }

      id = R.id.testLengthSeekBar;
      IndicatorSeekBar testLengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (testLengthSeekBar == null) {
        break missingId;
      }

      id = R.id.testProgressBar;
      ProgressBar testProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (testProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, for example when bind
      // is handed the root of another layout.
      return new FragmentNewSpeedTestBinding((ScrollView) rootView, bandWidthImageView,
          bandwidthText, downloadSpeedText, durationText, gaugeView, binding_include7,
          showHistoryBtn, startTestBtn, testLengthSeekBar, testProgressBar);
    }
    // Reached only after a break; getResourceName turns the int id into its resource name, so the
    // message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
