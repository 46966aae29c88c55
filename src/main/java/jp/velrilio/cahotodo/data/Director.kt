/*
 * Reads and writes display settings in the default SharedPreferences, looked up again on every
 * access from context. context is lateinit, so it must be assigned before any setting is touched.
 * The height setters use apply, so the next read sees the new value at once while the disk write
 * happens in the background.
 */
package jp.velrilio.cahotodo.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Display settings, kept in the default SharedPreferences beside the uuid. The Context is set by
 * TodoApplication.
 */
object Director {

    lateinit var context: Context

    private val pref: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    // グループ画面を初期画面にするか
    fun isGroupFirstScreen(): Boolean {
        return pref.getBoolean(Config.Pref.isGroupFirstScreen.name, false)
    }

    // カテゴリのフォントサイズ(dp)
    val categoryFontSize: Float
        get() = pref.getFloat(Config.Pref.categoryFontSize.name, 17f)

    // カテゴリの高さ(dp)
    var categoryMinHeight: Int
        get() = pref.getInt(Config.Pref.categoryMinHeight.name, 60)
        set(value) = pref.edit().putInt(Config.Pref.categoryMinHeight.name, value).apply()

    // ToDoの高さ(dp)
    var todoMinHeight: Int
        get() = pref.getInt(Config.Pref.todoMinHeight.name, 60)
        set(value) = pref.edit().putInt(Config.Pref.todoMinHeight.name, value).apply()

    fun isLangJapanese(context: Context): Boolean {
        // Only the first locale of the given context's configuration counts.
        return context.resources.configuration.locales[0].language == "ja"
    }
}
