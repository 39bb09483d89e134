package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dralavik.customer.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Binds fragment_home: the user header, the banner pager with its indicator and the feature list.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView featureBanner;

  @NonNull
  public final ViewPager2 homeBanner;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUsername;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView featureBanner,
      @NonNull ViewPager2 homeBanner, @NonNull IndicatorView indicatorView,
      @NonNull TextView tvLocation, @NonNull TextView tvMessage, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.featureBanner = featureBanner;
    this.homeBanner = homeBanner;
    this.indicatorView = indicatorView;
    this.tvLocation = tvLocation;
    this.tvMessage = tvMessage;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.featureBanner;
      RecyclerView featureBanner = rootView.findViewById(id);
      if (featureBanner == null) {
        break missingId;
      }

      id = R.id.homeBanner;
      ViewPager2 homeBanner = rootView.findViewById(id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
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

      // Cast requires the layout root to be a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, featureBanner, homeBanner,
          indicatorView, tvLocation, tvMessage, tvUsername);
    }
    // Names the missing view, such as "com.dralavik.customer:id/featureBanner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
