package app.im.notify;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;

/**
 * 消息处理器
 */
public abstract class NotifyHandler<T> {
    /**
     * Robust patch redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * message is the raw push text. When the push was empty, NotifyManager passes "" with a null
     * data. Otherwise data, the push parsed into T, is never null.
     */
    public abstract void dispatch(@Nullable String message, @Nullable T data);

    /**
     * 取子类声明的泛型参数类型，用于解析推送数据
     */
    public final Class<T> getValueType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24407, new Class[0], Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        // This only works when the subclass directly extends NotifyHandler with a concrete type.
        // For example, OrderMsgHandler gives ChatMsgOrder.class. A deeper subclass or a type
        // variable throws ClassCastException.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * The key must equal the status type sent to NotifyManager.dispatch, or the handler is never
     * reached.
     */
    public abstract String getKey();
}
