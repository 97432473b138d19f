/*
 * Each screen adds itself to App.activities in onCreate and removes itself in onDestroy. It keeps
 * one ProgressDialog, created on first use and then reused. Toast, token and preference calls are
 * forwarded to ToastUtils and SessionManager.
 */
package common.app.core.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavio.nezhacollege.base.App;

import app.util.ToastUtils;

/**
 * Base of every screen: it is listed in App.activities while it lives, and it offers the toast,
 * the loading dialog, the token and the preferences.
 */
public class ActivityBase extends AppCompatActivity {
    /**
     * Created lazily by showLoading and kept for the life of the activity.
     */
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction, so a loading dialog left open does not outlive its window.
        hideLoading();
        App.activities.remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showLoading(String msg) {
        // A finishing activity shows no new dialog, because its window is going away.
        if (isFinishing()) return;
        if (loading == null) {
            loading = new ProgressDialog(this);
            // Not cancelable, so the user cannot close it by pressing back; only hideLoading
            // closes it.
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public String getToken() {
        return SessionManager.getToken();
    }

    public Object getData(String key, Object defaultValue) {
        return SessionManager.getData(key, defaultValue);
    }

    public void putData(String key, Object value) {
        SessionManager.putData(key, value);
    }
}
