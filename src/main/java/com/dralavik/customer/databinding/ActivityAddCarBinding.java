/*
 * Holds typed references to the views of the activity_add_car layout, so screen code can reach
 * them without repeated lookups. Both inflate overloads end in bind. bind resolves each required
 * view by id in a fixed order, then either builds the binding or throws an exception naming the
 * first id it could not find. Every reference is final and set once in the private constructor.
 */
package com.dralavik.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dralavik.customer.R;

public final class ActivityAddCarBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so binding a tree whose root is another
     * type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final ImageView btnPhoto;

    @NonNull
    public final EditText etPlat;

    @NonNull
    public final ImageView iVehicle;

    @NonNull
    public final CardView layImage;

    @NonNull
    public final TextView tvModel;

    @NonNull
    public final TextView tvRoadTax;

    @NonNull
    public final TextView tvTitle;

    private ActivityAddCarBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView btnAdd, @NonNull ImageView btnPhoto, @NonNull EditText etPlat,
            @NonNull ImageView iVehicle, @NonNull CardView layImage, @NonNull TextView tvModel,
            @NonNull TextView tvRoadTax, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.back = back;
        this.btnAdd = btnAdd;
        this.btnPhoto = btnPhoto;
        this.etPlat = etPlat;
        this.iVehicle = iVehicle;
        this.layImage = layImage;
        this.tvModel = tvModel;
        this.tvRoadTax = tvRoadTax;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout_ attributes are not turned into layout params.
     */
    @NonNull
    public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the call returns the layout root rather than the parent,
        // while a non-null parent still supplies layout params; bind needs that root.
        View root = inflater.inflate(R.layout.activity_add_car, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddCarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each lookup, so after a break it names the view that failed. For
        // example, if tvModel is absent, the first six lookups pass, id holds R.id.tvModel, and
        // that is the id reported. findViewById searches the whole subtree, not just direct
        // children.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(R.id.back);
            if (back == null) {
                break missingId;
            }

            id = R.id.btnAdd;
            TextView btnAdd = rootView.findViewById(R.id.btnAdd);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnPhoto;
            ImageView btnPhoto = rootView.findViewById(R.id.btnPhoto);
            if (btnPhoto == null) {
                break missingId;
            }

            id = R.id.etPlat;
            EditText etPlat = rootView.findViewById(R.id.etPlat);
            if (etPlat == null) {
                break missingId;
            }

            id = R.id.iVehicle;
            ImageView iVehicle = rootView.findViewById(R.id.iVehicle);
            if (iVehicle == null) {
                break missingId;
            }

            id = R.id.layImage;
            CardView layImage = rootView.findViewById(R.id.layImage);
            if (layImage == null) {
                break missingId;
            }

            id = R.id.tvModel;
            TextView tvModel = rootView.findViewById(R.id.tvModel);
            if (tvModel == null) {
                break missingId;
            }

            id = R.id.tvRoadTax;
            TextView tvRoadTax = rootView.findViewById(R.id.tvRoadTax);
            if (tvRoadTax == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityAddCarBinding((LinearLayout) rootView, back, btnAdd, btnPhoto,
                    etPlat, iVehicle, layImage, tvModel, tvRoadTax, tvTitle);
        }
        // Turns the numeric id into a readable resource name, for example
        // "com.dralavik.customer:id/etPlat".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a view fails here, at bind time, instead of later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
