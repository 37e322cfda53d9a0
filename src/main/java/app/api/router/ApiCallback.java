/*
 * Abstract callback that holds the class its JSON result is decoded into, and receives the status
 * code and the decoded result.
 */
package app.api.router;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 请求回调类
 */
@Deprecated
public abstract class ApiCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Class responseClass;

    public ApiCallback(Class responseClass) {
        this.responseClass = responseClass;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public abstract void onResult(int code, T result);

}
