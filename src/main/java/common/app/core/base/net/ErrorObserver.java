/*
 * Can be built from an ActivityBase or a BaseFragment. Either way it captures that host's
 * hideLoading and showToast as method references, so one accept path serves both. errorMsg is
 * fixed at construction, and the throwable's own text is never shown here.
 */
package common.app.core.base.net;

import android.text.TextUtils;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Handles a failed request: hides the loading dialog, shows its message if it has one, then calls
 * its callback.
 */
public class ErrorObserver<T extends Throwable> implements Consumer<T> {
    private final Action hideLoading;
    private final Consumer<String> toast;
    private final Consumer<T> onError;
    private final String errorMsg;

    /**
     * Without a message, a failure only hides the dialog and calls onError.
     */
    public ErrorObserver(ActivityBase host, Consumer<T> onError) {
        this(host, onError, null);
    }

    public ErrorObserver(ActivityBase host, Consumer<T> onError, String errorMsg) {
        this(host::hideLoading, host::showToast, onError, errorMsg);
    }

    public ErrorObserver(BaseFragment host, Consumer<T> onError) {
        this(host, onError, null);
    }

    public ErrorObserver(BaseFragment host, Consumer<T> onError, String errorMsg) {
        this(host::hideLoading, host::showToast, onError, errorMsg);
    }

    private ErrorObserver(Action hideLoading, Consumer<String> toast, Consumer<T> onError, String errorMsg) {
        this.hideLoading = hideLoading;
        this.toast = toast;
        this.onError = onError;
        this.errorMsg = errorMsg;
    }

    @Override
    public void accept(T error) throws Exception {
        hideLoading.run();
        // A null or empty errorMsg shows no toast.
        if (!TextUtils.isEmpty(errorMsg)) toast.accept(errorMsg);
        // onError runs last, after the dialog is gone, and gets the throwable unchanged. It must
        // not be null.
        onError.accept(error);
    }
}
