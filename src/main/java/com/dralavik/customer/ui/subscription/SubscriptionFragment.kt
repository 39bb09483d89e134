/*
 * Inflates the fragment_subscription layout and obtains a SubscriptionViewModel scoped to this
 * fragment, keeping it in a field.
 */
package com.dralavik.customer.ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dralavik.customer.R

class SubscriptionFragment : Fragment() {

    private lateinit var subscriptionViewModel: SubscriptionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance
        // comes back after a configuration change.
        subscriptionViewModel =
            ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }
}
