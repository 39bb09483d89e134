/*
 * Binds the activity_tracking layout: inflate builds the tree under a LinearLayout root, and bind
 * looks up six children in a fixed order: a back ImageView, a map FragmentContainerView and four
 * TextViews. The first ID that yields null stops the search and throws a NullPointerException
 * naming it, so a returned binding always has all six fields set.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class ActivityTrackingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPlat;

  @NonNull
  public final TextView tvTitle;

  private ActivityTrackingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FragmentContainerView map, @NonNull TextView tvAddress,
      @NonNull TextView tvDistance, @NonNull TextView tvPlat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.map = map;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvPlat = tvPlat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below is the only attach path, so passing true with
    // a null parent fails.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the ID that came back null;
    // e.g. with back and map found but tvAddress missing, id is R.id.tvAddress and tvDistance,
    // tvPlat and tvTitle are never searched.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = (FragmentContainerView) rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = (TextView) rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPlat;
      TextView tvPlat = (TextView) rootView.findViewById(id);
      if (tvPlat == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; another root type throws
      // ClassCastException even when all six children were found.
      return new ActivityTrackingBinding((LinearLayout) rootView, back, map, tvAddress, tvDistance,
          tvPlat, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
