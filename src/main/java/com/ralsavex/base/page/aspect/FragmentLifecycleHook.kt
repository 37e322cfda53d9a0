/*
 * Adds extra work to FragmentLifecycleAspect callbacks, calling super first in every override. On
 * create, RouteHelper injects route parameters into the fragment. On view creation, resume and
 * view destruction, the fragment is passed to ZPMManager.FragmentVisibilityTracker. Every other
 * override only delegates to super.
 */
package com.ralsavex.base.page.aspect

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.router.core.RouteHelper
import com.ralsavex.zpm.ZPMManager

class FragmentLifecycleHook : FragmentLifecycleAspect(){

    override fun onFragmentAttach(fragment: Fragment, context: Context) {
        super.onFragmentAttach(fragment, context)

    }

    override fun onFragmentCreate(f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreate(f, savedInstanceState)
        // Runs after the base create handling, so injected parameters are set on a fragment the
        // base class has already processed.
        RouteHelper.injectFragmentParams(f)
    }

    override fun onFragmentViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fragment, view, savedInstanceState)
        ZPMManager.FragmentVisibilityTracker.onFragmentViewCreated(fragment)
    }


    override fun onFragmentActivityCreated(fragment: Fragment) {
        super.onFragmentActivityCreated(fragment)

    }

    override fun onFragmentHiddenChanged(fragment: Fragment, hidden: Boolean) {
        super.onFragmentHiddenChanged(fragment, hidden)

    }

    override fun onFragmentStart(fragment: Fragment) {
        super.onFragmentStart(fragment)
    }

    override fun onFragmentResume(fragment: Fragment) {
        super.onFragmentResume(fragment)
        // The tracker's started callback is fed from resume, not from onFragmentStart.
        ZPMManager.FragmentVisibilityTracker.onFragmentStarted(fragment)
    }

    override fun onFragmentPause(fragment: Fragment) {
        super.onFragmentPause(fragment)

    }

    override fun onFragmentStop(fragment: Fragment) {
        super.onFragmentStop(fragment)

    }

    override fun onFragmentDestroyView(fragment: Fragment) {
        super.onFragmentDestroyView(fragment)
        // Pairs with the onFragmentViewCreated call so the tracker sees the end of each view as
        // well as its creation.
        ZPMManager.FragmentVisibilityTracker.onFragmentViewDestroyed(fragment)

    }

    override fun onFragmentDestroy(fragment: Fragment) {
        super.onFragmentDestroy(fragment)
    }

}
