/*
 * Shows the support_topics string array as an AlertDialog list. The tapped item's text goes to the
 * listener set through setListener, and the tap also closes the dialog.
 */
package jp.velrilio.cahotodo

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

/**
 * 問い合わせトピックの選択. The picked topic goes to the listener and the dialog closes.
 */
class TopicFragmentDialog : DialogFragment() {

    interface TopicSelectInterface {
        fun onSelectedTopic(topic: String)
    }

    /**
     * Held only by this instance. While it is null, a pick closes the dialog without reporting
     * anything.
     */
    private var listener: TopicSelectInterface? = null

    fun setListener(listener: TopicSelectInterface) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val topics = resources.getStringArray(R.array.support_topics)
        return AlertDialog.Builder(activity)
                .setTitle(R.string.topic)
                .setItems(topics) { _, which -> listener?.onSelectedTopic(topics[which]) }
                .create()
    }
}
