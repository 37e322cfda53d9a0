/*
 * Builds a mipmapped reflection cubemap from image files under the assets' reflections folder. The
 * size of one level-0 face sets the texture size and level count. For each level, the six faces
 * are read in px, nx, py, ny, pz, nz order into one direct buffer and uploaded with per-face
 * offsets. Loading stops at the first level whose files can't be read, and the texture is returned
 * either way.
 */
package com.ralsavex.module.ar.filament

import android.content.res.AssetManager
import android.graphics.BitmapFactory
import com.google.android.filament.Engine
import com.google.android.filament.Texture
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.log2

internal object ReflectionCubemapLoader {
    fun loadReflectionTexture(manager: AssetManager, engine: Engine): Texture {
        // Only the m0_nx face is measured, and all level-0 faces are taken to be this size.
        val pair = readImageSize(manager, "reflections/m0_nx.rgb32f")
        val width = pair.first
        val height = pair.second

        val texture = Texture.Builder()
            .width(width)
            .height(height)
            .levels(log2(width.toFloat()).toInt() + 1)
            .format(Texture.InternalFormat.R11F_G11F_B10F)
            .sampler(Texture.Sampler.SAMPLER_CUBEMAP)
            .build(engine)
        val levels = texture.levels
        for (level in 0 until levels) {
            // The prefix names the level's files; level 2 reads m2_px, m2_nx and so on.
            val success = loadCubeLevel(texture, manager, engine, "m${level}_", level)
            if (!success) {
                break
            }
        }
        return texture
    }

    private fun loadCubeLevel(
        texture: Texture,
        manager: AssetManager,
        engine: Engine,
        prefix: String,
        level: Int
    ): Boolean {
        val options = BitmapFactory.Options().apply {
            // Keeps pixel values from being scaled by alpha while decoding.
            inPremultiplied = false
        }
        // Bytes per face at 4 bytes per pixel; a 64×64 level gives 16384, so the offsets are 0,
        // 16384, … 81920.
        val size = texture.getWidth(level) * texture.getHeight(level) * 4
        val levelOffsets = IntArray(6)
        for (i in 0..5) {
            levelOffsets[i] = i * size
        }
        val buffer = ByteBuffer.allocateDirect(size * 6)
        val paths = arrayOf<String>(
            "px", "nx", "py", "ny", "pz", "nz"
        )
        for (path in paths) {
            try {
                manager.open("reflections/${prefix}${path}.rgb32f").use {
                    val bitmap = BitmapFactory.decodeStream(it, null, options)
                    // Each copy advances the buffer's position, so the faces land one after
                    // another in paths order; a null bitmap writes nothing.
                    bitmap?.copyPixelsToBuffer(buffer)
                }
            } catch (e: Exception) {
                return false
            }
        }
        (buffer as Buffer).flip()
        // The offsets tell Filament where each of the six faces starts in the buffer.
        texture.setImage(
            engine, level,
            Texture.PixelBufferDescriptor(
                buffer,
                Texture.Format.RGB,
                Texture.Type.UINT_10F_11F_11F_REV
            ),
            levelOffsets
        )
        return true
    }

    private fun readImageSize(manager: AssetManager, path: String): Pair<Int, Int> {
        manager.open(path).use {
            val options = BitmapFactory.Options().apply {
                // Only outWidth and outHeight are filled; no pixels are decoded.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(it, null, options)
            return Pair(options.outWidth, options.outHeight)
        }
    }
}
