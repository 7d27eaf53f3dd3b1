package velvirel.game.icecubespuzzle;

import android.opengl.GLES20;

/**
 * Compiles the shaders that TextResources reads and links them into the renderer's program.
 */
public class ShaderHelper {

    /**
     * Returns the handle of the compiled shader. A failed compile deletes the shader and throws
     * with GL's info log.
     */
    public static int compileShader(final int shaderType, final String shaderSource) {
        final int shaderHandle = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderHandle, shaderSource);
        GLES20.glCompileShader(shaderHandle);

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            final String log = GLES20.glGetShaderInfoLog(shaderHandle);
            GLES20.glDeleteShader(shaderHandle);
            throw new RuntimeException("Error compiling shader: " + log);
        }
        return shaderHandle;
    }

    /**
     * Attaches both shaders, binds each attribute name to its index in the array, and links. A
     * failed link deletes the program and throws with GL's info log.
     */
    public static int linkProgram(final int vertexShaderHandle, final int fragmentShaderHandle, final String[] attributes) {
        final int programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexShaderHandle);
        GLES20.glAttachShader(programHandle, fragmentShaderHandle);
        for (int i = 0; i < attributes.length; i++)
            GLES20.glBindAttribLocation(programHandle, i, attributes[i]);
        GLES20.glLinkProgram(programHandle);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            final String log = GLES20.glGetProgramInfoLog(programHandle);
            GLES20.glDeleteProgram(programHandle);
            throw new RuntimeException("Error linking program: " + log);
        }
        return programHandle;
    }
}
