/*
 * Raw resource IDs for the two shader sources, suitable for GlUtils.readRawResource.
 */
package com.garreza.mirror;

public final class R$raw {
    public static final int vertexShader = 2131623936;
    public static final int fragmentShader = 2131623937;

    private R$raw() {
    }
}
