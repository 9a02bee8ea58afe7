/*
 * Adds a thin horizontal ProgressBar as a child of the WebView and installs its own
 * WebChromeClient for good. setWebChromeClient is overridden to store the caller's client instead
 * of replacing that one. ProgressClient updates the bar, then forwards progress, title and icon
 * events to the stored client. Only those three callbacks are forwarded.
 */
package cn.evnomex.yuepai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads. A chrome client set by
 * the caller still hears progress and titles.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;
    private WebChromeClient userClient;

    public ProgressWebView(Context context) {
        // Passing null attrs routes both constructors through the one that builds the bar.
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = Math.round(3 * getResources().getDisplayMetrics().density);
        // WebView's LayoutParams take an x and a y, so the 3 dp bar is pinned at the top-left
        // corner and spans the full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // The super method is called directly, because this class's override would only store the
        // client.
        super.setWebChromeClient(new ProgressClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        userClient = client;
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100, and any lower value, such as the start of a new page load,
            // shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            if (userClient != null) {
                userClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (userClient != null) {
                userClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (userClient != null) {
                userClient.onReceivedIcon(view, icon);
            }
        }
    }
}
