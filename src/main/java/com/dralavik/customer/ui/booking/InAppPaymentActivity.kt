package com.dralavik.customer.ui.booking

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityWebBinding

/**
 * Shows the payment page from the "url" extra. Reaching the API server's payment return address
 * ends with RESULT_OK; Back ends with RESULT_CANCELED and type "cancel".
 */
class InAppPaymentActivity : BaseActivity() {
    private lateinit var binding: ActivityWebBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return isReturn(request.url.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                isReturn(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("url")!!)
    }

    /**
     * Finishes with RESULT_OK when the url is the return address; the status itself is then
     * polled by SelectPaymentActivity.
     */
    private fun isReturn(url: String?): Boolean {
        if (url?.startsWith(getString(R.string.url) + "payment/return") != true) {
            return false
        }
        if (!isFinishing) {
            setResult(RESULT_OK)
            finish()
        }
        return true
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("type", "cancel")
        setResult(RESULT_CANCELED, intent)
        finish()
    }
}
