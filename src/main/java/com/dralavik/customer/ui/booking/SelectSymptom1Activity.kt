/*
 * Shows a list of battery symptoms fetched from the API, lets the user pick some, and passes the
 * picks on to SelectSymptom2Activity. The fetch runs on an IO thread and delivers to the main
 * thread. There it builds a SymptomAdapter whose selection callback re-runs checkComplete, which
 * turns the next button on or off. Results from the next screen return under request code 99 and
 * are relayed to this screen's caller: success finishes with an optional cancel flag, and a
 * request for another page finishes with that page name. The shared CompositeDisposable holds the
 * fetch so onDestroy can drop it.
 */
package com.dralavik.customer.ui.booking

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectSymptom1Binding
import com.dralavik.customer.ui.booking.adapter.SymptomAdapter
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.GeneralResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.SocketException
import retrofit2.HttpException

class SelectSymptom1Activity : BaseActivity() {
    lateinit var binding: ActivitySelectSymptom1Binding
    private var prefs: SharedPreferences? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Set only by checkComplete, and true only while at least one symptom is selected; the next
     * button's click handler does nothing while it is false.
     */
    private var canSubmit: Boolean = false

    var mAdapter: SymptomAdapter? = null

    private var listSymptom: ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectSymptom1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.btnNext.setOnClickListener {
            if (canSubmit) {
                // The IDs are added to this activity's own incoming intent, and putExtras then
                // copies every extra from it, so values from earlier booking steps travel on with
                // the symptom IDs.
                intent.putIntegerArrayListExtra("symptom_ids", listSymptom)
                val i = Intent(this, SelectSymptom2Activity::class.java)
                i.putExtras(intent)
                startActivityForResult(i, 99)
            }
        }

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager

        // Runs before the fetch so the button starts disabled; mAdapter is still null here, so
        // checkComplete returns right after resetting the button.
        checkComplete()

        getSymptom()

        // Asks the caller to jump to another booking step: RESULT_CANCELED carrying a "page" extra
        // is the same signal onActivityResult relays back from the next screen.
        binding.chooseBattery.setOnClickListener {
            val i = Intent()
            i.putExtra("page", "select_battery")
            setResult(Activity.RESULT_CANCELED, i)
            finish()
        }

        binding.selectVehicle.setOnClickListener {
            val i = Intent()
            i.putExtra("page", "select_vehicle")
            setResult(Activity.RESULT_CANCELED, i)
            finish()
        }
    }

    private fun getSymptom() {
        binding.loading.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.recyclerView.visibility = View.INVISIBLE

        // The language lookup is forced non-null with !!, and the subscription is added to the
        // composite so onDestroy can dispose it.
        mCompositeDisposable?.add(ApiClient.apiEndpoint.getSymptom(LocaleManager.getCurrentLanguage(this)!!, "battery")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    binding.loading.visibility = View.GONE
                    binding.empty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    // Each successful load builds a new adapter that replaces any earlier one; its
                    // callback re-checks the selection after every change.
                    mAdapter = SymptomAdapter(ArrayList(it)) {
                        checkComplete()
                    }
                    binding.recyclerView.adapter = mAdapter
                },
                {

                    binding.loading.visibility = View.GONE
                    binding.empty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.INVISIBLE
                    // Error text is picked in order: socket or network errors, then any message
                    // containing "host" in any case, then the HTTP error body, then the
                    // exception's own message or a generic string.
                    if (it is SocketException || it is NetworkErrorException) {
                        binding.empty.text = getString(R.string.check_internet)
                    } else if (it.localizedMessage?.contains("host", true) == true) {
                        binding.empty.text = getString(R.string.check_internet)
                    } else if (it is HttpException) {
                        val errorJson = it.response()?.errorBody()?.string()
                        val moshi = Moshi.Builder().build()
                        val jsonAdapter: JsonAdapter<GeneralResponse> =
                            moshi.adapter(GeneralResponse::class.java)
                        // A body that is not JSON reads as no message.
                        val err = runCatching { jsonAdapter.fromJson(errorJson!!) }.getOrNull()
                        // A list message shows only its first element, so ["a","b"] displays "a";
                        // any other non-null message is shown through toString.
                        if (err?.message is List<*>) {
                            val errMsg = err.message[0]
                            binding.empty.text = errMsg.toString()
                        } else if (err?.message == null) {
                            binding.empty.text = "Please try again."
                        } else {
                            binding.empty.text = err.message.toString()
                        }
                    } else {
                        binding.empty.text = it.localizedMessage ?: getString(R.string.error_try_again)
                    }
                }
            ))
    }

    /**
     * Disables first and re-enables only when an adapter exists and has a non-empty selection, so
     * a failed or pending load keeps the button off; with zero picks listSymptom keeps its old
     * value, but canSubmit stays false.
     */
    fun checkComplete() {
        binding.btnNext.setBackgroundResource(R.drawable.box_disable)
        canSubmit = false

        val adapter = mAdapter ?: return

        val count = adapter.getSelectedId().size
        if (count==0) {
            return
        } else {
            listSymptom = adapter.getSelectedId()
        }

        binding.btnNext.setBackgroundResource(R.drawable.box_login)
        canSubmit = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 99 is the request code used when opening SelectSymptom2Activity above.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                if (data != null) {
                    // Only the presence of "cancel" is checked; whatever its value, it is passed
                    // on as "1".
                    if (data.hasExtra("cancel")) {
                        intent.putExtra("cancel", "1")
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                // pass requests for pages other than this one back to the caller
                if (data != null) {
                    if (data.hasExtra("page")) {
                        val page = data.getStringExtra("page")
                        // A request for "symptom1" keeps this screen open; any other page name
                        // finishes it and hands the name on to the caller.
                        if (page != "symptom1") {
                            val i = Intent()
                            i.putExtra("page", data.getStringExtra("page"))
                            setResult(Activity.RESULT_CANCELED, i)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes a pending fetch, so its callbacks no longer run against the views of a
        // destroyed activity.
        mCompositeDisposable?.clear()
    }
}
