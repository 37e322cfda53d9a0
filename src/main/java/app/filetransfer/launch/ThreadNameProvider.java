package app.filetransfer.launch;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.NameResolver;

/**
 * 根据 key 生成统一的名称
 */

public class ThreadNameProvider implements NameResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String resolveId(String key, @Nullable String chunkIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, chunkIndex}, this, changeQuickRedirect, false, 21658, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // chunkIndex is ignored, so one key always maps to one MD5 name, and a null key is
        // formatted as "null".
        return FileUtils2.getStringMd5(String.format("LaunchThread-%s", key));
    }
}
