/*
 * Binds the activity_forgotpassword2 layout, whose root is a FrameLayout with a back icon, two
 * text buttons and two Material password inputs. The inflate overloads create the view tree and
 * pass its root to bind. bind looks up all five children and throws, naming the first one absent,
 * instead of returning a partial binding.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityForgotpassword2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnSubmit;

    /**
     * Typed TextInputEditText, so the view with this id must be that class or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextInputEditText etPassword2;

    private ActivityForgotpassword2Binding(@NonNull FrameLayout rootView, @NonNull ImageView back,
            @NonNull TextView btnLogin, @NonNull TextView btnSubmit,
            @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPassword2) {
        this.rootView = rootView;
        this.back = back;
        this.btnLogin = btnLogin;
        this.btnSubmit = btnSubmit;
        this.etPassword = etPassword;
        this.etPassword2 = etPassword2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotpassword2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotpassword2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, because passing true here would make inflate return the
        // parent, not the FrameLayout root that bind casts.
        View root = inflater.inflate(R.layout.activity_forgotpassword2, parent, false);
        // A null parent with attachToParent true fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotpassword2Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in declaration order, so when several views are missing only the first is
        // reported. For example, if both etPassword and etPassword2 are absent, the message names
        // etPassword.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = rootView.findViewById(R.id.btnLogin);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = rootView.findViewById(R.id.btnSubmit);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = rootView.findViewById(R.id.etPassword);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPassword2;
            TextInputEditText etPassword2 = rootView.findViewById(R.id.etPassword2);
            if (etPassword2 == null) {
                break missingId;
            }

            // The cast requires the layout root itself to be a FrameLayout, not just to contain
            // one.
            return new ActivityForgotpassword2Binding((FrameLayout) rootView, back, btnLogin,
                    btnSubmit, etPassword, etPassword2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
