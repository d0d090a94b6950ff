/*
 * Empty holder for boolean resource IDs; it declares no constants.
 */
package com.garreza.mirror;

public final class R$bool {
    private R$bool() {
    }
}
