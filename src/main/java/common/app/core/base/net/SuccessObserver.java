/*
 * Wraps a callback for a request's BaseBean answer. The host's hideLoading and showToast are
 * captured as method references, for either an ActivityBase or a BaseFragment. An answer succeeded
 * when its error equals SessionManager.SUCCESS_CODE.
 */
package common.app.core.base.net;

import com.seltavio.nezhacollege.base.BaseBean;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Hands the answer's data to its callback when the answer succeeded; otherwise hides the loading
 * dialog and shows the answer's message.
 */
public class SuccessObserver<T> implements Consumer<BaseBean<T>> {
    private final Action hideLoading;
    private final Consumer<String> toast;
    private final Consumer<T> onSuccess;

    public SuccessObserver(ActivityBase host, Consumer<T> onSuccess) {
        this.hideLoading = host::hideLoading;
        this.toast = host::showToast;
        this.onSuccess = onSuccess;
    }

    public SuccessObserver(BaseFragment host, Consumer<T> onSuccess) {
        this.hideLoading = host::hideLoading;
        this.toast = host::showToast;
        this.onSuccess = onSuccess;
    }

    @Override
    public void accept(BaseBean<T> bean) throws Exception {
        if (bean.getError() == SessionManager.SUCCESS_CODE) {
            // On success the loading dialog is not hidden here, so onSuccess must hide it if one
            // is showing.
            onSuccess.accept(bean.getData());
        } else {
            hideLoading.run();
            // Any other error code shows the answer's message as it stands, passed on to showToast
            // even when null.
            toast.accept(bean.getMessage());
        }
    }
}
