/*
 * Keeps a queue of PopupMessage objects and shows them one per position, recording the message
 * shown at each position in a map held by the companion. offerMessage enqueues a message and, when
 * nothing is showing, polls the queue head. showNextMessage then fills other free positions,
 * skipping type-1 and position-14 messages. pollMessage frees a position and shows the queue head
 * if that head's position is free. Messages held back with isTargetShow are shown from
 * onActivityResumed once their parent activity resumes.
 */
package com.ralsavex.uilib.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dortefen.log.Logger
import f.j.e.config.ActivityTracker
import com.ralsavex.check.base.config.AppContextHolder
import java.lang.ref.WeakReference

class PopupWindowManager private constructor() : PopupPoller {
    companion object {
        private val instance: Lazy<PopupWindowManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                PopupWindowManager()
            }

        fun getInstance(): PopupWindowManager = instance.value

        /**
         * Maps each position to the message currently shown there, with null meaning free.
         */
        private val currentMessages = HashMap<Int, PopupMessage?>()
    }

    init {
        // positions tracked for the currently shown popups
        currentMessages[10] = null
        currentMessages[11] = null
        currentMessages[12] = null
        currentMessages[13] = null
        currentMessages[14] = null
        currentMessages[15] = null
        // Registered once, when the lazy singleton is first created; each resumed activity gets a
        // chance to show a held-back head message.
        ActivityTracker.getInstance().getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {
                showPopupForActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }


    private val tag = "PopupWindowManager ->%s"


    private val queue: Lazy<PopupMessageQueue> = lazy {
        PopupMessageQueue()
    }

    private val getQueue: PopupMessageQueue
        get() = queue.value


    /**
     * When false, offerMessage only enqueues, and nothing is shown until pollMessage is called.
     */
    private var isAutoPoll = true //auto process PopupWindow model

    private fun showNextMessage() {
        // A blocking popup stops the whole scan; for example, a current message at position 14
        // leaves every queued message waiting.
        if (hasBlockingPopup()) {
            return
        }
        val each = queue.value.iterator()

        while (each.hasNext()) {
            val nextMessage: PopupMessage = each.next()
            // A message is shown only if its position is a key with a null value, so a position
            // missing from the map is never filled from here.
            for ((position, message) in currentMessages) {
                if (nextMessage.position == position) {
                    if (message == null) {

                        // messages of type 1 or at position 14 are not shown from here
                        val popupType = nextMessage.popupType
                        if (popupType != null && popupType == 1) {
                            continue
                        }
                        if (nextMessage.position == 14) {
                            continue
                        }
                        // Removing through the iterator lets the scan continue over the queue.
                        // Once shown, the position is occupied, so a later queued message for the
                        // same position stays queued.
                        each.remove()
                        Logger.log(tag, "nextDiffPositionMessage:$nextMessage.position ")
                        showPopup(nextMessage)
                        break
                    }
                }
            }
        }

    }

    private fun putCurrentMessage(message: PopupMessage) {
        currentMessages[message.position] = message
        Logger.log(tag, "putCurrentPopupMessage: ${message.position} popupMessage: $message")
    }

    private fun removeCurrentMessage(position: Int) {
        currentMessages[position] = null
        Logger.log(tag, "removeCurrentMessageForPosition: $position")
    }


    private fun showPopup(popup: PopupMessage) {
        if (popup.isTargetShow) {
            // Cleared so that a shown message is no longer treated as held back.
            popup.setTargetShow(false)
        }
        // fall back to the current activity
        if (popup.parent == null) {
            popup.setParent(WeakReference(AppContextHolder.getCurrentActivity()))
        }
        // Recorded before the callback runs, so code run by the callback already sees this
        // position as showing.
        putCurrentMessage(popup)
        popup.callback.run()
        Logger.log(tag, "showPopupWindow:$popup")
    }

    override fun pollMessage(position: Int) {
        removeCurrentMessage(position)
        Logger.log(tag, "pollMessage size: ${getQueue.size}")
        // Only the head is considered; if its position is still occupied, nothing is shown and
        // showNextMessage is not run.
        getQueue.peek()?.let {
            Logger.log(tag, "pollMessage show desc: ${it.desc}----priority:${it.priority} position:${it.position} " +
                    "isShowPopupMessageForPosition:${isPositionShowing(it.position)}")
            if (!isPositionShowing(it.position)) {
                getQueue.remove(it)
                showPopup(it)
                showNextMessage()
            } else {
                Logger.log(tag, "pollMessage: isShowPopupMessageForPosition $it")
            }
        }
    }


    // decided by the first current popup found
    fun hasBlockingPopup(): Boolean {
        // Iteration follows HashMap order, not position order.
        for ((_, message) in currentMessages) {
            if (message == null) {
                continue
            }
            return message.position == 14 || message.popupType == 1
        }
        return false
    }

    fun hasCurrentPopup(): Boolean {
        return currentMessages.any { it.value != null }
    }

    fun isPositionShowing(position: Int): Boolean {
        // 0 is the unset position, so it never counts as occupied.
        if (position == 0) {
            return false
        }
        return currentMessages[position] != null
    }

    fun offerMessage(popup: PopupMessage?) {
        popup?.run {
            Logger.log(tag, "offerMessage start-------------: ${this}  queue size:${getQueue.size}")
            if (popup.callback == null) {
                Logger.log(tag, "callback==null")
                return
            }
            //abandon delay show
            if (!popup.isShow && isPositionShowing(popup.position)) {
                if (!popup.isDelayShow) {
                    Logger.log(tag, "abandon delay dialog")
                    return@run
                }
                popup.setTargetShow(true)
            }
            // Captures the activity current at offer time, so a held-back message waits for that
            // activity to resume.
            if (this.parent == null) {
                this.setParent(WeakReference(AppContextHolder.getCurrentActivity()))
            }
            val offer = getQueue.offer(this)
            Logger.log(tag, "offerMessage end:-------------- $offer   queue size:${getQueue.size}")
            if (isAutoPoll) {
                Logger.log(tag, "offerMessage  isAutoPoll: isShowPopupMessage=${hasCurrentPopup()}")
                // With nothing showing, pollMessage shows the head right away; showNextMessage
                // then tries the remaining free positions.
                if (!hasCurrentPopup()) {
                    pollMessage()
                }
                showNextMessage()
            } else {
                Logger.log(tag, "offerMessage not isAutoPoll: ")
            }
        }
    }

    fun showPopupForActivity(activity: Activity?) {
        activity?.also {
            getQueue.peek()?.also {
                // Only the queue head is checked, and only if it was held back, has a parent and
                // its position is free. The resumed activity is compared with the one the weak
                // reference still holds.
                if (it.isTargetShow && it.parent != null && !isPositionShowing(it.position)) {
                    val weakReference = it.parent!!
                    val topActivity = weakReference.get()
                    if ((topActivity == activity)) {
                        Logger.log(tag, "showTargetPopupMessage: $it")
                        getQueue.remove(it)
                        showPopup(it)
                    }
                }
            }
        }
    }


}
