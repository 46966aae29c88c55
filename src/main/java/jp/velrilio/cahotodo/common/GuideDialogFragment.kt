/*
 * Builds a borderless, transparent dialog whose layout and optional background image come from the
 * fragment arguments, and which closes through its dismiss buttons. onCreateDialog reads the three
 * FragmentArgsKey entries and inflates the layout. It then wires any dismiss button found in that
 * layout to call listener before dismissing. The listener must be set before a button is tapped
 * for the callback to fire.
 */
package jp.velrilio.cahotodo.common

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import jp.velrilio.cahotodo.R
import jp.velrilio.cahotodo.data.Config

class GuideDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState:Bundle?): Dialog {
        // Arguments must be set before the dialog is built and must carry CONTENTLAYOUT_RES; a
        // missing background id stays -1, which skips both image updates below.
        val contentLayoutId = arguments!!.getInt(Config.FragmentArgsKey.CONTENTLAYOUT_RES.name, -1)
        val contentBgId = arguments!!.getInt(Config.FragmentArgsKey.CONTENTBG_RES.name, -1)
        val isFullscreen = arguments!!.getBoolean(Config.FragmentArgsKey.IS_FULLSCREEN.name, false)

        val dialog = Dialog(activity!!, R.style.TransparentDialogFragmentStyle)
        // The window feature has to be requested before setContentView adds content.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(contentLayoutId)

        val bgImage = dialog.findViewById<ImageView>(R.id.bgImage)
        if(bgImage != null && contentBgId != -1) {
            bgImage.setImageResource(contentBgId)
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if(isFullscreen) {
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // Back presses and taps outside do not close the dialog, so closing is left to the buttons
        // below.
        isCancelable = false


        // Each button is optional in the layout; the image button also shows the background image,
        // and both notify the listener before dismissing.
        val dismissImageBtn = dialog.findViewById<ImageButton>(R.id.dissmissImageBtn)
        if(dismissImageBtn != null) {
            if(contentBgId != -1) {
                dismissImageBtn.setImageResource(contentBgId)
            }
            dismissImageBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        listener!!.onDismiss()
                    }
                    dialog.dismiss()
                }
            })
        }
        val dismissBtn = dialog.findViewById<Button>(R.id.dissmissBtn)
        if(dismissBtn != null) {
            dismissBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (listener != null) {
                        listener!!.onDismiss()
                    }
                    dialog.dismiss()
                }
            })
        }

        return dialog
    }

    var listener: DismissListener? = null

    interface DismissListener{
        fun onDismiss()
    }

}
