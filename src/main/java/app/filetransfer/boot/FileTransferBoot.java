/*
 * Module boot hook that, on module startup, hands the application context from the supplied
 * ModuleConfig to FileTransferManager.init, unless a patch takes over the call first.
 */
package app.filetransfer.boot;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.core.ModuleConfig;
import com.ralsavex.module.core.boot.Boot;
import com.ralsavex.module.core.boot.BootInitializer;

import app.filetransfer.db.FileTransferManager;

/**
 * 模块启动初始化器
 */
@Boot(name = "com.ralsavex.module.filetransfer:core:FileTransferBoot")
public class FileTransferBoot implements BootInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull ModuleConfig config) {
        // When the patch hook reports the call as supported, initialization is skipped entirely.
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 21686, new Class[]{ModuleConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        FileTransferManager.init(config.getApplication().getApplicationContext());
    }
}
