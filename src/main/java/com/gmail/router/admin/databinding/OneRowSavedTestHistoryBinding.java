/*
 * Binds one saved speed-test history row: five TextViews and a delete ImageView under a
 * LinearLayout root. inflate creates the one_row_saved_test_history tree. bind fetches
 * bandwidthSpeedAndVariation, deleteTestPoint, downloadSpeedData, durationData,
 * networkNameAndTestLength and testTimeStamp in that order and hands them to the private
 * constructor. The first id not found makes bind throw a NullPointerException carrying its
 * resource name, so a returned binding always has all six views.
 */
package com.gmail.router.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gmail.router.admin.R;

/** View binding of layout/one_row_saved_test_history.xml: one field per view with an id. */
public final class OneRowSavedTestHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bandwidthSpeedAndVariation;

  @NonNull
  public final ImageView deleteTestPoint;

  @NonNull
  public final TextView downloadSpeedData;

  @NonNull
  public final TextView durationData;

  @NonNull
  public final TextView networkNameAndTestLength;

  @NonNull
  public final TextView testTimeStamp;

  /**
   * Private; bind calls it only after every view lookup succeeds.
   */
  private OneRowSavedTestHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView bandwidthSpeedAndVariation, @NonNull ImageView deleteTestPoint, @NonNull TextView downloadSpeedData, @NonNull TextView durationData, @NonNull TextView networkNameAndTestLength, @NonNull TextView testTimeStamp) {
    this.rootView = rootView;
    this.bandwidthSpeedAndVariation = bandwidthSpeedAndVariation;
    this.deleteTestPoint = deleteTestPoint;
    this.downloadSpeedData = downloadSpeedData;
    this.durationData = durationData;
    this.networkNameAndTestLength = networkNameAndTestLength;
    this.testTimeStamp = testTimeStamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneRowSavedTestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor sized by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneRowSavedTestHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so inflate returns the row's LinearLayout; addView attaches it when asked
    // and throws if parent is null.
    View root = inflater.inflate(R.layout.one_row_saved_test_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneRowSavedTestHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id still set, which skips the return and
    // reaches the error path.
    missingId: {
      id = R.id.bandwidthSpeedAndVariation;
      TextView bandwidthSpeedAndVariation = ViewBindings.findChildViewById(rootView, id);
      if (bandwidthSpeedAndVariation == null) {
        break missingId;
      }

      id = R.id.deleteTestPoint;
      // deleteTestPoint comes second, so a row lacking both it and any later view reports
      // deleteTestPoint.
      ImageView deleteTestPoint = ViewBindings.findChildViewById(rootView, id);
      if (deleteTestPoint == null) {
        break missingId;
      }

      id = R.id.downloadSpeedData;
      TextView downloadSpeedData = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeedData == null) {
        break missingId;
      }

      id = R.id.durationData;
      TextView durationData = ViewBindings.findChildViewById(rootView, id);
      if (durationData == null) {
        break missingId;
      }

      id = R.id.networkNameAndTestLength;
      TextView networkNameAndTestLength = ViewBindings.findChildViewById(rootView, id);
      if (networkNameAndTestLength == null) {
        break missingId;
      }

      id = R.id.testTimeStamp;
      TextView testTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (testTimeStamp == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the row's root is some other view type.
      return new OneRowSavedTestHistoryBinding((LinearLayout) rootView, bandwidthSpeedAndVariation, deleteTestPoint, downloadSpeedData, durationData, networkNameAndTestLength, testTimeStamp);
    }
    // Runs only after a break; the failed id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
