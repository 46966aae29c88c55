/*
 * Supplies one row of thumbnail buttons, mapping each cell to a 1-based image ID from the row
 * index and the number of 80dp cells that fit across the screen width. getCount and getItem share
 * that width-based count, so the last row is cut short at Config.IMAGE_NUM. getView loads the
 * matching thumb resource with Glide, tags the button with the ID, marks it selected when it
 * equals setImageID, and reports taps through ItemClickListener.
 */
package jp.velrilio.cahotodo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.util.CommonUtil

/**
 * 一列分の画像を表示するアダプタ
 */
class ImageGridViewAdapter(val context: Context,
                           val line: Int,
                           val setImageID: Int,
                           val itemClickListener: ItemClickListener) : BaseAdapter() {

    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // Recycled views skip inflation, so every value set below must be reset on each call.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.image_grid_layout, parent, false)
        }


        val imageView: ImageView = view!!.findViewById(R.id.thumNail)

        // Looks up a mipmap named thumb followed by the image ID, e.g. ID 10 gives thumb10.
        var thumID = context.resources.getIdentifier("thumb${getItem(position)}", "mipmap", context.getPackageName());

        // ここでイメージ画像を生成する
        Glide.with(context).load(thumID).into(imageView)

        val bgView: ImageButton = view.findViewById(R.id.imageGridBgView)

        // GridViewで選択されたものを取得できるようにタグをセットしておく
        bgView.setTag(getItem(position))

        bgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag holds the Int ID set below and is read back through its string form.
                itemClickListener.onItemClick(v.tag.toString().toInt())
            }
        })

        // 設定中のイメージは選択状態にする
        if (getItem(position) == setImageID) {
            // Both branches are needed because a recycled view may still carry an earlier
            // selection.
            bgView.isSelected = true
        } else {
            bgView.isSelected = false
        }

        return view
    }

    override fun getItem(position: Int): Int {

        // 何列目かとかで取得すべき位置は異なる
        return (line * (CommonUtil.getScreenSize(context).width / CommonUtil.dp2px(context, 80)) + position + 1)
    }

    /*
        adapterの最大数を把握するために表示される数を把握しなければならない
     */
    override fun getCount(): Int {
        // 一列で登録できる画像数を取得
        var imageNumLine = CommonUtil.getScreenSize(context).width / CommonUtil.dp2px(context, 80)

        // OVERした表示数
        if (line * imageNumLine + imageNumLine > Config.IMAGE_NUM) {
            // If IMAGE_NUM were 10 with 4 per row, row 2 would show 10 - 8 = 2 images.
            return Config.IMAGE_NUM - (line * imageNumLine)
        } else {
            return imageNumLine
        }
    }

    override fun getItemId(position: Int): Long {
        return (position + 1).toLong()
    }


    public interface ItemClickListener {
        public fun onItemClick(imageID: Int)
    }
}
