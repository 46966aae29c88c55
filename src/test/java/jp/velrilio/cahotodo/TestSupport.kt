package jp.velrilio.cahotodo

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import java.time.Duration

import jp.velrilio.cahotodo.data.SQLiteUtil

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app get() = RuntimeEnvironment.getApplication()

/** Inserts one row into the app's database and returns its id. */
fun insert(table: String, vararg values: Pair<String, Any>): Int {
    val content = ContentValues()
    for ((key, value) in values) {
        content.put(key, value.toString())
    }
    return SQLiteUtil(app).use { it.writableDatabase.insert(table, null, content).toInt() }
}

/** Runs the main looper's due tasks and the next frames (layout). */
fun idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun <T : View> View.descendants(type: Class<T>): List<T> {
    val own = if (type.isInstance(this)) listOf(type.cast(this)) else listOf()
    val children = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).descendants(type) } else listOf()
    return own + children
}
