// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
