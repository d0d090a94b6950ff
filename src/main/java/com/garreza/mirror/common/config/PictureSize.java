package com.garreza.mirror.common.config;

/**
 * Picture size given to the camera. The mirror takes no pictures, so it is a small size that
 * cameras commonly support.
 */
public class PictureSize {
    public static int width = 640;
    public static int height = 480;
}
