/*
 * Binds the dialog_select_general2 layout: bind looks up an EditText etSearch, a LinearLayout
 * laySearch, a RecyclerView and a TextView tvTitle under a LinearLayout root, in that order, and
 * wraps them only when all four exist. Its fields and lookups are the same as
 * DialogSelectGeneralBinding and only the inflated layout differs; a missing ID ends in a
 * NullPointerException naming it.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class DialogSelectGeneral2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * laySearch is cast to LinearLayout in bind, so the layout must keep that view a LinearLayout or
   * a subclass.
   */
  @NonNull
  public final LinearLayout laySearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectGeneral2Binding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout laySearch, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.laySearch = laySearch;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectGeneral2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGeneral2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout parameters; addView below attaches when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_general2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGeneral2Binding bind(@NonNull View rootView) {
    int id;
    // id follows each lookup so a break reports that view; e.g. with etSearch and laySearch
    // present but recyclerView absent, the message names recyclerView and tvTitle is never
    // searched.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.laySearch;
      LinearLayout laySearch = (LinearLayout) rootView.findViewById(id);
      if (laySearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectGeneral2Binding((LinearLayout) rootView, etSearch, laySearch,
          recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
