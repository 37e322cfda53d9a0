/*
 * Holds the settings of one popup, built by chaining setters on an instance from create(), since
 * the constructor and every property setter are private. Each setter stores its value and returns
 * the same instance. PopupWindowManager reads position, popupType, isShow and isDelayShow to
 * decide whether and when to show the popup. It also sets and clears isTargetShow, fills in parent
 * when it is null, and runs callback to display the popup.
 */
package com.ralsavex.uilib.manager

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * @desc : dialog window message
 */
class PopupMessage private constructor() {
    companion object {
        fun create(): PopupMessage {
            return PopupMessage()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    var parent: WeakReference<Activity>? = null
        private set

    /**
     * Matched against the manager's tracked positions; the default 0 is never reported as showing.
     */
    var position: Int = 0
        private set

    /**
     * The manager treats type 1 as blocking and never shows such a message from showNextMessage.
     */
    var popupType: Int? = 0
        private set

    var priority: Int = 0
        private set

    /**
     * When false and its position is already occupied, the manager drops the message unless
     * isDelayShow is true.
     */
    var isShow: Boolean = true
        private set

    //if isShow false,is delay display when match process logic
    var isDelayShow: Boolean = false
        private set

    /**
     * Like isGeneralWindow below, only read by toString.
     */
    private var id: String? = null

    private var isGeneralWindow: Boolean? = null

    var desc: String? = null
        private set

    // call back
    lateinit var callback: Runnable
        private set

    //shown once its parent activity is resumed
    var isTargetShow: Boolean = false
        private set

    fun setParent(parent: WeakReference<Activity>?): PopupMessage {

        this.parent = parent
        return this
    }

    fun setPopupType(popupType: Int?): PopupMessage {
        this.popupType = popupType
        return this
    }

    fun setPosition(position: Int): PopupMessage {
        this.position = position
        return this
    }

    fun setPriority(priority: Int): PopupMessage {
        this.priority = priority
        return this
    }

    fun setId(id: String?): PopupMessage {
        this.id = id
        return this
    }

    fun setDelayShow(delayShow: Boolean): PopupMessage {
        this.isDelayShow = delayShow
        return this
    }

    fun setGeneralWindow(generalWindow: Boolean?): PopupMessage {
        this.isGeneralWindow = generalWindow
        return this
    }

    fun setCallback(callback: Runnable): PopupMessage {
        this.callback = callback
        return this
    }

    fun setDesc(desc: String?): PopupMessage {
        this.desc = desc
        return this
    }


    fun setShow(isShow: Boolean): PopupMessage {
        this.isShow = isShow
        return this
    }

    fun setTargetShow(isTargetShow: Boolean): PopupMessage {
        this.isTargetShow = isTargetShow
        return this
    }

    override fun toString(): String {
        return "PopupMessage(parent=$parent," +
                " position=$position," +
                " popupType=$popupType," +
                " priority=$priority," +
                " isShow=$isShow," +
                " isDelayShow=$isDelayShow," +
                " id=$id," +
                " isGeneralWindow=$isGeneralWindow," +
                " desc=$desc," +
                " isTargetShow=$isTargetShow," +
                " callback=$callback)"
    }

}
