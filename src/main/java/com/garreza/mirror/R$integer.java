/*
 * Empty holder for integer resource IDs; no constants are declared.
 */
package com.garreza.mirror;

public final class R$integer {
    private R$integer() {
    }
}
