package com.dralavik.customer.ui.booking

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.profile.car.AddCarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Job 11: a model from the searchable list with a typed plate, or a car added on the way, completes the vehicle for Next. */
@RunWith(RobolectricTestRunner::class)
class SelectVehicleActivityTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        TestSupport.signIn()
    }

    private fun pickModel(screen: Activity, query: String, label: String) {
        click(screen, R.id.tvModel)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.please_select_model))
        dialog().findViewById<EditText>(R.id.etSearch)!!.setText(query)
        TestSupport.idleUntil { dialogRows() == listOf(label) }
        pick(label)
    }

    @Test
    fun modelWithTypedPlateOrAddedCarGoesToBattery() {
        val screen = start(SelectVehicleActivity::class.java, intent(SelectVehicleActivity::class.java, steps = 1))
        val shadow = shadowOf(screen)
        click(screen, R.id.tvOwnCar)
        awaitDialog(R.id.tvMessage, "No car available yet")
        dialog().dismiss()

        pickModel(screen, "myvi", "Perodua Myvi")
        assertEquals("Perodua Myvi", text(screen, R.id.tvModel))
        click(screen, R.id.btnNext)
        assertNull(shadow.peekNextStartedActivity())
        type(screen, R.id.etPlat, "WXY 1234")
        click(screen, R.id.btnNext)
        val next = shadow.nextStartedActivity
        assertEquals(SelectBatteryActivity::class.java.name, next.component!!.className)
        assertEquals(101 to "Perodua Myvi", next.getIntExtra("vehicle_model_id", 0) to next.getStringExtra("vehicle_model_name"))
        assertEquals("WXY 1234", next.getStringExtra("vehicle_number"))
        assertEquals("3.139", next.getStringExtra("latitude"))

        click(screen, R.id.btnAdd)
        val add = shadow.nextStartedActivity
        val addCar = start(AddCarActivity::class.java, add)
        pickModel(addCar, "city", "Honda City")
        type(addCar, R.id.etPlat, "ABC 123")
        click(addCar, R.id.tvRoadTax)
        (dialog() as DatePickerDialog).apply { updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        click(addCar, R.id.btnAdd)
        TestSupport.idleUntil { addCar.isFinishing }
        shadow.receiveResult(add, shadowOf(addCar).resultCode, shadowOf(addCar).resultIntent)

        assertEquals("Honda City", text(screen, R.id.tvOwnCar))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.etPlat)!!.visibility)
        click(screen, R.id.btnNext)
        val withCar = shadow.nextStartedActivity
        assertEquals(109 to "ABC 123", withCar.getIntExtra("vehicle_model_id", 0) to withCar.getStringExtra("vehicle_number"))
    }
}
