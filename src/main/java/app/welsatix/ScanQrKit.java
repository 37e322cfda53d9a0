/*
 * Debug-kit entry registered through the WelsaTix annotation in the root group as a "more" item
 * with a scan icon. Entering it obtains InfoProvider through RemoteCaller and calls its release
 * method.
 */
package app.welsatix;

import android.content.Context;

import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.BaseKit;
import com.ralsavex.zzkit.core.kit.KitType;
import com.ralsavex.zzkit.core.kit.RootKitGroup;

import app.welsatix.info.InfoProvider;
import remote.caller.RemoteCaller;

@WelsaTix(group = RootKitGroup.class, name = "扫描二维码", sortNum = 10, type = KitType.MORE)
public class ScanQrKit extends BaseKit {
    @Override
    public int getDefaultIconRes() {
        return R.drawable.zz_debug_kit_scan;
    }

    @Override
    public void onEnter(Context context) {
        RemoteCaller.getInstance().getCaller(InfoProvider.class).release();
    }
}
