// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class UbershaderLoader implements MaterialProvider {
    public UbershaderLoader(Engine engine) {
    }

    public void destroyMaterials() {
    }

    public void destroy() {
    }
}
