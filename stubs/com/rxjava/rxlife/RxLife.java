// Stand-in for RxLife's converter factory (RxLife.asOnMain): asOnMain(activity) makes the converter
// that turns an Observable into an ObservableLife tied to that activity.
package com.rxjava.rxlife;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public final class RxLife<T> implements ObservableConverter<T, ObservableLife<T>> {
    private final Activity owner;

    private RxLife(Activity owner) {
        this.owner = owner;
    }

    public static <T> RxLife<T> asOnMain(Activity owner) {
        return new RxLife<>(owner);
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, owner);
    }
}
