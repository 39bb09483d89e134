/*
 * Binds the dialog_rating layout: bind finds an ImageView close, an EditText etNote, a TextView
 * rate, a RatingBar ratingBar and a TextView tvTitle beneath a FrameLayout root. Lookups run in
 * that order, each cast to its declared class, and the first null result ends the search with a
 * NullPointerException naming that ID.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * etNote is the only editable view in the binding; its text is read from the view itself, since
   * the binding holds the view and no copy of its contents.
   */
  @NonNull
  public final EditText etNote;

  @NonNull
  public final TextView rate;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvTitle;

  private DialogRatingBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull EditText etNote, @NonNull TextView rate, @NonNull RatingBar ratingBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.etNote = etNote;
    this.rate = rate;
    this.ratingBar = ratingBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, when asked, is done by addView below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById so a break reports that exact view; e.g. if etNote is
    // found but rate is not, the message names rate and ratingBar and tvTitle are skipped.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = (EditText) rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = (TextView) rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A non-FrameLayout root throws ClassCastException here, after all five children were found.
      return new DialogRatingBinding((FrameLayout) rootView, close, etNote, rate, ratingBar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
