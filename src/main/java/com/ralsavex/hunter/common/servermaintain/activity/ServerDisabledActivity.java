/*
 * Shows the cached maintenance configuration's title, content and footer text, and decides whether
 * the user may leave. canFinish allows leaving when no config or no start time is cached, or when
 * the current time in seconds falls outside the start-to-end window. Inside the window the back
 * key is consumed and the back icon only shows the configured toast. Leaving posts a LoadEvent and
 * starts MainActivity. A DebugSupport event re-checks the window on the main thread, closing the
 * page outside it and refreshing the texts inside it.
 */
package com.ralsavex.hunter.common.servermaintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.main.MainActivity;
import com.ralsavex.hunter.bussiness.maintab.buy.event.LoadEvent;
import com.ralsavex.hunter.maintenance.MaintenanceManager;
import com.ralsavex.hunter.debug.support.DebugSupport;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 停服维护页：维护时间段内不可返回，维护结束后回到首页。
 **/
@Route(action = "jump", pageType = "serverDisabledActivity", tradeLine = "main")
@NBSInstrumented
public class ServerDisabledActivity extends CheckSupportBaseActivity {
    public static final String action = "jump";
    public static final String pageType = "serverDisabledActivity";
    public static final String tradeLine = "main";

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while this page exists.
        EventBusHelper.register(this);
        setContentView(R.layout.ao);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void initView() {
        ivBack = findViewById(R.id.a6d);
        tvTitle = findViewById(R.id.bv_);
        tvContent = findViewById(R.id.bk4);
        tvBottom = findViewById(R.id.bik);

        ivBack.setOnClickListener(view -> {
            // An allowed exit posts the LoadEvent, opens MainActivity, then finishes this page; a
            // blocked tap only logs and shows the back toast when a config is cached.
            if (canFinish()) {
                EventBusHelper.post(new LoadEvent());
                startActivity(new Intent(ServerDisabledActivity.this, MainActivity.class));
                finish();
            } else {
                Logger.log("MaintenanceUtils:停服中，不可返回");
                MaintenanceManager a1 = MaintenanceManager.INSTANCE;
                if (a1.getCachedConfig() != null) {
                    ToastBuilder.make(a1.getCachedConfig().getBackToast(), CroutonStyle.ALERT).show();
                }
            }

        });


        setViewData();
    }

    private void setViewData() {
        MaintenanceManager a1 = MaintenanceManager.INSTANCE;
        // Without a cached config, the texts keep whatever the layout gives them.
        if (a1.getCachedConfig() != null) {
            tvTitle.setText(a1.getCachedConfig().getPageTitle());
            tvContent.setText(a1.getCachedConfig().getPageContent());
            tvBottom.setText(a1.getCachedConfig().getPageBottom());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DebugSupport event) {
        if (event == null) {
            return;
        }
        MaintenanceManager a1 = MaintenanceManager.INSTANCE;
        if (a1.getCachedConfig() == null) {
            return;
        }
        // Times are compared in whole seconds, with 0 as the settings reader's default. Example:
        // with start 100 and end 200, now 150 keeps the page and refreshes its texts, while now
        // 250 closes it.
        long now = System.currentTimeMillis() / 1000L;
        long startTs = UtilsRegistry.settingsReader.longOrDefault(a1.getCachedConfig().getStartTime(), 0);
        long endTS = UtilsRegistry.settingsReader.longOrDefault(a1.getCachedConfig().getEndTime(), 0);
        if (now < startTs) {
            finish();
            return;
        }
        if (now > endTS) {
            finish();
            return;
        }
        setViewData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the page stays open during the window.
            if (!canFinish()) {
                return true;
            }
            // Reached by back once allowed; other keys go straight to the default handling.
            EventBusHelper.post(new LoadEvent());
            startActivity(new Intent(ServerDisabledActivity.this, MainActivity.class));
        }
        // Other keys, and an allowed back, continue to the superclass handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needSlideBack() {
        return false;
    }

    /**
     * Example with start 100 and end 200: at 150 it returns false, at 50 or 250 it returns true. A
     * cached config with a null start time allows leaving without reading the end time.
     */
    private boolean canFinish() {
        MaintenanceManager a1 = MaintenanceManager.INSTANCE;
        if (a1.getCachedConfig() != null) {
            if (a1.getCachedConfig().getStartTime() != null) {
                long startTs = UtilsRegistry.settingsReader.longOrDefault(a1.getCachedConfig().getStartTime(), 0);
                long endTS = UtilsRegistry.settingsReader.longOrDefault(a1.getCachedConfig().getEndTime(), 0);
                if (System.currentTimeMillis() / 1000L > endTS) {
                    return true;
                }
                if (System.currentTimeMillis() / 1000L < startTs) {
                    return true;
                }
                return false;
            } else {
                return true;
            }

        }
        return true;
    }
}
