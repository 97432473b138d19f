package common.app.core.base.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and answers on the main thread; the answer (a BaseBean)
 * passes through unchanged, error codes included.
 */
public class ResponseMapper<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn runs the request on the io scheduler. observeOn delivers results and errors
        // on the main thread, so observers may touch views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
