/*
 * Tests the two shared dialog fragments on a HeightActivity host. For GuideDialogFragment: its
 * layout, background, fullscreen width and both close controls. For DatePickerDialogFragment: its
 * starting date, its delegate callback and its return after the activity is recreated.
 */
package jp.velrilio.cahotodo

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import java.util.Calendar
import java.util.GregorianCalendar

import jp.velrilio.cahotodo.common.DatePickerDialogFragment
import jp.velrilio.cahotodo.common.GuideDialogFragment
import jp.velrilio.cahotodo.data.Config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own started host.
     */
    val activity = Robolectric.buildActivity(HeightActivity::class.java).setup().get()

    @Test
    fun guideDialogShowsItsLayoutAndEitherButtonClosesIt() {
        var dismissed = 0
        // A null background leaves the CONTENTBG_RES key out of the arguments instead of storing a
        // value. executePendingTransactions makes show take effect before dialog is read.
        fun show(background: Int?, fullscreen: Boolean): GuideDialogFragment {
            val fragment = GuideDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(Config.FragmentArgsKey.CONTENTLAYOUT_RES.name, R.layout.guide_dialog)
                if (background != null) putInt(Config.FragmentArgsKey.CONTENTBG_RES.name, background)
                putBoolean(Config.FragmentArgsKey.IS_FULLSCREEN.name, fullscreen)
            }
            fragment.listener = object : GuideDialogFragment.DismissListener {
                override fun onDismiss() {
                    dismissed++
                }
            }
            fragment.show(activity.fragmentManager, "guide")
            activity.fragmentManager.executePendingTransactions()
            return fragment
        }

        val withImage = show(R.mipmap.thumb3, true).dialog
        assertEquals(R.mipmap.thumb3, shadowOf(withImage.findViewById<ImageView>(R.id.bgImage).drawable).createdFromResId)
        // With IS_FULLSCREEN true, the dialog window must span the full width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, withImage.window!!.attributes.width)
        withImage.findViewById<Button>(R.id.dissmissBtn).performClick()
        // The button both reports to the listener and closes the dialog, so the count reaches 1.
        assertEquals(1, dismissed)
        assertFalse(withImage.isShowing)

        val plain = show(null, false).dialog
        // Without CONTENTBG_RES, the background image view has no drawable.
        assertNull(plain.findViewById<ImageView>(R.id.bgImage).drawable)
        assertTrue(plain.isShowing)
        // The image button is a second close control and must report too, which brings the count
        // to 2.
        plain.findViewById<ImageButton>(R.id.dissmissImageBtn).performClick()
        assertEquals(2, dismissed)
        assertFalse(plain.isShowing)
    }

    @Test
    fun datePickerOpensOnItsDateAndHandsThePickToTheDelegate() {
        val today = Calendar.getInstance()
        // Called directly, without show or setDate, so the picker must open on today's date.
        val defaultPicker = DatePickerDialogFragment(activity).onCreateDialog(null) as DatePickerDialog
        assertEquals(listOf(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DATE]),
                listOf(defaultPicker.datePicker.year, defaultPicker.datePicker.month, defaultPicker.datePicker.dayOfMonth))

        val picked = mutableListOf<Int>()
        val fragment = DatePickerDialogFragment(activity)
        fragment.delegate = DatePickerDialog.OnDateSetListener { _, year, month, date -> picked += listOf(year, month, date) }
        // Calendar months are zero-based, so the picker and the delegate report Calendar.MARCH,
        // which is 2.
        fragment.setDate(GregorianCalendar(2025, Calendar.MARCH, 14).timeInMillis)
        fragment.show(activity.supportFragmentManager, "date")
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = fragment.dialog as DatePickerDialog
        assertEquals(listOf(2025, Calendar.MARCH, 14), listOf(dialog.datePicker.year, dialog.datePicker.month, dialog.datePicker.dayOfMonth))
        // The positive button makes DatePickerDialog call its OnDateSetListener with the shown
        // date, and the fragment must pass that on to delegate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(2025, Calendar.MARCH, 14), picked)

        val rotated = Robolectric.buildActivity(HeightActivity::class.java).setup()
        DatePickerDialogFragment(rotated.get()).show(rotated.get().supportFragmentManager, "date")
        rotated.get().supportFragmentManager.executePendingTransactions()
        // recreate() tears the activity down and builds it again, as on a configuration change.
        // The fragment manager must restore the fragment under its tag with its dialog showing.
        rotated.recreate()
        assertTrue((rotated.get().supportFragmentManager.findFragmentByTag("date") as DatePickerDialogFragment).dialog!!.isShowing)
    }
}
