package jp.velrilio.cahotodo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the views of one category row, looked up once per holder.
 */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    interface ItemClickListener {
        fun onItemClick(viewHolder: CategoryViewHolder, position: Int, x: Int, y: Int)
    }

    /**
     * ＋ ーーーー
     *  カテゴリーの背景画像View
     *
     */
    val categoryImageBgLayout: FrameLayout

    /**
     *  カテゴリ一件の各要素View
     *
     */
    val layout: View

    // 前面のView
    val foregroundView: LinearLayout

    /**
     * ＋ーーーー
     *  カテゴリ画像
     *
     */
    val categoryImage: ImageView

    /**
     * ＋ーーーー
     * カテゴリ名
     *
     */
    val categoryNameText: TextView

    /**
     * ＋ーーーー
     * カテゴリ内のToDo数
     */
    val todoNumText: TextView

    /**
     * ＋ーーーー
     *  カテゴリセパレーター
     */
    val categorySeparator: View

    /**
     * ＋ーーーー
     *  シークレットアイコン
     */
    val secretImage: ImageView

    /**
     * ＋ーーーー
     *  ゴミ箱アイコン
     */
    val garbageImage: ImageView

    /**
     * Each id must exist in the row layout with the given type. A missing id throws
     * NullPointerException, and a wrong type throws ClassCastException.
     */
    init {
        categoryImageBgLayout = view.findViewById<FrameLayout>(R.id.categoryImageBgLayout)
        layout = view.findViewById<View>(R.id.viewHolderLayout)
        foregroundView = view.findViewById<LinearLayout>(R.id.foregroundView)
        categoryImage = view.findViewById<ImageView>(R.id.categoryImage)
        categoryNameText = view.findViewById<TextView>(R.id.categoryNameText)
        todoNumText = view.findViewById<TextView>(R.id.todoNumText)
        categorySeparator = view.findViewById<View>(R.id.categorySeparator)
        secretImage = view.findViewById<ImageView>(R.id.secretImage)
        garbageImage = view.findViewById<ImageView>(R.id.garbageImage)
    }
}
