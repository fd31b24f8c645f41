/*
 * Shows the activity's loading indicator when a page starts and dismisses it when the page
 * finishes. It also decides where clicked links go: tel: links are sent out as an ACTION_VIEW
 * intent, and every other link loads inside the same WebView.
 */
package com.calvilin.consumer.ui.dynamic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WedWebViewClient extends WebViewClient {
    
    private WedActivity activity;

    WedWebViewClient(WedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissProgress();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        }
        // Loading the link here and returning true keeps navigation inside this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
