/*
 * Binds the row_home_banner layout, a FrameLayout root holding one banner ImageView. inflate
 * produces the tree and bind resolves the image by ID, so the public field is set once and is
 * never null.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class RowHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iBanner;

  private RowHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView iBanner) {
    this.rootView = rootView;
    this.iBanner = iBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; it is added to separately and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeBannerBinding bind(@NonNull View rootView) {
    // Single lookup, but in the same break-to-error form as the larger bindings; on a missing
    // iBanner, id still holds R.id.iBanner for the message.
    int id;
    missingId: {
      id = R.id.iBanner;
      ImageView iBanner = rootView.findViewById(id);
      if (iBanner == null) {
        break missingId;
      }

      return new RowHomeBannerBinding((FrameLayout) rootView, iBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
