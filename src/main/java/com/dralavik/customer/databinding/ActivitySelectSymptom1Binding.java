package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

/**
 * Binds activity_select_symptom1: the symptom list with its loading and empty states, the links
 * back to earlier steps and the Next button.
 */
public final class ActivitySelectSymptom1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView chooseBattery;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectVehicle;

  private ActivitySelectSymptom1Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnNext, @NonNull TextView chooseBattery, @NonNull TextView empty,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectVehicle) {
    this.rootView = rootView;
    this.back = back;
    this.btnNext = btnNext;
    this.chooseBattery = chooseBattery;
    this.empty = empty;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.selectVehicle = selectVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSymptom1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSymptom1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_symptom1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSymptom1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.chooseBattery;
      TextView chooseBattery = rootView.findViewById(id);
      if (chooseBattery == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectVehicle;
      TextView selectVehicle = rootView.findViewById(id);
      if (selectVehicle == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivitySelectSymptom1Binding((LinearLayout) rootView, back, btnNext,
          chooseBattery, empty, loading, recyclerView, selectVehicle);
    }
    // Names the missing view, such as "com.dralavik.customer:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
