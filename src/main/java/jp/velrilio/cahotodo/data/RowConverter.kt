package jp.velrilio.cahotodo.data

import java.util.Date

// Values of a row from SQLiteUtil.select. An absent key gives 0, "", the epoch or false.

fun toInt(result: Map<String, Any>, key: String): Int {
    return (result[key] as? Number)?.toInt() ?: 0
}

fun toString(result: Map<String, Any>, key: String): String {
    return result[key]?.toString() ?: ""
}

fun toDate(result: Map<String, Any>, key: String): Date {
    return Date((result[key] as? Number)?.toLong() ?: 0L)
}

fun toBoolean(result: Map<String, Any>, key: String): Boolean {
    return toInt(result, key) != 0
}
