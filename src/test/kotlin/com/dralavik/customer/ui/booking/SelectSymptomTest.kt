package com.dralavik.customer.ui.booking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 13: symptoms are picked, their yes/no questions answered and checked, then payment opens with every step's extras. */
@RunWith(RobolectricTestRunner::class)
class SelectSymptomTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun symptomsThenCheckedAnswersOpenPayment() {
        val first = start(SelectSymptom1Activity::class.java, intent(SelectSymptom1Activity::class.java, autoAssign = true).apply { removeExtra("symptom_ids") })
        val symptoms = first.findViewById<RecyclerView>(R.id.recyclerView)!!
        TestSupport.idleUntil { symptoms.adapter != null }
        assertEquals("Car does not start", rowTexts(symptoms, R.id.tvLabel)[0])
        assertEquals(5, symptoms.adapter!!.itemCount)
        click(first, R.id.btnNext)
        assertNull(shadowOf(first).peekNextStartedActivity())
        row(symptoms, 0).performClick()
        row(symptoms, 3).performClick()
        row(symptoms, 3).performClick()
        click(first, R.id.btnNext)
        val toQuestions = shadowOf(first).nextStartedActivity
        assertEquals(SelectSymptom2Activity::class.java.name, toQuestions.component!!.className)
        assertEquals(arrayListOf(1), toQuestions.getIntegerArrayListExtra("symptom_ids"))

        val second = start(SelectSymptom2Activity::class.java, toQuestions)
        val questions = second.findViewById<RecyclerView>(R.id.recyclerView)!!
        TestSupport.idleUntil { questions.adapter != null }
        assertEquals(listOf("Is there fuel in the tank?", "Is the alarm or immobiliser still on?"), rowTexts(questions, R.id.tvLabel))
        click(second, R.id.btnNext)
        awaitDialog(R.id.tvMessage, "Please refuel first: a new battery will not start a car without fuel.")
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(second).peekNextStartedActivity())

        row(questions, 0).findViewById<View>(R.id.switchT)!!.performClick()
        click(second, R.id.btnNext)
        val toPayment = started(second)
        assertEquals(SelectPaymentActivity::class.java.name, toPayment.component!!.className)
        assertEquals(1, toPayment.getIntExtra("battery_model_id", 0))
        assertEquals("RM 200.00", toPayment.getStringExtra("price_cents"))
        assertEquals("WXY 1234", toPayment.getStringExtra("vehicle_number"))
    }
}
