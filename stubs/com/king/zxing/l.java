// Stand-in for zxing-lite's default for the scan callback's g() (scan-failure hook): it does nothing.
package com.king.zxing;

public final class l {
    private l() {
    }

    public static void a(m.a callback) {
    }
}
