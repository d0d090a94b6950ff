// Stand-in for zxing-lite's camera-scan base class: e(callback) sets who hears about decoded codes,
// a() starts scanning.
package com.king.zxing;

import com.google.zxing.Result;

public abstract class m {
    protected a callback;

    /** Sets the scan callback and returns this. */
    public m e(a callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the camera and the scan. */
    public abstract void a();

    /** Scan callback: d(result) gets each new decoded code and returns true to stop scanning. */
    public interface a {
        boolean d(Result result);

        void g();
    }
}
