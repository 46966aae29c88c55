/*
 * Shows a screen with two buttons, each opening its own height-setting screen. The isClicked flag
 * is shared by both buttons, so once either one starts an activity, further taps are ignored until
 * onResume clears the flag.
 */
package jp.velrilio.cahotodo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class HeightActivity : AppCompatActivity() {

    /**
     * Set by either button just before it starts an activity. While it is true, every tap is
     * ignored, so a quick double tap opens only one screen.
     */
    var isClicked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_height)

        // カテゴリ身長設定
        findViewById<Button>(R.id.categoryHeightBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isClicked) {
                    isClicked = true
                    var intent = Intent(this@HeightActivity, CategoryHeightActivity::class.java)
                    startActivity(intent)
                }
            }
        })

        // Todo身長設定
        findViewById<Button>(R.id.todoHeightBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isClicked) {
                    isClicked = true
                    var intent = Intent(this@HeightActivity, TodoHeightActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display too, after onCreate. On return from the launched screen it makes
        // both buttons usable again.
        isClicked = false
    }
}
