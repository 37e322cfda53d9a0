package app.config2;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 页面名称提供者接口
 * <p>
 * 用于获取 Activity 对应的页面名称
 */
public interface PageNameProvider {
    /**
     * 获取 Activity 对应的页面名称
     *
     * @param activity Activity 实例
     * @return 页面名称
     */
    @NotNull
    String getActivityName(@Nullable Activity activity);
}
