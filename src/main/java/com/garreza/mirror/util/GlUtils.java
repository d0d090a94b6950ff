/*
 * Helpers for OpenGL ES 2.0 setup, to be called on a thread with a current GL context: one creates
 * an external-OES texture with linear filtering and edge clamping, one turns vertex and fragment
 * source into a linked program via compileShader, and one reads a raw resource into a string
 * through AppContextHolder.appContext. Failures return 0 for GL objects and null for reading,
 * after logging.
 */
package com.garreza.mirror.util;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_COMPILE_STATUS;
import static android.opengl.GLES20.GL_FRAGMENT_SHADER;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_LINK_STATUS;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.GL_VERTEX_SHADER;
import static android.opengl.GLES20.glAttachShader;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glCompileShader;
import static android.opengl.GLES20.glCreateProgram;
import static android.opengl.GLES20.glCreateShader;
import static android.opengl.GLES20.glDeleteShader;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glGetProgramiv;
import static android.opengl.GLES20.glGetShaderInfoLog;
import static android.opengl.GLES20.glGetShaderiv;
import static android.opengl.GLES20.glLinkProgram;
import static android.opengl.GLES20.glShaderSource;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;

import android.util.Log;

import androidx.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GlUtils {
    /**
     * 创建一个OpenGL 外部纹理
     */
    public static int createExternalTexture() {
        // A single texture name is generated and stays bound to GL_TEXTURE_EXTERNAL_OES when the
        // method returns.
        final int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textures[0]);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        // External textures only allow clamp-to-edge wrapping, so both axes use it.
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * 编译Shader并创建OpenGL Prgram
     */
    public static int createProgram(final String vertexSource, final String fragmentSource) {
        final int vertexShader = compileShader(vertexSource, GL_VERTEX_SHADER);
        // A return of 0 marks a failed compile; the caller gets 0 and no program is created.
        if (vertexShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        }
        final int fragmentShader = compileShader(fragmentSource, GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            Log.d("Load Program", "Fragment Shader Failed");
            return 0;
        }
        final int program = glCreateProgram();
        glAttachShader(program, vertexShader);
        glAttachShader(program, fragmentShader);
        glLinkProgram(program);
        final int[] linkResult = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, linkResult, 0);
        // GL_LINK_STATUS is GL_TRUE (1) or GL_FALSE (0), so any value not above 0 means the link
        // failed.
        if (linkResult[0] <= 0) {
            Log.d("Load Program", "Linking Failed");
            return 0;
        }
        // Shaders are deleted only after a successful link; while attached to the program they are
        // just flagged and freed along with it.
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        return program;
    }

    /**
     * 编译单个Shader
     */
    private static int compileShader(final String shaderSource, final int shaderType) {
        int shader = glCreateShader(shaderType);
        glShaderSource(shader, shaderSource);
        glCompileShader(shader);

        final int[] compileResult = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileResult, 0);

        // A zero status means compilation failed; the compiler's info log is logged and 0
        // returned, which createProgram checks.
        if (compileResult[0] == 0) {
            Log.e("Load Shader Failed", "Compilation\n" + glGetShaderInfoLog(shader));
            return 0;
        }
        return shader;
    }

    /**
     * 读取raw下的shader到一个字符串
     */
    public static String readRawResource(@RawRes int id) {
        // appContext must be set before this call, otherwise the dereference throws
        // NullPointerException.
        final InputStream inputStream = AppContextHolder.appContext.getResources().openRawResource(id);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        StringBuilder body = new StringBuilder();
        try {
            // readLine strips each line ending and '\n' is added back, so "a\r\nb" becomes
            // "a\nb\n" with a trailing newline.
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            // A read error returns null, not a partial body; the finally block still closes the
            // reader and, through it, the stream.
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
        return body.toString();
    }

}
