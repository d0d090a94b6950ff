/*
 * Empty holder for style resource IDs, with no fields declared.
 */
package com.garreza.mirror;

public final class R$style {
    private R$style() {
    }
}
