/*
 * Empty holder for drawable resource IDs; it declares no constants.
 */
package com.garreza.mirror;

public final class R$drawable {
    private R$drawable() {
    }
}
