/*
 * Hosts VoucherFragmentV2 as the whole screen of a login-checked activity registered under a
 * router route, passing the launch intent's extras to the fragment as its arguments.
 */
package com.ralsavex.hunter.bussiness.voucher;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.bussiness.voucher.fragment.VoucherFragmentV2;
import com.ralsavex.hunter.login.page.CheckLoginBaseActivity;
import com.ralsavex.zzrouter.annotation.Route;

/**
 * 红包码的独立activity
 */
@NBSInstrumented
@Route(action = "jump", pageType = "myRedPacketList", tradeLine = "core")
public class VoucherActivity extends CheckLoginBaseActivity {
    private Bundle mSaveInstance;
    /**
     * Static counter shared by every instance; init sets it back to 0 each time an instance
     * initializes.
     */
    public static int mBusyCount;

    @Override
    public void init() {

        super.init();
        // Content view setup is turned off because the fragment is placed into
        // android.R.id.content instead.
        setmIsNeedSetContentView(false);
        mBusyCount = 0;
    }

    @Override
    public void realOnCreate() {
        super.realOnCreate();
        // Skipped on recreation, since the fragment manager restores the earlier fragment;
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        if (mSaveInstance == null) {
            VoucherFragmentV2 voucherFragament = new VoucherFragmentV2();
            voucherFragament.setArguments(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, voucherFragament).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the value is already set if realOnCreate runs inside
        // that call.
        mSaveInstance = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        return super.onKeyDown(keyCode, event);
    }

}
