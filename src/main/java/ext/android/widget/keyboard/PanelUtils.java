package ext.android.widget.keyboard;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/** Switches between the soft keyboard and the panel below an input. */
public final class PanelUtils {

    private PanelUtils() {
    }

    /** Brings up the keyboard for focusView in place of the panel. */
    public static void showPanel(View panelLayout, View focusView) {
        KPSwitchConflictUtil.showKeyboard(panelLayout, focusView);
    }

    /** Hides both the panel and the keyboard. */
    public static void hidePanel(View panelLayout) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
    }
}
