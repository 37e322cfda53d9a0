// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.fragmentadapt;

public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, Object view, Object savedInstanceState) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
