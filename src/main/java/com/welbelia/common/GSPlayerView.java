package com.welbelia.common;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's view, drawn by GameRenderer in an OpenGL ES 2 context.
 */
public class GSPlayerView extends GLSurfaceView
{
    private final GameRenderer _renderer;

    public GSPlayerView(Context context)
    {
        super(context);
        GLES2Wrapper.setEGLContextClientVersion(this);
        _renderer = new GameRenderer(this);
        setRenderer(_renderer);
    }

    public GameRenderer getRenderer()
    {
        return _renderer;
    }
}
