/*
 * Shows a date picker that starts on today, or on the date given to setDate before the dialog is
 * built, and reports the choice to the listener held in delegate.
 */
package jp.velrilio.cahotodo.common

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerDialogFragment constructor(val activity: Activity? = null):DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Defaults to this fragment, whose onDateSet does nothing, so callers must replace it to
     * receive the chosen date.
     */
    var delegate: DatePickerDialog.OnDateSetListener = this
    private var year: Int = 0
    private var month: Int = 0
    private var date: Int = 0

    init {
        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        // Calendar months are zero-based, as DatePickerDialog expects, so March is stored as 2.
        month = calendar[Calendar.MONTH]
        date = calendar[Calendar.DATE]
    }

    fun setDate(timeInMillis: Long){
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]
        date = calendar[Calendar.DATE]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the activity given to the constructor if there is one, else the hosting activity.
        return DatePickerDialog(activity ?: requireActivity(),delegate,year,month,date)
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, date: Int) {
        // アクティビティ側に移譲する
    }
}
