/*
 * Opens cahotodo.db at schema version 1 and creates the category_group, category and alarm tables
 * on first open. select turns any query into a list of plain maps, which the DAO factories and the
 * RowConverter functions read by column name. updateImage writes a category's thumbnail and its
 * update time.
 */
package jp.velrilio.cahotodo.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database. Times are stored as milliseconds, flags as 0 or 1.
 */
class SQLiteUtil(context: Context) : SQLiteOpenHelper(context, "cahotodo.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE category_group (group_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', image_id INTEGER NOT NULL DEFAULT 0, image_type TEXT NOT NULL DEFAULT '', color INTEGER NOT NULL DEFAULT 0, order_no INTEGER NOT NULL DEFAULT 0, create_time INTEGER NOT NULL DEFAULT 0, update_time INTEGER NOT NULL DEFAULT 0, secret INTEGER NOT NULL DEFAULT 0)")
        // A group_id of 0 links to no group, because AUTOINCREMENT ids start at 1. image_id starts
        // at 1, which CategoryActivity shows as the thumb1 mipmap.
        db.execSQL("CREATE TABLE category (category_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', color INTEGER NOT NULL DEFAULT 0, create_time INTEGER NOT NULL DEFAULT 0, update_time INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, order_no INTEGER NOT NULL DEFAULT 0, height INTEGER NOT NULL DEFAULT 0, secret INTEGER NOT NULL DEFAULT 0, badge INTEGER NOT NULL DEFAULT 0, group_id INTEGER NOT NULL DEFAULT 0, image_id INTEGER NOT NULL DEFAULT 1)")
        // repeat_type is a Config.REPEAT_TYPE value, chosen_weeks an OR of Config.DayOfTheWeek values.
        db.execSQL("CREATE TABLE alarm (alarm_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', alarm_time INTEGER NOT NULL, repeat_type INTEGER NOT NULL DEFAULT 0, chosen_weeks INTEGER NOT NULL DEFAULT 0)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // カテゴリのサムネイル更新
    fun updateImage(categoryID: Int, imageID: Int) {
        val values = ContentValues()
        values.put("image_id", imageID)
        values.put("update_time", System.currentTimeMillis())
        // An unknown categoryID matches no row, so nothing changes and no error is raised.
        writableDatabase.update("category", values, "category_id = ?", arrayOf(categoryID.toString()))
    }

    /**
     * Runs a query and returns each row as a map of column name to Long (integer columns) or
     * String; NULL columns are left out.
     */
    fun select(sql: String, vararg args: String): List<Map<String, Any>> {
        val rows = mutableListOf<Map<String, Any>>()
        // args bind to the ? placeholders in order. use closes the cursor even when reading
        // throws.
        readableDatabase.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                val row = mutableMapOf<String, Any>()
                for (i in 0 until cursor.columnCount) {
                    when (cursor.getType(i)) {
                        // NULL columns are left out, so the RowConverter defaults apply; for
                        // example, an unmatched group_name reads as "".
                        Cursor.FIELD_TYPE_NULL -> {}
                        // Integers are stored as Long, which RowConverter narrows through Number.
                        // Columns with the same name overwrite each other, with the later one
                        // winning, so a join aliases clashing names as CategoryActivity does with
                        // group_name.
                        Cursor.FIELD_TYPE_INTEGER -> row[cursor.getColumnName(i)] = cursor.getLong(i)
                        else -> row[cursor.getColumnName(i)] = cursor.getString(i)
                    }
                }
                rows.add(row)
            }
        }
        return rows
    }
}
