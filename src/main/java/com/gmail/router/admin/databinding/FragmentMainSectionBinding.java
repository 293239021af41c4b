/*
 * Binds the main section fragment layout, exposing a title text view, a ProgressiveGauge from
 * speedviewlib and a GraphView from graphview as typed fields. bind finds the three views below
 * the root in a fixed order and throws a NullPointerException naming the first absent id. When all
 * three are found, the private constructor stores them.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.anastr.speedviewlib.ProgressiveGauge;
import com.gmail.router.admin.R;
import com.jjoe64.graphview.GraphView;

/** View binding of layout/fragment_main_section.xml: one field per view with an id. */
public final class FragmentMainSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView graphTitle;

  @NonNull
  public final ProgressiveGauge progressiveGauge;

  /**
   * The name matches the layout id R.id.trafficGraphViw, which bind uses for the lookup.
   */
  @NonNull
  public final GraphView trafficGraphViw;

  private FragmentMainSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView graphTitle, @NonNull ProgressiveGauge progressiveGauge, @NonNull GraphView trafficGraphViw) {
    this.rootView = rootView;
    this.graphTitle = graphTitle;
    this.progressiveGauge = progressiveGauge;
    this.trafficGraphViw = trafficGraphViw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. A true attachToParent adds the root to parent afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_main_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSectionBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path reports the right id.
    int id;
    missingId: {
      id = R.id.graphTitle;
      TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.progressiveGauge;
      ProgressiveGauge progressiveGauge = ViewBindings.findChildViewById(rootView, id);
      if (progressiveGauge == null) {
        break missingId;
      }

      id = R.id.trafficGraphViw;
      GraphView trafficGraphViw = ViewBindings.findChildViewById(rootView, id);
      if (trafficGraphViw == null) {
        break missingId;
      }

      // Reached only when all three views exist, and the root must be a LinearLayout for this cast
      // to succeed.
      return new FragmentMainSectionBinding((LinearLayout) rootView, graphTitle, progressiveGauge, trafficGraphViw);
    }
    // For example, a missing gauge leaves id at R.id.progressiveGauge, and that id's resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
