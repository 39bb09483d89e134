/*
 * Supplies the pages and tab labels for ServiceFragment's ViewPager. getCount fixes five pages,
 * getPageTitle maps each position to its TAB_TITLES string, and getItem builds a page fragment
 * with position + 1 as its section number. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page is resumed.
 */
package com.dralavik.customer.ui.service

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dralavik.customer.R

class ServicePagerAdapter ( private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The order must match the getItem positions, with one entry per page counted by getCount. An
     * index past the end throws.
     */
    @StringRes
    private val TAB_TITLES = arrayListOf(
        R.string.car_battery,
        R.string.flat_tyre,
        R.string.towing_service,
        R.string.fuel_topup,
        R.string.lock_out
    )

    /**
     * Called only when the FragmentManager holds no fragment for this position. For example,
     * position 0 yields an SrvBatteryFragment with section number 1.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> {
                SrvBatteryFragment.newInstance(position + 1)
            }
            1 -> {
                SrvFlatTyreFragment.newInstance(position + 1)
            }
            else -> {
                SrvFlatTyreFragment.newInstance(position + 1)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        return 5 // 5 Tabs
    }
}
