/*
 * Wraps the inflated activity_select_symptom2 layout, which has a LinearLayout root, and holds its
 * eight required child views as public final fields. A caller gets an instance either from
 * inflate, which inflates the layout and then calls bind, or from bind on a root it already has.
 * bind looks up each id in turn and throws if any is absent, so a returned binding never has a
 * null field. The instance holds no other state, and its fields never change after construction.
 */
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
 * Binds the questionnaire screen: the question list, its loading and empty states, Next and the
 * links back to earlier steps.
 */
public final class ActivitySelectSymptom2Binding implements ViewBinding {
  /**
   * Returned by getRoot and stored as a LinearLayout, so callers need no cast.
   */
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

  @NonNull
  public final TextView symptom1;

  private ActivitySelectSymptom2Binding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnNext, @NonNull TextView chooseBattery, @NonNull TextView empty,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectVehicle, @NonNull TextView symptom1) {
    this.rootView = rootView;
    this.back = back;
    this.btnNext = btnNext;
    this.chooseBattery = chooseBattery;
    this.empty = empty;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.selectVehicle = selectVehicle;
    this.symptom1 = symptom1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSymptom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSymptom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params for the root, and attaching is done separately
    // below, so the returned view is always the layout root. A null parent with attachToParent
    // true fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_symptom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSymptom2Binding bind(@NonNull View rootView) {
    // The labelled block is left by break with id holding the first id that was not found.
    // findViewById searches the root and its descendants in field order, from back first to
    // symptom1 last.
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

      id = R.id.symptom1;
      TextView symptom1 = rootView.findViewById(id);
      if (symptom1 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySelectSymptom2Binding((LinearLayout) rootView, back, btnNext,
          chooseBattery, empty, loading, recyclerView, selectVehicle, symptom1);
    }
    // getResourceName turns the failing id into its full name, such as
    // com.dralavik.customer:id/symptom1, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
