/*
 * Binds the activity_forgotpassword layout, a FrameLayout root with a back icon, login and submit
 * text buttons, a phone entry field and a country code label. inflate produces the view tree and
 * bind resolves the five children in order. bind stops at the first absent child and raises an
 * exception with its resource name; otherwise it returns the finished binding.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class ActivityForgotpasswordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnSubmit;

    /**
     * The view with this id must be an EditText or a subclass, since bind assigns the lookup
     * result to this type.
     */
    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvCountryCode;

    private ActivityForgotpasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
            @NonNull TextView btnLogin, @NonNull TextView btnSubmit, @NonNull EditText etPhone,
            @NonNull TextView tvCountryCode) {
        this.rootView = rootView;
        this.back = back;
        this.btnLogin = btnLogin;
        this.btnSubmit = btnSubmit;
        this.etPhone = etPhone;
        this.tvCountryCode = tvCountryCode;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgotpasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotpasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; the parent, if
        // given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_forgotpassword, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgotpasswordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // For example, if back, btnLogin and btnSubmit are found but etPhone is not, id holds
        // R.id.etPhone when the block is left, and tvCountryCode is never looked up.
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

            id = R.id.etPhone;
            EditText etPhone = rootView.findViewById(R.id.etPhone);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            TextView tvCountryCode = rootView.findViewById(R.id.tvCountryCode);
            if (tvCountryCode == null) {
                break missingId;
            }

            return new ActivityForgotpasswordBinding((FrameLayout) rootView, back, btnLogin,
                    btnSubmit, etPhone, tvCountryCode);
        }
        // Names the missing view, such as "com.dralavik.customer:id/etPhone".
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
