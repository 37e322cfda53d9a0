/*
 * Lights the renderer's scene in two parts: a shadow-casting directional light entity, and an
 * indirect light that pairs a reflection cubemap with fixed spherical-harmonics irradiance.
 * Construction needs the renderer's engine and scene to exist already. destroy() releases the
 * directional light's component through the engine's light manager.
 */
package com.ralsavex.module.ar.filament

import android.content.Context
import com.google.android.filament.EntityManager
import com.google.android.filament.IndirectLight
import com.google.android.filament.LightManager
import com.google.android.filament.Texture

internal class FilamentLighting(context: Context, filament: FilamentRenderer) {

    private val filament: FilamentRenderer
    private val reflectionTexture: Texture
    /**
     * Holds 27 floats, 9 coefficients times 3 channels, as irradiance(3, ...) expects; every
     * coefficient has the same value in R, G and B, so the ambient light has no colour cast.
     */
    private val sphericalHarmonics: FloatArray
    /**
     * Set in init so destroy() can find the light's component later.
     */
    private var lightEntity = 0

    init {
        this.filament = filament
        // Cubemap levels are read from the app's assets; see ReflectionCubemapLoader for how the
        // file names and mip levels are chosen.
        reflectionTexture = ReflectionCubemapLoader.loadReflectionTexture(context.assets, filament.engine)
        // Irradiance spherical harmonics, 3 bands, RGB per coefficient
        sphericalHarmonics = floatArrayOf(
            0.440947f,
            0.440947f,
            0.440947f,
            6.696073e-9f,
            6.696073e-9f,
            6.696073e-9f,
            0.118356526f,
            0.118356526f,
            0.118356526f,
            6.905324e-8f,
            6.905324e-8f,
            6.905324e-8f,
            -4.5716573e-11f,
            -4.5716573e-11f,
            -4.5716573e-11f,
            -7.3620315e-10f,
            -7.3620315e-10f,
            -7.3620315e-10f,
            -0.03715321f,
            -0.03715321f,
            -0.03715321f,
            -1.410117e-7f,
            -1.410117e-7f,
            -1.410117e-7f,
            -1.17988606e-8f,
            -1.17988606e-8f,
            -1.17988606e-8f
        )
        // A plain entity until LightManager.Builder builds a light component on it.
        val entity = EntityManager.get().create()
        LightManager.Builder(LightManager.Type.DIRECTIONAL).castShadows(true).direction(0.5f, -0.4f, -0.5f)
            .intensity(100_000f).build(filament.engine, entity)
        // The light affects rendering only once its entity is in the scene.
        filament.scene.addEntity(entity)
        lightEntity = entity
        // Assigning indirectLight replaces whatever indirect light the scene held before.
        filament.scene.indirectLight =
            IndirectLight.Builder()
                .reflections(reflectionTexture)
                .irradiance(3, sphericalHarmonics)
                .intensity(15000f)
                .build(filament.engine)
    }

    fun destroy() {
        filament.engine.lightManager.destroy(lightEntity)
    }
}
