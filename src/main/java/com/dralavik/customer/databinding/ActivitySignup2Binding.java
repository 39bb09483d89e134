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
import in.aabhasjindal.otptextview.OtpTextView;

/**
 * Binds activity_signup2, the code entry screen shared by sign-up and forgot password.
 */
public final class ActivitySignup2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvResendLbl;

  private ActivitySignup2Binding(@NonNull LinearLayout rootView, @NonNull OtpTextView otpView,
      @NonNull TextView tvDesc, @NonNull TextView tvResend, @NonNull TextView tvResendLbl) {
    this.rootView = rootView;
    this.otpView = otpView;
    this.tvDesc = tvDesc;
    this.tvResend = tvResend;
    this.tvResendLbl = tvResendLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignup2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root even when a parent is given; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_signup2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignup2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing; lookups run in
    // field order.
    int id;
    missingId: {
      id = R.id.otpView;
      OtpTextView otpView = rootView.findViewById(id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvResendLbl;
      TextView tvResendLbl = rootView.findViewById(id);
      if (tvResendLbl == null) {
        break missingId;
      }

      // Cast requires the layout root to be a LinearLayout.
      return new ActivitySignup2Binding((LinearLayout) rootView, otpView, tvDesc, tvResend,
          tvResendLbl);
    }
    // Names the missing view, such as "com.dralavik.customer:id/otpView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
