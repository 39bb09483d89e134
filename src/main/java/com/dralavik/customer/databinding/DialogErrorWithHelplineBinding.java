/*
 * Binds the dialog_error_with_helpline layout: bind looks up four TextViews, btnCall, close,
 * tvMessage and tvTitle, beneath a LinearLayout root, in that order. It uses the same set as
 * DialogErrorBinding plus btnCall, and like it throws a NullPointerException naming the first
 * absent ID, so every field of a returned binding is non-null.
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

public final class DialogErrorWithHelplineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCall is bound as a TextView; changing it in the layout to a view that is not a TextView
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogErrorWithHelplineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCall,
      @NonNull TextView close, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.close = close;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorWithHelplineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorWithHelplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here; attaching happens through addView below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_error_with_helpline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorWithHelplineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnCall is checked first, so if the layout lacks both btnCall and close the message names
      // btnCall.
      id = R.id.btnCall;
      TextView btnCall = (TextView) rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) rootView.findViewById(id);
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

      return new DialogErrorWithHelplineBinding((LinearLayout) rootView, btnCall, close, tvMessage,
          tvTitle);
    }
    // id holds the ID that failed, turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
