/*
 * Collects a car's plate number, model, road-tax expiry date and optional photo, then posts them
 * as a multipart request and hands the created car back to the caller as JSON. Whether submitting
 * is allowed is held in canSubmit, which checkFormComplete recomputes after each plate edit, model
 * pick and date pick. The model list is fetched on the first tap of the model field and kept in
 * two lists that the search dialog receives, so later taps reuse it. A picked photo returns
 * through onActivityResult, is compressed in a coroutine and stored in selectedImage, which submit
 * attaches only if that file exists.
 */
package com.dralavik.customer.ui.profile.car

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.lifecycleScope
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityAddCarBinding
import com.dralavik.customer.ui.profile.car.model.BrandModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.FileUtils
import com.dralavik.customer.util.GeneralUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.util.PreferenceHelper.get
import com.dralavik.customer.webservice.ApiClient
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddCarActivity : BaseActivity() {
    private lateinit var binding: ActivityAddCarBinding
    /**
     * Starts true, but the checkFormComplete call at the end of onCreate sets it false while the
     * form is still empty.
     */
    private var canSubmit: Boolean = true
    private lateinit var prefs: SharedPreferences
    /**
     * Null means the list has not loaded yet, and selectBrand uses that to decide whether to fetch
     * it.
     */
    private var listBrand: ArrayList<BrandModel>? = null
    private var listBrandBackup: ArrayList<BrandModel>? = null
    /**
     * Zero marks that no model is chosen, and checkFormComplete treats it as incomplete.
     */
    private var selectedBrandId = 0
    /**
     * The trailing Z writes the zone as a numeric offset such as +0700, and this format is used
     * only for the value sent to the server.
     */
    private var dateServerFormatter: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    /**
     * Created at the current moment, so the picker opens on today's date. Only year, month and day
     * are later overwritten, so the time of day from creation stays in the submitted timestamp.
     */
    private var roadTaxExpCal: Calendar = Calendar.getInstance()
    /**
     * Stays null until a picked photo has finished compressing.
     */
    private var selectedImage: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        binding.etPlat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkFormComplete()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.tvModel.setOnClickListener {
            selectBrand()
        }
        binding.tvRoadTax.setOnClickListener {
            selectRoadTaxExp()
        }
        binding.btnPhoto.setOnClickListener {
            ImagePicker.with(this)
                .setFolderMode(true)
                .setFolderTitle("Album")
                .setRootDirectoryName(Config.ROOT_DIR_DCIM)
                .setDirectoryName("Dralavik")
                .setMultipleMode(false)
                .setShowNumberIndicator(false)
                .setMaxSize(1)
                .setRequestCode(100)
                .start()
        }
        binding.btnAdd.setOnClickListener {
            if (canSubmit) submit()
        }
        binding.back.setOnClickListener {
            finish()
        }

        // Runs once before any input so the button starts with the disabled background.
        checkFormComplete()
    }

    private fun getBrandList() {
        DialogUtils.showLoading(this)
        ApiClient.apiEndpoint.getModelList(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.get("phone", "")!!,
            prefs.get("token", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                DialogUtils.hideLoading()
                // An empty response leaves listBrand null, so the next tap on the model field
                // fetches again.
                if (it.isNotEmpty()) {
                    listBrand = arrayListOf()
                    listBrandBackup = arrayListOf()
                    // Flattens brands and their models into one list: a brand X with models A and
                    // B gives X, "X A", "X B". The model names are changed in place on the
                    // response objects.
                    it.forEach { item ->
                        listBrand?.add(item)
                        // Sub-models are listed after their brand, prefixed with the brand name
                        if (!item.vehicle_models.isNullOrEmpty()) {
                            item.vehicle_models.forEach { model ->
                                model.name = "${item.name} ${model.name}"
                                listBrand?.add(model)
                            }
                        }
                    }

                    // The backup holds the same item objects as listBrand, in the same flattened
                    // order.
                    listBrandBackup?.addAll(listBrand!!)

                    // Opens the picker straight after loading, so the tap that started the fetch
                    // still ends in a selection.
                    selectBrand()
                } else {
                    DialogUtils.showDialog(
                        this,
                        "No model available yet"
                    )
                }
            }, {
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, it)
            })
    }

    private fun selectBrand() {
        // On a successful fetch getBrandList calls this method again, and by then the list is set,
        // so the dialog opens.
        if (listBrand == null) {
            getBrandList()
            return
        }
        DialogUtils.searchBrandDialog(
            this,
            getString(R.string.please_select_model),
            listBrand!!,
            listBrandBackup!!
        ) {
            // The chosen entry can be a brand or a sub-model, and its id is what submit sends as
            // the model.
            binding.tvModel.text = it.name
            selectedBrandId = it.id

            checkFormComplete()
        }
    }

    private fun selectRoadTaxExp() {
        val datePickerDialog =
            DatePickerDialog(
                this,
                { view: DatePicker, year: Int, month: Int, day: Int ->
                    roadTaxExpCal[Calendar.YEAR] = year
                    // The picker's month is zero-based, which matches Calendar.MONTH, so it is
                    // stored as is.
                    roadTaxExpCal[Calendar.MONTH] = month
                    roadTaxExpCal[Calendar.DAY_OF_MONTH] = day
                    // The visible text is what checkFormComplete tests, so the date counts as
                    // filled only after a pick.
                    binding.tvRoadTax.text =
                        SimpleDateFormat("dd MMMM yyyy", Locale.US).format(
                            roadTaxExpCal.time
                        )
                    checkFormComplete()
                },
                roadTaxExpCal[Calendar.YEAR],
                roadTaxExpCal[Calendar.MONTH],
                roadTaxExpCal[Calendar.DAY_OF_MONTH]
            )

        datePickerDialog.show()
    }

    private fun checkFormComplete() {
        canSubmit = true
        // The disabled look is set first, and each failed check returns early and keeps it. The
        // button stays clickable, and its listener checks canSubmit.
        binding.btnAdd.setBackgroundResource(R.drawable.box_disable)
        if (binding.etPlat.text.isNullOrEmpty()) {
            canSubmit = false
            return
        }
        if (selectedBrandId == 0) {
            canSubmit = false
            return
        }
        if (binding.tvRoadTax.text.isNullOrEmpty()) {
            canSubmit = false
            return
        }
        // Reached only when plate, model and date are all present.
        binding.btnAdd.setBackgroundResource(R.drawable.box_login)
    }

    private fun submit() {
        // Each field goes as a plain form-data text part alongside the optional file part.
        val vModelId =
            RequestBody.create(MultipartBody.FORM, selectedBrandId.toString())
        val vTax =
            RequestBody.create(
                MultipartBody.FORM,
                dateServerFormatter.format(roadTaxExpCal.time)
            )
        val plateNumber =
            RequestBody.create(MultipartBody.FORM, binding.etPlat.text.toString())
        var vImage: MultipartBody.Part? = null

        // Without a usable file vImage stays null and the request is sent without a photo.
        if (selectedImage != null && selectedImage!!.exists()) {
            val file = selectedImage
            var type = GeneralUtils.getMimeType(file!!.path)
            // Falls back to a generic image type when no MIME type is found for the path.
            if (TextUtils.isEmpty(type))
                type = "image/*"
            val fileBody = RequestBody.create(type!!.toMediaTypeOrNull(), file)
            vImage = MultipartBody.Part.createFormData("image", file.name, fileBody)
        }

        DialogUtils.showLoading(this)
        ApiClient.apiEndpoint.addUserCar(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.get("phone", "")!!,
            prefs.get("token", "")!!,
            vModelId, vTax, plateNumber, vImage
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                DialogUtils.hideLoading()

                // The caller reads the new car from the "new_car" extra as Gson JSON.
                val output = Intent()
                output.putExtra("new_car", Gson().toJson(it))
                setResult(Activity.RESULT_OK, output)
                finish()
            }, {
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, it)
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 matches the request code given to ImagePicker in onCreate.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            // Max size is 1, so the loop sees at most one image.
            for (image in ImagePicker.getImages(data)) {
                binding.layImage.visibility = View.VISIBLE
                // On Android 10 and later the image is read through its URI via FileUtils, and on
                // older versions straight from its file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    lifecycleScope.launch {
                        val file = FileUtils.getFile(this@AddCarActivity, image.uri)
                        // The assignment waits for compression, so a submit made before it
                        // finishes sends no photo.
                        selectedImage = Compressor.compress(this@AddCarActivity, file) {
                            quality(65)
                        }
                        Glide.with(this@AddCarActivity)
                            .load(selectedImage)
                            .into(binding.iVehicle)
                    }
                } else {
                    val file = File(image.path)
                    lifecycleScope.launch {
                        selectedImage = Compressor.compress(this@AddCarActivity, file) {
                            quality(65)
                        }
                        Glide.with(this@AddCarActivity)
                            .load(selectedImage)
                            .into(binding.iVehicle)
                    }
                }
            }
        }
        // The annotation covers the deprecated base call, which still runs for every result,
        // including ones ImagePicker handles.
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }
}
