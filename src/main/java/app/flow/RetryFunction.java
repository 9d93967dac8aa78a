/*
 * Decides in the login retryWhen whether an error leads to another attempt. An item from the
 * returned observable makes retryWhen resubscribe the login chain, while an error observable ends
 * the chain with that error.
 */
package app.flow;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Retries the login up to three times when the server answers 401.
 */
public class RetryFunction implements Function {

    public final LoginStep.RetryHandler wrapper;

    public RetryFunction(LoginStep.RetryHandler wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Throwable err = (Throwable) o;
        // retryCount grows once per LoginStep.run(), so 401 answers are retried only while that
        // count is at most 3.
        int count = wrapper.getParent().retryCount;
        if (count <= 3) {
            if (err instanceof HttpException) {
                HttpException he = (HttpException) err;
                if (he.code() == 401) {
                    // Sends a fresh signed login; its response is the item that triggers the
                    // resubscription.
                    return LoginStep.requestLogin(wrapper.getParent(), this.wrapper.getApi());
                }
            }
        }
        // Any error other than HTTP 401, or any error after the count limit, is passed on
        // unchanged to the login error handling.
        return Observable.error(err);
    }

}
