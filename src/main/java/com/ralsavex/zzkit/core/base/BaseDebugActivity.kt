/*
 * Keeps its own deque of debug fragments alongside the fragment manager's back stack.
 * launchFragment adds a fragment over the content view and pushes it to the deque front.
 * removeFragment and onBackPressed drop a fragment from the deque and pop one back-stack entry,
 * and they finish the activity once the deque is empty.
 */
package com.ralsavex.zzkit.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayDeque

/**
 * 维护简易的Fragment栈，便于页面跳转
 */
abstract class BaseDebugActivity : AppCompatActivity(){
    private val fragmentStack: ArrayDeque<BaseDebugFragment> = ArrayDeque()
    fun getFragmentStack() = fragmentStack
    fun removeFragment(fragment: BaseDebugFragment){
        if (fragmentStack.contains(fragment)) {
            fragmentStack.remove(fragment)
            supportFragmentManager.popBackStack()
            if (fragmentStack.isEmpty()) finish()
        }
    }
    @JvmOverloads
    fun launchFragment(target: Class<out BaseDebugFragment>, bundle: Bundle? = null,){
        try {
            // newInstance needs a public no-argument constructor; if it throws
            // InstantiationException or IllegalAccessException, the error is only printed and
            // nothing is added.
            val instance: BaseDebugFragment = target.newInstance()
            if (bundle != null) {
                instance.arguments = bundle
            }
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, instance)
                // push places the instance at the deque front, which is where onBackPressed reads
                // it with first.
                getFragmentStack().push(instance)
                addToBackStack("")
            }.commit()
        } catch (e: java.lang.InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
    override fun onBackPressed() {
        if(getFragmentStack().isNotEmpty()) {
            // If the front fragment consumes the press, neither the deque nor the back stack
            // changes.
            if(!getFragmentStack().first.interceptBackPress()){
                getFragmentStack().removeFirst()
                super.onBackPressed()
                if(getFragmentStack().isEmpty()){
                    finish()
                }
            }
        }else{
            super.onBackPressed()
        }
    }
}
