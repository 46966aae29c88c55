package jp.velrilio.cahotodo.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import java.util.Calendar

import jp.velrilio.cahotodo.AlarmReceiver
import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.SQLiteUtil
import jp.velrilio.cahotodo.data.toDate
import jp.velrilio.cahotodo.data.toInt
import jp.velrilio.cahotodo.data.toString

/**
 * Registers the stored alarms with AlarmManager. AlarmReceiver posts each one when it fires.
 */
class PushNotificationUtil(val context: Context) {

    // 登録済みアラームを次回の時刻で登録し直す
    fun update() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarms = SQLiteUtil(context).use { it.select("SELECT * FROM alarm") }
        for (alarm in alarms) {
            val intent = Intent(context, AlarmReceiver::class.java)
            intent.putExtra(Config.IntentKey.ALARM_NAME.name, toString(alarm, "name"))
            val pendingIntent = PendingIntent.getBroadcast(context, toInt(alarm, "alarm_id"), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val next = nextTime(toDate(alarm, "alarm_time").time, toInt(alarm, "repeat_type"), toInt(alarm, "chosen_weeks"))
            if (next == null) {
                alarmManager.cancel(pendingIntent)
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, next, pendingIntent)
            }
        }
    }

    /**
     * The first time after now, counted from the alarm's own time so that a month's day and the
     * clock time keep. null when a one-time alarm has passed or a weekly one has no day chosen.
     */
    private fun nextTime(time: Long, repeatType: Int, chosenWeeks: Int): Long? {
        val now = System.currentTimeMillis()
        val weekly = repeatType == Config.REPEAT_TYPE.WEEKLY.rawValue
        if (repeatType == Config.REPEAT_TYPE.NON.rawValue) {
            return if (time > now) time else null
        }
        if (weekly && chosenWeeks and Config.DayOfTheWeek.Everyday.rawValue == 0) {
            return null
        }
        val field = if (repeatType == Config.REPEAT_TYPE.MONTHLY.rawValue) Calendar.MONTH else Calendar.DATE
        val calendar = Calendar.getInstance()
        var count = 0
        while (true) {
            calendar.timeInMillis = time
            calendar.add(field, count++)
            // DayOfTheWeek runs from Sunday like Calendar.DAY_OF_WEEK (1 = Sunday).
            val day = Config.DayOfTheWeek.values()[calendar[Calendar.DAY_OF_WEEK] - 1].rawValue
            if (calendar.timeInMillis > now && (!weekly || chosenWeeks and day != 0)) {
                return calendar.timeInMillis
            }
        }
    }
}
