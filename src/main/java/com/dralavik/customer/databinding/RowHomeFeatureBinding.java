/*
 * Binds the row_home_feature layout: a LinearLayout root with a divider, three images and a label.
 * Both inflate overloads create the tree and pass it to bind, which resolves the five children in
 * order and only then constructs the binding, so each public field refers to a child view that was
 * found.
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

public final class RowHomeFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so the divider's concrete widget type does not matter to the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iBanner;

  /**
   * Distinct from iBanner and iIcon; each ImageView has its own ID, and all three are required.
   */
  @NonNull
  public final ImageView iComingSoon;

  @NonNull
  public final ImageView iIcon;

  @NonNull
  public final TextView tvLabel;

  private RowHomeFeatureBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView iBanner, @NonNull ImageView iComingSoon, @NonNull ImageView iIcon,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.iBanner = iBanner;
    this.iComingSoon = iComingSoon;
    this.iIcon = iIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent;
    // adding to the parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.row_home_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeFeatureBinding bind(@NonNull View rootView) {
    // After a break, id names the first view not found; for example, with iComingSoon absent,
    // divider and iBanner are found, id is R.id.iComingSoon, and iIcon and tvLabel are never
    // checked.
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

      id = R.id.iComingSoon;
      ImageView iComingSoon = rootView.findViewById(id);
      if (iComingSoon == null) {
        break missingId;
      }

      id = R.id.iIcon;
      ImageView iIcon = rootView.findViewById(id);
      if (iIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new RowHomeFeatureBinding((LinearLayout) rootView, divider, iBanner, iComingSoon, iIcon,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
