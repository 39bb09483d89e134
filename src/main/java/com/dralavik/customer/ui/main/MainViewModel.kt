/*
 * Holds state shared by the main screen: a title, an address, the user name from the "name"
 * preference, today's formatted date, and a feature position. Each value sits in a private
 * MutableLiveData and is exposed as read-only LiveData. The setters assign .value, which LiveData
 * allows only on the main thread. The date is formatted once at construction and is not updated
 * while the model lives. A changed name in preferences appears only after refreshUsername.
 */
package com.dralavik.customer.ui.main

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private var prefs: SharedPreferences = PreferenceHelper.customPrefs(application.applicationContext, Constant.PREF_NAME)

        /**
         * Gives a two-digit day, the full month name in English, and a four-digit year.
         */
        private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.US)

        @Suppress("unused")
        private val timeFormat = SimpleDateFormat("hh:mm aa", Locale.US)

        private var mutableName = MutableLiveData<String>()
        private var mutableAddress = MutableLiveData<String>()
        private var mutableDate = MutableLiveData<String>()
        private var mutableTitle = MutableLiveData<String>()
        private var mutableFeaturePosition = MutableLiveData<Int>()

        /**
         * Gives every LiveData a non-null first value, so observers get a value as soon as they
         * attach. The name falls back to empty when the key is absent.
         */
        init {
            mutableTitle.value = ""
            mutableAddress.value = ""
            mutableName.value = prefs.getString("name", "")
            mutableDate.value = dateFormat.format(Date())

            mutableFeaturePosition.value = 0
        }

        val pageTitle : LiveData<String>
            get() = mutableTitle

        fun setTitle(newValue : String) {
            mutableTitle.value = newValue
        }

        val address : LiveData<String>
            get() = mutableAddress

        fun setAddress(newValue: String) {
            mutableAddress.value = newValue
        }

        val userName : LiveData<String>
            get() = mutableName

        /**
         * init reads the preference only once, so this must be called to pick up a later change.
         */
        fun refreshUsername() {
            mutableName.value = prefs.getString("name", "")
        }

        val todayMessage : LiveData<String>
            get() = mutableDate

        val featurePosition : LiveData<Int>
            get() = mutableFeaturePosition

        /**
         * Uses setValue, so calls from a background thread throw.
         */
        fun setFeaturePosition(pos : Int) {
            mutableFeaturePosition.value = pos
        }

        override fun onCleared() {
            super.onCleared()
        }
}
