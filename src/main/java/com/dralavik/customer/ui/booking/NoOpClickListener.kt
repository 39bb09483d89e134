/*
 * Click listener that ignores every click, shared as a single object instance.
 */
package com.dralavik.customer.ui.booking

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        // No operation.
    }
}
