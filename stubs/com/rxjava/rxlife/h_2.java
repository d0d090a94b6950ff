// Stand-in for RxLife's converter factory (RxLife.as / asOnMain): c(activity) makes the converter that
// turns an Observable into an f_2 tied to that activity.
package com.rxjava.rxlife;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

public final class h_2<T> implements ObservableConverter<T, f_2<T>> {
    private final Activity owner;

    private h_2(Activity owner) {
        this.owner = owner;
    }

    public static <T> h_2<T> c(Activity owner) {
        return new h_2<>(owner);
    }

    @Override
    public f_2<T> apply(Observable<T> upstream) {
        return new f_2<>(upstream, owner);
    }
}
