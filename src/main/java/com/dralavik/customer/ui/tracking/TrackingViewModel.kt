/*
 * Fetches order history from the API, drops orders with a completed, cancelled or refund status,
 * and exposes the rest with a loading flag as LiveData. Each getOrderHistory call sets loading
 * true and empties the list, then publishes the filtered list on success and only clears loading
 * on error.
 */
package com.dralavik.customer.ui.tracking

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class TrackingViewModel(application: Application) : AndroidViewModel(application) {

    private var mContext: Context
    private var prefs: SharedPreferences
    private val mutableOrder = MutableLiveData<List<OrderModel>>()
    private val mutableIsLoading = MutableLiveData<Boolean>()
    private val mCompositeDisposable = CompositeDisposable()

    init {
        mutableOrder.value = ArrayList()
        mContext = application.applicationContext
        this.prefs = PreferenceHelper.customPrefs(mContext, Constant.PREF_NAME)
    }

    fun getOrder(): LiveData<List<OrderModel>> {
        return mutableOrder
    }

    fun isLoading(): LiveData<Boolean> {
        return mutableIsLoading
    }

    fun getOrderHistory() {
        mutableIsLoading.value = true
        mutableOrder.value = ArrayList()
        // Runs on the io scheduler and delivers on the main thread, where LiveData.value must be
        // set; sends the language, stored phone and token.
        mCompositeDisposable.add(ApiClient.apiEndpoint.getOrderHistory(LocaleManager.getCurrentLanguage(mContext)!!, prefs.getString("phone", "")!!, prefs.getString("token", "")!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ list ->
                    val tempOrders = ArrayList<OrderModel>()
                    // Status is lowercased with Locale.ROOT, so "Completed" and "REFUND" are
                    // dropped while, say, "Pending" is kept.
                    list.forEach { model ->
                        if (model.status.lowercase(Locale.ROOT) != "completed" && model.status.lowercase(Locale.ROOT) != "cancelled" && model.status.lowercase(Locale.ROOT) != "refund" && model.status.lowercase(Locale.ROOT) != "refunded") {
                            tempOrders.add(model)
                        }
                    }
                    // The list is set before loading goes false because the fragment reads it when
                    // the loading flag changes.
                    mutableOrder.value = tempOrders
                    mutableIsLoading.value = false
                }) { mutableIsLoading.value = false })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending request so its callbacks do not run after the view model is cleared.
        mCompositeDisposable.clear()
    }
}
