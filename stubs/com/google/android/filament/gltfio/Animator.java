// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.gltfio;

/** The animations of an asset; the stand-in's assets have none. */
public class Animator {
    public int getAnimationCount() {
        return 0;
    }

    public float getAnimationDuration(int animationIndex) {
        return 0f;
    }

    public void applyAnimation(int animationIndex, float time) {
    }

    public void updateBoneMatrices() {
    }
}
