package com.dz.business.reader.ui.component.order

import android.view.View
import app.ui.click.ThrottledClickListener

/** A click on the order page's buttons, through the app's click guard (the page calls it on the view). */
fun <T : View> T.clickWithTrack(clickAction: (view: View) -> Unit) {
    setOnClickListener(ThrottledClickListener { clickAction(it) })
}
