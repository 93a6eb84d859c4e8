/*
 * Asks the given player view for an OpenGL ES version 2 rendering context.
 */
package com.welbelia.common;

final class GLES2Wrapper
{
    static void setEGLContextClientVersion(GSPlayerView playerView)
    {
        playerView.setEGLContextClientVersion(2);
    }
}
