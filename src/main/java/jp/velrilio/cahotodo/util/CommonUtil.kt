/*
 * Small stateless helpers: dp-to-pixel conversion, a short tap vibration and the screen size in
 * pixels.
 */
package jp.velrilio.cahotodo.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Size

object CommonUtil {

    // dpをpxに変換
    fun dp2px(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 60 dp at density
        // 2.625 is 157.5, which becomes 158.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    // タップ時の短い振動
    fun tapVivrate(context: Context) {
        val vibrator = context.getSystemService(Vibrator::class.java)
        vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    // 画面サイズ(px)
    fun getScreenSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
