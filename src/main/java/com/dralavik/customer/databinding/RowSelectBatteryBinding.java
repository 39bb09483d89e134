/*
 * Binds the row_select_battery layout: a LinearLayout root with a divider, a banner image and text
 * views for name, price and warranty. Both inflate overloads inflate the tree and hand it to bind,
 * which resolves the five children in order and throws on the first missing one, so every public
 * field is set once the binding exists.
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

public final class RowSelectBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so any widget carrying this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iBanner;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWarranty;

  private RowSelectBatteryBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iBanner, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvWarranty) {
    this.rootView = rootView;
    this.divider = divider;
    this.iBanner = iBanner;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvWarranty = tvWarranty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root; when attachToParent is true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.row_select_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectBatteryBinding bind(@NonNull View rootView) {
    // On failure id holds the ID that broke out; for example, a missing tvPrice gives R.id.tvPrice
    // after divider, iBanner and tvName were found, and tvWarranty goes unchecked.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iBanner;
      ImageView iBanner = rootView.findViewById(id);
      if (iBanner == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvWarranty;
      TextView tvWarranty = rootView.findViewById(id);
      if (tvWarranty == null) {
        break missingId;
      }

      return new RowSelectBatteryBinding((LinearLayout) rootView, divider, iBanner, tvName, tvPrice,
          tvWarranty);
    }
    // Resolves the ID to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
