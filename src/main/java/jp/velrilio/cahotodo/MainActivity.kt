/*
 * Launch entry point that makes sure a random uuid is stored in default preferences, then either
 * refreshes push notifications when started with the startup-receiver flag or opens the group or
 * category screen, and finishes itself in every case.
 */
package jp.velrilio.cahotodo

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import java.util.UUID

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.Director
import jp.velrilio.cahotodo.util.PushNotificationUtil

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PreferenceManager.getDefaultSharedPreferences(this).apply {
            // uuidがまだ存在しなければ作成
            if (getString(Config.Pref.uuid.name, null) == null) {
                // Created only once; later launches keep the same uuid, which InquiryActivity puts
                // into support mail.
                edit().putString(Config.Pref.uuid.name, UUID.randomUUID().toString()).apply()
            }
        }

        // スタートアップから飛ばされた時はプッシュ通知のアップデートのみ
        var isFromStartupReceiver = intent.getBooleanExtra(Config.IntentKey.IS_FROM_STARTUP_RECEIVER.name, false)
        if (isFromStartupReceiver) {

            PushNotificationUtil(this).update()
        } else {
            // Activityを起動
            var intent: Intent? = null

            // グループの初期画面設定の反映
            if (Director.isGroupFirstScreen()) {
                intent = Intent(this, GroupActivity::class.java)
            } else {
                intent = Intent(this, CategoryActivity::class.java)
            }
            startActivityForResult(intent, 0)
        }

        // Runs after both branches, so this activity does not remain open after launching or
        // updating.
        finish()
    }
}
