package com.seltavio.nezhacollege.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.MainActivity;

import common.app.core.base.ActivityBase;

public class StartActivity extends ActivityBase {

    @BindView(R.id.iv_start)
    public ImageView ivStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        // Both timed routes run only while "isFirst" is false; otherwise the flag is written and
        // the screen stays open.
        if (!(Boolean) getData("isFirst", false)) {
            // An empty stored token sends the user to login, and any token goes to the main
            // screen; each is reached after 2000 ms unless the user has left the splash by then.
            if (TextUtils.isEmpty(getToken())) {
                //token不存在 进入登陆
                ivStart.postDelayed(() -> {
                    if (isFinishing()) return;
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromTag", "StartActivity");
                    startActivity(intent);
                    finish();
                }, 2000);
            } else {
                //token存在
                ivStart.postDelayed(() -> {
                    if (isFinishing()) return;
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }, 2000);
            }
        } else {
            putData("isFirst", true);
        }
    }
}
