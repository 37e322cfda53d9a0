package com.ralsavex.hunter.bussiness.launch.fragment;

import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;

/**
 * Desc：引导页fragment
 */
public class LaunchVideoFragment extends CheckSupportBaseFragment {
}
