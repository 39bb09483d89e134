/*
 * Supplies the three pages of the profile pager: detail, history and car. Each fragment is created
 * with its one-based page number.
 */
package com.dralavik.customer.ui.profile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dralavik.customer.ui.profile.car.CarFragment
import com.dralavik.customer.ui.profile.detail.DetailFragment
import com.dralavik.customer.ui.profile.history.HistoryFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
class ProfilePagerAdapter(private val context: Context, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any position other than 0 or 1 falls to CarFragment, so position 2 maps to 3.
     */
    override fun getItem(position: Int): Fragment {
        if (position == 0) {
            return DetailFragment.newInstance(position + 1)
        } else if (position == 1) {
            return HistoryFragment.newInstance(position + 1)
        } else {
            return CarFragment.newInstance(position + 1)
        }
    }

    override fun getCount(): Int {
        return 3
    }

    /**
     * No titles are returned, so the tabs show only the icons the activity sets.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }
}
