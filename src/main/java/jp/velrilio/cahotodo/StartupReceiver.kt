/*
 * Acts only on ACTION_BOOT_COMPLETED and starts MainActivity with the IS_FROM_STARTUP_RECEIVER
 * extra set to true.
 */
package jp.velrilio.cahotodo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import jp.velrilio.cahotodo.data.Config

/**
 * After boot, starts MainActivity only to register the stored alarms again.
 */
class StartupReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val main = Intent(context, MainActivity::class.java)
            main.putExtra(Config.IntentKey.IS_FROM_STARTUP_RECEIVER.name, true)
            // A receiver's Context is not an Activity, so starting an activity from it needs a new
            // task.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(main)
        }
    }
}
