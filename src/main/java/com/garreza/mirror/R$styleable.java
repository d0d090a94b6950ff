/*
 * Empty holder for styleable resource IDs; no constants are declared.
 */
package com.garreza.mirror;

public final class R$styleable {
    private R$styleable() {
    }
}
