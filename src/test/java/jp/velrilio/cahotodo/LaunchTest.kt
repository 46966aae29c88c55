/*
 * Tests the launch paths. MainActivity must store one uuid and forward to the screen chosen by
 * isGroupFirstScreen. A boot broadcast must lead through MainActivity and AlarmManager to
 * AlarmReceiver's notification. PushNotificationUtil must pick the right next time for each repeat
 * type.
 */
package jp.velrilio.cahotodo

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import java.util.Calendar

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.util.PushNotificationUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Stores the enum's rawValue, the form nextTime compares repeat_type against. chosenWeeks is
     * an OR of DayOfTheWeek values.
     */
    fun insertAlarm(name: String, time: Long, repeatType: Config.REPEAT_TYPE, chosenWeeks: Int = 0) {
        insert("alarm", "name" to name, "alarm_time" to time, "repeat_type" to repeatType.rawValue, "chosen_weeks" to chosenWeeks)
    }

    @Test
    fun launchKeepsOneUuidAndOpensTheFirstScreen() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val uuid = prefs.getString(Config.Pref.uuid.name, null)
        assertNotNull(uuid)
        // With no isGroupFirstScreen stored, the default false sends the first launch to
        // CategoryActivity, and MainActivity finishes after forwarding.
        assertEquals(CategoryActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // commit writes synchronously, so the second launch reads true.
        prefs.edit().putBoolean(Config.Pref.isGroupFirstScreen.name, true).commit()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(uuid, prefs.getString(Config.Pref.uuid.name, null))
        assertEquals(GroupActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
    }

    @Test
    fun bootSetsTheStoredAlarmsAndAFiredAlarmIsNotified() {
        insertAlarm("Buy milk", System.currentTimeMillis() + 3_600_000, Config.REPEAT_TYPE.NON)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(Config.IntentKey.IS_FROM_STARTUP_RECEIVER.name, false))

        // When built with the boot intent, MainActivity must start no screen, finish, and leave
        // exactly one alarm scheduled.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(main.isFinishing)
        val alarm = shadowOf(alarmManager).scheduledAlarms.single()

        // Firing the alarm runs AlarmReceiver, whose notification text is the alarm's name.
        shadowOf(alarmManager).fireAlarm(alarm)
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Buy milk", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun updateSetsEachAlarmAtItsNextTime() {
        val hourAhead = System.currentTimeMillis() + 3_600_000
        // Uses the same Calendar.add arithmetic as nextTime, so month lengths and daylight-saving
        // shifts match.
        fun shifted(time: Long, field: Int, amount: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            calendar.add(field, amount)
            return calendar.timeInMillis
        }
        val inTwoDays = Calendar.getInstance()
        inTwoDays.timeInMillis = shifted(hourAhead, Calendar.DATE, 2)
        val dayInTwoDays = Config.DayOfTheWeek.values()[inTwoDays[Calendar.DAY_OF_WEEK] - 1].rawValue
        val monthly = shifted(hourAhead, Calendar.MONTH, -2)

        insertAlarm("past", System.currentTimeMillis() - 60_000, Config.REPEAT_TYPE.NON)
        // Daily alarm three days back: steps of 0, 1 and 2 days stay before now, and 3 days lands
        // exactly on hourAhead.
        insertAlarm("daily", shifted(hourAhead, Calendar.DATE, -3), Config.REPEAT_TYPE.DAILY)
        // Weekly alarm fourteen days back, with only the weekday two days after hourAhead chosen.
        // Steps 14 and 15 are after now but on the wrong weekday, so step 16 gives inTwoDays.
        insertAlarm("weekly", shifted(hourAhead, Calendar.DATE, -14), Config.REPEAT_TYPE.WEEKLY, dayInTwoDays)
        // A weekly alarm with no day chosen has no next time and is cancelled, like the past
        // one-time alarm.
        insertAlarm("no day", shifted(hourAhead, Calendar.DATE, -1), Config.REPEAT_TYPE.WEEKLY, 0)
        // Monthly alarm two months back. The expected time is the alarm's own time plus two months
        // by the same Calendar.add, not hourAhead itself.
        insertAlarm("monthly", monthly, Config.REPEAT_TYPE.MONTHLY)
        PushNotificationUtil(app).update()

        // Keys the scheduled alarms by their ALARM_NAME extra, so cancelled alarms are simply
        // absent.
        val times = shadowOf(alarmManager).scheduledAlarms.associate {
            shadowOf(it.operation).savedIntent.getStringExtra(Config.IntentKey.ALARM_NAME.name) to it.triggerAtMs
        }
        assertEquals(mapOf("daily" to hourAhead, "weekly" to inTwoDays.timeInMillis, "monthly" to shifted(monthly, Calendar.MONTH, 2)), times)
    }
}
