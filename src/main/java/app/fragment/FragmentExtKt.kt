/*
 * Adds a fragment into a container view of an activity through one committed fragment transaction.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Fragment扩展方法
 */
fun FragmentActivity.addFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction().run {
        add(containerId, fragment)
        commit()
    }
}
