// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), used because no registry this project can
// reach serves it. A plain android.app.Dialog holding a spinning ProgressBar and its labels, with
// only the builder members BaseActivity and ActivityVODPlayer call.
package com.kaopiz.kprogresshud

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class KProgressHUD private constructor(context: Context) {

    enum class Style { SPIN_INDETERMINATE }

    private val dialog = Dialog(context)
    private val label = TextView(context)
    private val detailsLabel = TextView(context)

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        // A ProgressBar is an indeterminate spinner unless told otherwise.
        box.addView(ProgressBar(context))
        label.visibility = View.GONE
        detailsLabel.visibility = View.GONE
        box.addView(label)
        box.addView(detailsLabel)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(box)
    }

    // The only style there is: the spinner above.
    fun setStyle(style: Style): KProgressHUD = this

    fun setLabel(label: String): KProgressHUD {
        this.label.text = label
        this.label.visibility = View.VISIBLE
        return this
    }

    fun setDetailsLabel(detailsLabel: String): KProgressHUD {
        this.detailsLabel.text = detailsLabel
        this.detailsLabel.visibility = View.VISIBLE
        return this
    }

    fun setCancellable(isCancellable: Boolean): KProgressHUD {
        dialog.setCancelable(isCancellable)
        return this
    }

    fun setDimAmount(dimAmount: Float): KProgressHUD {
        dialog.window?.setDimAmount(dimAmount)
        return this
    }

    fun show(): KProgressHUD {
        dialog.show()
        return this
    }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): KProgressHUD = KProgressHUD(context)
    }
}
