/*
 * Empty holder for XML resource IDs; it declares no constants.
 */
package com.garreza.mirror;

public final class R$xml {
    private R$xml() {
    }
}
