/*
 * Wraps the fragment_profile_detail layout, whose root is a ScrollView, and holds ten required
 * child views: five text inputs, two image views, two text buttons and a LinearLayout. inflate
 * builds the view tree detached, adds it to a parent only on request and passes it to bind. bind
 * is the only path to the private constructor, so a binding exists only when every id resolved.
 * Fields are final and set once, and the class keeps no other state.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

/**
 * Binds fragment_profile_detail: the profile inputs, the two password visibility toggles and
 * the Cancel/Save group.
 */
public final class FragmentProfileDetailBinding implements ViewBinding {
  /**
   * Stored as a ScrollView, so getRoot returns the concrete root type and callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFname;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView iConfirmVisibility;

  @NonNull
  public final ImageView iNewVisibility;

  /**
   * Bound through the LinearLayout type, so the layout's view with this id must be a LinearLayout
   * or a subclass. Any other type fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout layButton;

  /**
   * Private; bind passes each view after checking it is non-null, so every field set here is
   * non-null.
   */
  private FragmentProfileDetailBinding(@NonNull ScrollView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSave, @NonNull EditText etConfirmPassword, @NonNull EditText etEmail,
      @NonNull EditText etFname, @NonNull EditText etNewPassword, @NonNull EditText etPhone,
      @NonNull ImageView iConfirmVisibility, @NonNull ImageView iNewVisibility,
      @NonNull LinearLayout layButton) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etFname = etFname;
    this.etNewPassword = etNewPassword;
    this.etPhone = etPhone;
    this.iConfirmVisibility = iConfirmVisibility;
    this.iNewVisibility = iNewVisibility;
    this.layButton = layButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and with
    // attachToParent false, addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile_detail, parent, false);
    // Attaching happens after inflation, so bind always receives the layout root and never the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    // Each lookup sets id before searching, so when break runs, id names exactly the view that
    // failed. For example, a missing etEmail stops the block after btnCancel, btnSave and
    // etConfirmPassword were found.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFname;
      EditText etFname = rootView.findViewById(id);
      if (etFname == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iConfirmVisibility;
      ImageView iConfirmVisibility = rootView.findViewById(id);
      if (iConfirmVisibility == null) {
        break missingId;
      }

      id = R.id.iNewVisibility;
      ImageView iNewVisibility = rootView.findViewById(id);
      if (iNewVisibility == null) {
        break missingId;
      }

      // Last check; getting past it means all ten lookups returned non-null.
      id = R.id.layButton;
      LinearLayout layButton = rootView.findViewById(id);
      if (layButton == null) {
        break missingId;
      }

      // Cast requires the layout root to be a ScrollView.
      return new FragmentProfileDetailBinding((ScrollView) rootView, btnCancel, btnSave,
          etConfirmPassword, etEmail, etFname, etNewPassword, etPhone, iConfirmVisibility,
          iNewVisibility, layButton);
    }
    // Names the missing view, such as "com.dralavik.customer:id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with NullPointerException, so it never returns null or a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
