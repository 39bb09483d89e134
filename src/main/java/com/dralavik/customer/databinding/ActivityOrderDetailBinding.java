/*
 * Gives a caller checked references to the views of one inflated order-detail layout. inflate
 * builds the tree and passes its root to bind, which can also take a tree the caller already
 * holds. bind looks up eighteen views by id beneath the root in field order and stops at the first
 * one that is absent, throwing with its resource name. Otherwise it hands them all to the private
 * constructor. The binding is fixed once built, and getRoot returns the LinearLayout at the top.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

/**
 * Binds activity_order_detail: the order fields, the status and waiting groups, the warranty
 * group and the track/rate button. All are required.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnTrack;

  @NonNull
  public final ImageView iWaiting;

  @NonNull
  public final LinearLayout layStatus;

  @NonNull
  public final LinearLayout layWaiting;

  @NonNull
  public final LinearLayout layWarranty;

  /**
   * A descendant of the root, never the root itself: bind casts the root to LinearLayout, which a
   * SwipeRefreshLayout is not.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTradeIn;

  @NonNull
  public final TextView tvWarrantyDate;

  @NonNull
  public final TextView tvWarrantyMileage;

  /**
   * Takes the root plus eighteen views; being private, it is reached only from bind after every
   * lookup has succeeded.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnTrack, @NonNull ImageView iWaiting, @NonNull LinearLayout layStatus,
      @NonNull LinearLayout layWaiting, @NonNull LinearLayout layWarranty,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvBattery, @NonNull TextView tvCar, @NonNull TextView tvDate,
      @NonNull TextView tvOrderId, @NonNull TextView tvPayment, @NonNull TextView tvStatus,
      @NonNull TextView tvTotal, @NonNull TextView tvTradeIn, @NonNull TextView tvWarrantyDate,
      @NonNull TextView tvWarrantyMileage) {
    this.rootView = rootView;
    this.back = back;
    this.btnTrack = btnTrack;
    this.iWaiting = iWaiting;
    this.layStatus = layStatus;
    this.layWaiting = layWaiting;
    this.layWarranty = layWarranty;
    this.refreshLayout = refreshLayout;
    this.tvAddress = tvAddress;
    this.tvBattery = tvBattery;
    this.tvCar = tvCar;
    this.tvDate = tvDate;
    this.tvOrderId = tvOrderId;
    this.tvPayment = tvPayment;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
    this.tvTradeIn = tvTradeIn;
    this.tvWarrantyDate = tvWarrantyDate;
    this.tvWarrantyMileage = tvWarrantyMileage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from its XML; the container that later
    // adds it gives it its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      // Adding is done by hand after a detached inflate; if bind then throws, the root remains in
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      // findViewById is generic, so the result is cast to ImageView as it is stored; a view with
      // this id but another type throws ClassCastException here instead of taking the missing-view
      // path.
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnTrack;
      TextView btnTrack = rootView.findViewById(id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.iWaiting;
      ImageView iWaiting = rootView.findViewById(id);
      if (iWaiting == null) {
        break missingId;
      }

      id = R.id.layStatus;
      LinearLayout layStatus = rootView.findViewById(id);
      if (layStatus == null) {
        break missingId;
      }

      id = R.id.layWaiting;
      LinearLayout layWaiting = rootView.findViewById(id);
      if (layWaiting == null) {
        break missingId;
      }

      id = R.id.layWarranty;
      LinearLayout layWarranty = rootView.findViewById(id);
      if (layWarranty == null) {
        break missingId;
      }

      // Lookups are not limited to direct children: any descendant carrying the id matches, the
      // first one depth-first if the id repeats.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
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

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = rootView.findViewById(id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = rootView.findViewById(id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Example: if tvTotal is absent but all fourteen views before it exist, id is R.id.tvTotal
      // at the break, the exception names tvTotal, and tvTradeIn and the two after it are never
      // looked up.
      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTradeIn;
      TextView tvTradeIn = rootView.findViewById(id);
      if (tvTradeIn == null) {
        break missingId;
      }

      id = R.id.tvWarrantyDate;
      TextView tvWarrantyDate = rootView.findViewById(id);
      if (tvWarrantyDate == null) {
        break missingId;
      }

      // Last lookup; only when all eighteen are non-null does control reach the root cast and
      // constructor below.
      id = R.id.tvWarrantyMileage;
      TextView tvWarrantyMileage = rootView.findViewById(id);
      if (tvWarrantyMileage == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, back, btnTrack, iWaiting,
          layStatus, layWaiting, layWarranty, refreshLayout, tvAddress, tvBattery, tvCar, tvDate,
          tvOrderId, tvPayment, tvStatus, tvTotal, tvTradeIn, tvWarrantyDate, tvWarrantyMileage);
    }
    // Names the missing view, such as "com.dralavik.customer:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised before the constructor runs, so no partial binding ever exists; the message is the
    // fixed prefix plus the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
