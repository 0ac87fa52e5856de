/*
 * Web page whose URL is built from the "twitter" argument, so the html fallback of TabletWebView
 * is never used.
 */
package com.bradanor.mobilemet.views.twitter;

import com.bradanor.mobilemet.views.web.TabletWebView;

/** The page of the twitter account named by the argument "twitter". */
public class TabletTwitterView extends TabletWebView {

    @Override
    protected String getUrl() {
        return "https://twitter.com/" + getArguments().getString("twitter");
    }
}
