/*
 * Receives the answer WeChat returns to this package, decodes it with the WeChat SDK and finishes
 * at once without showing anything. Only a successful SendAuth answer is rebroadcast. A cancelled
 * or denied login, or any other kind of answer, sends no broadcast.
 */
package com.seltavio.nezhacollege.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.core.base.SessionManager;

/**
 * WeChat's callback screen: a granted authorization is handed on as the local broadcast
 * "WXAuth", whose extras are the SendAuth.Resp bundle (the code in "_wxapi_sendauth_resp_token").
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, SessionManager.WX_APP_ID, false).handleIntent(getIntent(), this);
        // finish follows handleIntent directly, so this activity never stays in front.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Bundle bundle = new Bundle();
            // toBundle writes the response fields into the bundle, and receivers read them back
            // from the intent's extras.
            resp.toBundle(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WXAuth").putExtras(bundle));
        }
    }
}
