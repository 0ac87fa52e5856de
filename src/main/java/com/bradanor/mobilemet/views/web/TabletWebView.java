/*
 * Fragment page that creates a fresh WebView, with JavaScript on, each time its view is built.
 * Subclasses can supply the URL by overriding getUrl.
 */
package com.bradanor.mobilemet.views.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A page holding a WebView that loads its argument "url", or else shows its argument "html". */
public class TabletWebView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A plain WebViewClient keeps links that are followed inside this view rather than handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getUrl();
        // A null url means the page was given html, as HomeActivity's article and category pages
        // are.
        if(url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, getArguments().getString("html"), "text/html", "UTF-8", null);
        }
        return webView;
    }

    protected String getUrl() {
        return getArguments().getString("url");
    }
}
