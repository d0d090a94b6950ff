/*
 * Empty holder for color resource IDs, with no fields declared.
 */
package com.garreza.mirror;

public final class R$color {
    private R$color() {
    }
}
