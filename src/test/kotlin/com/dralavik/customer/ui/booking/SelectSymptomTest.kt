/*
 * Walks through the symptom steps. SelectSymptom1Activity lists symptoms from the test server and
 * passes the picked ids on. SelectSymptom2Activity shows yes/no questions for those ids and keeps
 * Next from moving on until the answers pass its check. Then SelectPaymentActivity opens with
 * extras carried from the earlier steps. The intent helper supplies those earlier extras, and
 * symptom_ids is removed from it so that the first screen starts with nothing picked. The second
 * test makes the server answer with a gateway HTML page and checks the empty-state text.
 */
package com.dralavik.customer.ui.booking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.OrderSupport.content
import com.dralavik.customer.OrderSupport.text
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.booking.adapter.SymptomAdapter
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
        // The test server supplies five symptoms, with "Car does not start" first.
        assertEquals(5, symptoms.adapter!!.itemCount)
        // With nothing picked, Next starts nothing.
        click(first, R.id.btnNext)
        assertNull(shadowOf(first).peekNextStartedActivity())
        // Row 0 is picked, and row 3 is picked and unpicked again, so a second click toggles a row
        // off and only row 0 stays picked.
        row(symptoms, 0).performClick()
        row(symptoms, 3).performClick()
        row(symptoms, 3).performClick()
        click(first, R.id.btnNext)
        val toQuestions = shadowOf(first).nextStartedActivity
        assertEquals(SelectSymptom2Activity::class.java.name, toQuestions.component!!.className)
        // Row 0 carries id 1, so that is the only id passed on.
        assertEquals(arrayListOf(1), toQuestions.getIntegerArrayListExtra("symptom_ids"))
        // A row bound again, as when it is recycled, shows its new item's state: here the picked row shows one not picked.
        val holder = symptoms.findViewHolderForAdapterPosition(0) as SymptomAdapter.ItemHolder
        (symptoms.adapter as SymptomAdapter).onBindViewHolder(holder, 1)
        assertEquals(R.drawable.ic_radio_n, shadowOf(holder.view.rCheck.drawable).createdFromResId)
        assertEquals(R.drawable.box_input_profile, shadowOf(holder.view.bg.background).createdFromResId)

        val second = start(SelectSymptom2Activity::class.java, toQuestions)
        val questions = second.findViewById<RecyclerView>(R.id.recyclerView)!!
        TestSupport.idleUntil { questions.adapter != null }
        assertEquals(listOf("Is there fuel in the tank?", "Is the alarm or immobiliser still on?"), rowTexts(questions, R.id.tvLabel))
        click(second, R.id.btnNext)
        // With every answer left at its starting value, the check fails on fuel and shows this
        // message instead of opening the next screen.
        awaitDialog(R.id.tvMessage, "Please refuel first: a new battery will not start a car without fuel.")
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(second).peekNextStartedActivity())

        // Switching the fuel answer is enough for the check to pass.
        row(questions, 0).findViewById<View>(R.id.switchT)!!.performClick()
        // The answer stays when its row is bound again, as after scrolling away and back.
        questions.adapter!!.notifyItemChanged(0)
        // row is read again after the rebind so the rebound view exists before Next; the answer
        // kept through the rebind then lets Next pass.
        row(questions, 0)
        click(second, R.id.btnNext)
        val toPayment = started(second)
        assertEquals(SelectPaymentActivity::class.java.name, toPayment.component!!.className)
        // These extras come from the intent built for the earlier steps; price_cents holds
        // formatted text, which is compared as it stands.
        assertEquals(1, toPayment.getIntExtra("battery_model_id", 0))
        assertEquals("RM 200.00", toPayment.getStringExtra("price_cents"))
        assertEquals("WXY 1234", toPayment.getStringExtra("vehicle_number"))
    }

    /** A gateway's HTML error page in place of the symptoms shows the try-again text. */
    @Test
    fun gatewayErrorPageShowsTryAgain() {
        // serverDown with gatewayPage makes the server reply with an HTML error page where JSON is
        // expected.
        TestSupport.serverDown(gatewayPage = true)
        val first = start(SelectSymptom1Activity::class.java, intent(SelectSymptom1Activity::class.java))
        // The loading view hiding marks the failed request as finished.
        TestSupport.idleUntil { first.findViewById<View>(R.id.loading)!!.visibility == View.GONE }
        assertEquals("Please try again.", text(content(first), R.id.empty))
    }
}
