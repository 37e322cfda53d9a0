/*
 * Debug-kit switch that asks the server to join or leave metric analysis and keeps the result in
 * the static enabled flag. onConfigChange sets the flag to the requested state at once, then sends
 * fetchJoinAnalysis or fetchUnjoinAnalysis through the shared Retrofit client. Each callback
 * confirms the flag on success, or flips it back and shows a toast on failure. isOverlay reads the
 * same flag, so until the reply arrives it reports the requested value.
 */
package com.ralsavex.zzkit.tool.zz.base.metric;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.hunter.R;

import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.BaseKit;
import com.ralsavex.zzkit.core.kit.KitType;
import com.ralsavex.zzkit.core.kit.RootKitGroup;

@WelsaTix(group = RootKitGroup.class, name = "Metric 反查开关", type = KitType.SWITCH, sortNum = 7)
public class MetricWelsaTix extends BaseKit {
    /**
     * 开关状态
     */
    public static boolean enabled;


    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
    }

    @Override
    public void onEnter(Context context) {
    }

    @Override
    public void onConfigChange(final Context context, boolean isOpen) {
        // Set before the request so isOverlay shows the chosen state at once; the callbacks below
        // overwrite it when the server answers.
        MetricWelsaTix.enabled = isOpen;
        if (isOpen) {
            // The callback keeps this application context for its toast, not the caller's context.
            openMetricSwitch(context.getApplicationContext());
        } else {
            closeMetricSwitch(context.getApplicationContext());
        }
    }


    @Override
    public boolean isOverlay() {
        return enabled;
    }

    @Override
    public int getDefaultIconRes() {
        return R.drawable.zz_debug_kit_scan;
    }

    /**
     * 打开 Metric 反查开关
     *
     * @param context 上下文
     */
    private void openMetricSwitch(final Context context) {
        ZZGlobalConfig.getClientConfig().getRetrofit().create(MetricApi.class)
                .fetchJoinAnalysis()
                .enqueue(new ZZCallback<MetricPeggingBusCodeVo>() {
                    @Override
                    public void onSuccess(@Nullable MetricPeggingBusCodeVo metricPeggingBusCodeVo) {
                        // A null body or any business code other than "0" goes to onFail(-1,
                        // null); a reply with code "1", for example, turns the flag back off and
                        // shows the failure toast.
                        if (metricPeggingBusCodeVo == null) {
                            onFail(-1, null);
                            return;
                        }
                        if (!"0".equals(metricPeggingBusCodeVo.getBusinessCode())) {
                            onFail(-1, null);
                            return;
                        }
                        MetricWelsaTix.enabled = true;
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {
                        MetricWelsaTix.enabled = false;
                        Toast.makeText(context, "开关打开失败，请重新开启", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // A thrown error ends the same way as a rejected reply.
                        MetricWelsaTix.enabled = false;
                        Toast.makeText(context, "开关打开失败，请重新开启", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 关闭 Metric 反查开关
     *
     * @param context 上下文
     */
    private void closeMetricSwitch(final Context context) {
        ZZGlobalConfig.getClientConfig().getRetrofit().create(MetricApi.class)
                .fetchUnjoinAnalysis()
                .enqueue(new ZZCallback<MetricPeggingBusCodeVo>() {
                    @Override
                    public void onSuccess(@Nullable MetricPeggingBusCodeVo metricPeggingBusCodeVo) {
                        // Mirror of the open case: the flag stays false only when the body is
                        // non-null with business code "0"; any other outcome restores it to true.
                        if (metricPeggingBusCodeVo == null) {
                            onFail(-1, null);
                            return;
                        }
                        if (!"0".equals(metricPeggingBusCodeVo.getBusinessCode())) {
                            onFail(-1, null);
                            return;
                        }
                        MetricWelsaTix.enabled = false;
                    }

                    @Override
                    public void onFail(int errorCode, @Nullable String errorMsg) {
                        MetricWelsaTix.enabled = true;
                        Toast.makeText(context, "开关关闭失败，请重新关闭", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        MetricWelsaTix.enabled = true;
                        Toast.makeText(context, "开关关闭失败，请重新关闭", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
