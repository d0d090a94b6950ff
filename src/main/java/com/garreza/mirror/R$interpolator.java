/*
 * Empty holder for interpolator resource IDs; it declares no constants.
 */
package com.garreza.mirror;

public final class R$interpolator {
    private R$interpolator() {
    }
}
