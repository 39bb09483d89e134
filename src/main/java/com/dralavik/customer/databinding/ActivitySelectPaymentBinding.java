/*
 * Gives a caller checked references to fourteen views of one inflated payment-selection layout.
 * inflate builds the tree and hands its root to bind, which can also be called on an existing
 * tree. bind finds each view by id under the root in field order and either builds the binding or
 * throws naming the first missing id. Fields never change after the private constructor sets them,
 * and getRoot returns the top LinearLayout.
 */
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
 * Binds activity_select_payment: the booking summary, time slot, payment method, note, the links
 * back to earlier steps and the Book button.
 */
public final class ActivitySelectPaymentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout here and in getRoot, matching the cast bind applies to the layout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnBook;

  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView chooseBattery;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final TextView selectVehicle;

  @NonNull
  public final TextView symptom1;

  @NonNull
  public final TextView symptom2;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvTotal;

  /**
   * Reached only from bind, once all fourteen lookups have returned non-null views.
   */
  private ActivitySelectPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnBook, @NonNull TextView btnChange, @NonNull TextView chooseBattery,
      @NonNull EditText etNote, @NonNull TextView selectVehicle, @NonNull TextView symptom1,
      @NonNull TextView symptom2, @NonNull TextView tvAddress, @NonNull TextView tvBattery,
      @NonNull TextView tvCar, @NonNull TextView tvDate, @NonNull TextView tvPayment,
      @NonNull TextView tvTotal) {
    // Each assignment happens once; the binding keeps these views reachable for as long as it is
    // held.
    this.rootView = rootView;
    this.back = back;
    this.btnBook = btnBook;
    this.btnChange = btnChange;
    this.chooseBattery = chooseBattery;
    this.etNote = etNote;
    this.selectVehicle = selectVehicle;
    this.symptom1 = symptom1;
    this.symptom2 = symptom2;
    this.tvAddress = tvAddress;
    this.tvBattery = tvBattery;
    this.tvCar = tvCar;
    this.tvDate = tvDate;
    this.tvPayment = tvPayment;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_select_payment, parent, false);
    if (attachToParent) {
      // When attaching, the root joins the parent before bind checks it, so a failed bind leaves
      // it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    // One int carries the id being tried, so the code after the block learns which lookup failed
    // without a separate flag.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnBook;
      TextView btnBook = rootView.findViewById(id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.btnChange;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.chooseBattery;
      TextView chooseBattery = rootView.findViewById(id);
      if (chooseBattery == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.selectVehicle;
      TextView selectVehicle = rootView.findViewById(id);
      if (selectVehicle == null) {
        break missingId;
      }

      // symptom1 and symptom2 are separate required ids; having only one of them still fails bind.
      id = R.id.symptom1;
      TextView symptom1 = rootView.findViewById(id);
      if (symptom1 == null) {
        break missingId;
      }

      id = R.id.symptom2;
      TextView symptom2 = rootView.findViewById(id);
      if (symptom2 == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvCar;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
        break missingId;
      }

      // Example: if every view through tvCar exists but tvDate does not, id is R.id.tvDate at the
      // break, the message names tvDate, and tvPayment and tvTotal are never searched.
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      // Last lookup; the LinearLayout cast runs only after it, so a root of another type throws
      // ClassCastException only when all fourteen views were found.
      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivitySelectPaymentBinding((LinearLayout) rootView, back, btnBook, btnChange,
          chooseBattery, etNote, selectVehicle, symptom1, symptom2, tvAddress, tvBattery, tvCar,
          tvDate, tvPayment, tvTotal);
    }
    // Names the missing view, such as "com.dralavik.customer:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is built before this throw; callers get either a complete binding or this exception
    // with the prefix and resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
