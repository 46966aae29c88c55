/*
 * Shows three sample category rows and lets a seek bar set their height before saving it. onCreate
 * gives each row a random thumbnail and a numbered title, applies Director's font size and current
 * minimum height, and sets the seek bar to that height minus MIN. Dragging the bar resizes the
 * preview rows. OK reads the bar, stores the height in Director.categoryMinHeight, sends a local
 * broadcast and finishes; leaving any other way keeps the stored height.
 */
package jp.velrilio.cahotodo

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.Director
import jp.velrilio.cahotodo.data.SQLiteUtil
import jp.velrilio.cahotodo.util.CommonUtil

class CategoryHeightActivity : AppCompatActivity() {
    /**
     * Height in dp at seek bar progress 0; height is always progress + MIN, so progress 12 gives
     * 60 dp.
     */
    val MIN = 48

    // SQLite
    var sqliteUtil: SQLiteUtil = SQLiteUtil(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_height)

        // デフォルトサムネ設定
        this.findViewById<ImageView>(R.id.categoryImage0).setImageResource(getImageResourceID())
        // Each call picks its own random number, so two or three rows may show the same thumbnail.
        this.findViewById<ImageView>(R.id.categoryImage1).setImageResource(getImageResourceID())
        this.findViewById<ImageView>(R.id.categoryImage2).setImageResource(getImageResourceID())

        // デフォルトカテゴリ名設定
        this.findViewById<TextView>(R.id.categoryNameText0).text = getString(R.string.categorytitle) + "1"
        // Rows are titled with the category title string plus 1, 2 and 3.
        this.findViewById<TextView>(R.id.categoryNameText1).text = getString(R.string.categorytitle) + "2"
        this.findViewById<TextView>(R.id.categoryNameText2).text = getString(R.string.categorytitle) + "3"

        // カテゴリーフォントサイズ設定
        val fontSize = Director.categoryFontSize
        this.findViewById<TextView>(R.id.categoryNameText0).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        this.findViewById<TextView>(R.id.categoryNameText1).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        this.findViewById<TextView>(R.id.categoryNameText2).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)

        // カテゴリの高さを設定
        val categoryMinHeight = Director.categoryMinHeight
        this.findViewById<TextView>(R.id.categoryNameText0).minHeight = CommonUtil.dp2px(this, categoryMinHeight)
        this.findViewById<TextView>(R.id.categoryNameText1).minHeight = CommonUtil.dp2px(this, categoryMinHeight)
        this.findViewById<TextView>(R.id.categoryNameText2).minHeight = CommonUtil.dp2px(this, categoryMinHeight)
        // The thumbnail background's width is set to the row's minimum height, so the thumbnail
        // area stays square as the height changes.
        this.findViewById<FrameLayout>(R.id.thumbBgView0).layoutParams.width = CommonUtil.dp2px(this, categoryMinHeight)
        this.findViewById<FrameLayout>(R.id.thumbBgView1).layoutParams.width = CommonUtil.dp2px(this, categoryMinHeight)
        this.findViewById<FrameLayout>(R.id.thumbBgView2).layoutParams.width = CommonUtil.dp2px(this, categoryMinHeight)


        // シークバー初期値設定
        this.findViewById<AppCompatSeekBar>(R.id.categoryHeightSeekBar).setProgress(categoryMinHeight - MIN)


        // The listener is attached after the initial setProgress, so that first value causes no
        // vibration and no second resize.
        this.findViewById<AppCompatSeekBar>(R.id.categoryHeightSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {

                // touch vibrate
                CommonUtil.tapVivrate(applicationContext)

                // シークバーの値をカテゴリの高さに反映
                val height = progress + MIN
                this@CategoryHeightActivity.findViewById<TextView>(R.id.categoryNameText0).minHeight = CommonUtil.dp2px(this@CategoryHeightActivity, height)
                this@CategoryHeightActivity.findViewById<TextView>(R.id.categoryNameText1).minHeight = CommonUtil.dp2px(this@CategoryHeightActivity, height)
                this@CategoryHeightActivity.findViewById<TextView>(R.id.categoryNameText2).minHeight = CommonUtil.dp2px(this@CategoryHeightActivity, height)
                // Assigning layoutParams.width does not itself request a layout; the new width is
                // applied in the layout pass requested by the minHeight changes just above.
                this@CategoryHeightActivity.findViewById<FrameLayout>(R.id.thumbBgView0).layoutParams.width = CommonUtil.dp2px(this@CategoryHeightActivity, height)
                this@CategoryHeightActivity.findViewById<FrameLayout>(R.id.thumbBgView1).layoutParams.width = CommonUtil.dp2px(this@CategoryHeightActivity, height)
                this@CategoryHeightActivity.findViewById<FrameLayout>(R.id.thumbBgView2).layoutParams.width = CommonUtil.dp2px(this@CategoryHeightActivity, height)

            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
            }
        })

        // OKボタンクリックイベント
        this.findViewById<Button>(R.id.okBtn).setOnClickListener(object : View.OnClickListener {
            // The height is read again from the bar's progress, so the saved value always matches
            // what the bar shows.
            override fun onClick(view: View?) {


                // シークバーからカテゴリの高さを取得
                val height = this@CategoryHeightActivity.findViewById<AppCompatSeekBar>(R.id.categoryHeightSeekBar).getProgress() + MIN

                // 保存
                Director.categoryMinHeight = height

                // カテゴリの高さ変更を通知
                val intent = Intent()
                // The action is the enum constant's name, so receivers must register for that same
                // string to refresh their rows.
                intent.action = Config.IntentKey.UPDATE_CATEGORY_HEIGHT.name
                // LocalBroadcastManager only reaches receivers registered in this app's process.
                LocalBroadcastManager.getInstance(this@CategoryHeightActivity).sendBroadcast(intent)


                // 終了
                this@CategoryHeightActivity.finish()
            }

        })


    }



    fun getImageResourceID(): Int {
        // The range is inclusive, so num is any value from 1 to Config.IMAGE_NUM.
        val num = (1..Config.IMAGE_NUM).random()
        // getIdentifier returns 0 when no mipmap named thumb plus num exists.
        return resources.getIdentifier("thumb$num", "mipmap", packageName);
    }
}
