/*
 * Holds the signed-in customer's name, phone, email, token, avatar, cars and order history as
 * LiveData for profile screens. Fields are seeded from shared preferences when the view model is
 * built. Server calls run on the io scheduler, and their results are delivered on the main thread.
 * Profile fetches first write the server's values into preferences and then read them back into
 * the LiveData, so preferences and observers end up showing the same values. Every request reads
 * the phone and token from preferences, and profile requests also read the id, so these must be
 * stored before any call.
 */
package com.dralavik.customer.ui.profile

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.profile.car.model.CarList
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class ProfileViewModel(application: Application) : AndroidViewModel(application) {
    private var mContext: Context = application.applicationContext
    private var prefs: SharedPreferences =
        PreferenceHelper.customPrefs(application.applicationContext, Constant.PREF_NAME)

    /**
     * Server dates are parsed as year-month-day. They are shown as a full month name plus the
     * year, formatted with Locale.US, so the output does not follow the app language.
     */
    private var dateServerFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var dateDisplayFormatter = SimpleDateFormat("MMMM yyyy", Locale.US)

    private val mutableFullName = MutableLiveData<String>()
    private val mutableToken = MutableLiveData<String>()
    private val mutablePhone = MutableLiveData<String>()
    private val mutableEmail = MutableLiveData<String>()
    private val mutableAvatar = MutableLiveData<String>()
    private val mutableCarList = MutableLiveData<CarList>()
    private var mutableOrder = MutableLiveData<List<OrderModel>>()
    private var mutableIsLoading = MutableLiveData<Boolean>()

    val fullName: LiveData<String> get() = mutableFullName
    val phone: LiveData<String> get() = mutablePhone
    val token: LiveData<String> get() = mutableToken
    val email: LiveData<String> get() = mutableEmail
    val avatar: LiveData<String> get() = mutableAvatar
    val carList: LiveData<CarList> get() = mutableCarList
    val order: LiveData<List<OrderModel>> get() = mutableOrder
    val isLoading: LiveData<Boolean> get() = mutableIsLoading

    /**
     * A preference key that is absent reads as an empty string. Orders start as an empty list, and
     * the car list starts empty with its loading flag set to true.
     */
    init {
        mutableFullName.value = prefs.getString("name", "")
        mutablePhone.value = prefs.getString("phone", "")
        mutableEmail.value = prefs.getString("email", "")
        mutableToken.value = prefs.getString("token", "")
        mutableAvatar.value = prefs.getString("avatar", "")
        mutableOrder.value = arrayListOf()
        mutableCarList.value = CarList(arrayListOf(), true)

        // No cached avatar yet: load the profile from the server
        val savedAvatar = prefs.getString("avatar", "")
        // The server profile is fetched only when no avatar is cached. A cached profile is not
        // reloaded here, so refreshProfile must be called to force a reload.
        if (savedAvatar.isNullOrEmpty())
            getUserProfile()
    }

    /**
     * Saves the new name and email to preferences and LiveData only, with no server request. A
     * null email is stored as an empty string.
     */
    fun updateProfile(fullName: String, email: String?) {
        PreferenceHelper.set(prefs, "name", fullName)
        PreferenceHelper.set(prefs, "email", email ?: "")
        mutableFullName.value = fullName
        mutableEmail.value = email ?: ""
    }

    fun getUserCar() {
        // The list is reset to empty with loading set to true before the request. A success
        // replaces it with the server list and loading false. A failure leaves an empty list with
        // loading false.
        mutableCarList.value = CarList(arrayListOf(), true)
        ApiClient.apiEndpoint.getUserCar(
            LocaleManager.getCurrentLanguage(mContext)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mutableCarList.value = CarList(it, false)
            }, {
                mutableCarList.value = CarList(arrayListOf(), false)
            })
    }

    /**
     * Sends the same request as refreshProfile and applies the result the same way. It also
     * replaces the car list with an empty CarList whose loading flag is true.
     */
    fun getUserProfile() {
        mutableCarList.value = CarList(arrayListOf(), true)
        ApiClient.apiEndpoint.getUserProfile(
            LocaleManager.getCurrentLanguage(mContext)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            prefs.getString("id", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // A response without image_url is ignored entirely, so its name, phone and email
                // are not stored either. Request errors go to the empty handler and change
                // nothing.
                if (!it.image_url.isNullOrEmpty()) {
                    PreferenceHelper.set(prefs, "avatar", it.image_url)
                    PreferenceHelper.set(prefs, "name", it.name)
                    PreferenceHelper.set(prefs, "phone", it.phone)
                    PreferenceHelper.set(prefs, "email", it.email ?: "")

                    // The values are read back from preferences rather than taken from the
                    // response. This keeps the LiveData identical to what was stored, including
                    // the empty string used for a null email.
                    mutableFullName.value = prefs.getString("name", "")
                    mutablePhone.value = prefs.getString("phone", "")
                    mutableEmail.value = prefs.getString("email", "")
                    mutableAvatar.value = prefs.getString("avatar", "")
                }
            }, {
            })
    }

    /**
     * Fetches the profile every time it is called, whether or not an avatar is cached. It leaves
     * the car list untouched.
     */
    fun refreshProfile() {
        ApiClient.apiEndpoint.getUserProfile(
            LocaleManager.getCurrentLanguage(mContext)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            prefs.getString("id", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (!it.image_url.isNullOrEmpty()) {
                    PreferenceHelper.set(prefs, "avatar", it.image_url)
                    PreferenceHelper.set(prefs, "name", it.name)
                    PreferenceHelper.set(prefs, "phone", it.phone)
                    PreferenceHelper.set(prefs, "email", it.email ?: "")

                    mutableFullName.value = prefs.getString("name", "")
                    mutablePhone.value = prefs.getString("phone", "")
                    mutableEmail.value = prefs.getString("email", "")
                    mutableAvatar.value = prefs.getString("avatar", "")
                }
            }, {
            })
    }

    fun getOrderHistory() {
        // The list is cleared and loading is flagged before the request, so observers never see an
        // older history while a new one is loading.
        mutableIsLoading.value = true
        mutableOrder.value = arrayListOf()

        ApiClient.apiEndpoint.getOrderHistory(
            LocaleManager.getCurrentLanguage(mContext)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Takes the first ten characters of deliver_at as a year-month-day date and stores
                // its display form in deliver_at_mod. This requires every deliver_at to begin with
                // a date in that shape.
                it.forEach { order ->
                    order.deliver_at_mod =
                        dateDisplayFormatter.format(dateServerFormatter.parse(order.deliver_at.substring(0, 10))!!)
                }
                mutableOrder.value = it
                mutableIsLoading.value = false
            }, {
                // The error is only printed. The order list stays empty, as cleared above, and
                // loading is turned off.
                it.printStackTrace()
                mutableIsLoading.value = false
            })
    }
}
