package jp.velrilio.cahotodo

import android.os.Bundle
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar

import jp.velrilio.cahotodo.data.Director
import jp.velrilio.cahotodo.util.CommonUtil

/**
 * Preview screen for the to-do row height: a sample row follows the seek bar, OK stores it.
 */
class TodoHeightActivity : AppCompatActivity() {
    // Seek bar progress 0 is 48 dp, as in CategoryHeightActivity.
    val MIN = 48

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_height)

        val todoNameText = findViewById<TextView>(R.id.todoNameText)
        val seekBar = findViewById<AppCompatSeekBar>(R.id.todoHeightSeekBar)
        todoNameText.minHeight = CommonUtil.dp2px(this, Director.todoMinHeight)
        // The stored height maps back to a progress value; for example, 60 dp gives 12.
        seekBar.progress = Director.todoMinHeight - MIN

        // The listener is attached after the initial progress is set, so that assignment does not
        // vibrate. Every later change vibrates, whether or not fromUser is true.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                CommonUtil.tapVivrate(applicationContext)
                todoNameText.minHeight = CommonUtil.dp2px(this@TodoHeightActivity, progress + MIN)
            }

            override fun onStartTrackingTouch(seekbar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekbar: SeekBar?) {
            }
        })

        // 保存して終了
        findViewById<Button>(R.id.okBtn).setOnClickListener {
            // For example, progress 30 stores 78.
            Director.todoMinHeight = seekBar.progress + MIN
            finish()
        }
    }
}
