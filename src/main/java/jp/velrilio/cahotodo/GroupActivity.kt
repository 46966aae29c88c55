/*
 * Reads every category_group row once in onCreate, ordered by order_no, and shows only the names
 * in a ListView that fills the screen. Rows have no click handling, and the list changes only when
 * the activity is created again.
 */
package jp.velrilio.cahotodo

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import jp.velrilio.cahotodo.data.CategoryGroupDAO
import jp.velrilio.cahotodo.data.SQLiteUtil

/**
 * グループ一覧
 */
class GroupActivity : AppCompatActivity() {

    val sqliteUtil = SQLiteUtil(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groups = CategoryGroupDAO.createDAOs(sqliteUtil.select("SELECT * FROM category_group ORDER BY order_no"))
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, groups.map { it.name })
        setContentView(listView)
    }
}
