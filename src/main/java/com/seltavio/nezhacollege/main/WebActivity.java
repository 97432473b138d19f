/*
 * Opens the page from the url extra inside an AgentWeb view placed in ll_web. The title extra goes
 * in the title bar, the loading indicator uses the app's main color, and a custom layout is shown
 * for errors.
 */
package com.seltavio.nezhacollege.main;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.seltavio.nezhacollege.R;

import common.app.core.base.ActivityBase;

/**
 * In-app web page: the extras "url" and "title", shown under a title bar with a back button.
 */
public class WebActivity extends ActivityBase {
    public AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // The AgentWeb instance is kept so that back can walk the page history.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) findViewById(R.id.ll_web), new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the pages opened in the web view. The screen is left only
        // when there is no earlier page.
        if (agentWeb.getWebView().canGoBack()) {
            agentWeb.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
