/*
 * Builds a WebView with an optional progress bar and an error view that is inflated only when
 * first needed, all from one object.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for AgentWeb (not served): a WebView put into the given parent, with a progress bar
 * in the indicator colour while a page loads and an error view over the page when the main
 * frame fails to load (a click on it loads the page again).
 */
public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private Integer indicatorColor;
    private WebViewClient webViewClient = new WebViewClient();
    private int errorLayout = -1;
    private int reloadViewId = -1;
    private WebView webView;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb(fragment.requireActivity());
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator(int color) {
        this.indicatorColor = color;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        return this;
    }

    /** clickId -1: a click anywhere on the error view reloads. */
    public AgentWeb setMainFrameErrorView(int layoutId, int clickId) {
        this.errorLayout = layoutId;
        this.reloadViewId = clickId;
        return this;
    }

    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (indicatorColor != null) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setProgressTintList(android.content.res.ColorStateList.valueOf(indicatorColor));
            frame.addView(bar, new FrameLayout.LayoutParams(-1, 6));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        parent.addView(frame, layoutParams);
        return this;
    }

    /**
     * Unlike AgentWeb, whose with, createAgentWeb and ready return separate builder objects, each
     * call here returns this same object.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (errorView != null) errorView.setVisibility(View.GONE);
        webView.loadUrl(url);
        return this;
    }

    /**
     * Returns this object instead of a separate web creator, and its getWebView gives the same
     * WebView.
     */
    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    void showError() {
        if (errorLayout == -1) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, (ViewGroup) webView.getParent(), false);
            ((ViewGroup) webView.getParent()).addView(errorView);
            View reload = reloadViewId == -1 ? errorView : errorView.findViewById(reloadViewId);
            reload.setOnClickListener(v -> go(webView.getUrl()));
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
