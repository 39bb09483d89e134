/*
 * Runs the add-car flow from ProfileActivity's cars tab through AddCarActivity and back again.
 * Robolectric records started activities without launching them, so the intent the profile starts
 * is replayed into a separately built AddCarActivity. The result intent that activity sets is then
 * handed back to the profile so its car list updates. Each asynchronous step, such as the model
 * search, the date picker, the photo load and the save, is awaited with idleUntil.
 */
package com.dralavik.customer.ui.profile.car

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.ActivityAddCarBinding
import com.dralavik.customer.databinding.ActivityProfileBinding
import com.dralavik.customer.databinding.DialogSelectGeneralBinding
import com.dralavik.customer.databinding.FragmentProfileCarBinding
import com.dralavik.customer.ui.profile.ProfileActivity
import com.dralavik.customer.ui.profile.car.model.CarModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 17, cars tab: add a car with a searched model, a road-tax date and a photo; the list shows it. */
@RunWith(RobolectricTestRunner::class)
class AddCarActivityTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun addsCarFromCarsTab() {
        TestSupport.signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Tab index 2 is the cars tab. Its fragment only exists after the tab is selected.
        ActivityProfileBinding.bind(OrderSupport.content(profile)).tabs.getTabAt(2)!!.view.performClick()
        val cars = FragmentProfileCarBinding.bind(profile.supportFragmentManager.fragments.first { it is CarFragment }.requireView())
        // For a fresh user the list loads empty, so a visible empty view means the first fetch has
        // finished.
        TestSupport.idleUntil { cars.empty.visibility == View.VISIBLE }

        cars.btnAdd.performClick()
        val open = shadowOf(profile).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddCarActivity::class.java, open.intent).setup().get()
        val a = ActivityAddCarBinding.bind(OrderSupport.content(add))
        a.etPlat.setText("vab 123")
        a.tvModel.performClick()
        // The model picker is recognised as the dialog that contains an etSearch field.
        TestSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etSearch) != null }
        val search = DialogSelectGeneralBinding.bind(OrderSupport.dialog())
        search.etSearch.setText("myvi")
        // Searching "myvi" must narrow the list to exactly one model row.
        TestSupport.idleUntil { search.recyclerView.adapter?.itemCount == 1 }
        val row = OrderSupport.rows(search.recyclerView).single()
        assertEquals("Perodua Myvi", OrderSupport.text(row, R.id.tvLabel))
        row.performClick()
        assertEquals("Perodua Myvi", a.tvModel.text)

        a.tvRoadTax.performClick()
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 0 is January. The date is displayed as "15
        // January 2027".
        date.updateDate(2027, 0, 15)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idleUntil { a.tvRoadTax.text.isNotEmpty() }
        assertEquals("15 January 2027", a.tvRoadTax.text)

        a.btnPhoto.performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(OrderSupport.image(add, "car.png")))
        // The photo counts as loaded once the vehicle image view has a drawable.
        TestSupport.idleUntil { a.iVehicle.drawable != null }

        a.btnAdd.performClick()
        TestSupport.idleUntil { add.isFinishing }
        val result = shadowOf(add).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val car = Gson().fromJson(result.getStringExtra("new_car"), CarModel::class.java)
        assertEquals("Perodua Myvi" to "VAB 123", car.brand.name to car.plate_number)
        // road_tax_expiry_date is a timestamp with a zone offset. Only its calendar date is
        // compared.
        val stamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(car.road_tax_expiry_date)!!
        assertEquals("2027-01-15", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(stamp))
        assertTrue(car.image_url.contains("/uploads/car-"))

        // Passing AddCarActivity's result back to the profile is what makes the new car appear in
        // the list.
        shadowOf(profile).receiveResult(open.intent, Activity.RESULT_OK, result)
        TestSupport.idleUntil { cars.recyclerView.adapter?.itemCount == 1 }
        val shown = OrderSupport.rows(cars.recyclerView).single()
        assertEquals("Perodua Myvi" to "VAB 123", OrderSupport.text(shown, R.id.tvCarModel) to OrderSupport.text(shown, R.id.tvCarPlat))
    }
}
