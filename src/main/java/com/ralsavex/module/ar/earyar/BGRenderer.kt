package com.ralsavex.module.ar.earyar

import android.opengl.GLES20
import cn.easyar.Matrix44F
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws the camera image behind the AR scene: [upload] copies a frame into a texture, [render]
 * draws it full screen through the image projection. RGB(A) frames are shown in colour, YUV and
 * grey frames through their luminance plane.
 */
internal class BGRenderer {

    private val program: Int
    private val texture: Int
    private val positionLocation: Int
    private val texCoordLocation: Int
    private val projectionLocation: Int
    private val swapLocation: Int
    private val vertices: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 0f, 1f, 1f, 1f, 0f, 1f, -1f, 1f, 0f, 1f))
    private val texCoords: FloatBuffer = floatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f))
    private var hasFrame = false
    private var swapRedBlue = false

    init {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
        positionLocation = GLES20.glGetAttribLocation(program, "position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "texCoord")
        projectionLocation = GLES20.glGetUniformLocation(program, "projection")
        swapLocation = GLES20.glGetUniformLocation(program, "swapRedBlue")
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        texture = textures[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    /** Copies one camera frame of the given EasyAR pixel format into the texture. */
    fun upload(format: Int, width: Int, height: Int, pixelWidth: Int, pixelHeight: Int, buffer: ByteBuffer) {
        val glFormat = when (format) {
            FORMAT_RGB888, FORMAT_BGR888 -> GLES20.GL_RGB
            FORMAT_RGBA8888, FORMAT_BGRA8888 -> GLES20.GL_RGBA
            else -> GLES20.GL_LUMINANCE
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        buffer.position(0)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, glFormat, width, height, 0, glFormat, GLES20.GL_UNSIGNED_BYTE, buffer)
        swapRedBlue = format == FORMAT_BGR888 || format == FORMAT_BGRA8888
        hasFrame = true
    }

    /** Draws the last uploaded frame; [imageProjection] is row-major. */
    fun render(imageProjection: Matrix44F) {
        if (!hasFrame) return
        val m = imageProjection.data
        // OpenGL takes column-major matrices, so the row-major data is transposed.
        val columnMajor = FloatArray(16) { m[(it % 4) * 4 + it / 4] }
        GLES20.glUseProgram(program)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, columnMajor, 0)
        GLES20.glUniform1f(swapLocation, if (swapRedBlue) 1f else 0f)
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 4, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    fun dispose() {
        GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
        GLES20.glDeleteProgram(program)
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }

    companion object {
        // EasyAR pixel formats with colour data.
        private const val FORMAT_RGB888 = 6
        private const val FORMAT_BGR888 = 7
        private const val FORMAT_RGBA8888 = 8
        private const val FORMAT_BGRA8888 = 9

        private const val VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec2 texCoord;\n" +
            "uniform mat4 projection;\n" +
            "varying vec2 uv;\n" +
            "void main() { gl_Position = projection * position; uv = texCoord; }\n"
        private const val FRAGMENT_SHADER = "precision mediump float;\n" +
            "uniform sampler2D texture;\n" +
            "uniform float swapRedBlue;\n" +
            "varying vec2 uv;\n" +
            "void main() { vec4 c = texture2D(texture, uv); gl_FragColor = mix(c, c.bgra, swapRedBlue); }\n"
    }
}
