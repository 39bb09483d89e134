/*
 * Binds the activity_intro layout: a FrameLayout root with an app icon, a start button and four
 * slide images. The inflate overloads create the tree and delegate to bind, which fetches all six
 * children by id. If one is missing, bind throws an exception naming it, so a returned binding
 * always has every view set.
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

public final class ActivityIntroBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final ImageView slide1;

    @NonNull
    public final ImageView slide2;

    @NonNull
    public final ImageView slide3;

    @NonNull
    public final ImageView slide4;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private ActivityIntroBinding(@NonNull FrameLayout rootView, @NonNull ImageView appIcon,
            @NonNull TextView btnStart, @NonNull ImageView slide1, @NonNull ImageView slide2,
            @NonNull ImageView slide3, @NonNull ImageView slide4) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.btnStart = btnStart;
        this.slide1 = slide1;
        this.slide2 = slide2;
        this.slide3 = slide3;
        this.slide4 = slide4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        // A null parent here makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Checks run appIcon, btnStart, then slide1 to slide4. For example, a layout lacking
        // slide3 and slide4 gets through four lookups and reports slide3.
        missingId: {
            id = R.id.appIcon;
            ImageView appIcon = rootView.findViewById(R.id.appIcon);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.btnStart;
            TextView btnStart = rootView.findViewById(R.id.btnStart);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.slide1;
            ImageView slide1 = rootView.findViewById(R.id.slide1);
            if (slide1 == null) {
                break missingId;
            }

            id = R.id.slide2;
            ImageView slide2 = rootView.findViewById(R.id.slide2);
            if (slide2 == null) {
                break missingId;
            }

            id = R.id.slide3;
            ImageView slide3 = rootView.findViewById(R.id.slide3);
            if (slide3 == null) {
                break missingId;
            }

            id = R.id.slide4;
            ImageView slide4 = rootView.findViewById(R.id.slide4);
            if (slide4 == null) {
                break missingId;
            }

            // rootView must itself be a FrameLayout; a different root type throws
            // ClassCastException here.
            return new ActivityIntroBinding((FrameLayout) rootView, appIcon, btnStart, slide1,
                    slide2, slide3, slide4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
