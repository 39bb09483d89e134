/*
 * Binds the row_profile_car layout, a LinearLayout root with an edit control, a divider and two
 * text views for the car. bind resolves the four children in a fixed order and fails on the first
 * one missing; inflate simply creates the tree before calling it.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class RowProfileCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the edit control in the layout must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCarModel;

  @NonNull
  public final TextView tvCarPlat;

  private RowProfileCarBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEdit,
      @NonNull View divider, @NonNull TextView tvCarModel, @NonNull TextView tvCarPlat) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.divider = divider;
    this.tvCarModel = tvCarModel;
    this.tvCarPlat = tvCarPlat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false; the parent is added
    // to afterwards only when asked and must then be non-null.
    View root = inflater.inflate(R.layout.row_profile_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileCarBinding bind(@NonNull View rootView) {
    // Records the ID under test so the error reports the first missing view, for instance
    // R.id.tvCarModel when btnEdit and divider exist but tvCarModel does not.
    int id;
    missingId: {
      id = R.id.btnEdit;
      TextView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      TextView tvCarModel = rootView.findViewById(id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCarPlat;
      TextView tvCarPlat = rootView.findViewById(id);
      if (tvCarPlat == null) {
        break missingId;
      }

      return new RowProfileCarBinding((LinearLayout) rootView, btnEdit, divider, tvCarModel,
          tvCarPlat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
