/*
 * Binds the side_menu layout to typed fields for eleven child views plus the root LinearLayout.
 * Either inflate overload builds the tree and passes it to bind. bind looks up each child by id in
 * a fixed order and throws on the first one that is absent, so a returned binding never holds a
 * null field. Callers reach the whole menu through getRoot() and wire up the individual button and
 * text views through the public fields.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class SideMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnEN;

  @NonNull
  public final TextView btnFAQ;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayout btnMS;

  @NonNull
  public final TextView btnMyProfile;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final TextView btnTerms;

  @NonNull
  public final LinearLayout closeMenu;

  @NonNull
  public final TextView tvVersion;

  private SideMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnEN,
      @NonNull TextView btnFAQ, @NonNull TextView btnHistory, @NonNull TextView btnLogout,
      @NonNull LinearLayout btnMS, @NonNull TextView btnMyProfile, @NonNull TextView btnPrivacy,
      @NonNull TextView btnRate, @NonNull TextView btnTerms, @NonNull LinearLayout closeMenu,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnEN = btnEN;
    this.btnFAQ = btnFAQ;
    this.btnHistory = btnHistory;
    this.btnLogout = btnLogout;
    this.btnMS = btnMS;
    this.btnMyProfile = btnMyProfile;
    this.btnPrivacy = btnPrivacy;
    this.btnRate = btnRate;
    this.btnTerms = btnTerms;
    this.closeMenu = closeMenu;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from any container, and the caller
    // must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attachment is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and only the first missing id is reported. If both
      // btnRate and tvVersion are absent, the exception names btnRate.
      id = R.id.btnEN;
      // findViewById searches the root and its descendants. Assigning the result to LinearLayout
      // casts it, so a view of another class under this id throws ClassCastException instead of
      // the missing-view error.
      LinearLayout btnEN = rootView.findViewById(id);
      if (btnEN == null) {
        break missingId;
      }

      id = R.id.btnFAQ;
      TextView btnFAQ = rootView.findViewById(id);
      if (btnFAQ == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      TextView btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnMS;
      LinearLayout btnMS = rootView.findViewById(id);
      if (btnMS == null) {
        break missingId;
      }

      id = R.id.btnMyProfile;
      TextView btnMyProfile = rootView.findViewById(id);
      if (btnMyProfile == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRate;
      TextView btnRate = rootView.findViewById(id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      TextView btnTerms = rootView.findViewById(id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.closeMenu;
      LinearLayout closeMenu = rootView.findViewById(id);
      if (closeMenu == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root cast is not checked earlier, so a root that is not a LinearLayout fails here only
      // after all eleven lookups have succeeded.
      return new SideMenuBinding((LinearLayout) rootView, btnEN, btnFAQ, btnHistory, btnLogout,
          btnMS, btnMyProfile, btnPrivacy, btnRate, btnTerms, closeMenu, tvVersion);
    }
    // id still holds the last id that was tried, which is the missing one. The message gives its
    // full resource name, for example ending in "id/closeMenu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
