/*
 * Activity handed to the push SDK so its service manager can hook this activity's creation; the
 * result, either success or the thrown error, is logged under a tag built from a byte array.
 */
package com.dortefen.ralsavex.push.getui;

import android.app.Activity;
import android.os.Bundle;

import com.igexin.sdk.GTServiceManager;
import com.dortefen.ralsavex.push.core.PushLog;

@Deprecated
public class GTPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final byte[] tag = new byte[] {119, 97, 107, 101, 95, 117, 112, 95, 98, 121,
                95, 103, 116};
        try {
            GTServiceManager.getInstance().onActivityCreate(this);
            // A fresh Exception only marks success, so success and failure both go through the
            // same warn call with the same tag.
            PushLog.warn(new String(tag), new Exception("success"));
        } catch (Throwable e) {
            PushLog.warn(new String(tag), e);
            e.printStackTrace();
        }
    }
}
