package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dralavik.customer.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_service: the user header above the service tabs and their pager.
 */
public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ViewPager viewPager;

  private FragmentServiceBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull TextView tvLocation, @NonNull TextView tvMessage, @NonNull TextView tvUsername,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvUsername = tvUsername;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new FragmentServiceBinding((LinearLayout) rootView, tabs, tvLocation, tvMessage,
          tvUsername, viewPager);
    }
    // Names the missing view, such as "com.dralavik.customer:id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
