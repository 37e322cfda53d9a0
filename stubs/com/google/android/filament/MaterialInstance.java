// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament;

public class MaterialInstance {
    public void setParameter(String name, Colors.RgbaType type, float r, float g, float b, float a) {
    }
}
