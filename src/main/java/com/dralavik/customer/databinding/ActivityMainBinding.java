package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;
import com.dralavik.customer.ui.main.LockableViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds activity_main. The root drawer is itself the mDrawerLayout field, and include holds the
 * side menu bound through SideMenuBinding.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final SideMenuBinding include;

  @NonNull
  public final DrawerLayout mDrawerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LockableViewPager viewPager;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull SideMenuBinding include,
      @NonNull DrawerLayout mDrawerLayout, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull LockableViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.include = include;
    this.mDrawerLayout = mDrawerLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The included layout is bound by its own class, which checks its own views.
      SideMenuBinding binding_include = SideMenuBinding.bind(include);

      // The root itself carries this id, so it needs no lookup.
      DrawerLayout mDrawerLayout = (DrawerLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      LockableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Cast requires the layout root to be a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNav, binding_include,
          mDrawerLayout, toolbar, tvTitle, viewPager);
    }
    // Names the missing view, such as "com.dralavik.customer:id/bottomNav".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
