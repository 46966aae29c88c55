/*
 * Drives the screens through their views: the category and group lists, the height menu and both
 * height editors, the thumbnail choice and the inquiry form. Each test builds an activity with
 * setup() and acts on its views. It then checks the started intents, the values stored through
 * Director or SQLite, and whether the activity finishes.
 */
package jp.velrilio.cahotodo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Vibrator
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import jp.velrilio.cahotodo.data.Config
import jp.velrilio.cahotodo.data.Director
import jp.velrilio.cahotodo.data.SQLiteUtil
import jp.velrilio.cahotodo.data.toInt
import jp.velrilio.cahotodo.util.CommonUtil

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Converts with the test application's density, so expected sizes round the same way the
     * screens do.
     */
    fun dp(value: Int) = CommonUtil.dp2px(app, value)

    @Test
    fun categoryListShowsStoredRowsAndOpensTheThumbnailChoice() {
        val group = insert("category_group", "name" to "Home")
        // The value insert returns here is later compared with the CATEGORY_ID extra and passed to
        // updateImage as the category id.
        val later = insert("category", "name" to "Later", "order_no" to 2, "image_id" to 5, "group_id" to group)
        insert("category", "name" to "First", "order_no" to 1)
        // order_no 0 would sort first, but deleted = 1 must keep this row off the list.
        insert("category", "name" to "Gone", "order_no" to 0, "deleted" to 1)
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        idle()
        fun rows() = (0 until activity.recyclerView.childCount).map {
            activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(it)) as CategoryViewHolder
        }
        assertEquals(listOf("First", "Later"), rows().map { it.categoryNameText.text.toString() })
        // With no height stored, Director's default of 60 dp applies.
        assertEquals(listOf(dp(60), dp(60)), rows().map { it.categoryNameText.minHeight })
        // Later's group_id joins to Home, while First keeps the default group_id of 0.
        assertEquals("Home", activity.categories[1].group_name)

        Director.categoryMinHeight = 90
        // Stores a new height, then sends the broadcast heightReceiver listens for. The rebind
        // must change both the text height and the thumbnail width.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(Config.IntentKey.UPDATE_CATEGORY_HEIGHT.name))
        idle()
        assertEquals(listOf(dp(90), dp(90)), rows().map { it.categoryNameText.minHeight })
        assertEquals(listOf(dp(90), dp(90)), rows().map { it.categoryImageBgLayout.layoutParams.width })

        // The second visible row is position 1, the Later category, so its id and image_id 5
        // travel in the extras.
        rows()[1].categoryImageBgLayout.performClick()
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CategoryImageSelectActivity::class.java.name, next.component!!.className)
        assertEquals(later, next.getIntExtra(Config.IntentKey.CATEGORY_ID.name, -1))
        assertEquals(5, next.getIntExtra(Config.IntentKey.SET_THUMB_ID.name, -1))

        // Changes the row directly, then delivers RESULT_OK, so reload must read image_id 9 back.
        SQLiteUtil(app).use { it.updateImage(later, 9) }
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, next)
        assertEquals(9, activity.categories[1].image_id)
    }

    @Test
    fun groupListShowsStoredGroupsByOrder() {
        // Inserted in reverse order, so the expected order can come only from order_no.
        insert("category_group", "name" to "Later", "order_no" to 2)
        insert("category_group", "name" to "First", "order_no" to 1)
        val activity = Robolectric.buildActivity(GroupActivity::class.java).setup().get()
        // GroupActivity's content view is the ListView itself, the first child of
        // android.R.id.content.
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(listOf("First", "Later"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }

    @Test
    fun heightMenuOpensOneScreenAtATime() {
        val controller = Robolectric.buildActivity(HeightActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<Button>(R.id.categoryHeightBtn).performClick()
        // The second tap comes before the activity pauses and must start nothing, so only
        // CategoryHeightActivity is recorded.
        activity.findViewById<Button>(R.id.todoHeightBtn).performClick()
        assertEquals(CategoryHeightActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)

        // A pause and resume must let the menu open a screen again.
        controller.pause().resume()
        activity.findViewById<Button>(R.id.todoHeightBtn).performClick()
        assertEquals(TodoHeightActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryHeightFollowsTheSeekBarAndIsStored() {
        // 70 dp maps to progress 22, so this screen also counts from 48 dp.
        Director.categoryMinHeight = 70
        var broadcasts = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts++
            }
        }, IntentFilter(Config.IntentKey.UPDATE_CATEGORY_HEIGHT.name))
        val activity = Robolectric.buildActivity(CategoryHeightActivity::class.java).setup().get()
        val seekBar = activity.findViewById<SeekBar>(R.id.categoryHeightSeekBar)
        assertEquals(22, seekBar.progress)

        // Progress 52 plus 48 is 100 dp, applied to all three sample rows.
        seekBar.progress = 52
        val names = listOf(R.id.categoryNameText0, R.id.categoryNameText1, R.id.categoryNameText2)
        assertEquals(listOf(dp(100), dp(100), dp(100)), names.map { activity.findViewById<TextView>(it).minHeight })
        // The progress change vibrates for the 10 ms that tapVivrate requests.
        assertEquals(10, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        activity.findViewById<Button>(R.id.okBtn).performClick()
        idle()
        assertEquals(100, Director.categoryMinHeight)
        // OK must store 100 and send exactly one UPDATE_CATEGORY_HEIGHT broadcast.
        assertEquals(1, broadcasts)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun todoHeightFollowsTheSeekBarAndIsStored() {
        val activity = Robolectric.buildActivity(TodoHeightActivity::class.java).setup().get()
        val seekBar = activity.findViewById<SeekBar>(R.id.todoHeightSeekBar)
        // The default of 60 dp is progress 12; progress 30 then previews and stores 78 dp.
        assertEquals(12, seekBar.progress)
        seekBar.progress = 30
        assertEquals(dp(78), activity.findViewById<TextView>(R.id.todoNameText).minHeight)
        activity.findViewById<Button>(R.id.okBtn).performClick()
        assertEquals(78, Director.todoMinHeight)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun imageChoiceStoresTheTappedThumbnail() {
        val category = insert("category", "name" to "Work", "image_id" to 6)
        val start = Intent(app, CategoryImageSelectActivity::class.java)
                .putExtra(Config.IntentKey.CATEGORY_ID.name, category)
                .putExtra(Config.IntentKey.SET_THUMB_ID.name, 6)
        val activity = Robolectric.buildActivity(CategoryImageSelectActivity::class.java, start).setup().get()
        val list = activity.findViewById<ListView>(R.id.imageListView)
        // Polls, sleeping 10 ms and idling each time, until the list has an adapter, then idles
        // once more before reading the buttons.
        while (list.adapter == null) {
            Thread.sleep(10)
            idle()
        }
        idle()
        val buttons = list.descendants(ImageButton::class.java)
        // Each button's tag holds its image id as an Int. Only the button tagged 6, the
        // SET_THUMB_ID passed in, may be selected.
        assertEquals(listOf(6), buttons.filter { it.isSelected }.map { it.tag })

        // Tapping image 9 must write it to the category row, return RESULT_OK with the category
        // id, and finish.
        buttons.first { it.tag == 9 }.performClick()
        val row = SQLiteUtil(app).use { it.select("SELECT image_id FROM category WHERE category_id = ?", category.toString()) }.single()
        assertEquals(9, toInt(row, "image_id"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(category, shadowOf(activity).resultIntent.getIntExtra(Config.IntentKey.CATEGORY_ID.name, -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inquiryNeedsADetailAndSendsTheMail() {
        // A fixed uuid lets the body check below find the uuid line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Config.Pref.uuid.name, "test-uuid").commit()
        val activity = Robolectric.buildActivity(InquiryActivity::class.java).setup().get()
        // Outside Japanese, the mail warning stays empty; the last test checks the Japanese case.
        assertEquals("", activity.findViewById<TextView>(R.id.mailwarningText).text.toString())

        // With no detail entered, sending shows the support_detail alert and starts nothing.
        activity.findViewById<Button>(R.id.sendBtn).performClick()
        assertEquals(app.getString(R.string.support_detail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<Button>(R.id.topicBtn).performClick()
        idle()
        // Item 1 of the topic list is "Bug report" in the default resources, and the pick must
        // appear in suportTopicText.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("Bug report", activity.findViewById<TextView>(R.id.suportTopicText).text.toString())

        activity.findViewById<EditText>(R.id.supportDetailEditText).setText("It crashes")
        activity.findViewById<Button>(R.id.sendBtn).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the mail intent in EXTRA_INTENT. The test checks its recipient, a
        // subject with the topic in brackets, and a body that starts with the detail and includes
        // the uuid.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf(Config.SUPPORT_MAIL), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("cahotodo(v.1.2.0):[Bug report]", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body.startsWith("It crashes"))
        assertTrue(body.contains("uuid: test-uuid"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun inquiryKeepsTheMailWarningInJapanese() {
        // Switching the resource qualifiers to ja before building the activity must make the
        // warning text appear.
        RuntimeEnvironment.setQualifiers("ja")
        val activity = Robolectric.buildActivity(InquiryActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.support_warning), activity.findViewById<TextView>(R.id.mailwarningText).text.toString())
    }
}
