/*
 * Binds the row_question layout, whose LinearLayout root doubles as the bg field, plus a
 * LabeledSwitch and a label. bind takes bg straight from the root and looks up only the switch and
 * label by ID, failing on the first one absent.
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
import com.github.angads25.toggle.widget.LabeledSwitch;

public final class RowQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through bg apply to the row root.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final LabeledSwitch switchT;

  @NonNull
  public final TextView tvLabel;

  private RowQuestionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull LabeledSwitch switchT, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.bg = bg;
    this.switchT = switchT;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row root; attaching later needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestionBinding bind(@NonNull View rootView) {
    // The root layout itself is the "bg" view
    LinearLayout bg = (LinearLayout) rootView;

    // Only switchT and tvLabel can be reported missing; if switchT is absent the message names it
    // and tvLabel is never looked up.
    int id;
    missingId: {
      id = R.id.switchT;
      LabeledSwitch switchT = rootView.findViewById(id);
      if (switchT == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView and bg are passed as the same instance, cast twice.
      return new RowQuestionBinding((LinearLayout) rootView, bg, switchT, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
