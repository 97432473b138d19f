/*
 * Shows a web page inside the fragment. initView styles the status bar and title, then builds an
 * AgentWeb view in llWeb that loads a page under SessionManager.webBaseUrl with the session token
 * appended. The pause, resume and destroy callbacks forward to that one WebView, so initView must
 * have run first. Hiding and showing the fragment switches the status bar between a main_color
 * style and a white style, and hiding or stopping also clears the app's internal cache.
 */
package com.seltavio.nezhacollege.main.fragment;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CleanUtils;
import com.seltavio.nezhacollege.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebViewClient;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.util.ui.statusbar.StatusBarUtil;

public class BusinessFragment extends BaseFragment {

    @BindView(R.id.ll_web)
    public LinearLayout llWeb;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    /**
     * Created once in initView. Every lifecycle callback below uses it without a null check.
     */
    public AgentWeb agentWeb;

    public String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business, container, false);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));  // 设置状态栏颜色
            StatusBarUtil.setStatusBarLight(getActivity());
        }
        ivBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("业务区");
        tvRight.setVisibility(View.INVISIBLE);
        // The route is passed percent-encoded as the url query parameter, and the token is
        // appended unencoded after it.
        url = SessionManager.webBaseUrl + "/#/?url=%2fpages%2fwork%2fwork&token=" + getToken();

        // The steps run in order: attach to llWeb filling both directions (-1 is MATCH_PARENT),
        // add the progress bar, client and error page, then createAgentWeb, ready, and go, which
        // starts loading url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWeb, new FrameLayout.LayoutParams(-1, -1)) //传入AgentWeb的父控件。
                .useDefaultIndicator(getResources().getColor(R.color.main_color))// 设置进度条颜色
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                })
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .createAgentWeb()
                .ready()
                .go(url);
        // LOAD_NO_CACHE makes page loads go to the network instead of the WebView's HTTP cache.
        agentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of the page (and its token) only in a debuggable build.
        if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the bar takes the main_color look and the whole internal cache directory of
        // the app is deleted, not only the web view's files.
        if (hidden){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.main_color));  // 设置状态栏颜色
                StatusBarUtil.setStatusBarDark(getActivity());
            }
            CleanUtils.cleanInternalCache();
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));  // 设置状态栏颜色
                StatusBarUtil.setStatusBarLight(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        // The WebView pauses before the fragment does; onResume reverses this after super.
        agentWeb.getWebCreator().getWebView().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebCreator().getWebView().onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroyed while the view hierarchy still exists. agentWeb must not be used after this.
        agentWeb.getWebCreator().getWebView().destroy();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        CleanUtils.cleanInternalCache();
    }
}
