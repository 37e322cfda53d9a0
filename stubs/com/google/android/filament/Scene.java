// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the entities added to it. */
public class Scene {
    private final Set<Integer> entities = new LinkedHashSet<>();
    private Skybox skybox;
    private IndirectLight indirectLight;

    public void addEntity(int entity) {
        entities.add(entity);
    }

    public void addEntities(int[] entities) {
        for (int entity : entities) {
            this.entities.add(entity);
        }
    }

    public void removeEntities(int[] entities) {
        for (int entity : entities) {
            this.entities.remove(entity);
        }
    }

    public Skybox getSkybox() {
        return skybox;
    }

    public void setSkybox(Skybox skybox) {
        this.skybox = skybox;
    }

    public IndirectLight getIndirectLight() {
        return indirectLight;
    }

    public void setIndirectLight(IndirectLight indirectLight) {
        this.indirectLight = indirectLight;
    }
}
