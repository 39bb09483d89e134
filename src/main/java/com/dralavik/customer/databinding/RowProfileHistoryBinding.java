/*
 * Binds the row_profile_history layout, a LinearLayout root with a divider, a battery image and
 * six text views, to public fields. Either inflate overload inflates the layout and calls bind,
 * which finds all eight children by ID in a set order; only when all exist does it build the
 * binding, so a caller never sees a partly filled instance.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class RowProfileHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View reference; only its presence is required, not a particular widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iBattery;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPlat;

  @NonNull
  public final TextView tvStatus;

  private RowProfileHistoryBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iBattery, @NonNull TextView tvAction, @NonNull TextView tvBattery,
      @NonNull TextView tvDate, @NonNull TextView tvOrderId, @NonNull TextView tvPlat,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.iBattery = iBattery;
    this.tvAction = tvAction;
    this.tvBattery = tvBattery;
    this.tvDate = tvDate;
    this.tvOrderId = tvOrderId;
    this.tvPlat = tvPlat;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row root; the optional addView
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_profile_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileHistoryBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still names the view that was missing.
    int id;
    missingId: {
      // Order matters only for which missing view is reported: if both tvDate and tvPlat are
      // absent, the break happens at tvDate, the fifth lookup, and tvPlat is never checked.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iBattery;
      ImageView iBattery = rootView.findViewById(id);
      if (iBattery == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPlat;
      TextView tvPlat = rootView.findViewById(id);
      if (tvPlat == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout,
      // even after every lookup succeeded.
      return new RowProfileHistoryBinding((LinearLayout) rootView, divider, iBattery, tvAction,
          tvBattery, tvDate, tvOrderId, tvPlat, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
