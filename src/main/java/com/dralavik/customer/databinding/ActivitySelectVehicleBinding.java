package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

/**
 * Binds activity_select_vehicle: own car or model choice, the plate input, Add car and Next.
 */
public final class ActivitySelectVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etPlat;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvOwnCar;

  private ActivitySelectVehicleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnAdd, @NonNull TextView btnNext, @NonNull EditText etPlat,
      @NonNull TextView tvModel, @NonNull TextView tvOwnCar) {
    this.rootView = rootView;
    this.back = back;
    this.btnAdd = btnAdd;
    this.btnNext = btnNext;
    this.etPlat = etPlat;
    this.tvModel = tvModel;
    this.tvOwnCar = tvOwnCar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPlat;
      EditText etPlat = rootView.findViewById(id);
      if (etPlat == null) {
        break missingId;
      }

      id = R.id.tvModel;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tvOwnCar;
      TextView tvOwnCar = rootView.findViewById(id);
      if (tvOwnCar == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivitySelectVehicleBinding((LinearLayout) rootView, back, btnAdd, btnNext,
          etPlat, tvModel, tvOwnCar);
    }
    // Names the missing view, such as "com.dralavik.customer:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
