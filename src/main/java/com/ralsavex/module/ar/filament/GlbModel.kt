/*
 * Loads a binary glTF (.glb) file into the renderer's engine and shows or hides it each frame.
 * init reads the file, creates the asset with ubershader materials, loads its resources, sets
 * every material's baseColorFactor to white, keeps the animator and frees the source data.
 * applyTransform(null) removes the entities from the scene. A matrix plays the first animation at
 * the current time, re-adds the entities and places the root. destroy() frees the asset before the
 * loaders that made it.
 */
package com.ralsavex.module.ar.filament

import com.google.android.filament.Colors
import com.google.android.filament.EntityManager
import com.google.android.filament.gltfio.Animator
import com.google.android.filament.gltfio.AssetLoader
import com.google.android.filament.gltfio.FilamentAsset
import com.google.android.filament.gltfio.ResourceLoader
import com.google.android.filament.gltfio.UbershaderLoader
import com.ralsavex.module.download.FileUtils
import java.io.File
import java.util.concurrent.TimeUnit

internal class GlbModel(glbFile: File, filament: FilamentRenderer) {
    private val assetLoader: AssetLoader
    private val resourceLoader: ResourceLoader
    private val filament: FilamentRenderer
    private val asset: FilamentAsset
    private val animator: Animator
    private val materialProvider: UbershaderLoader

    init {
        this.filament = filament
        materialProvider = UbershaderLoader(filament.engine)
        assetLoader = AssetLoader(filament.engine, materialProvider, EntityManager.get())
        resourceLoader = ResourceLoader(filament.engine)
        // A null asset means the buffer could not be parsed, and IllegalGlbFileException is
        // thrown.
        asset = assetLoader.createAssetFromBinary(FileUtils.readFileToBuffer(glbFile))
            ?: throw IllegalGlbFileException
        // Resources must be loaded before the source data is released below.
        resourceLoader.loadResources(asset)
        for (mi in asset.materialInstances) {
            // A factor of 1 in every channel leaves texture and vertex colours unscaled.
            mi.setParameter("baseColorFactor", Colors.RgbaType.LINEAR, 1f, 1f, 1f, 1f)
        }
        animator = asset.animator
        asset.releaseSourceData()
    }

    fun destroy() {
        assetLoader.destroyAsset(asset)
        // Materials are destroyed before the provider that owns them.
        materialProvider.destroyMaterials()
        materialProvider.destroy()
        assetLoader.destroy()
        resourceLoader.destroy()
    }

    fun applyTransform(matrix: FloatArray?) {
        if (matrix == null) {
            // Removing the entities hides the model without freeing it, so a later matrix can show
            // it again.
            filament.scene.removeEntities(asset.entities)
            return
        }
        // 写动画
        if (animator.animationCount > 0) {
            animator.applyAnimation(
                0,
                (System.nanoTime().toDouble() / TimeUnit.SECONDS.toNanos(1)).toFloat() % animator.getAnimationDuration(0)
            )
            animator.updateBoneMatrices()
        }

        filament.scene.addEntities(asset.entities)
        val tm = filament.engine.transformManager
        val root: Int = tm.getInstance(asset.root)
        // The matrix goes on the root instance, so the whole hierarchy moves with it.
        tm.setTransform(root, matrix)
    }
}
