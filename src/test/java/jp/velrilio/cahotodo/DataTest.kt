/*
 * Checks that select-style row maps become DAOs with converter defaults, and that Config's colour
 * and settings tables resolve to real resources. Also checks which section index
 * CategoryImageSelectActivity computes for mizutama tag names.
 */
package jp.velrilio.cahotodo

import java.util.Date

import jp.velrilio.cahotodo.data.CategoryDAO
import jp.velrilio.cahotodo.data.CategoryGroupDAO
import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.ImageSectionData

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataTest {

    @Test
    fun createDAOsTurnsRowsIntoObjects() {
        // The second row has only its id, so every other field must come back as its default.
        val categories = CategoryDAO.createDAOs(listOf(
                mapOf("category_id" to 3L, "name" to "Work", "color" to 0x336699L, "create_time" to 1000L, "secret" to 1L, "group_name" to "Home", "image_id" to 7L),
                mapOf("category_id" to 4L)))
        assertEquals(listOf(3, 4), categories.map { it.category_id })
        assertEquals(listOf("Work", ""), categories.map { it.name })
        // A category colour gains full alpha: 0x336699 becomes 0xFF336699, which is -13408615 as
        // an Int, and a missing colour becomes opaque black. The group colour below stays
        // 0x336699.
        assertEquals(listOf(-13408615, 0xFF000000.toInt()), categories.map { it.color })
        assertEquals(listOf(Date(1000), Date(0)), categories.map { it.create_time })
        assertEquals(listOf(true, false), categories.map { it.secret })
        assertEquals(listOf("Home", ""), categories.map { it.group_name })
        assertEquals(listOf(7, 0), categories.map { it.image_id })

        val group = CategoryGroupDAO.createDAOs(listOf(mapOf("group_id" to 2L, "name" to "Home", "color" to 0x336699L))).single()
        assertEquals(listOf(2, 0x336699), listOf(group.group_id, group.color))
        assertEquals("Home", group.name)
        assertFalse(group.secret)
    }

    @Test
    fun configColorsWrapAndSettingsResolve() {
        // Index 10 must wrap around the colour table onto index 2.
        assertEquals(Config.colors[2].toInt(), Config.getColor(10))
        for (row in (Config.settingRowData_premium + Config.settingRowData_normal).flatten()) {
            assertNotNull(app.getDrawable(row.iconRes))
            assertTrue(app.getString(row.titleRes).isNotEmpty())
        }
        for (title in Config.settingSectionData) {
            assertTrue(app.getString(title).isNotEmpty())
        }
    }

    @Test
    fun mizutamaSectionCountsTheTagsFoundBeforeIt() {
        val activity = Robolectric.buildActivity(CategoryImageSelectActivity::class.java).create().get()
        // Tag groups: small [small dot], large [large dot, big dot], color [color dot].
        val sections = listOf("small dot", "large dot", "plain", "color dot").map { ImageSectionData(it) }
        // Each name's index counts the earlier names found among the tags. "plain" is not a tag,
        // so "color dot" also gets 2.
        assertEquals(listOf(0, 1, 2, 2), (0..3).map { activity.calcMizutamaImageSection(it, sections) })
    }
}
