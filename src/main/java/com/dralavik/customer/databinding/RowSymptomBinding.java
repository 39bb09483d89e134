/*
 * Binds the row_symptom layout to typed fields. Either inflate overload builds the view tree and
 * hands it to bind, which looks up the two child views by id and throws if one is absent. A
 * returned binding therefore has every field non-null, and the root LinearLayout is exposed both
 * through getRoot() and as bg.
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

public final class RowSymptomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final ImageView rCheck;

  @NonNull
  public final TextView tvLabel;

  private RowSymptomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull ImageView rCheck, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.bg = bg;
    this.rCheck = rCheck;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSymptomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSymptomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_symptom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSymptomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // bg is the root view itself, not a child, and this cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      LinearLayout bg = (LinearLayout) rootView;

      id = R.id.rCheck;
      ImageView rCheck = rootView.findViewById(id);
      if (rCheck == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new RowSymptomBinding((LinearLayout) rootView, bg, rCheck, tvLabel);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvLabel produces a
    // message ending in "id/tvLabel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
