/*
 * Lets the user pick a gender on a two-option screen and reports a changed choice to the rest of
 * the app. launch opens the hosting activity with the current value under the "gender" extra. The
 * view shows a checkmark for the current choice; tapping an option records it and closes the
 * screen. When the view is torn down, a SettingIntItem goes out on the event bus only if the final
 * choice differs from the starting one.
 */
package com.ralsavex.hunter.bussiness.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.ModifyGenderActivity;
import com.ralsavex.hunter.bussiness.setting.event.SettingIntItem;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;
import com.ralsavex.zzrouter.annotation.RouteParam;

/**
 * describe: 修改性别
 */
@NBSInstrumented
@RouteParam
public class ModifyGenderFragment extends CheckSupportBaseFragment implements View.OnClickListener {

    /**
     * Starting value, kept unchanged so onDestroyView can tell whether the user picked something
     * different.
     */
    @RouteParam(name = "gender")
    private int mGender = -1;
    /**
     * Current choice, bound to the same "gender" key as mGender; onClick overwrites it. At -1,
     * neither checkmark is shown.
     */
    @RouteParam(name = "gender")
    private int mNewGender = -1;

    private View rootView;
    private View maleCheck;
    private View femaleCheck;

    /**
     * Callers pass the gender to preselect; it travels as the "gender" extra that both annotated
     * fields read.
     */
    public static void launch(Context context, int defaultGender) {
        Intent intent = new Intent(context, ModifyGenderActivity.class);
        intent.putExtra("gender", defaultGender);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.j9, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.zg).setOnClickListener(this);
        maleCheck = rootView.findViewById(R.id.y1);
        femaleCheck = rootView.findViewById(R.id.xz);
        rootView.findViewById(R.id.y0).setOnClickListener(this);
        rootView.findViewById(R.id.xy).setOnClickListener(this);
        updateCheckmarks();
    }

    /**
     * Value 1 shows only maleCheck and 2 only femaleCheck; any other value, including the -1
     * default, hides both.
     */
    private void updateCheckmarks() {
        if (mNewGender == 1) {
            maleCheck.setVisibility(View.VISIBLE);
            femaleCheck.setVisibility(View.GONE);
        } else if (mNewGender == 2) {
            maleCheck.setVisibility(View.GONE);
            femaleCheck.setVisibility(View.VISIBLE);
        } else {
            maleCheck.setVisibility(View.GONE);
            femaleCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        switch (v.getId()) {
            // Back only closes, so mNewGender keeps its starting value and nothing is posted.
            case R.id.zg:
                finish();
                break;
            case R.id.xy:
                // Picking an option closes the screen right away; the checkmark refresh only
                // matters while the view is still visible.
                mNewGender = 2;
                updateCheckmarks();
                finish();
                break;
            case R.id.y0:
                mNewGender = 1;
                updateCheckmarks();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // For example, starting at 1 and tapping the R.id.xy option gives 1 != 2, so
        // SettingIntItem(2) is posted. Tapping the already-selected option posts nothing.
        if (mGender != mNewGender) {
            EventBusHelper.post(new SettingIntItem(mNewGender));
        }
    }
}
