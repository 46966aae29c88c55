/*
 * Lists one row per item, each row a GridView backed by an ImageGridViewAdapter built for that row
 * index with the shared setImageID and click listener. Row count and column count both come from
 * the screen width divided by the 80dp cell size, so both adapters split Config.IMAGE_NUM the same
 * way.
 */
package jp.velrilio.cahotodo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.util.CommonUtil

/**
 * 画像の列を並べるアダプタ
 */
class ImageListAdapter(val context: Context,
                       val setImageID: Int,
                       val itemClickListener: ImageGridViewAdapter.ItemClickListener) : BaseAdapter() {

    val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            view = layoutInflater.inflate(R.layout.image_list_layout, parent, false)
        }

        val gridView: GridView = view!!.findViewById(R.id.imageGridView)

        // A fresh adapter is set on every call, so a recycled row shows the images for its new
        // position.
        gridView.adapter = ImageGridViewAdapter(context, position, setImageID, itemClickListener)

        // 一列で登録できる画像数を取得
        var imageNumLine = CommonUtil.getScreenSize(context).width / CommonUtil.dp2px(context, 80)

        gridView.numColumns = imageNumLine
        // Fixes the row to the height of one cell.
        gridView.layoutParams.height = CommonUtil.dp2px(context, 80)

        return view
    }

    override fun getItem(position: Int): Int {
        return position
    }

    /*
        ラインごとのアイテムを取得するため、アイテムに比べて数は少なくなる
     */
    override fun getCount(): Int {
        // 一列で登録できる画像数を取得
        var imageNumLine = CommonUtil.getScreenSize(context).width / CommonUtil.dp2px(context, 80)

        // Rounds up so a partial last row is kept, e.g. 10 images at 4 per row gives 3 rows.
        var lineNum = Math.ceil(Config.IMAGE_NUM.toDouble() / imageNumLine.toDouble())
        return lineNum.toInt()
    }

    override fun getItemId(position: Int): Long {
        return 0
    }
}
