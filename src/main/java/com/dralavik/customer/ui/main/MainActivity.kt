/*
 * Hosts the customer app's main screen: a pager of five tab fragments driven by a bottom
 * navigation bar, a side drawer for language, profile, store, help pages and logout, and a toolbar
 * whose title follows the view model's page title. onCreate builds the UI, registers a location
 * callback that turns the last known position into an address for MainViewModel, then asks for
 * location permission. Fragments call back through the HomeAction, ServiceAction and BatteryAction
 * interfaces to open the profile, switch tabs or start a booking. Request codes tie launches to
 * onActivityResult: 99 for the profile screen, 98 for location selection.
 */
package com.dralavik.customer.ui.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.LoginActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityMainBinding
import com.dralavik.customer.ui.bmall.BMallFragment
import com.dralavik.customer.ui.booking.SelectLocationActivity
import com.dralavik.customer.ui.home.HomeFragment
import com.dralavik.customer.ui.profile.ProfileActivity
import com.dralavik.customer.ui.service.ServiceFragment
import com.dralavik.customer.ui.service.SrvBatteryFragment
import com.dralavik.customer.ui.subscription.SubscriptionFragment
import com.dralavik.customer.ui.tracking.TrackingFragment
import com.dralavik.customer.ui.tracking.TrackingViewModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.GeneralUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.Permission
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Each callback interface implemented here is how the hosted fragments reach the activity for
 * navigation.
 */
class MainActivity : BaseActivity(), HomeFragment.HomeAction,
    ServiceFragment.ServiceAction, SrvBatteryFragment.BatteryAction {

    private lateinit var binding: ActivityMainBinding
    private lateinit var prefs: SharedPreferences
    private lateinit var permission: Permission
    /**
     * Shared with the tab fragments through the activity scope; its pageTitle drives the toolbar
     * text and setAddress receives the resolved location.
     */
    internal val mainViewModel: MainViewModel by viewModels()
    private val trackingViewModel : TrackingViewModel by viewModels()

    /**
     * Null until setupNavBar runs; the fragment order added there fixes the page indexes used
     * everywhere else.
     */
    private var adapter: MainViewPagerAdapter? = null
    /**
     * Holds the auto-assign API subscription so onDestroy can drop it.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null rather than savedInstanceState means no saved fragment state is handed
        // back, so the pages are always built fresh by setupNavBar.
        super.onCreate(null)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        permission = Permission(this)

        // Set user properties for Crashlytics
        FirebaseCrashlytics.getInstance().userId = "${prefs.getString("id", "0")}"
        // When nothing is stored, the phone key gets the default "xxx" and the user id above falls
        // back to "0".
        FirebaseCrashlytics.getInstance().setCustomKey("phone", prefs.getString("phone", "xxx")!!)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The home-as-up slot shows a burger icon; onOptionsItemSelected turns its tap into
        // opening the drawer.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_burger)

        mainViewModel.pageTitle.observe(this) { res ->
            binding.tvTitle.text = res.toString()
        }

        setupNavBar()
        sideMenu()

        // Registered before requestLocation is called below, so the callback is in place whatever
        // the request does.
        permission.setLocationCallback {

            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            // Only the success path is handled; a failed task or a null location leaves the
            // address unchanged.
            val task: Task<Location>? = fusedLocationProviderClient.lastLocation
            if (task != null) {
                task.addOnSuccessListener { location ->

                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        val lat = location.latitude
                        val lng = location.longitude
                        // Latitude and longitude are turned into a readable address string before
                        // being pushed to the view model.
                        val address = GeneralUtils.getCompleteAddressString(this, lat, lng)
                        mainViewModel.setAddress(address)
                    }
                }
            }
        }

        permission.requestLocation()
    }

    private fun setupNavBar() {
        adapter = MainViewPagerAdapter(supportFragmentManager)

        adapter?.addFragment(HomeFragment(), getString(R.string.title_home))
        adapter?.addFragment(ServiceFragment(), getString(R.string.title_service))
        adapter?.addFragment(BMallFragment(), getString(R.string.title_bmall))
        adapter?.addFragment(SubscriptionFragment(), getString(R.string.title_subscription))
        adapter?.addFragment(TrackingFragment(), getString(R.string.title_activity))

        binding.viewPager.adapter = adapter
        binding.viewPager.setPagingEnabled(false)
        // With five pages, a limit of 5 keeps every fragment alive, so switching tabs does not
        // rebuild them.
        binding.viewPager.offscreenPageLimit = 5

        // Each branch pairs a menu item with the page index from setupNavBar's add order, e.g.
        // tracking is the fifth fragment, index 4; home and service clear the title while the
        // others show their tab name.
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    mainViewModel.setTitle("")
                    binding.viewPager.setCurrentItem(0, false)
                }
                R.id.navigation_setting -> {
                    mainViewModel.setTitle("")
                    binding.viewPager.setCurrentItem(1, false)
                }
                R.id.navigation_bmall -> {
                    mainViewModel.setTitle(getString(R.string.title_bmall))
                    binding.viewPager.setCurrentItem(2, false)
                }
                R.id.navigation_subscription -> {
                    mainViewModel.setTitle(getString(R.string.title_subscription))
                    binding.viewPager.setCurrentItem(3, false)
                }
                R.id.navigation_tracking -> {
                    mainViewModel.setTitle(getString(R.string.title_activity))
                    binding.viewPager.setCurrentItem(4, false)
                }
            }
            // Returning true for every item marks it selected, including ids not matched above.
            true
        }
    }

    private fun sideMenu() {

        binding.include.closeMenu.setOnClickListener {
            binding.mDrawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.include.btnEN.isSelected = true

        // Any language other than "en" highlights the MS button.
        if (LocaleManager.getCurrentLanguage(this) == "en") {
            binding.include.btnEN.isSelected = true
            binding.include.btnMS.isSelected = false
        } else {
            binding.include.btnEN.isSelected = false
            binding.include.btnMS.isSelected = true
        }

        binding.include.btnMS.setOnClickListener {
            // recreate rebuilds the activity so its strings load under the newly stored locale;
            // the EN button does the same for English.
            LocaleManager.setNewLocale(this, "ms")
            recreate()
        }

        binding.include.btnEN.setOnClickListener {
            LocaleManager.setNewLocale(this, "en")
            recreate()
        }

        binding.include.btnMyProfile.setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }

        binding.include.btnHistory.setOnClickListener {
            val intent = Intent(this, ProfileActivity::class.java)
            // The "history" extra asks the profile screen to open on its history tab.
            intent.putExtra("tab", "history")
            startActivity(intent)
        }

        binding.include.btnRate.setOnClickListener {
            val appPackageName = packageName
            try {
                // Tries the store app's market scheme first; if no activity handles it, the web
                // store page for the same package id is opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }

        binding.include.btnFAQ.setOnClickListener {
            openWebUrl("https://support.example/hc/en-us")
        }

        binding.include.btnTerms.setOnClickListener {
            openWebUrl("https://support.example/hc/en-us/sections/360007645191-Terms-Conditions")
        }

        binding.include.btnPrivacy.setOnClickListener {
            openWebUrl("https://support.example/hc/en-us/sections/360007552892-Privacy-Policy")
        }

        // finish only schedules the close, so the stored preferences are still cleared after the
        // login screen is launched.
        binding.include.btnLogout.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
            PreferenceHelper.clear(this, Constant.PREF_NAME)
        }

        val pInfo: PackageInfo? = this.packageManager.getPackageInfo(packageName, 0)
        // The drawer shows "v" plus the installed versionName, e.g. "v2.4.0".
        binding.include.tvVersion.text = "v" + pInfo?.versionName
    }

    /**
     * Opens the URL in a Custom Tab with a black toolbar and the page title shown, keeping the
     * user inside the app's task.
     */
    private fun openWebUrl(url: String) {

        val builder = CustomTabsIntent.Builder()
        val params = CustomTabColorSchemeParams.Builder()
        params.setToolbarColor(ContextCompat.getColor(this, R.color.background_black))
        builder.setDefaultColorSchemeParams(params.build())
        builder.setShowTitle(true)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 99 comes from either profile launch; a successful return reloads the displayed
        // username.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            mainViewModel.refreshUsername()
        }

        if (requestCode == 98 && resultCode == Activity.RESULT_OK) {

            // A missing result intent counts as success; only an explicit "cancel" extra keeps the
            // user on the current tab, otherwise the tracking tab is shown and order history is
            // reloaded.
            if (data == null || !data.hasExtra("cancel")) {
                binding.bottomNav.selectedItemId = R.id.navigation_tracking
                binding.viewPager.setCurrentItem(4, false)
                trackingViewModel.getOrderHistory()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                binding.mDrawerLayout.openDrawer(GravityCompat.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Launched for a result so onActivityResult can refresh the username on return.
     */
    override fun onHomeProfileView() {
        val intent = Intent(this, ProfileActivity::class.java)
        startActivityForResult(intent, 99)
    }

    override fun onHomeFeatureView() {
        // Selecting the item and moving the pager together keep the bottom bar and the page in
        // step.
        binding.bottomNav.selectedItemId = R.id.navigation_setting
        binding.viewPager.setCurrentItem(1, false)
    }

    override fun onServiceProfileView() {
        val intent = Intent(this, ProfileActivity::class.java)
        startActivityForResult(intent, 99)
    }

    override fun onBatteryFeatureClick(type: String) {
        checkAutoAssign(type)
    }

    /**
     * Fetches the auto-assign setting for the current language, then opens location selection with
     * the service type and that setting; errors are shown in a dialog instead.
     */
    private fun checkAutoAssign(type: String) {

        DialogUtils.showLoading(this)

        // The request runs on the IO scheduler and results come back on the main thread, where the
        // intent and dialogs are handled.
        mCompositeDisposable?.add(ApiClient.apiEndpoint.getAutoAssign(LocaleManager.getCurrentLanguage(this)!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                DialogUtils.hideLoading()

                val intent = Intent(this, SelectLocationActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("job_auto_assign", response.job_auto_assign)
                // Request code 98 routes the booking result back to onActivityResult.
                startActivityForResult(intent, 98)
            }, { e ->
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, e)
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing drops an in-flight auto-assign call so its callbacks don't start activities
        // after destruction.
        mCompositeDisposable?.clear()
        DialogUtils.hideLoading(this)
    }
}
