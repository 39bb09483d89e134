package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

/**
 * Binds fragment_service_battery: the battery and jump-start choices, both required.
 */
public final class FragmentServiceBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout battery;

  @NonNull
  public final LinearLayout jumpstart;

  private FragmentServiceBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout battery, @NonNull LinearLayout jumpstart) {
    this.rootView = rootView;
    this.battery = battery;
    this.jumpstart = jumpstart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_service_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBatteryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.battery;
      LinearLayout battery = rootView.findViewById(id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.jumpstart;
      LinearLayout jumpstart = rootView.findViewById(id);
      if (jumpstart == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new FragmentServiceBatteryBinding((LinearLayout) rootView, battery, jumpstart);
    }
    // Names the missing view, such as "com.dralavik.customer:id/battery".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
