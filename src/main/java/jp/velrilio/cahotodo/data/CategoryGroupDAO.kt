/*
 * Holds one category group row read by column name, plus badge and category counts that are not in
 * the row and start at 0.
 */
package jp.velrilio.cahotodo.data

class CategoryGroupDAO constructor(result: Map<String, Any>) {
    var group_id = toInt(result, "group_id")
    var name = toString(result, "name")
    var image_id = toInt(result, "image_id")
    var image_type = toString(result, "image_type")
    var color = toInt(result, "color")
    var order_no = toInt(result, "order_no")
    var create_time = toDate(result, "create_time")
    var update_time = toDate(result, "update_time")
    var secret = toBoolean(result, "secret")

    var badgeCount: Int = 0
    var categoryCount: Int = 0

    companion object {
        /**
         * Builds one object per row in the same order; no rows gives an empty list.
         */
        fun createDAOs(results: List<Map<String, Any>>):List<CategoryGroupDAO>{
            val retList = mutableListOf<CategoryGroupDAO>()
            for(result in results) {
                retList.add(CategoryGroupDAO(result))
            }
            return retList
        }
    }
}
