/*
 * Shows one site in a WebView inside a SwipeRefreshLayout; a pull calls reload, and the spinner
 * runs until the WebView reports that the page finished.
 */
package de.garlero.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Main activity: shows the site in a WebView that a pull down reloads.
 */
public class MainActivity extends Activity {

    /** The site the app shows. */
    static final String START_URL = "https://app.garlero.de/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WebView webView = findViewById(R.id.webView);
        SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This is the only place the spinner is cleared, so a load that never finishes
                // leaves it spinning; it also fires for the first load, when no pull started one.
                swipeRefresh.setRefreshing(false);
            }
        });
        swipeRefresh.setOnRefreshListener(webView::reload);
        webView.loadUrl(START_URL);
    }
}
