/*
 * Renders the live camera preview with OpenGL ES 2.0. When the GL surface is created, the inner
 * renderer makes an external texture and a SurfaceTexture bound to it, builds the shader program,
 * opens the camera and starts its preview into that SurfaceTexture. Each frame-available callback
 * requests a render. onDrawFrame then latches the newest frame and draws it over the whole
 * viewport, sampled through the frame's transform matrix. The view renders only on request, so
 * camera frames drive every redraw.
 */
package com.garreza.mirror.core.widget;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDisableVertexAttribArray;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glUseProgram;
import static android.opengl.GLES20.glVertexAttribPointer;
import static android.opengl.GLES20.glViewport;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.garreza.mirror.R$raw;
import com.garreza.mirror.camera.CameraManager;
import com.garreza.mirror.util.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera preview: the camera (CameraManager) draws into a SurfaceTexture on an external
 * texture, and each new frame is drawn as a full-view quad through the raw shaders.
 */
public class MirrorView extends GLSurfaceView {

    public MirrorView(Context context) {
        this(context, null);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // GLSurfaceView needs the client version set before setRenderer, or the context is not
        // created as ES 2.0 and the shaders cannot run.
        setEGLContextClientVersion(2);
        setRenderer(new MirrorRenderer());
        // Must follow setRenderer. With WHEN_DIRTY, onDrawFrame runs only after requestRender,
        // which onFrameAvailable calls, so the view redraws once per camera frame rather than
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * One object holds the GL state and also listens for frames, so the listener can reach the
     * owning view's requestRender.
     */
    private final class MirrorRenderer implements Renderer, SurfaceTexture.OnFrameAvailableListener {
        /**
         * Triangle strip: x, y of the view corner, then s, t of the texture.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(new float[]{
                        -1f, -1f, 0f, 0f,
                        1f, -1f, 1f, 0f,
                        -1f, 1f, 0f, 1f,
                        1f, 1f, 1f, 1f});
        /**
         * Filled from the SurfaceTexture on every frame as a 4x4 matrix, then passed to the shader
         * to map s, t onto the camera image.
         */
        private final float[] texMatrix = new float[16];
        private SurfaceTexture surfaceTexture;
        private int textureId;
        private int program;
        private int positionHandle;
        private int texCoordHandle;
        private int texMatrixHandle;
        private int textureHandle;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // onSurfaceCreated runs again when the EGL context is recreated. The old
            // SurfaceTexture belongs to a texture of the lost context, so it is released before a
            // new one is made on the new texture.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            textureId = GlUtils.createExternalTexture();
            surfaceTexture = new SurfaceTexture(textureId);
            // Set before the preview starts, so the very first camera frame already triggers a
            // render.
            surfaceTexture.setOnFrameAvailableListener(this);
            program = GlUtils.createProgram(GlUtils.readRawResource(R$raw.vertexShader),
                    GlUtils.readRawResource(R$raw.fragmentShader));
            // These names must match the attribute and uniform names in the raw shader sources. A
            // name that is not found gives -1, and the later calls then set nothing.
            positionHandle = glGetAttribLocation(program, "aPosition");
            texCoordHandle = glGetAttribLocation(program, "aTextureCoord");
            texMatrixHandle = glGetUniformLocation(program, "uTexMatrix");
            textureHandle = glGetUniformLocation(program, "sTexture");
            // The camera opens here on the GL thread, and its preview target is the SurfaceTexture
            // made just above, so the order of these steps matters.
            CameraManager.openCamera();
            CameraManager.startPreview(surfaceTexture);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            glClearColor(0f, 0f, 0f, 1f);
            glClear(GL_COLOR_BUFFER_BIT);
            // 0 is not a valid GL program name. In that case the frame is only cleared to black,
            // and the SurfaceTexture is not touched.
            if (program == 0) {
                return;
            }
            // updateTexImage must run on the GL thread with the context current. It latches the
            // newest camera frame into textureId, and the transform read next belongs to that
            // frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
            glUseProgram(program);
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);
            // Sampler value 0 matches the GL_TEXTURE0 unit made active two lines above.
            glUniform1i(textureHandle, 0);
            glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
            // Each vertex is 4 floats, or 16 bytes, which is the stride. From position 0 the
            // attribute reads x, y; after position(2) it starts 8 bytes in and reads s, t with the
            // same stride.
            quad.position(0);
            glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 16, quad);
            glEnableVertexAttribArray(positionHandle);
            quad.position(2);
            glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 16, quad);
            glEnableVertexAttribArray(texCoordHandle);
            // Four strip vertices make two triangles that cover clip space from -1 to 1, so the
            // frame fills the whole viewport.
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            // Disabling both arrays after the draw leaves no attribute still reading from the quad
            // buffer.
            glDisableVertexAttribArray(positionHandle);
            glDisableVertexAttribArray(texCoordHandle);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture texture) {
            // The callback can arrive off the GL thread. requestRender may be called from any
            // thread, and it schedules onDrawFrame on the GL thread.
            requestRender();
        }
    }
}
