// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.gltfio;

import com.google.android.filament.MaterialInstance;

/** A loaded glb: one root entity, no meshes, materials or animations. */
public class FilamentAsset {
    private final int root;
    private final Animator animator = new Animator();

    FilamentAsset(int root) {
        this.root = root;
    }

    public int getRoot() {
        return root;
    }

    public int[] getEntities() {
        return new int[]{root};
    }

    public MaterialInstance[] getMaterialInstances() {
        return new MaterialInstance[0];
    }

    public Animator getAnimator() {
        return animator;
    }

    public void releaseSourceData() {
    }
}
