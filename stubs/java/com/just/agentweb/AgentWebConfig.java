package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's settings: debug() lets the pages be inspected.
 */
public class AgentWebConfig {

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
