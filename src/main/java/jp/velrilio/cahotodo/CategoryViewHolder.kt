/*
 * Holds one category row for a RecyclerView and looks up its child views once, at construction, so
 * binding code can reach them as fields. The nested ItemClickListener lets a handler receive the
 * tapped holder together with a position and x and y values.
 */
package jp.velrilio.cahotodo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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
     * Every id must exist in the inflated item layout: findViewById returns null for a missing one
     * and the non-null cast then throws, so the holder fails when it is built rather than when it
     * is bound.
     */
    init {
        categoryImageBgLayout = view.findViewById<View>(R.id.categoryImageBgLayout) as FrameLayout
        // layout is typed only as View, so any kind of view with the id viewHolderLayout satisfies
        // this cast.
        layout = view.findViewById<View>(R.id.viewHolderLayout) as View
        foregroundView = view.findViewById<View>(R.id.foregroundView) as LinearLayout
        categoryImage = view.findViewById<View>(R.id.categoryImage) as ImageView
        categoryNameText = view.findViewById<View>(R.id.categoryNameText) as TextView
        todoNumText = view.findViewById<View>(R.id.todoNumText) as TextView
        categorySeparator = view.findViewById<View>(R.id.categorySeparator) as View
        secretImage = view.findViewById<View>(R.id.secretImage) as ImageView
        garbageImage = view.findViewById<View>(R.id.garbageImage) as ImageView
    }
}
