/*
 * Empty holder for animator resource IDs, with no fields declared.
 */
package com.garreza.mirror;

public final class R$animator {
    private R$animator() {
    }
}
