/*
 * Support inquiry screen that collects a topic and a detail message and hands them to an email
 * app. The topic button opens TopicFragmentDialog, whose onSelectedTopic callback writes the
 * chosen topic into the label later used in the subject. The send button rejects a blank message,
 * then builds a subject from app name, version and topic, appends a warning and device details
 * including the stored uuid, starts a mail chooser and closes the screen. isCliced blocks repeat
 * sends until onResume clears it.
 */
package jp.velrilio.cahotodo

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.Director

import org.jetbrains.anko.alert

/**
 * 問い合わせ画面
 */
class InquiryActivity : AppCompatActivity(), TopicFragmentDialog.TopicSelectInterface {

    /**
     * Set on the first accepted send tap so further taps do nothing.
     */
    var isCliced: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inquiry)

        // 日本語以外の場合メッセージ非表示
        if (!Director.isLangJapanese(this)) {
            findViewById<TextView>(R.id.mailwarningText).text = ""
        }

        // トピック選択
        findViewById<Button>(R.id.topicBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val fragment = TopicFragmentDialog()
                fragment.setListener(this@InquiryActivity)
                fragment.show(fragmentManager, "")
            }
        })

        // 送信
        findViewById<Button>(R.id.sendBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // EditTextからの文字列を取得
                val supportMessage = findViewById<EditText>(R.id.supportDetailEditText).text.toString()

                // 詳細が記入されていない場合
                if (supportMessage.trim().equals("")) {
                    // 詳細を記載してください
                    alert(message = getString(R.string.support_detail)) {
                        // The OK button only dismisses the alert; nothing is sent.
                        positiveButton(android.R.string.ok) {
                        }
                    }.show()
                } else {
                    // 二重送信防止
                    if (!isCliced) {
                        // Set before the mail is built so taps arriving meanwhile are ignored.
                        isCliced = true

                        // タイトルを取得
                        val title = String.format("%s(v.%s):[%s]", resources.getString(R.string.app_name), BuildConfig.VERSION_NAME, findViewById<TextView>(R.id.suportTopicText).text)

                        // uuid取得
                        val uuid = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(Config.Pref.uuid.name, null);

                        // デバイス端末情報
                        val deviceInfo = String.format("device: %s\nOS: Android%s\nappName: %s %s\nuuid: %s\n"
                                , Build.BRAND + " " + Build.MODEL
                                , Build.VERSION.RELEASE
                                , getResources().getString(R.string.app_name)
                                , BuildConfig.VERSION_NAME
                                , uuid)

                        // 入力したメッセージとデバイス情報を取得
                        val message = String.format("%s\n\n\n\n\n\n%s\n%s", findViewById<EditText>(R.id.supportDetailEditText).text, getString(R.string.support_warning), deviceInfo)

                        // The message/rfc822 type steers the chooser toward email apps; the
                        // subject reads like "<app name>(v.<version>):[<topic>]" and the body is
                        // the detail text, five empty lines, the warning string and the device
                        // block, whose uuid prints as null if none was stored.
                        ShareCompat.IntentBuilder
                                .from(this@InquiryActivity)
                                .setType("message/rfc822")
                                .addEmailTo(Config.SUPPORT_MAIL)
                                .setSubject(title)
                                .setText(message)
                                .setChooserTitle(R.string.sharecompat_message) // What you are sharing
                                .startChooser()

                        // finish
                        finish()
                    }
                }
            }
        })
    }

    override fun onSelectedTopic(topic: String) {
        // The label is read again when the subject is built.
        findViewById<TextView>(R.id.suportTopicText).text = topic
    }

    override fun onResume() {
        super.onResume()
        // Re-enables sending whenever the screen returns to the foreground.
        isCliced = false
    }

}
