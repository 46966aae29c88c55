/*
 * Maps one database result row, given as a column-name map, onto a category's fields, and turns a
 * list of rows into a list of such objects.
 */
package jp.velrilio.cahotodo.data

class CategoryDAO constructor(result: Map<String, Any>){

    var category_id = 0
    var name: String
    var color = 0
    var create_time: java.util.Date
    var update_time: java.util.Date
    var deleted = false
    var order_no = 0
    var height = 0
    var secret = false
    var badge = false
    var isChecked = false
    var group_id = 0
    var group_name: String
    var image_id = 0

    /**
     * Not read from the row: these counts stay 0 until set elsewhere, and isChecked likewise
     * starts false.
     */
    var todoNum: Int = 0
    var todoChecked: Int = 0

    init {
        category_id = toInt(result,"category_id")
        name = toString(result, "name")
        create_time = toDate(result, "create_time")
        update_time = toDate(result, "update_time")
        deleted = toBoolean(result, "deleted")
        order_no = toInt(result, "order_no")
        height = toInt(result, "height")
        secret = toBoolean(result, "secret")
        badge = toBoolean(result, "badge")
        group_id = toInt(result, "group_id")
        image_id = toInt(result, "image_id")
        group_name = toString(result, "group_name")
        // 0xFF000000 is a Long, so the sum is a Long and toInt keeps the low 32 bits, forcing an
        // opaque alpha; a stored 0x00FF00 becomes 0xFF00FF00, which as an Int is -16711936.
        color = (0xFF000000 + toInt(result, "color")).toInt()
    }

    companion object {
        /**
         * Keeps the input order; an empty list gives an empty list.
         */
        fun createDAOs(results: List<Map<String, Any>>):List<CategoryDAO>{
            val retList = mutableListOf<CategoryDAO>()
            for(result in results) {
                retList.add(CategoryDAO(result))
            }
            return retList
        }
    }

}
