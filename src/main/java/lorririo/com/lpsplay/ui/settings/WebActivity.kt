/*
 * Shows either a web address or a passage of text in a WebView, taking both from intent extras
 * whose keys are string resources. A link takes precedence over text when both are present. An
 * invalid link raises an alert that closes the screen. When neither extra is present, nothing is
 * loaded.
 */
package lorririo.com.lpsplay.ui.settings

import android.os.Bundle
import android.util.Base64
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import kotlin.text.replace

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showAlert

class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // Either extra may be absent; the branches below decide what to show from which one is
        // non-null.
        val webLink = intent.getStringExtra(getString(R.string.Web_link))
        val webText = intent.getStringExtra(getString(R.string.Web_text))

        findViewById<ImageView>(R.id.settingsBack2).setOnClickListener {
            onBackPressed()
        }

        findViewById<WebView>(R.id.webView).apply {
            // A plain `WebViewClient` keeps link navigation inside this view instead of handing it
            // to another app.
            webViewClient = WebViewClient()
            if (webLink != null) {
                // An address without a recognised scheme prefix fails this check and never reaches
                // `loadUrl`.
                if(URLUtil.isValidUrl(webLink)) {
                    loadUrl(webLink)
                } else {
                    // Dismissing the alert leaves the screen through `onBackPressed`.
                    showAlert(this@WebActivity,"Error, Web address does not exist, or invalid web address.", false,) {
                        onBackPressed()
                    }
                }
            } else if (webText!= null) {
                // The ", basic_html" marker is removed, and the remaining text is placed into the
                // page as given, base64-encoded so that no '#' or '%' in it is read as part of a URL.
                this.loadData(Base64.encodeToString(("<html><body style=\"color:black;font-family:Helvetica;font-size:36px;\"'background-color:transparent' ><p align=\"justify\">" + webText.replace(", basic_html", "")+"</p></body></html>").toByteArray(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
            }
            // The page fits the screen width through wide viewport plus overview mode. Scripts and
            // DOM storage are allowed, but scripts cannot open windows on their own and file
            // access is off.
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptCanOpenWindowsAutomatically = false
                allowFileAccess = false
                domStorageEnabled = true
                setSupportZoom(true)
            }
        }
    }
}
