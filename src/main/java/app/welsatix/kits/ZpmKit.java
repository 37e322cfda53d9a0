/*
 * Switch-type debug kit whose on/off state is stored under one preference key and cached in a
 * static field. That state decides whether VisibleKit runs and whether this kit reports itself as
 * an overlay. The switch calls setVisible, which updates the cache and storage together. At app
 * start, VisibleKit is relaunched when the stored state is on.
 */
package app.welsatix.kits;

import android.app.Application;
import android.content.Context;

import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.BaseKit;
import com.ralsavex.zzkit.core.kit.KitType;
import com.ralsavex.zzkit.entry.ZZKit;
import com.ralsavex.zzkit.entry.utils.SharedPrefsUtils;

@WelsaTix(group = TrackingLogGroup.class, name = "ZPM埋点查看", sortNum = 3, type = KitType.SWITCH)
public class ZpmKit extends BaseKit {

    /**
     * Null means the state has not yet been read from preferences.
     */
    private static Boolean visibleCache;

    // 首次读取时从本地存储加载开关状态
    static boolean isVisible() {
        if (visibleCache == null) {
            visibleCache = SharedPrefsUtils.getBoolean2("key_dt_zpm_visible", false);
        }
        return visibleCache;
    }

    static void setVisible(boolean systemPush) {
        // The cache is set before the stored write, so the isVisible check below returns the new
        // value without reading storage.
        visibleCache = systemPush;
        SharedPrefsUtils.putDefaultBoolean("key_dt_zpm_visible", systemPush);
        if (isVisible()) {
            ZZKit.launch(VisibleKit.class);
        } else {
            ZZKit.close(VisibleKit.class);
        }
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        if (isVisible()) {
            ZZKit.launch(VisibleKit.class);
        }
    }

    @Override
    public void onConfigChange(Context context, boolean isOpen) {
        setVisible(isOpen);
    }

    @Override
    public boolean isOverlay() {
        return isVisible();
    }

    @Override
    public void onEnter(Context context) {
    }
}
