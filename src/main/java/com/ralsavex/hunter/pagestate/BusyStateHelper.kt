/*
 * Shows or hides a busy indicator on an activity or on the page that hosts a fragment. The three
 * fragment methods fill in defaults (animation on, no message) and pass the call on to
 * setActivityBusy. setActivityBusy returns whether the indicator could be set.
 */
package com.ralsavex.hunter.pagestate

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralsavex.base.page.BaseActivity

class BusyStateHelper {

    companion object {

        fun setFragmentBusy(fragment: Fragment, busy: Boolean): Boolean {
            return setFragmentBusyWithoutMessage(
                fragment = fragment,
                busy = busy,
                isAnim = true
            )
        }

        fun setFragmentBusyWithoutMessage(fragment: Fragment, busy: Boolean, isAnim: Boolean): Boolean {
            return setFragmentBusyWithMessage(
                fragment = fragment,
                busy = busy,
                message = null,
                isAnim = isAnim
            )
        }

        fun setFragmentBusyWithMessage(fragment: Fragment, busy: Boolean, message: String?, isAnim: Boolean): Boolean {
            return setActivityBusy(
                activity = fragment.activity,
                busy = busy,
                message = message,
                isAnim = isAnim
            )
        }

        fun setActivityBusy(activity: Activity?, busy: Boolean, message: String?, isAnim: Boolean): Boolean {
            // Returns false with no change when the fragment is detached (no activity) or the
            // activity is not a BaseActivity.
            activity ?: return false
            if (activity !is BaseActivity) {
                return false
            }

            // A null or empty message uses the plain busy state, and any other text goes through
            // setOnBusyWithString.
            if (message.isNullOrEmpty()) {
                activity.setOnBusy(busy, isAnim)
            } else {
                activity.setOnBusyWithString(busy, message, isAnim)
            }

            return true
        }

    }
}
