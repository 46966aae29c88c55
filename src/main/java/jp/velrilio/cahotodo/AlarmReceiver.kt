/*
 * Turns a fired alarm broadcast into a notification, then reschedules the stored alarms. The
 * alarm's name comes in the ALARM_NAME extra and becomes the notification text. Its hash becomes
 * the notification id.
 */
package jp.velrilio.cahotodo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.util.PushNotificationUtil

/**
 * Posts the notification of an alarm set by PushNotificationUtil, then sets the next ones.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val name = intent.getStringExtra(Config.IntentKey.ALARM_NAME.name) ?: ""
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("alarm", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        val notification = NotificationCompat.Builder(context, "alarm")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(name)
                .setAutoCancel(true)
                .build()
        // The id comes from the name, so two alarms with the same name share one notification, and
        // the later one replaces the earlier.
        manager.notify(name.hashCode(), notification)

        // AlarmManager.set registers a single trigger, so a repeating alarm keeps firing only
        // because each firing computes its next time and sets it again.
        PushNotificationUtil(context).update()
    }
}
