/*
 * Builds the first-launch guide as a ViewPager of five image pages served by GuideAdapter, where
 * only the final page has a button, and its click hands control to MainJumpHelper to open the main
 * page from the hosting activity. Each lifecycle override wraps its work in matching
 * NBSFragmentSession begin and end calls, and onCreateView first asks PatchProxy whether a patched
 * body should replace its own.
 */
package com.ralsavex.hunter.bussiness.launch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.launch.fragment.adapter.GuideAdapter;
import com.ralsavex.hunter.bussiness.launch.util.MainJumpHelper;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LaunchGuideFragment extends CheckSupportBaseFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5652, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // When PatchProxy reports the call as supported, the patched view is returned and nothing
        // below runs; the end call on this exit keeps the NBS begin/end pair matched.
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.kx, container, false);
        // List order is swipe order: four plain image pages first, then the button page added
        // below, five pages in all.
        List<Fragment> list = new ArrayList<>();
        list.add(GuideFragment.newInstance(R.drawable.a0c));
        list.add(GuideFragment.newInstance(R.drawable.a0d));
        list.add(GuideFragment.newInstance(R.drawable.a0e));
        list.add(GuideFragment.newInstance(R.drawable.a0f));
        // The last guide page carries a button that leaves the guide for the main page
        GuideFragment fragment = GuideFragment.newInstanceWithButton(R.drawable.a0g, true, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A patched click returns early but still calls onClickEventExit, so every
                // onClickEventEnter is paired with an exit.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5653, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // getActivity() is read when the click happens, so it is whatever activity hosts
                // the fragment at that moment.
                MainJumpHelper.jumpToMain(getActivity(), null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        list.add(fragment);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // must follow its lifecycle, not the activity's.
        GuideAdapter adapter = new GuideAdapter(getChildFragmentManager(), list);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.b_d);
        viewPager.setAdapter(adapter);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        // Only the superclass call sits between the begin and end calls, so the NBS session
        // measures just the framework step.
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        // Same begin, super, end pattern as onResume, keeping the NBS start session paired.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
