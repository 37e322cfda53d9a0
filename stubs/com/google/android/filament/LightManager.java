// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class LightManager {
    public enum Type { SUN, DIRECTIONAL, POINT, FOCUSED_SPOT, SPOT }

    public void destroy(int entity) {
    }

    public static class Builder {
        public Builder(Type type) {
        }

        public Builder castShadows(boolean enable) {
            return this;
        }

        public Builder direction(float x, float y, float z) {
            return this;
        }

        public Builder intensity(float intensity) {
            return this;
        }

        public void build(Engine engine, int entity) {
        }
    }
}
