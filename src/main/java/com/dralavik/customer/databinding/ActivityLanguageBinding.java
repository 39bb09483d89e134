/*
 * Binds the activity_language layout, a FrameLayout root with an app icon, a confirm text button
 * and two language choice rows. bind looks up the four children in order and throws on the first
 * one missing. Both inflate overloads end in bind.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Typed LinearLayout, so both language rows must be LinearLayouts in the layout, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout btnEN;

    @NonNull
    public final LinearLayout btnMS;

    private ActivityLanguageBinding(@NonNull FrameLayout rootView, @NonNull ImageView appIcon,
            @NonNull TextView btnConfirm, @NonNull LinearLayout btnEN,
            @NonNull LinearLayout btnMS) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.btnConfirm = btnConfirm;
        this.btnEN = btnEN;
        this.btnMS = btnMS;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below, so inflate returns the layout root.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // For example, if btnEN is absent, appIcon and btnConfirm are found, id is left at
        // R.id.btnEN, and btnMS is not looked up.
        missingId: {
            id = R.id.appIcon;
            ImageView appIcon = rootView.findViewById(R.id.appIcon);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            TextView btnConfirm = rootView.findViewById(R.id.btnConfirm);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnEN;
            LinearLayout btnEN = rootView.findViewById(R.id.btnEN);
            if (btnEN == null) {
                break missingId;
            }

            id = R.id.btnMS;
            LinearLayout btnMS = rootView.findViewById(R.id.btnMS);
            if (btnMS == null) {
                break missingId;
            }

            return new ActivityLanguageBinding((FrameLayout) rootView, appIcon, btnConfirm, btnEN,
                    btnMS);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
