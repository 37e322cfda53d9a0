package app.filetransfer.launch;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.filetransfer.db.FileUtils2;
import app.filetransfer.db.NameResolver;

/**
 * 根据 fileName 生成统一的名称
 */

public class ThreadNameProvider implements NameResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String resolveFileName(String fileName, @Nullable String extraProperty) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, extraProperty}, this, changeQuickRedirect, false, 21658, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // extraProperty is ignored, so one fileName always maps to one MD5 name, and a null
        // fileName is formatted as "null".
        return FileUtils2.getStringMd5(String.format("LaunchThread-%s", fileName));
    }
}
