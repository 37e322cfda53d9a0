package app.filetransfer.launch;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.dortefen.cache.util.FileUtils;
import app.filetransfer.db.NameResolver;

/**
 * Names are the MD5 of "ChunkThread-key-chunkIndex", so equal inputs always give the same name. A
 * null chunkIndex is formatted as "null".
 */
public class ChunkThreadNameFactory implements NameResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String resolveId(String key, @Nullable String chunkIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, chunkIndex}, this, changeQuickRedirect, false, 21657, new Class[]{String.class, String.class}, String.class);
        return proxy.isSupported ?
                (String) proxy.result :
                FileUtils.getStringMd5(String.format("ChunkThread-%s-%s", key, chunkIndex));
    }

}
