/*
 * Shows the signed-in user's avatar, name and group/rule line together with the app's cache size,
 * and handles the setting rows of the personal-info screen. The user details are decoded from a
 * serialized bean stored under "userInfo". Each tap passes a click throttle, then navigates within
 * the nav graph, opens a web page, clears the caches on a background task and measures them again,
 * or asks to confirm logout. Logging out wipes the app's shared preferences, opens the login
 * screen and calls App's finishAll.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.start.LoginActivity;

import app.util.ClickThrottle;
import app.chart.dialog.TwoButtonDialog;

import androidx.navigation.Navigation;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;

public class PersonInfoFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.iv_certifi_hint)
    public ImageView ivCertifiHint;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_info)
    public TextView tvUserInfo;
    @BindView(R.id.ll_user_name)
    public LinearLayout llUserName;
    @BindView(R.id.tv_cache)
    public TextView tvCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_info, container, false);
    }

    @Override
    public void initView() {
        loadUserInfo();
    }

    private void loadUserInfo() {
        try {
            // The user info is stored as a Base64-encoded serialized PersonalInfoBean
            String data = (String) getData("userInfo", "");
            // With no user info stored only the cache size is shown. On IOException or
            // ClassNotFoundException the catch falls through, and the size is still shown.
            if (TextUtils.isEmpty(data)) {
                updateCacheSize();
                return;
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP));
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast assumes the stored object is a PersonalInfoBean.
            PersonalInfoBean bean = (PersonalInfoBean) ois.readObject();
            // Glide shows default_portrait while loading and when the load fails, and crops the
            // image to a circle.
            Glide.with(getContext()).load(bean.getImage()).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait).circleCrop().into(ivHead);
            tvUserName.setText(StringUtils.null2Length0(bean.getName()));
            // Null fields become empty strings, so a user with no group and no rule shows only the
            // separator.
            tvUserInfo.setText(StringUtils.null2Length0(bean.getGroup()) + "  |  " + StringUtils.null2Length0(bean.getRule()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        updateCacheSize();
    }

    // Shows the combined size of the external and internal cache dirs in MB
    private void updateCacheSize() {
        // getExternalCacheDir returns null when external storage is unavailable, hence the null
        // checks below.
        File externalCacheDir = getContext().getExternalCacheDir();
        File internalCacheDir = getContext().getCacheDir();
        long size = 0;
        if (externalCacheDir != null) {
            size += externalCacheDir.isDirectory() ? FileUtils.getLength(externalCacheDir) : externalCacheDir.length();
        }
        if (internalCacheDir != null) {
            size += internalCacheDir.isDirectory() ? FileUtils.getLength(internalCacheDir) : internalCacheDir.length();
        }
        // Integer division truncates, so 5 767 168 bytes become 5632 KB, then 5, shown as "5M";
        // anything under 1 MB shows "0M".
        size = size / 1024 / 1024;
        tvCache.setText(size + "M");
    }

    @OnClick({R.id.iv_close, R.id.ll_user_name, R.id.iv_head, R.id.ll_account_manager, R.id.ll_clear_cache,
            R.id.ll_about, R.id.tv_logoff, R.id.ll_private_policy, R.id.ll_use_protocol})
    public void onViewClicked(View v) {
        // A repeat tap that ClickThrottle reports as too fast is ignored for every button.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // When navigateUp() returns false, the activity is finished.
                if (!Navigation.findNavController(v).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_head:
            // The avatar and the name row open the same destination.
            case R.id.ll_user_name:
                Navigation.findNavController(v).navigate(R.id.action_to_myinfo);
                break;
            case R.id.ll_account_manager:
                Navigation.findNavController(v).navigate(R.id.action_to_acct_manager);
                break;
            case R.id.ll_use_protocol:
                // WebActivity receives the page address and its title through the url and title
                // extras.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", SessionManager.USER_AGREEMENT_URL);
                intent.putExtra("title", "使用协议");
                startActivity(intent);
                break;
            case R.id.ll_private_policy:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", SessionManager.PRIVACY_POLICY_URL);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.ll_clear_cache:
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... objects) {
                        // The entity caches are dropped off the main thread. Both caches are
                        // cleaned, whatever the external clean returns.
                        App.instance.getDatabase().clearDaoConfigs();
                        return CleanUtils.cleanExternalCache() & CleanUtils.cleanInternalCache();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading("清除中");
                    }

                    @Override
                    public void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);
                        hideLoading();
                        showToast("清除成功");
                        updateCacheSize();
                    }
                }.execute();
                break;
            case R.id.tv_logoff:
                new TwoButtonDialog(getActivity()).showWithIcon(0, 0, "确定退出？").setNoText("我再想想").setOkText("立即退出").setListener(new TwoButtonDialog.ResultListener() {
                    @Override
                    public void onResult(int result, String input, String tag) {
                        // Only result 2 from TwoButtonDialog triggers logout; any other result
                        // does nothing here.
                        if (result == 2) {
                            SharedPreferences prefs = getContext().getSharedPreferences(SessionManager.PREFS_NAME, Context.MODE_PRIVATE);
                            // commit writes synchronously, so the preferences are already cleared
                            // when the login screen starts.
                            prefs.edit().clear().commit();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            App.instance.finishAll();
                        }
                    }
                }).toggle();
                break;
        }
    }
}
