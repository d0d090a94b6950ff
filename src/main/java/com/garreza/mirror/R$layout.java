/*
 * Empty holder for layout resource IDs, with no fields declared.
 */
package com.garreza.mirror;

public final class R$layout {
    private R$layout() {
    }
}
