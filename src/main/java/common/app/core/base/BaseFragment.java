/*
 * Binds ButterKnife fields and click handlers on the created view, then hands control to initView
 * for subclasses. Loading calls go to the host activity, which must be an ActivityBase or the cast
 * throws. Toasts use App.instance rather than the activity, so showToast needs no attached
 * activity.
 */
package common.app.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.seltavio.nezhacollege.base.App;

import app.util.ToastUtils;

/**
 * Base of every page: binds the view's fields and clicks, then calls initView(). Loading dialogs
 * are the host ActivityBase's.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, because subclass code there reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
    }

    /** Called once the view is bound. */
    public void initView() {
    }

    public void showToast(String msg) {
        ToastUtils.showToast(App.instance, msg);
    }

    public void showLoading(String msg) {
        // With no attached activity the call does nothing.
        if (getActivity() != null) ((ActivityBase) getActivity()).showLoading(msg);
    }

    public void hideLoading() {
        if (getActivity() != null) ((ActivityBase) getActivity()).hideLoading();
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
