package com.welbelia.common;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the game view. The engine's drawing is not part of the player: each frame is cleared.
 */
public class GameRenderer implements GLSurfaceView.Renderer
{
    private final GLSurfaceView _view;

    GameRenderer(GLSurfaceView view)
    {
        _view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Raises an event in the game from any thread: it runs on the GL thread, where the game runs.
     */
    public void threadSafeRaiseEvent(final String name, final String[] args, final int argCount)
    {
        _view.queueEvent(new Runnable() {
            @Override
            public void run() {
                GameState.RaiseExternalEvent(GSPlayerActivity.getLuaState(), name, args, argCount);
            }
        });
    }
}
