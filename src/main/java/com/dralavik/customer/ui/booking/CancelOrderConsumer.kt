/*
 * Handles a successful cancel response by hiding the loading indicator and showing the server
 * message in a dialog. The dialog's action is CancelOrderDoneAction, which closes the payment
 * screen.
 */
package com.dralavik.customer.ui.booking

import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.webservice.response.GeneralResponse

import io.reactivex.functions.Consumer

class CancelOrderConsumer(val activity: SelectPaymentActivity) : Consumer<GeneralResponse> {

    override fun accept(response: GeneralResponse) {
        DialogUtils.hideLoading()
        DialogUtils.showDialog(
            activity,
            response.message.toString(),
            CancelOrderDoneAction(this)
        )
    }
}
