// Stand-in for RxLife's ObservableLife: subscribe(observer) subscribes, delivers every event on the
// main thread and disposes the subscription when the owning activity is destroyed, so nothing
// reaches the observer after that.
package com.rxjava.rxlife;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Delivers onNext, onError and onComplete on the main thread, as RxLife's asOnMain does rather
 * than its plain as. onSubscribe is still called on the subscribing thread. The subscription is
 * disposed when the owner activity is destroyed, which is watched through activity lifecycle
 * callbacks instead of a LifecycleOwner.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Activity owner;

    ObservableLife(Observable<T> upstream, Activity owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.observeOn(Schedulers.from(main::post)).subscribe(new Observer<T>() {
            private DisposeOnDestroy watcher;

            @Override
            public void onSubscribe(Disposable d) {
                watcher = new DisposeOnDestroy(owner, d);
                owner.registerActivityLifecycleCallbacks(watcher);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                owner.unregisterActivityLifecycleCallbacks(watcher);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                owner.unregisterActivityLifecycleCallbacks(watcher);
                observer.onComplete();
            }
        });
    }

    private static final class DisposeOnDestroy implements android.app.Application.ActivityLifecycleCallbacks {
        private final Activity owner;
        private final Disposable disposable;

        DisposeOnDestroy(Activity owner, Disposable disposable) {
            this.owner = owner;
            this.disposable = disposable;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == owner) {
                disposable.dispose();
                owner.unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
