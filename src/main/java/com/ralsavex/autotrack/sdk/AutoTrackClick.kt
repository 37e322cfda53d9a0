/*
 * Each method takes the arguments of one Android UI callback, keeps only the registry listeners
 * that implement the matching listener interface, and calls that same callback on each of them in
 * registry order with the arguments unchanged, nulls included. A Throwable from one listener is
 * printed and the loop goes on to the next, so one failing listener does not stop the rest. @Keep
 * stops shrinking tools from removing or renaming the object and its methods. None of the methods
 * return anything, and every result a listener returns is dropped.
 */
package com.ralsavex.autotrack.sdk

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TabHost
import androidx.annotation.Keep

/**
 * 将控件事件分发给已注册的对应类型的监听者。
 */
@Keep
object AutoTrackClick {
    /**
     * Sends the parent, row view, position and id to every registered OnItemClickListener. If no
     * listener matches, the filtered list is empty and nothing happens.
     */
    fun autoTrackAdapterViewOnItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // filter builds a new list, so the loop walks a snapshot taken here rather than the
        // registry's own collection.
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is AdapterView.OnItemClickListener }
        listeners.forEach {
            // The try is inside the loop, so each listener is guarded on its own. If the second of
            // three listeners throws, the first and third still run.
            try {
                (it as AdapterView.OnItemClickListener).onItemClick(parent, view, position, id)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only onItemSelected is sent on. onNothingSelected is never called from this object.
     */
    fun autoTrackAdapterViewOnItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is AdapterView.OnItemSelectedListener }
        listeners.forEach {
            try {
                (it as AdapterView.OnItemSelectedListener).onItemSelected(parent, view, position, id)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * whichButton is passed through as received, whether it is a button constant or an item index.
     */
    fun autoTrackDialogOnClick(dialogInterface: DialogInterface?, whichButton: Int) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is DialogInterface.OnClickListener }
        listeners.forEach {
            try {
                (it as DialogInterface.OnClickListener).onClick(dialogInterface, whichButton)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * isChecked is sent exactly as given. Listeners get the new checked state of the item at index
     * whichButton.
     */
    fun autoTrackDialogOnMultiChoiceClick(dialogInterface: DialogInterface?, whichButton: Int, isChecked: Boolean) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is DialogInterface.OnMultiChoiceClickListener }
        listeners.forEach {
            try {
                (it as DialogInterface.OnMultiChoiceClickListener).onClick(dialogInterface, whichButton, isChecked)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * onChildClick returns a Boolean, but the result is dropped here, so no listener can mark the
     * event as handled through this path.
     */
    fun autoTrackExpandableListViewOnChildClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is ExpandableListView.OnChildClickListener }
        listeners.forEach {
            try {
                (it as ExpandableListView.OnChildClickListener).onChildClick(
                    parent,
                    v,
                    groupPosition,
                    childPosition,
                    id
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * As with child clicks, the Boolean from onGroupClick is dropped.
     */
    fun autoTrackExpandableListViewOnGroupClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is ExpandableListView.OnGroupClickListener }
        listeners.forEach {
            try {
                (it as ExpandableListView.OnGroupClickListener).onGroupClick(
                    parent,
                    v,
                    groupPosition,
                    id
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A listener that implements several interfaces, for example both
     * CompoundButton.OnCheckedChangeListener and View.OnClickListener, passes more than one filter
     * and is called by each matching method.
     */
    fun autoTrackOnCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is CompoundButton.OnCheckedChangeListener }
        listeners.forEach {
            try {
                (it as CompoundButton.OnCheckedChangeListener).onCheckedChanged(view, isChecked)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * view may be null and is passed on as is, so listeners must handle a null view themselves.
     */
    fun autoTrackOnClick(view: View?) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is View.OnClickListener }
        listeners.forEach {
            try {
                (it as View.OnClickListener).onClick(view)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * rating and fromUser are sent unchanged. Listeners cannot tell here whether the change came
     * from a touch unless fromUser says so.
     */
    fun autoTrackOnRatingBarChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is RatingBar.OnRatingBarChangeListener }
        listeners.forEach {
            try {
                (it as RatingBar.OnRatingBarChangeListener).onRatingChanged(ratingBar, rating, fromUser)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the end of a touch is sent on. onProgressChanged and onStartTrackingTouch are never
     * called from this object.
     */
    fun autoTrackSeekBarOnStopTrackingTouch(seekBar: SeekBar?) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is SeekBar.OnSeekBarChangeListener }
        listeners.forEach {
            try {
                (it as SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(seekBar)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * tabId may be null and reaches every OnTabChangeListener as given.
     */
    fun autoTrackTabHostOnTabChanged(tabId: String?) {
        val listeners =
            ListenerRegistry.instance.listeners.filter { it is TabHost.OnTabChangeListener }
        listeners.forEach {
            try {
                (it as TabHost.OnTabChangeListener).onTabChanged(tabId)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
