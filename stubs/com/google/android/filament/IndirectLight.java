// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class IndirectLight {
    private IndirectLight() {
    }

    public static class Builder {
        public Builder reflections(Texture cubemap) {
            return this;
        }

        public Builder irradiance(int bands, float[] sh) {
            return this;
        }

        public Builder intensity(float envIntensity) {
            return this;
        }

        public IndirectLight build(Engine engine) {
            return new IndirectLight();
        }
    }
}
