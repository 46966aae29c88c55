package jp.velrilio.cahotodo

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.ImageData
import jp.velrilio.cahotodo.data.ImageSectionData
import jp.velrilio.cahotodo.data.SQLiteUtil

import kotlin.concurrent.thread

/**
 * Lists the selectable images. A click stores the chosen image as the category's thumbnail and
 * closes with RESULT_OK.
 */
class CategoryImageSelectActivity : AppCompatActivity(), ImageGridViewAdapter.ItemClickListener {

    val sqliteUtil = SQLiteUtil(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_image_select)


        // 別スレッドからUIスレッドで画像一覧を生成し、プログレスバーを閉じる
        thread {

            // //////////////////////////////////////////////////// 以下メインスレッド /////////////////////////////////////////////////////////

            runOnUiThread {
                // プログレスバーを非表示
                this.findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE

                // 設定中のサムネイルIDの取得
                val setThumbID = intent.getIntExtra(Config.IntentKey.SET_THUMB_ID.name, -1)

                // 画像一覧表の生成
                val imageListView = this.findViewById<ListView>(R.id.imageListView)
                // setThumbID is -1 when that extra is missing.
                imageListView.adapter = ImageListAdapter(this, setThumbID, this)

            }

            // //////////////////////////////////////////////////// 以上メインスレッド /////////////////////////////////////////////////////////
        }

    }


    // 画像クリックイベント
    override fun onItemClick(imageID: Int) {

        // 呼び出し元へ結果を返す
        // The result carries back the starting intent, so the caller gets its own extras.
        setResult(RESULT_OK, intent)
        // Read from CATEGORY_ID, a different key from SET_THUMB_ID above; -1 when absent.
        val categoryID = intent.getIntExtra(Config.IntentKey.CATEGORY_ID.name, -1);

        // カテゴリへのサムネイル登録
        sqliteUtil.updateImage(categoryID, imageID)
        finish()
    }



    /**
     * 水玉画像セクションを計算
     * 画像の並び順からセクション番号を導き求める
     */
    fun calcMizutamaImageSection(section: Int, dataSource: List<ImageSectionData>): Int {
        // 水玉画像が振り分けられるセクション一覧
        val spotImageSectionList = ImageData.getAllMizutamaImageTag(this)

        // セクションリスト番号
        var sectionListPos = 0

        // Walks the tag groups before section. Each sub tag found in the entry at sectionListPos
        // moves on to the next entry, so the result is the number of matches. dataSource must
        // hold more entries than matches, or indexing throws.
        for (sectionTag in spotImageSectionList.indices) {
            // 指定セクションに達したら終了
            if (sectionTag == section) {
                break
            }
            // リスト数ループ
            for (subIndex in spotImageSectionList[sectionTag].sub.indices) {
                // セクション名に水玉タグが含まれていればセクションリスト番号を進める
                val imageSectionName = spotImageSectionList[sectionTag].sub.get(subIndex)

                if (dataSource[sectionListPos].sectionName.indexOf(imageSectionName) != -1) {
                    sectionListPos++
                }
            }

        }

        return sectionListPos
    }

}
