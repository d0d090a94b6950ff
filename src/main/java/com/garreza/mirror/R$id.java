/*
 * Empty holder for view ID resources, with no fields declared.
 */
package com.garreza.mirror;

public final class R$id {
    private R$id() {
    }
}
