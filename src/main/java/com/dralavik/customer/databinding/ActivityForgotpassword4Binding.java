/*
 * Binds the activity_forgotpassword4 layout, a FrameLayout root holding one required text button.
 * As in the other bindings, inflate builds the tree and hands the root to bind, which either wraps
 * it or throws.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class ActivityForgotpassword4Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    private ActivityForgotpassword4Binding(@NonNull FrameLayout rootView,
            @NonNull TextView btnSubmit) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotpassword4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotpassword4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_forgotpassword4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotpassword4Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // With a single lookup, the only failure id can report is btnSubmit.
        missingId: {
            id = R.id.btnSubmit;
            TextView btnSubmit = rootView.findViewById(R.id.btnSubmit);
            if (btnSubmit == null) {
                break missingId;
            }

            return new ActivityForgotpassword4Binding((FrameLayout) rootView, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
