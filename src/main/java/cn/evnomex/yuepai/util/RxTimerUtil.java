/*
 * Schedules one delayed callback with RxJava's timer and delivers it on the Android main thread.
 * The instance keeps the one pending subscription, so a new timer replaces it and cancel drops it.
 */
package cn.evnomex.yuepai.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One delayed call on the main thread, cancellable.
 */
public class RxTimerUtil {
    private Subscription subscription;

    public interface IRxNext {
        void doNext(long number);
    }

    /**
     * Calls next.doNext once after ms milliseconds; a timer already running is cancelled first.
     */
    public void timer(long ms, final IRxNext next) {
        cancel();
        subscription = Observable.timer(ms, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        // Observable.timer emits the single value 0, so doNext receives 0. A null
                        // listener only lets the delay pass.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Clearing the field after unsubscribing makes a second cancel do nothing.
        subscription = null;
    }
}
