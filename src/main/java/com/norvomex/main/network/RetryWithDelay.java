/*
 * Used with retryWhen: each error from the source becomes either a timer that triggers a
 * resubscription after the delay, or a final error that ends the stream.
 */
package com.norvomex.main.network;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen 用：出错后等待 delayMillis 毫秒重试，最多 maxRetries 次，之后把最后的错误交给订阅者
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delayMillis;
    /**
     * Lives on the instance and is never reset, so one instance shared by several retryWhen calls
     * shares a single retry budget.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                // The pre-increment counts this error first: with maxRetries 2, the first and
                // second errors each wait and retry, and the third is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
