/*
 * Empty holder for animation resource IDs; it declares no constants.
 */
package com.garreza.mirror;

public final class R$anim {
    private R$anim() {
    }
}
