/*
 * Empty holder for plurals resource IDs; no constants are declared.
 */
package com.garreza.mirror;

public final class R$plurals {
    private R$plurals() {
    }
}
