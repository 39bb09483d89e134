package com.dralavik.customer.util

import android.content.Context
import com.dralavik.customer.R
import com.dralavik.customer.ui.home.model.FeatureModel

object ItemUtil {

    /**
     * The home banners in the order they cycle.
     */
    fun getHomeBanner(): ArrayList<Int> = arrayListOf(
        R.drawable.home_banner_1,
        R.drawable.home_banner_2,
        R.drawable.home_banner_3,
        R.drawable.home_banner_4
    )

    /**
     * One feature per service tab, in the tab order of ServicePagerAdapter, so a tapped position
     * opens the same tab. Only car battery has a working page yet.
     */
    fun getFeatures(context: Context): ArrayList<FeatureModel> = arrayListOf(
        FeatureModel(R.drawable.bg_feature, R.drawable.ic_feature_1, context.getString(R.string.car_battery), true),
        FeatureModel(R.drawable.bg_feature, R.drawable.ic_feature_2, context.getString(R.string.flat_tyre), false),
        FeatureModel(R.drawable.bg_feature, R.drawable.ic_feature_3, context.getString(R.string.towing_service), false),
        FeatureModel(R.drawable.bg_feature, R.drawable.ic_feature_4, context.getString(R.string.fuel_topup), false),
        FeatureModel(R.drawable.bg_feature, R.drawable.ic_feature_5, context.getString(R.string.lock_out), false)
    )
}
