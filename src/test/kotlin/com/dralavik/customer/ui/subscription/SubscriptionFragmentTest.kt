/*
 * Clicks two bottom-navigation items in MainActivity in turn. For each one it checks the toolbar
 * title, the fragment class the pager adapter returns for the current page, and the coming-soon
 * text in that fragment. Both pages go through one loop over triples of menu id, title string and
 * expected fragment class.
 */
package com.dralavik.customer.ui.subscription

import android.view.View
import android.widget.TextView
import com.dralavik.customer.R
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.ActivityMainBinding
import com.dralavik.customer.ui.bmall.BMallFragment
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.ui.main.MainViewPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 20: the B-Mall and subscription tabs open with their titles and show their pages. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun bMallAndSubscriptionTabsShowTheirPages() {
        TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val b = ActivityMainBinding.bind(OrderSupport.content(main))
        for ((item, title, page) in listOf(
            Triple(R.id.navigation_bmall, R.string.title_bmall, BMallFragment::class.java),
            Triple(R.id.navigation_subscription, R.string.title_subscription, SubscriptionFragment::class.java))) {
            b.bottomNav.findViewById<View>(item)!!.performClick()
            assertEquals(main.getString(title), b.tvTitle.text)
            // Asks the adapter for the current page's fragment. requireView below throws unless
            // that fragment has a view.
            val shown = (b.viewPager.adapter as MainViewPagerAdapter).getItem(b.viewPager.currentItem)
            assertEquals(page, shown.javaClass)
            // Assumes the fragment's root is a ViewGroup whose first child is the TextView holding
            // the coming-soon text.
            val text = (shown.requireView() as android.view.ViewGroup).getChildAt(0) as TextView
            assertEquals(main.getString(R.string.coming_soon), text.text)
        }
    }
}
