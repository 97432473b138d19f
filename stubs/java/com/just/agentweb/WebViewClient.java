package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebViewClient: a failed main frame shows the AgentWeb's error view.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && agentWeb != null) agentWeb.showError();
    }
}
