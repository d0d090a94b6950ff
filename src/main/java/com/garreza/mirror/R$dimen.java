/*
 * Empty holder for dimension resource IDs; no constants are declared.
 */
package com.garreza.mirror;

public final class R$dimen {
    private R$dimen() {
    }
}
