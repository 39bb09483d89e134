/*
 * Gives a caller typed, checked references to the views of one inflated login layout. inflate
 * builds the view tree and passes its root to bind, and bind can also be called on a tree the
 * caller already holds. bind finds each view by id beneath the root and hands them all to the
 * private constructor, or throws naming the first id it cannot find. The result never changes
 * after construction, and getRoot returns the top of the tree for the caller to place on screen.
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
 * Binds activity_login: the email, phone and Facebook tabs with their underlines, both input
 * groups and the three buttons. Every view is required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and typed as the layout's top view, which getRoot hands out as a ScrollView rather
   * than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnForgot;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSignUp;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView iEmail;

  @NonNull
  public final ImageView iFacebook;

  @NonNull
  public final ImageView iPhone;

  @NonNull
  public final LinearLayout layEmail;

  @NonNull
  public final LinearLayout layPhone;

  @NonNull
  public final View lineEmail;

  @NonNull
  public final View lineFacebook;

  @NonNull
  public final View linePhone;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor checks nothing itself.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull TextView btnForgot,
      @NonNull TextView btnLogin, @NonNull TextView btnSignUp, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull EditText etUsername, @NonNull ImageView iEmail,
      @NonNull ImageView iFacebook, @NonNull ImageView iPhone, @NonNull LinearLayout layEmail,
      @NonNull LinearLayout layPhone, @NonNull View lineEmail, @NonNull View lineFacebook,
      @NonNull View linePhone) {
    // Each field is final and set once, so the binding holds every view for as long as the binding
    // itself is held.
    this.rootView = rootView;
    this.btnForgot = btnForgot;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.iEmail = iEmail;
    this.iFacebook = iFacebook;
    this.iPhone = iPhone;
    this.layEmail = layEmail;
    this.layPhone = layPhone;
    this.lineEmail = lineEmail;
    this.lineFacebook = lineFacebook;
    this.linePhone = linePhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container type to build layout params from, so the
    // root's own size attributes are dropped until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // The parent still went to inflate above, so the root already has params of the parent's type;
    // only the adding waits until here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    // findViewById checks the root itself and then its descendants depth-first, so a repeated id
    // binds to the first match.
    missingId: {
      id = R.id.btnForgot;
      TextView btnForgot = rootView.findViewById(id);
      if (btnForgot == null) {
        break missingId;
      }

      // Example: with btnForgot present and btnLogin absent, id holds R.id.btnLogin at the break
      // and the message names it; later ids are never tried, so only the first gap shows.
      id = R.id.btnLogin;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      TextView btnSignUp = rootView.findViewById(id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iEmail;
      ImageView iEmail = rootView.findViewById(id);
      if (iEmail == null) {
        break missingId;
      }

      id = R.id.iFacebook;
      ImageView iFacebook = rootView.findViewById(id);
      if (iFacebook == null) {
        break missingId;
      }

      id = R.id.iPhone;
      ImageView iPhone = rootView.findViewById(id);
      if (iPhone == null) {
        break missingId;
      }

      id = R.id.layEmail;
      LinearLayout layEmail = rootView.findViewById(id);
      if (layEmail == null) {
        break missingId;
      }

      id = R.id.layPhone;
      LinearLayout layPhone = rootView.findViewById(id);
      if (layPhone == null) {
        break missingId;
      }

      id = R.id.lineEmail;
      View lineEmail = rootView.findViewById(id);
      if (lineEmail == null) {
        break missingId;
      }

      id = R.id.lineFacebook;
      View lineFacebook = rootView.findViewById(id);
      if (lineFacebook == null) {
        break missingId;
      }

      // Last of fourteen lookups; the ScrollView cast comes after them all, so a tree that lacks a
      // view reports that view even when its root is of another type.
      id = R.id.linePhone;
      View linePhone = rootView.findViewById(id);
      if (linePhone == null) {
        break missingId;
      }

      // Cast requires the layout root to be a ScrollView.
      return new ActivityLoginBinding((ScrollView) rootView, btnForgot, btnLogin, btnSignUp,
          etEmail, etPassword, etUsername, iEmail, iFacebook, iPhone, layEmail, layPhone, lineEmail,
          lineFacebook, linePhone);
    }
    // Names the missing view, such as "com.dralavik.customer:id/btnForgot".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
