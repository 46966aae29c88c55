/*
 * Gathers app-wide constants: several enum key sets, weekday bit flags, repeat kinds, a colour
 * palette, sound names and the tables that drive the settings screen. Everything is reached
 * statically, through nested enums and the companion object, and all members are vals or enum
 * constants, so nothing here holds mutable state.
 */
package jp.velrilio.cahotodo.data

import jp.velrilio.cahotodo.R

class Config {

    enum class Pref{
        uuid,
        isGroupFirstScreen,
        categoryFontSize,
        categoryMinHeight,
        todoMinHeight,
        SHARED_PREFERENCE_CATEGORY_BG_INDEX

    }

    enum class AlarmType{
        alarm, potion
    }

    /**
     * GuideDialogFragment reads these by name as Bundle keys, so renaming a constant changes the
     * key.
     */
    enum class FragmentArgsKey{
        CONTENTLAYOUT_RES,
        CONTENTBG_RES,
        IS_FULLSCREEN
    }

    /**
     * Each weekday is a distinct single bit, with Sunday highest, so any set of days fits in one
     * Int by OR; Monday and Friday give 32 or 2 = 34, and Everyday holds all seven bits.
     */
    enum class DayOfTheWeek(val rawValue:Int) {
        /**
         * 日曜日.
         */
        Sunday(64),
        /**
         * 月曜日.
         */
        Monday(32),
        /**
         * 火曜日.
         */
        Tuesday(16),
        /**
         * 水曜日.
         */
        Wednesday(8),
        /**
         * 木曜日.
         */
        Thursday(4),
        /**
         * 金曜日.
         */
        Friday(2),
        /**
         * 土曜日.
         */
        Saturday(1),
        /**
         * 毎日.
         */
        Everyday(127);  //全て(1111111)
    }

    /**
     * Values other than NON are separate bits, like the weekday flags.
     */
    enum class REPEAT_TYPE(val rawValue: Int) {
        NON(0),     // 繰返し無し
        DAILY(1),   // 日毎
        WEEKLY(2),  // 週毎
        MONTHLY(4)  // 月毎
    }

    companion object {
        val PRODUCTID = "jp.velrilio.cahotodo.subscribe"
        val SUPPORT_MAIL = "support@mail.example"
        val IMAGE_NUM = 137

        /**
         * Eight opaque ARGB colours stored as Long literals, since values above 0x7FFFFFFF do not
         * fit an Int literal.
         */
        val colors = listOf(0xFFFFD6C4,
                                    0xFFF1DFD6,
                                    0xFFF2E9ED,
                                    0xFFF7D1F6,
                                    0xFFABC3FB,
                                    0xFFC6E2E5,
                                    0xFFCDF7C9,
                                    0xFFD8CCCB)

        val sounds = listOf("standard", "opening", "twinkle", "circuit", "ripples", "stargaze",
                "bulletin", "hillside", "presto", "radar", "cosmic", "illuminate", "signal", "crystals", "sencha", "apex", "beacon")

        /**
         * Wraps the index around the palette, so index 10 picks colors[2]; toInt keeps the 32 bits
         * of the Long, giving a negative Int for these opaque colours.
         */
        fun getColor(index: Int):Int{
            return colors[index % colors.size].toInt()
        }

        /**
         * Each inner list is one section of setting rows, each row an icon and a title resource;
         * this table has five sections, one more than settingRowData_normal, starting with the
         * premium row.
         */
        val settingRowData_premium = listOf(
                listOf(SettingDAO(R.mipmap.setting_premium,R.string.setting_premium)),
                listOf(SettingDAO(R.mipmap.setting_usage,R.string.setting_usage),SettingDAO(R.mipmap.setting_mail,R.string.setting_mail),SettingDAO(R.mipmap.setting_privacypolicy,R.string.setting_privacypolicy)),
                listOf(SettingDAO(R.mipmap.setting_garbage,R.string.setting_garbage)),
                listOf(SettingDAO(R.mipmap.setting_passcode,R.string.setting_passcode), SettingDAO(R.mipmap.setting_default_group_disp,R.string.setting_default_group_disp), SettingDAO(R.mipmap.setting_addtobottom,R.string.setting_addtobottom), SettingDAO(R.mipmap.setting_fontsize,R.string.setting_fontsize), SettingDAO(R.mipmap.setting_height,R.string.setting_height)),
                listOf(SettingDAO(R.mipmap.setting_relatedapp2,R.string.setting_relatedapp2) ,SettingDAO(R.mipmap.setting_relatedapp3,R.string.setting_relatedapp3) ,SettingDAO(R.mipmap.setting_relatedapp4,R.string.setting_relatedapp4) ,SettingDAO(R.mipmap.setting_relatedapp5,R.string.setting_relatedapp5))
        )

        /**
         * Four sections without the premium entry, and with fewer rows in the settings group.
         */
        val settingRowData_normal = listOf(
                listOf(SettingDAO(R.mipmap.setting_usage,R.string.setting_usage),SettingDAO(R.mipmap.setting_mail,R.string.setting_mail),SettingDAO(R.mipmap.setting_privacypolicy,R.string.setting_privacypolicy)),
                listOf(SettingDAO(R.mipmap.setting_garbage,R.string.setting_garbage)),
                listOf(SettingDAO(R.mipmap.setting_addtobottom,R.string.setting_addtobottom), SettingDAO(R.mipmap.setting_fontsize,R.string.setting_fontsize), SettingDAO(R.mipmap.setting_height,R.string.setting_height)),
                listOf(SettingDAO(R.mipmap.setting_relatedapp2,R.string.setting_relatedapp2) ,SettingDAO(R.mipmap.setting_relatedapp3,R.string.setting_relatedapp3) ,SettingDAO(R.mipmap.setting_relatedapp4,R.string.setting_relatedapp4) ,SettingDAO(R.mipmap.setting_relatedapp5,R.string.setting_relatedapp5))
        )

        /**
         * Four section titles, matching the four groups of settingRowData_normal by position.
         */
        val settingSectionData = listOf(
                R.string.setting_section_support, R.string.setting_garbage, R.string.setting_section_settings, R.string.setting_section_apps
        )
    }

    enum class IntentKey {
        TODO_ID,
        TODO_NAME,
        CATEGORY_ID,
        CATEGORY_NAME,
        SET_THUMB_ID,
        THUMB_ID,
        TODO_TITLE,
        GROUP_ID,
        GROUP_NAME,
        GROUP_CATEGORY_ID,
        ACTION_SUBSCRIBED,
        COLOR,

        ALARM_TIME,
        REPEAT_TYPE,
        CHOSEN_WEEKS,
        ALARM_NAME,
        WEB_URL,

        UPDATE_CATEGORY_FONTSIZE,
        UPDATE_CATEGORY_HEIGHT,
        UPDATE_TODO_FONTSIZE,
        REFRESH_CATEGORY,
        SUMMARY_TYPE,
        SUMMARY_TOOD_ID,
        PASSCODE_TYPE,
        RELOAD_CATEGORY,
        IS_FROM_STARTUP_RECEIVER
    }

    enum class SQLTYPE{
        INSERT,
        UPDATE,
        DELETE,
        OTHER
    }


}
