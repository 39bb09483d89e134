/*
 * Lets the user choose the vehicle for a booking, either one of their saved cars or a vehicle
 * model plus a typed plate number, and forwards that choice to SelectBatteryActivity. The car and
 * model lists are fetched from the API only on the first tap, kept in fields and shown in search
 * dialogs. Each pick writes the shared selected fields and then calls checkComplete, which decides
 * whether Next is enabled. A car created in AddCarActivity is added to the cached lists and
 * selected, and an OK result from the battery screen closes this screen with OK too.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectVehicleBinding
import com.dralavik.customer.ui.profile.car.AddCarActivity
import com.dralavik.customer.ui.profile.car.model.BrandModel
import com.dralavik.customer.ui.profile.car.model.CarModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectVehicleActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectVehicleBinding
    private lateinit var prefs: SharedPreferences
    private var selectedBrandName: String? = null
    /**
     * Plate of a chosen saved car; null means the plate is taken from the etPlat field instead.
     */
    private var selectedVehicleNumber: String? = null
    /**
     * Zero means nothing has been picked yet, and checkComplete treats it as incomplete.
     */
    private var selectedBrandId = 0
    private var listBrand: ArrayList<BrandModel>? = null
    /**
     * The backup lists hold the same entries as the working lists and are passed to the search
     * dialogs beside them.
     */
    private var listBrandBackup: ArrayList<BrandModel>? = null
    private var listCar: ArrayList<CarModel>? = null
    private var listCarBackup: ArrayList<CarModel>? = null
    /**
     * Set only by checkComplete; the Next click does nothing while it is false.
     */
    private var canSubmit = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectVehicleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)

        binding.back.setOnClickListener { onBackPressed() }

        binding.tvOwnCar.setOnClickListener { selectCar() }
        binding.tvModel.setOnClickListener { selectBrand() }
        binding.etPlat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Re-checks on every edit, so clearing the plate disables Next again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkComplete()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.btnAdd.setOnClickListener {
            val intent = Intent(this, AddCarActivity::class.java)
            // Request code 100 is matched in onActivityResult to pick up the new car.
            startActivityForResult(intent, 100)
        }
        binding.btnNext.setOnClickListener {
            if (canSubmit) {
                // Writes onto the intent that started this screen, so any extras it already
                // carried are copied to intent2 together with the selection.
                intent.putExtra("vehicle_model_id", selectedBrandId)
                intent.putExtra("vehicle_model_name", selectedBrandName)
                // A null number means a model was picked, so the typed plate is sent.
                if (selectedVehicleNumber == null) {
                    intent.putExtra("vehicle_number", binding.etPlat.text.toString())
                } else {
                    intent.putExtra("vehicle_number", selectedVehicleNumber)
                }
                val intent2 = Intent(this, SelectBatteryActivity::class.java)
                intent2.putExtras(intent)
                // Request code 99 is matched in onActivityResult to finish this screen.
                startActivityForResult(intent2, 99)
            }
        }
        // Puts Next into its disabled look before anything is picked.
        checkComplete()
    }

    /**
     * On a non-empty result it fills and caches both car lists, then reopens selectCar, which now
     * finds listCar set and shows the dialog. On an empty result listCar stays null, so the next
     * tap fetches again.
     */
    private fun getCarList() {
        //show loading dialog
        DialogUtils.showLoading(this)

        //request the user's cars
        ApiClient.apiEndpoint
            .getUserCar(LocaleManager.getCurrentLanguage(this)!!, prefs.getString("phone", "")!!, prefs.getString("token", "")!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                //hide loading dialog
                DialogUtils.hideLoading()

                //check if have data
                if (result.isNotEmpty()) {
                    listCar = arrayListOf()
                    listCarBackup = arrayListOf()
                    for (car in result) {
                        listCar!!.add(car)
                    }
                    listCarBackup!!.addAll(listCar!!)

                    selectCar()
                } else {
                    DialogUtils.showDialog(this, "No car available yet")
                }

            }, { error ->
                //hide loading dialog
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, error)
            })
    }

    /**
     * Fetches first when nothing is cached; getCarList calls back here once the data arrives.
     */
    private fun selectCar() {
        if (listCar == null) {
            getCarList()
            return
        }

        DialogUtils.searchCarDialog(this, getString(R.string.select_vehicle), listCar!!, listCarBackup!!) { car ->
            binding.tvOwnCar.text = car.brand.name
            // A saved car already has a plate, so the plate input is hidden and the model label is
            // cleared.
            binding.etPlat.visibility = View.GONE
            binding.tvModel.text = ""
            selectedBrandId = car.brand.id
            selectedBrandName = car.brand.name
            selectedVehicleNumber = car.plate_number
            checkComplete()
        }
    }

    /**
     * Flattens the response into one list: each brand is followed by its models.
     */
    private fun getBrandList() {
        //show loading dialog
        DialogUtils.showLoading(this)

        //request the vehicle model list
        ApiClient.apiEndpoint
            .getModelList(LocaleManager.getCurrentLanguage(this)!!, prefs.getString("phone", "")!!, prefs.getString("token", "")!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                //hide loading dialog
                DialogUtils.hideLoading()

                //check if have data
                if (result.isNotEmpty()) {
                    listBrand = arrayListOf()
                    listBrandBackup = arrayListOf()
                    for (brand in result) {
                        listBrand!!.add(brand)

                        //check if brand have model
                        if (!brand.vehicle_models.isNullOrEmpty()) {
                            //loop all model
                            for (model in brand.vehicle_models) {
                                // Renames the fetched object in place, so brand "A" with model "B"
                                // is listed as "A B".
                                model.name = brand.name + " " + model.name
                                listBrand!!.add(model)
                            }
                        }
                    }
                    listBrandBackup!!.addAll(listBrand!!)

                    selectBrand()
                } else {
                    DialogUtils.showDialog(this, "No model available yet")
                }

            }, { error ->
                //hide loading dialog
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, error)
            })
    }

    /**
     * Same lazy pattern as selectCar, using getBrandList.
     */
    private fun selectBrand() {
        //check if list brand null or not
        if (listBrand == null) {
            getBrandList()
            return
        }

        DialogUtils.searchBrandDialog(this, getString(R.string.please_select_model), listBrand!!, listBrandBackup!!) { brand ->
            binding.tvModel.text = brand.name
            // A bare model has no plate, so the plate input is shown and the saved-car label is
            // cleared.
            binding.etPlat.visibility = View.VISIBLE
            binding.tvOwnCar.text = ""

            selectedBrandId = brand.id
            selectedBrandName = brand.name
            selectedVehicleNumber = null
            checkComplete()
        }
    }

    /**
     * Starts disabled every time, then enables only if both checks pass. For example, with a model
     * picked (id 5) and an empty plate it stays disabled, and typing "X1" enables it.
     */
    private fun checkComplete() {
        binding.btnNext.setBackgroundResource(R.drawable.box_disable)
        canSubmit = false

        if (selectedBrandId == 0) {
            return
        }

        // Passes when a saved car supplied the plate, or when the typed plate is not empty.
        if (selectedVehicleNumber == null && binding.etPlat.text.isNullOrEmpty()) {
            return
        }

        binding.btnNext.setBackgroundResource(R.drawable.box_login)
        canSubmit = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //check if come from add vehicle
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Ignores an OK result that carries no "new_car" JSON.
            if (data != null && data.hasExtra("new_car")) {
                val model: CarModel = Gson().fromJson(data.getStringExtra("new_car"), CarModel::class.java)

                // If the list was never loaded it stays null, and the next tap fetches the full
                // list from the server.
                listCar?.add(model)
                listCarBackup?.add(model)

                binding.tvOwnCar.text = model.brand.name
                binding.etPlat.visibility = View.GONE
                binding.tvModel.text = ""
                // Selects the new car exactly as a pick in the car dialog would.
                selectedBrandId = model.brand.id
                selectedBrandName = model.brand.name
                selectedVehicleNumber = model.plate_number
                checkComplete()
            }
        }

        //check if come from select battery
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            //new intent
            val intent = Intent()

            //handle data
            if (data != null) {
                // Only the presence of the extra is checked; the value "1" is what gets passed
                // back.
                if (data.hasExtra("cancel")) {
                    intent.putExtra("cancel", "1")
                }
            }

            //finish
            setResult(Activity.RESULT_OK, intent)
            // Closes this screen after passing back OK, even when the extra was absent.
            finish()
        }
    }

}
