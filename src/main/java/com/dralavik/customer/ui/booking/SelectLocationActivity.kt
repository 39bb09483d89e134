/*
 * Lets the user pick a point on a map and sends its address and coordinates on to
 * SelectVehicleActivity. Once the map is ready, the location permission callback sets up Places
 * search and a fused location stream whose fixes move the camera to the user. Each time the camera
 * comes to rest, the map centre is reverse-geocoded off the main thread and becomes the chosen
 * point. Two flags tell camera moves made by a location fix apart from moves made by the user or a
 * search, and a later fix then ends the stream. Next works only while an address is held, and an
 * OK result from the vehicle screen is passed back before this screen closes.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectLocationBinding
import com.dralavik.customer.util.Permission
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.Locale
import java.util.concurrent.Executors

class SelectLocationActivity : BaseActivity(), OnMapReadyCallback {

    internal lateinit var binding: ActivitySelectLocationBinding
    internal var mMap: GoogleMap? = null
    /**
     * The chosen point. Location fixes, a picked place and each geocoded camera centre all set it,
     * and it is sent on as strings.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Best accuracy accepted so far, in metres. A fix is taken only if its accuracy is strictly
     * smaller, so the first fix must be under 1000.
     */
    private var accuracy: Float = 1000.0f
    internal var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationRequest: LocationRequest? = null
    private lateinit var locationCallback: LocationCallback
    private var address: String? = null
    /**
     * Gates the Next button. Only getCompleteAddressString sets it, together with the button
     * background.
     */
    private var canSubmit = false
    private lateinit var permission: Permission
    /**
     * True while the next camera idle follows a move made by a location fix. It starts true so the
     * idle after the map first loads is not taken for a user move.
     */
    private var fromCallback = true
    /**
     * Cleared by a camera idle that no fix caused. After that, the next fix stops location updates
     * instead of moving the camera.
     */
    private var useCallback = true
    /** Geocoding blocks on the network, so it runs here, one look-up after another. */
    private val geocodeExecutor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener { onBackPressed() }
        // Taps before an address is held do nothing. The type and job_auto_assign extras this
        // screen received are passed on unchanged, and the result comes back under request code
        // 99.
        binding.btnNext.setOnClickListener {
            if (canSubmit) {
                val type = intent.getStringExtra("type")
                val mIntent = Intent(this, SelectVehicleActivity::class.java)
                mIntent.putExtra("address", address)
                mIntent.putExtra("latitude", latitude.toString())
                mIntent.putExtra("longitude", longitude.toString())
                mIntent.putExtra("type", type)
                mIntent.putExtra("job_auto_assign", intent.getBooleanExtra("job_auto_assign", false))
                startActivityForResult(mIntent, 99)
            }
        }

        permission = Permission(this)
        // The body uses mMap, which onMapReady sets before it calls permission.requestLocation().
        permission.setLocationCallback {
            if (!Places.isInitialized()) {
                Places.initialize(applicationContext, getString(R.string.google_api_seaching_key))
            }

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                mMap!!.isMyLocationEnabled = true
            }
            // The client must exist before createLocationRequest, since startLocationUpdates does
            // nothing while it is null.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

            createLocationRequest()
            // The search button is wired only here, so it does nothing until this callback has
            // run. The chosen place comes back under request code 100.
            binding.search.setOnClickListener(View.OnClickListener {
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this)
                startActivityForResult(intent, 100)
            })
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)

    }

    /**
     * Asks for a fix every second, at most every half second, at high accuracy, once the device
     * settings check passes. If settings fall short but can be resolved, a dialog is shown under
     * request code 101, and accepting it runs this method again. Each call also builds a new
     * locationCallback.
     */
    fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()
        mLocationRequest!!.interval = 1000
        mLocationRequest!!.fastestInterval = 500
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest!!)

        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener(OnSuccessListener<LocationSettingsResponse> {
            startLocationUpdates()
        })

        task.addOnFailureListener(OnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    e.startResolutionForResult(
                        this,
                        101
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        })

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult == null) {
                    return
                }
                if (!locationResult.locations.isNullOrEmpty()) {
                    // Only the first location of each batch is used.
                    val location: Location = locationResult.locations[0]
                    // Example: with accuracy at 1000, a 30 m fix is taken and accuracy becomes 30.
                    // A later 40 m fix, or any fix after the user has moved the map, ends the
                    // updates.
                    if (location.accuracy < accuracy && useCallback) {
                        latitude = location.latitude
                        longitude = location.longitude
                        accuracy = location.accuracy

                        // Marks the camera move below so the idle it causes is not taken for a
                        // user move.
                        fromCallback = true

                        mMap!!.clear()
                        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude,longitude), 15.0f))
                    }
                    else
                        stopLocationUpdates()
                }
            }
        }
    }

    /**
     * Does nothing until the permission callback has created the client, so the call from onResume
     * does nothing on first start.
     */
    private fun startLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient!!.requestLocationUpdates(mLocationRequest!!, locationCallback, Looper.getMainLooper())
        }
    }

    override fun onPause() {
        super.onPause()

        stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Updates stopped by onPause start again; the callback still ends them as before.
        startLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (mMap != null) {
            mMap!!.clear()
            if (ActivityCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
                mMap?.isMyLocationEnabled = false
            mMap = null
        }
        stopLocationUpdates()
        // shutdownNow interrupts a running look-up and drops any queued ones.
        geocodeExecutor.shutdownNow()
    }

    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null)
            mFusedLocationClient!!.removeLocationUpdates(locationCallback)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Settings dialog accepted: check settings again and start updates.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK)
            createLocationRequest()

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Request code 100 is the place search; read the selected place from the intent
                val place = Autocomplete.getPlaceFromIntent(data)
                latitude = place.latLng!!.latitude
                longitude = place.latLng!!.longitude

                // The clear and camera move wait 100 ms. The idle after the animation geocodes the
                // new centre, which then replaces latitude and longitude. As a move not made by a
                // fix, it usually ends the use of location fixes.
                Handler().postDelayed({
                    if (mMap != null)
                        mMap!!.clear()
                    if (mMap != null)
                        mMap!!.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                place.latLng,
                                15.0f
                            )
                        )
                }, 100)
            }

            // Returns so a search result never reaches the request 99 branch below.
            return
        }

        // Only an OK result from the vehicle screen is relayed. A cancel extra becomes "1"
        // whatever its value, and this screen finishes.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            if (data != null) {
                if (data.hasExtra("cancel")) {
                    intent.putExtra("cancel", "1")
                }
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // The listener is attached before the permission request, so camera moves caused by the
        // first fix are geocoded too.
        addMapListener()
        permission.requestLocation()
    }

    private fun addMapListener() {
        if (mMap != null) {
            mMap!!.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
                override fun onCameraIdle() {
                    // Take the position at the centre of the map
                    if (!fromCallback)
                        // An idle right after a fix's move keeps useCallback set. Any other idle,
                        // from a pan or a search, stops later fixes from moving the camera.
                        useCallback = false

                    // Read now on the main thread. The look-up below uses this captured target, so
                    // later camera moves do not change it.
                    val midLatLng = mMap!!.cameraPosition
                    // The look-up runs off the main thread; the centre and its address are taken
                    // on it when the result is back.
                    geocodeExecutor.execute {
                        val found = runCatching { Geocoder(this@SelectLocationActivity, Locale.getDefault()).getFromLocation(midLatLng.target.latitude, midLatLng.target.longitude, 1) }
                        // Look-ups run one at a time on the single worker, and each result is
                        // posted here in that order, so the last camera idle wins. An empty
                        // address leaves the old text on screen, though Next stays off.
                        runOnUiThread {
                            latitude = midLatLng.target.latitude
                            longitude = midLatLng.target.longitude
                            address = getCompleteAddressString(midLatLng.target.latitude, midLatLng.target.longitude, found)
                            if (address!!.isNotEmpty()) {
                                binding.tvAddress.setText(address)
                            }
                        }
                    }

                    // Reset after every idle, so only the idle directly following a fix's move is
                    // treated as one.
                    fromCallback = false
                }
            })
        }
    }

    /**
     * Disables Next first, then enables it only if an address is found or, failing that, text is
     * already on screen. It touches views, so it must run on the main thread. A null list returns
     * an empty string with Next off.
     */
    private fun getCompleteAddressString(LATITUDE: Double, LONGITUDE: Double, found: Result<List<Address>?>): String {
        var strAdd = ""
        binding.btnNext.setBackgroundResource(R.drawable.box_disable)
        canSubmit = false

        try {
            val addresses = found.getOrThrow()
            if (addresses == null) {
                return strAdd
            }
            // An empty list throws here and lands in the catch, as does a geocoder failure
            // rethrown by getOrThrow.
            val returnedAddress = addresses[0]
            val strReturnedAddress = StringBuilder("")
            // Each line is followed by a newline, so lines A and B give "A\nB\n". An address with
            // no lines gives an empty string yet still enables Next.
            for (i in 0..returnedAddress.maxAddressLineIndex) {
                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
            }
            strAdd = strReturnedAddress.toString()
            binding.btnNext.setBackgroundResource(R.drawable.box_login)

            latitude = LATITUDE
            longitude = LONGITUDE

            canSubmit = true
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to the address already shown, if any
            if (binding.tvAddress.text.toString().trim().isNotEmpty()) {
                binding.btnNext.setBackgroundResource(R.drawable.box_login)

                // On failure, the address returned is the text already on screen, while latitude
                // and longitude keep the new camera centre.
                strAdd = binding.tvAddress.text.toString().trim()

                canSubmit = true
            }
        }

        return strAdd
    }
}
