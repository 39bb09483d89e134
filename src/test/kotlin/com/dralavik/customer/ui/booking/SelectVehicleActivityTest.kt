/*
 * Drives the vehicle step after sign-in. A user with no saved car is told that none exists, then
 * picks a model from the searchable dialog and types a plate. Next then opens
 * SelectBatteryActivity with the model, the plate and the location extras. The second half returns
 * a car the way AddCarActivity does, as JSON under "new_car", and checks that the screen switches
 * to that car. All of this runs on one screen and one shadow, so each Next is read from that
 * shadow's queue of started activities in turn.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dralavik.customer.OrderSupport.content
import com.dralavik.customer.OrderSupport.dialog
import com.dralavik.customer.OrderSupport.text
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.type
import com.dralavik.customer.ui.profile.car.AddCarActivity
import com.dralavik.customer.ui.profile.car.model.CarChildModel
import com.dralavik.customer.ui.profile.car.model.CarModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 11: a model from the searchable list with a typed plate, or a car added on the way, completes the vehicle for Next. */
@RunWith(RobolectricTestRunner::class)
class SelectVehicleActivityTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        TestSupport.signIn()
    }

    @Test
    fun modelWithTypedPlateOrAddedCarGoesToBattery() {
        val screen = start(SelectVehicleActivity::class.java, intent(SelectVehicleActivity::class.java, steps = 1))
        val shadow = shadowOf(screen)
        click(screen, R.id.tvOwnCar)
        awaitDialog(R.id.tvMessage, "No car available yet")
        ShadowDialog.getLatestDialog().dismiss()

        click(screen, R.id.tvModel)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.please_select_model))
        // Typing "myvi" filters the model rows, and idleUntil waits until that filter leaves a
        // single row.
        dialog().findViewById<EditText>(R.id.etSearch)!!.setText("myvi")
        TestSupport.idleUntil { dialogRows() == listOf("Perodua Myvi") }
        pick("Perodua Myvi")
        assertEquals("Perodua Myvi", text(content(screen), R.id.tvModel))
        // A model alone is not enough: without a plate, Next starts nothing.
        click(screen, R.id.btnNext)
        assertNull(shadow.peekNextStartedActivity())
        screen.type(R.id.etPlat, "WXY 1234")
        click(screen, R.id.btnNext)
        val next = shadow.nextStartedActivity
        assertEquals(SelectBatteryActivity::class.java.name, next.component!!.className)
        // Model id 101 is what the test server assigns to Perodua Myvi.
        assertEquals(101 to "Perodua Myvi", next.getIntExtra("vehicle_model_id", 0) to next.getStringExtra("vehicle_model_name"))
        assertEquals("WXY 1234", next.getStringExtra("vehicle_number"))
        // The latitude from the intent of the earlier steps is passed along.
        assertEquals("3.139", next.getStringExtra("latitude"))

        // The add-car screen answers with the car it added, as AddCarActivityTest sees it do.
        click(screen, R.id.btnAdd)
        val add = shadow.nextStartedActivity
        assertEquals(AddCarActivity::class.java.name, add.component!!.className)
        // The returned car has model 109, Honda City, and plate ABC 123.
        val car = CarModel(CarChildModel(109, "Honda City"), 1, "", "ABC 123", "2027-01-15T00:00:00+0800", "active")
        shadow.receiveResult(add, Activity.RESULT_OK, Intent().putExtra("new_car", Gson().toJson(car)))

        assertEquals("Honda City", text(content(screen), R.id.tvOwnCar))
        // With a saved car chosen, the plate field is hidden and the car's own plate is used.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.etPlat)!!.visibility)
        click(screen, R.id.btnNext)
        val withCar = shadow.nextStartedActivity
        // The car's model id and plate replace the model and plate that were typed earlier.
        assertEquals(109 to "ABC 123", withCar.getIntExtra("vehicle_model_id", 0) to withCar.getStringExtra("vehicle_number"))
    }
}
