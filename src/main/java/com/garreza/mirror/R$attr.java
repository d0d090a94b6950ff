/*
 * Empty holder for attribute resource IDs; no constants are declared.
 */
package com.garreza.mirror;

public final class R$attr {
    private R$attr() {
    }
}
