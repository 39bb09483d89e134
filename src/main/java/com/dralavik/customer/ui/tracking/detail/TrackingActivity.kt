/*
 * Shows an order's delivery point and its rider on a map and refreshes the rider's position about
 * once a minute. onCreate decodes the order from the intent and requests the map. onMapReady
 * centers on the delivery point, starts polling and turns the stored avatar into the customer
 * marker. Each poll first starts a 60-second timer whose finish fires the next request, and this
 * continues until onDestroy cancels the timer and clears pending subscriptions. Markers are kept
 * in hashMapMarker so the rider pin can be swapped on every update.
 */
package com.dralavik.customer.ui.tracking.detail

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityTrackingBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.TrackResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TrackingActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityTrackingBinding
    private lateinit var prefs: SharedPreferences
    private lateinit var orderModel: OrderModel
    private var mCompositeDisposable: CompositeDisposable? = null
    private var mMap: GoogleMap? = null
    /**
     * Set once in onCreate; riderLocation is only assigned after a successful tracking response,
     * so addRiderMarker must not run before that.
     */
    private lateinit var customerLocation: LatLng
    private lateinit var riderLocation: LatLng
    private lateinit var customerLoc: Location
    private lateinit var riderLoc: Location
    private var timer: CountDownTimer? = null
    /**
     * Holds at most the keys "customer" and "rider", letting the previous rider marker be found
     * and removed before a new one is drawn.
     */
    var hashMapMarker = HashMap<String, Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        // The order arrives as a JSON string under the "model" extra, and its latitude and
        // longitude become the fixed customer point.
        orderModel = Gson().fromJson(intent.getStringExtra("model"), OrderModel::class.java)
        customerLocation = LatLng(orderModel.latitude, orderModel.longitude)
        // Created here, before the map callback can call getRiderLocation and add subscriptions to
        // it.
        mCompositeDisposable = CompositeDisposable()

        binding.back.setOnClickListener { onBackPressed() }
        binding.tvAddress.text = orderModel.address.trim()
        binding.tvPlat.text = orderModel.vehicle_number

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Panning is disabled because the camera is repositioned in code on every rider update.
        mMap!!.uiSettings.setScrollGesturesEnabled(false)
        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(customerLocation, 15f))
        // Polling starts only once the map exists, so the later marker calls have a map to draw
        // on.
        getRiderLocation()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // When either location permission is granted, the my-location layer is explicitly
            // switched off, leaving only the two custom markers.
            mMap!!.isMyLocationEnabled = false
        }

        // The avatar URL comes from the "avatar" preference; the customer marker is added only if
        // Glide delivers a bitmap.
        Glide.with(this).asBitmap().load(prefs.getString("avatar", "")).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                // Anchor (0.5, 0.907) places the geographic point at the horizontal center, near
                // the bottom of the icon.
                val userMarker = googleMap.addMarker(
                    MarkerOptions().position(customerLocation).anchor(0.5f, 0.907f).icon(
                        BitmapDescriptorFactory.fromBitmap(createUserBitmap(resource))
                    )
                )
                hashMapMarker["customer"] = userMarker
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * The timer is started before the request, so the next poll comes 60 seconds after this one
     * starts whether or not it succeeds; errors are ignored and simply wait for that next poll.
     */
    private fun getRiderLocation() {
        startTimer()
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint
                .trackOrder(LocaleManager.getCurrentLanguage(this)!!, prefs.getString("phone", "")!!, prefs.getString("token", "")!!, orderModel.id.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response: TrackResponse ->
                    riderLocation = LatLng(
                        response.latitude!!.toDouble(),
                        response.longitude!!.toDouble()
                    )
                    // Location objects are built only to use distanceTo, which returns the
                    // straight-line distance in meters as a Float.
                    customerLoc = Location("customer")
                    customerLoc.latitude = customerLocation.latitude
                    customerLoc.longitude = customerLocation.longitude

                    riderLoc = Location("rider")
                    riderLoc.latitude = riderLocation.latitude
                    riderLoc.longitude = riderLocation.longitude

                    val distance = customerLoc.distanceTo(riderLoc)
                    // Meters are shown as kilometers with two decimals: 2345.6 m becomes "2.35
                    // km".
                    binding.tvDistance.text = "${getString(R.string.distance)} ${"%.2f".format(distance.toDouble() / 1000)} km"

                    // Runs on the main thread because of observeOn, as map calls require.
                    addRiderMarker()
                }, {
                })
        )
    }

    /**
     * Replaces the rider pin and fits the camera so both the customer and rider points are
     * visible.
     */
    private fun addRiderMarker() {
        val builder = LatLngBounds.Builder()
        builder.include(customerLocation)

        // The old marker is removed from the map and from the HashMap so only one rider pin
        // exists.
        if (hashMapMarker["rider"] != null) {
            hashMapMarker["rider"]!!.remove()
            hashMapMarker.remove("rider")
        }
        builder.include(riderLocation)

        val drawableSource = ContextCompat.getDrawable(this, R.drawable.ic_pin_rider) as BitmapDrawable
        // The pin is scaled to 31×40 dp; with dp rounding up, a density of 2.75 gives 86×110 px.
        val resizedBitmap = Bitmap.createScaledBitmap(drawableSource.bitmap, dp(31f).toInt(), dp(40f).toInt(), false)

        val bounds = builder.build()

        val riderMarker = mMap?.addMarker(
            MarkerOptions().position(riderLocation).anchor(0.5f, 0.5f).icon(
                BitmapDescriptorFactory.fromBitmap(resizedBitmap)
            )
        )
        // The new marker is stored under the same key that was just cleared.
        hashMapMarker["rider"] = riderMarker!!

        val width = resources.displayMetrics.widthPixels
        val paddingPercentage = 0.20
        val paddingInPixels = (width * paddingPercentage).toInt()
        // The bounds are fitted into a square the width of the screen, with 20% of that width as
        // padding: at 1080 px wide this gives 216 px.
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, width, width, paddingInPixels)
        mMap!!.moveCamera(cu)
    }

    /**
     * Draws a 42 dp square that holds a green circle. The avatar sits on top as a rounded rect
     * from 3 to 39 dp, and an 18 dp corner radius on that 36 dp box makes it a circle. Returns
     * null if any step throws.
     */
    private fun createUserBitmap(bitmap: Bitmap): Bitmap? {
        var result: Bitmap? = null
        try {
            result = Bitmap.createBitmap(dp(42f).toInt(), dp(42f).toInt(), Bitmap.Config.ARGB_8888)
            result.eraseColor(Color.TRANSPARENT)

            val canvas = Canvas(result)

            val circle = ContextCompat.getDrawable(this, R.drawable.circle_green)
            circle?.setBounds(0, 0, dp(42f).toInt(), dp(42f).toInt())
            circle?.draw(canvas)

            canvas.save()

            val squareBitmap = centerCrop(bitmap)

            val bitmapShader = BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()
            // The shader maps the square avatar onto 42 dp: a 200 px avatar at density 3 scales by
            // 126/200 = 0.63.
            val scale = dp(42f) / squareBitmap.width
            matrix.postScale(scale, scale)
            val roundedImagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            roundedImagePaint.shader = bitmapShader
            bitmapShader.setLocalMatrix(matrix)

            val rect = RectF()
            rect.set(dp(3f), dp(3f), dp(39f), dp(39f))

            canvas.drawRoundRect(rect, dp(18f), dp(18f), roundedImagePaint)
            canvas.restore()

            try {
                // Detaches the canvas from the finished bitmap; any failure here is ignored
                // because the bitmap is already drawn.
                canvas.setBitmap(null)
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Converts dp to pixels, rounding up: 3 dp at density 1.5 is 4.5, which becomes 5 px; zero
     * returns immediately.
     */
    private fun dp(value: Float): Float {
        if (value == 0f) {
            return 0f
        }
        return Math.ceil((resources.displayMetrics.density * value).toDouble()).toFloat()
    }

    /**
     * Cuts a centered square whose side is the shorter dimension: a 400×300 image gives x offset
     * 200 − 150 = 50 and a 300×300 result.
     */
    private fun centerCrop(srcBmp: Bitmap): Bitmap {
        val dstBmp: Bitmap
        if (srcBmp.width >= srcBmp.height) {
            dstBmp = Bitmap.createBitmap(
                srcBmp,
                srcBmp.width / 2 - srcBmp.height / 2,
                0,
                srcBmp.height,
                srcBmp.height
            )
        } else {
            dstBmp = Bitmap.createBitmap(
                srcBmp,
                0,
                srcBmp.height / 2 - srcBmp.width / 2,
                srcBmp.width,
                srcBmp.width
            )
        }
        return dstBmp
    }

    /**
     * Clearing subscriptions and canceling the timer stop the poll cycle, so no callback touches
     * the map after it is cleared and nulled.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.clear()
        timer?.cancel()
        mMap?.clear()
        mMap = null
    }

    /**
     * Each call replaces the timer field; only onFinish matters, and it restarts the poll, which
     * in turn starts a fresh timer.
     */
    private fun startTimer() {
        // create a new countdown timer with a 60-second duration and 1-second interval
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                // poll the rider location again
                getRiderLocation()
            }
        }.start()
    }

}
