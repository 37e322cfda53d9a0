/*
 * Forwards a fragment's resume and pause to NewGuideManager as show and hide events once it is
 * registered on a lifecycle, skipping three container fragments.
 */
package com.ralsavex.hunter.support.observer

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralsavex.hunter.support.newguide.NewGuideManager
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment

class MyFragmentObserver(
    private val fragment: CheckSupportBaseFragment
) : LifecycleObserver {

    /**
     * Matches on the runtime simple class name, so subclasses of these classes are not excluded.
     */
    private fun isExcludedFragment(fragment: Fragment): Boolean {
        if ("LaunchContainerFragment" == fragment.javaClass.simpleName) {
            return true
        }
        if ("MainContentFragment" == fragment.javaClass.simpleName) {
            return true
        }
        if ("MainTabFragment" == fragment.javaClass.simpleName) {
            return true
        }
        return false
    }

    /**
     * Pause closes this page's guide dialog; resume can only show a guide that is not yet recorded
     * as shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun hide() {
        if (isExcludedFragment(fragment)) {
            return
        }
        NewGuideManager.onFragmentHide(fragment)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun show() {
        if (isExcludedFragment(fragment)) {
            return
        }
        NewGuideManager.onFragmentShow(fragment)
    }
}
