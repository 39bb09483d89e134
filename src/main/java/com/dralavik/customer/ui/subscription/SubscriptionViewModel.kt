/*
 * Holds a fixed placeholder text in private MutableLiveData and exposes it read-only as LiveData.
 */
package com.dralavik.customer.ui.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubscriptionViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Subscription Fragment"
    }
    val text: LiveData<String> = _text
}
