package jp.velrilio.cahotodo.data

/**
 * One row of the settings table: its icon and title resources.
 */
class SettingDAO(val iconRes: Int, val titleRes: Int)
