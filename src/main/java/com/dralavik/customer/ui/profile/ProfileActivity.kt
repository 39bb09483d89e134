/*
 * Shows the signed-in user's name, phone and avatar from ProfileViewModel LiveData, and hosts a
 * three-tab pager below them. Tapping the avatar button opens a single-image picker. The picked
 * image is compressed in a lifecycle coroutine and then uploaded with the current name, phone and
 * token through an RxJava call. The loading dialog is shown before compression and hidden by the
 * upload callbacks or by onDestroy. Upload subscriptions live in mCompositeDisposable until
 * onDestroy clears them, and both exit paths return RESULT_OK to the caller.
 */
package com.dralavik.customer.ui.profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityProfileBinding
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.FileUtils
import com.dralavik.customer.util.GeneralUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.webservice.ApiClient
import com.bumptech.glide.Glide
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfileBinding
    private val profileViewModel: ProfileViewModel by viewModels()
    private var hasChange = false
    /**
     * Set when the launching intent carries a "tab" extra, whatever its value, and used once in
     * onCreate to jump to the history page.
     */
    private var openHistory = false
    /**
     * Holds in-flight upload subscriptions so onDestroy can dispose them together.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mCompositeDisposable = CompositeDisposable()

        if (intent.hasExtra("tab")) {
            openHistory = true
        }

        profileViewModel.fullName.observe(this, {
            binding.tvName.text = it
        })

        profileViewModel.phone.observe(this, {
            binding.tvPhone.text = it
        })

        profileViewModel.avatar.observe(this, {
            // A null or empty avatar URL leaves whatever image the view already shows.
            if (!it.isNullOrEmpty()) {
                Glide.with(this)
                    .load(it)
                    .into(binding.iAvatar)
            }

        })

        // The tab icon indexes must match the adapter's positions: 0 detail, 1 history, 2 car.
        val adapter = ProfilePagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.tabs.getTabAt(0)?.setIcon(R.drawable.profile_detail)
        binding.tabs.getTabAt(1)?.setIcon(R.drawable.profile_history)
        binding.tabs.getTabAt(2)?.setIcon(R.drawable.profile_car)

        binding.btnAvatar.setOnClickListener {
            ImagePicker.with(this)                         //  Initialize ImagePicker with activity context
                .setFolderMode(true)                       //  Set folder mode
                .setFolderTitle("Album")                   //  Folder mode title
                .setRootDirectoryName(Config.ROOT_DIR_DCIM) //  Root directory name
                .setDirectoryName("Dralavik")              //  Directory name
                .setMultipleMode(false)                    //  Multiple mode (disable Multiple mode for single image)
                .setShowNumberIndicator(false)              //  Show number indicator
                .setMaxSize(1)                             //  Max images can be selected
                .setRequestCode(100)                       //  Request code
                .start()
        }
        binding.back.setOnClickListener {
            back()
        }

        // Runs after the adapter is attached, so index 1 exists when it is selected.
        if (openHistory){
            openHistory = false
            binding.viewPager.currentItem =1
        }
    }

    override fun onBackPressed() {
        // The result is set before the system back finishes this screen.
        back()
        super.onBackPressed()
    }

    /**
     * Expects the ViewModel's fullName, phone and token and the current language to be non-null,
     * because each is dereferenced with !! and a null throws here.
     */
    private fun uploadAvatar(selectedImage: File) {
        var mimeType = GeneralUtils.getMimeType(selectedImage.path)

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/*"
        }
        val requestFile = selectedImage.asRequestBody(mimeType!!.toMediaTypeOrNull())
        val image = MultipartBody.Part.createFormData("image", selectedImage.name, requestFile)

        val name = profileViewModel.fullName.value!!.toRequestBody(MultipartBody.FORM)
        val phone = profileViewModel.phone.value!!.toRequestBody(MultipartBody.FORM)

        // The phone goes both as a call argument and as a form part. The work subscribes on the io
        // scheduler and delivers on the main thread so the callbacks can touch views.
        mCompositeDisposable?.add(ApiClient.apiEndpoint.updateAvatar(LocaleManager.getCurrentLanguage(this)!!, profileViewModel.phone.value!!, profileViewModel.token.value!!, name, phone, image)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                DialogUtils.hideLoading()
                // Shows the local compressed file right away, then refreshProfile reloads the
                // server's profile data into the observed LiveData.
                Glide.with(this)
                    .load(selectedImage)
                    .into(binding.iAvatar)

                profileViewModel.refreshProfile()
            }, {
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, it)
            }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only results for request code 100 from the picker; everything else goes straight
        // to super.
        if (ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100)) {
            val images: ArrayList<Image> = ImagePicker.getImages(data)
            // The picker is limited to one image, so this loop normally runs once.
            for (oimage in images) {
                // On Android Q and later the image is resolved from its content URI into a File.
                // Older versions read the picker's raw file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    lifecycleScope.launch {
                        val image = FileUtils.getFile(this@ProfileActivity, oimage.uri)
                        DialogUtils.showLoading(this@ProfileActivity)
                        // Compressor.compress is a suspend function, which is why this runs inside
                        // lifecycleScope. That coroutine is cancelled if the activity is destroyed
                        // first.
                        val compressedImageFile: File = Compressor.compress(this@ProfileActivity, image) {
                            quality(65) // combine with compressor constraint
                        }
                        uploadAvatar(compressedImageFile)
                    }
                } else {
                    lifecycleScope.launch {
                        DialogUtils.showLoading(this@ProfileActivity)
                        val image = File(oimage.path)
                        val compressedImageFile: File = Compressor.compress(this@ProfileActivity, image) {
                            quality(65) // combine with compressor constraint
                        }
                        uploadAvatar(compressedImageFile)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns an empty intent, so the caller gets RESULT_OK with no extras on every exit.
     */
    private fun back() {
        val returnIntent = Intent()
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a pending upload so its callbacks never reach a destroyed activity's views or
        // dialogs.
        mCompositeDisposable?.clear()
        DialogUtils.hideLoading(this)
    }
}
