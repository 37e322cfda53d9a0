// Stand-in for Google Filament (not served by any registry here): plain objects that let the app build its scene; nothing is rendered.
package com.google.android.filament.android;

import android.content.Context;
import android.view.Display;
import com.google.android.filament.Renderer;

public class DisplayHelper {
    public DisplayHelper(Context context) {
    }

    public void attach(Renderer renderer, Display display) {
    }

    public void detach() {
    }
}
