/*
 * Binds the dialog_reissue_payment layout: bind looks up btnChange, btnRetry, close, tvMessage and
 * tvTitle under a FrameLayout root and returns a binding only when all five are found. It matches
 * DialogPaymentFailedBinding except that btnChange replaces btnCancel; the first missing ID, in
 * that lookup order, is named in a NullPointerException.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class DialogReissuePaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnChange is bound as a TextView, so any view class in the layout that is not a TextView makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogReissuePaymentBinding(@NonNull FrameLayout rootView, @NonNull TextView btnChange,
      @NonNull TextView btnRetry, @NonNull ImageView close, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnRetry = btnRetry;
    this.close = close;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReissuePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReissuePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; the parent gives only layout parameters, and addView below
    // attaches when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reissue_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReissuePaymentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id kept on that view; e.g. if btnChange exists but btnRetry
    // does not, the message names btnRetry and the later three are never searched.
    missingId: {
      id = R.id.btnChange;
      TextView btnChange = (TextView) rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      TextView btnRetry = (TextView) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReissuePaymentBinding((FrameLayout) rootView, btnChange, btnRetry, close,
          tvMessage, tvTitle);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
