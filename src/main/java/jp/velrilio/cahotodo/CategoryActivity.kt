/*
 * Shows the non-deleted categories from SQLite, in order_no order, as RecyclerView rows sized by
 * Director's height and font settings. reload queries the rows and installs a new adapter.
 * heightReceiver listens for UPDATE_CATEGORY_HEIGHT local broadcasts between onCreate and
 * onDestroy and rebinds the rows, so a new height shows at once. A thumbnail tap opens
 * CategoryImageSelectActivity for a result, and a RESULT_OK reply runs reload so the changed
 * image_id appears.
 */
package jp.velrilio.cahotodo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.velrilio.cahotodo.data.CategoryDAO
import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.Director
import jp.velrilio.cahotodo.data.SQLiteUtil
import jp.velrilio.cahotodo.util.CommonUtil

/**
 * カテゴリ一覧. A tap on a thumbnail opens CategoryImageSelectActivity for that category.
 */
class CategoryActivity : AppCompatActivity(), CategoryViewHolder.ItemClickListener {

    /**
     * Built during construction; SQLiteOpenHelper opens the database only when reload's first
     * select asks for it.
     */
    val sqliteUtil = SQLiteUtil(this)

    /**
     * The adapter and onItemClick index this list by position, so it is replaced together with the
     * adapter, as reload does.
     */
    var categories = listOf<CategoryDAO>()

    lateinit var recyclerView: RecyclerView

    // カテゴリの高さ変更を受けて再描画
    val heightReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The adapter is set by reload before the receiver is registered. Rebinding rereads
            // Director.categoryMinHeight and categoryFontSize in onBindViewHolder.
            recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        setContentView(recyclerView)
        reload()

        LocalBroadcastManager.getInstance(this).registerReceiver(heightReceiver, IntentFilter(Config.IntentKey.UPDATE_CATEGORY_HEIGHT.name))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(heightReceiver)
        super.onDestroy()
    }

    // カテゴリ一覧の読み込み
    fun reload() {
        // The LEFT JOIN keeps categories whose group_id matches no group; their group_name is
        // NULL, which select leaves out of the row map. The alias stops the group's name from
        // overwriting the category's own name column.
        categories = CategoryDAO.createDAOs(sqliteUtil.select("SELECT category.*, category_group.name AS group_name FROM category LEFT JOIN category_group ON category.group_id = category_group.group_id WHERE category.deleted = 0 ORDER BY category.order_no"))
        recyclerView.adapter = CategoryAdapter()
    }

    override fun onItemClick(viewHolder: CategoryViewHolder, position: Int, x: Int, y: Int) {
        val intent = Intent(this, CategoryImageSelectActivity::class.java)
        intent.putExtra(Config.IntentKey.CATEGORY_ID.name, categories[position].category_id)
        intent.putExtra(Config.IntentKey.SET_THUMB_ID.name, categories[position].image_id)
        // onActivityResult does not check the request code, so any RESULT_OK reply reloads.
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            reload()
        }
    }

    inner class CategoryAdapter : RecyclerView.Adapter<CategoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            val holder = CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_view_holder, parent, false))
            holder.categoryImageBgLayout.setOnClickListener { view ->
                onItemClick(holder, holder.adapterPosition, view.left, view.top)
            }
            return holder
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories[position]
            // One dp value sets both the text's minimum height and the thumbnail background's
            // width. For example, 60 dp at density 2.0 gives 60 × 2.0 + 0.5, truncated to 120 px.
            val height = CommonUtil.dp2px(this@CategoryActivity, Director.categoryMinHeight)
            holder.categoryNameText.text = category.name
            holder.categoryNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Director.categoryFontSize)
            holder.categoryNameText.minHeight = height
            holder.categoryImageBgLayout.layoutParams.width = height
            holder.categoryImageBgLayout.setBackgroundColor(category.color)
            // The thumbnail is the mipmap named thumb plus image_id, so image_id 5 gives thumb5.
            // getIdentifier returns 0 when no resource has that name.
            holder.categoryImage.setImageResource(resources.getIdentifier("thumb${category.image_id}", "mipmap", packageName))
            holder.todoNumText.text = category.todoNum.toString()
            holder.secretImage.visibility = if (category.secret) View.VISIBLE else View.GONE
        }

        override fun getItemCount(): Int {
            return categories.size
        }
    }
}
