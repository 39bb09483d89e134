/*
 * Binds the row_activity layout, a LinearLayout with a divider, a battery image and seven text
 * views, to public final fields. Both inflate overloads build the tree and delegate to bind, which
 * resolves every child by ID before constructing the object, so a partially bound instance never
 * exists.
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

public final class RowActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iBattery;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPlat;

  @NonNull
  public final TextView tvStatus;

  private RowActivityBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iBattery, @NonNull TextView tvAddress, @NonNull TextView tvBattery,
      @NonNull TextView tvCall, @NonNull TextView tvCar, @NonNull TextView tvOrderId,
      @NonNull TextView tvPlat, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.iBattery = iBattery;
    this.tvAddress = tvAddress;
    this.tvBattery = tvBattery;
    this.tvCall = tvCall;
    this.tvCar = tvCar;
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
  public static RowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens after inflation when
    // requested and throws if the parent is null.
    View root = inflater.inflate(R.layout.row_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityBinding bind(@NonNull View rootView) {
    // Tracks the current lookup ID so the failure path can report it.
    int id;
    missingId: {
      // Views are looked up in a fixed order and the first null breaks out; if tvCall were
      // missing, divider through tvBattery would already be found, id would be R.id.tvCall, and
      // nothing after it would be looked up.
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

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvCall;
      TextView tvCall = rootView.findViewById(id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvCar;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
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

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all nine
      // children were found.
      return new RowActivityBinding((LinearLayout) rootView, divider, iBattery, tvAddress, tvBattery,
          tvCall, tvCar, tvOrderId, tvPlat, tvStatus);
    }
    // Builds the message from the full resource name of whichever ID broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
