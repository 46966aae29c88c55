/*
 * Builds image sections from the mizutama_image_tag string array.
 */
package jp.velrilio.cahotodo.data

import android.content.Context

import jp.velrilio.cahotodo.R

object ImageData {

    /**
     * 水玉画像のタグ一覧. Each item of the array is "section:tag,tag".
     */
    fun getAllMizutamaImageTag(context: Context): List<ImageSectionData> {
        // Splits each item at its first colon, so "a:b,c" gives section a with tags b and c.
        return context.resources.getStringArray(R.array.mizutama_image_tag).map {
            ImageSectionData(it.substringBefore(':'), it.substringAfter(':').split(','))
        }
    }
}
