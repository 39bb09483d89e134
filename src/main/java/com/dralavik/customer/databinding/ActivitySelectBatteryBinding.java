/*
 * Gives a caller checked references to the ten views of one inflated battery-selection layout.
 * inflate builds the tree and passes its root to bind, and bind can also take a tree the caller
 * already holds. bind looks each view up by id in field order and throws naming the first one
 * absent. Once built the binding never changes, and getRoot returns the LinearLayout at the top.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;
import com.github.angads25.toggle.widget.LabeledSwitch;

/**
 * Binds activity_select_battery: the battery list with its loading and empty states, the
 * trade-in switch, the promo code and the Next button. Every view is required.
 */
public final class ActivitySelectBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView empty;

  @NonNull
  public final EditText etPromo;

  @NonNull
  public final LinearLayout layTradeIn;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView promoDone;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectVehicle;

  @NonNull
  public final LabeledSwitch switchT;

  /**
   * Private and unchecked, so bind is the only way in and does all the null checks first.
   */
  private ActivitySelectBatteryBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnNext, @NonNull TextView empty, @NonNull EditText etPromo,
      @NonNull LinearLayout layTradeIn, @NonNull ProgressBar loading, @NonNull TextView promoDone,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectVehicle,
      @NonNull LabeledSwitch switchT) {
    this.rootView = rootView;
    this.back = back;
    this.btnNext = btnNext;
    this.empty = empty;
    this.etPromo = etPromo;
    this.layTradeIn = layTradeIn;
    this.loading = loading;
    this.promoDone = promoDone;
    this.recyclerView = recyclerView;
    this.selectVehicle = selectVehicle;
    this.switchT = switchT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root in both cases, so its checks apply equally to attached and detached
    // trees.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBatteryBinding bind(@NonNull View rootView) {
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

      // Example: if back and btnNext exist but empty does not, id is R.id.empty at the break and
      // the message names it, leaving the remaining seven ids untried.
      id = R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.etPromo;
      EditText etPromo = rootView.findViewById(id);
      if (etPromo == null) {
        break missingId;
      }

      id = R.id.layTradeIn;
      LinearLayout layTradeIn = rootView.findViewById(id);
      if (layTradeIn == null) {
        break missingId;
      }

      // The lookup checks presence only; a view that is hidden still binds.
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.promoDone;
      TextView promoDone = rootView.findViewById(id);
      if (promoDone == null) {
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

      // LabeledSwitch is a class from an external toggle library; the stored value is cast to it,
      // so a view with this id of any other type throws ClassCastException rather than the
      // missing-view error.
      id = R.id.switchT;
      LabeledSwitch switchT = rootView.findViewById(id);
      if (switchT == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivitySelectBatteryBinding((LinearLayout) rootView, back, btnNext, empty,
          etPromo, layTradeIn, loading, promoDone, recyclerView, selectVehicle, switchT);
    }
    // Names the missing view, such as "com.dralavik.customer:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached without the root cast having run, so a wrong root type with a missing view surfaces
    // as this error, not as a ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
