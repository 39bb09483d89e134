/*
 * Loads the questions for the symptom ids in the "symptom_ids" extra into a QuestionaireAdapter
 * list, then posts the user's answers back to be checked. getQuestionaire sets mAdapter, and
 * checkQuestionaire reads it later, so Next does nothing until the load succeeds. A passed check
 * starts SelectPaymentActivity with request code 99. onActivityResult then closes this screen when
 * payment succeeds, or relays the earlier step the user asked for. Taps on the header steps finish
 * with RESULT_CANCELED and a "page" name so the caller can reopen that step.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectSymptom2Binding
import com.dralavik.customer.ui.booking.adapter.QuestionaireAdapter
import com.dralavik.customer.ui.booking.model.QuestionaireChildPost
import com.dralavik.customer.ui.booking.model.QuestionairePost
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.webservice.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Yes/No questions for the symptoms picked on the previous screen; a correct set of answers goes
 * on to payment with every extra this screen received.
 */
class SelectSymptom2Activity : BaseActivity() {
    lateinit var binding: ActivitySelectSymptom2Binding

    /**
     * Stays null until the questions arrive, and again after a failed load; the Next listener
     * checks it, so the !! in checkQuestionaire never meets null.
     */
    var mAdapter: QuestionaireAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectSymptom2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            onBackPressed()
        }
        // Disabled until the questions are loaded.
        binding.btnNext.setBackgroundResource(R.drawable.box_disable)
        binding.btnNext.setOnClickListener {
            if (mAdapter != null) {
                checkQuestionaire()
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The request starts only after the layout manager is set, so the adapter it creates can
        // be shown at once.
        getQuestionaire()

        // RESULT_CANCELED with a "page" extra asks the caller to go back to that step.
        binding.symptom1.setOnClickListener {
            val i = Intent()
            i.putExtra("page", "symptom1")
            setResult(Activity.RESULT_CANCELED, i)
            finish()
        }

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

    private fun getQuestionaire() {
        // Only the progress bar shows while the request runs; the list stays INVISIBLE until rows
        // exist.
        binding.loading.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.recyclerView.visibility = View.INVISIBLE

        // Both the language and the symptom_ids extra are forced non-null, so a caller that leaves
        // out symptom_ids gets a NullPointerException before any request. The request runs on the
        // io scheduler and the callbacks run on the main thread, where the views can be changed.
        ApiClient.apiEndpoint.getQuestionaire(
            LocaleManager.getCurrentLanguage(this)!!,
            intent.getIntegerArrayListExtra("symptom_ids")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    binding.loading.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    // The result is copied into a new list and the row callback does nothing; the
                    // answers are read back from the adapter's data when Next is pressed.
                    mAdapter = QuestionaireAdapter(ArrayList(it)) {}
                    binding.recyclerView.adapter = mAdapter
                    binding.btnNext.setBackgroundResource(R.drawable.box_login)
                },
                {
                    // On failure mAdapter keeps its null value, so Next stays inert and the empty
                    // text replaces the list.
                    binding.loading.visibility = View.GONE
                    binding.empty.visibility = View.VISIBLE
                    DialogUtils.showErrorAPI(this, it)
                }
            )
    }

    /**
     * Sends every question's id with its current switch state; only a "correct" of true opens
     * payment.
     */
    private fun checkQuestionaire() {
        // One entry per question in adapter order, pairing its checked flag with its id.
        val list = ArrayList<QuestionaireChildPost>()
        for (item in mAdapter!!.data) {
            list.add(QuestionaireChildPost(item.checked, item.id))
        }

        DialogUtils.showLoading(this)
        ApiClient.apiEndpoint.checkQuestionaire(
            LocaleManager.getCurrentLanguage(this)!!,
            QuestionairePost(list)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                DialogUtils.hideLoading()
                // Comparing with true sends both false and a null correct to the message dialog.
                if (response.correct == true) {
                    val i = Intent(this, SelectPaymentActivity::class.java)
                    i.putExtras(intent)
                    // Request code 99 is matched in onActivityResult below.
                    startActivityForResult(i, 99)
                } else {
                    // A null message falls back to the generic try-again text.
                    DialogUtils.showDialog(this, response.message ?: getString(R.string.error_try_again))
                }
            }, {
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, it)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            // Success from payment closes this screen too, passing on only a "cancel" flag.
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                if (data != null && data.hasExtra("cancel")) {
                    intent.putExtra("cancel", "1")
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            // "symptom2" targets this screen, so it stays open; any other page is passed up.
            if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("page")) {
                // For example, if payment returns page "select_vehicle", this screen finishes with
                // RESULT_CANCELED and the same page, so the step above it can reopen vehicle
                // selection. A RESULT_CANCELED without "page" leaves this screen open.
                if (data.getStringExtra("page") != "symptom2") {
                    val i = Intent()
                    i.putExtra("page", data.getStringExtra("page"))
                    setResult(Activity.RESULT_CANCELED, i)
                    finish()
                }
            }
        }
    }
}
