// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Accepts binary glTF by its header only; the content is not parsed. */
public class AssetLoader {
    /** "glTF" read as a little-endian int. */
    private static final int GLB_MAGIC = 0x46546C67;

    private final EntityManager entityManager;

    public AssetLoader(Engine engine, MaterialProvider generator, EntityManager entities) {
        this.entityManager = entities;
    }

    /** Null when the buffer is not a glb. */
    public FilamentAsset createAssetFromBinary(Buffer buffer) {
        if (!(buffer instanceof ByteBuffer)) {
            return null;
        }
        ByteBuffer bytes = ((ByteBuffer) buffer).duplicate().order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.remaining() < 12 || bytes.getInt(bytes.position()) != GLB_MAGIC) {
            return null;
        }
        return new FilamentAsset(entityManager.create());
    }

    public void destroyAsset(FilamentAsset asset) {
    }

    public void destroy() {
    }
}
