// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class TransformManager {
    /** The component instance of an entity; here the entity id itself. */
    public int getInstance(int entity) {
        return entity;
    }

    public void setTransform(int instance, float[] localTransform) {
    }
}
