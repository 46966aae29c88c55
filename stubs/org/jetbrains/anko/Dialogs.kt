// Stand-in for the one Anko call the app makes (Anko is served by no registry here):
// alert(message) { positiveButton(...) { } }.show() on a plain android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AlertBuilder(val builder: AlertDialog.Builder) {

    fun positiveButton(textResource: Int, onClicked: (DialogInterface) -> Unit) {
        builder.setPositiveButton(textResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog {
        return builder.show()
    }
}

fun Context.alert(message: CharSequence, init: AlertBuilder.() -> Unit): AlertBuilder {
    val alertBuilder = AlertBuilder(AlertDialog.Builder(this).setMessage(message))
    alertBuilder.init()
    return alertBuilder
}
