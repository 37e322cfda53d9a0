/*
 * Shows one video in a ViewPager2 for preview and, on submit, checks it against the picker's video
 * options before returning it as the activity result. `Launcher.start` puts the picker request id
 * and the video into the intent. `onCreate` reads both back, builds the view, then seeds the pager
 * with that video. `currentVideo` is the shared state: it is set from the intent, updated on each
 * page selection and read by `onSubmitClick`. Each private method, `onCreate` and `start` first
 * consult `PatchProxy` and skip their own body when its result is supported.
 */
package com.ralsavex.module.media.store.picker.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewVideoAdapter
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.common.PickerIntents
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityPreviewVideoBinding
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 视频预览页
 *
 */
@NBSInstrumented
internal class PreviewVideoActivity : BasePortraitActivity() {
    /**
     * 图片选择 Activity 的打开唯一的id，用于区分不同的选择流程
     */
    private var pickerRequestId = 0L

    /**
     * Created on first use, which is the `setupPager` call made from `initView`.
     */
    private val previewAdapter by lazy {
        PreviewVideoAdapter(this)
    }
    /**
     * Filled by `initData` with the video from the intent. Pager positions index straight into
     * this list, so its order must match what the adapter shows.
     */
    private val allVideos by lazy { mutableListOf<VideoFile>() }

    private fun setupPager(
        pager: ViewPager2,
    ) {
        // The same guard appears in each method below: when `PatchProxy` reports the call as
        // supported, the rest of the body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    pager
                ),
                this,
                changeQuickRedirect,
                false,
                27521,
                arrayOf<Class<*>>(ViewPager2::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        pager.adapter = previewAdapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            position
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        27531,
                        arrayOf<Class<*>>(Int::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Keeps `currentVideo` in step with the visible page, so submit acts on the video
                // being shown. For the single seeded video, `position` is 0.
                currentVideo = allVideos[position]
            }
        })
    }

    /**
     * Null until `onCreate` reads the intent extra. If it stays null, `initData` leaves the pager
     * empty and submit returns at once.
     */
    private var currentVideo: VideoFile? = null

    private fun scrollToFile(file: MediaFile?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    file
                ),
                this,
                changeQuickRedirect,
                false,
                27523,
                arrayOf<Class<*>>(MediaFile::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // `indexOf` matches by equals, so a file that is not in the list leaves the pager on its
        // current page.
        if (file == null) return
        val index = allVideos.indexOf(file)
        if (index >= 0) {
            // `false` jumps straight to the page without a smooth scroll.
            viewDataBinding.previewPager.setCurrentItem(index, false)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27522,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A missing video in the intent means nothing is added and the pager stays empty.
        val currentVideo = currentVideo ?: return
        allVideos.add(currentVideo)
        previewAdapter.videos = allVideos
        // The whole adapter is refreshed because its list was just assigned.
        previewAdapter.notifyDataSetChanged()
        // Uses `viewDataBinding`, so `initView` must already have run, or the lateinit access
        // throws.
        scrollToFile(this@PreviewVideoActivity.currentVideo)
    }


    private lateinit var viewDataBinding: MediaStoreActivityPreviewVideoBinding

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                27520,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Sets the inflated layout as the content view. Every later binding access depends on this
        // assignment.
        val binding = DataBindingUtil.setContentView<MediaStoreActivityPreviewVideoBinding>(
            this,
            R.layout.media_store_activity_preview_video
        )
        viewDataBinding = binding
        // Lets the binding observe this activity's lifecycle for any lifecycle-aware data in the
        // layout.
        binding.setLifecycleOwner(this)

        // 解决可能出现的状态栏遮挡内容的问题
        binding.root.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        // Each click handler is wrapped between instrumentation enter and exit calls.
        binding.closeButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            onCloseClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.submitButton.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            onSubmitClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        val previewContainer = binding.previewPager
        setupPager(previewContainer)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    savedInstanceState
                ),
                this,
                changeQuickRedirect,
                false,
                27519,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Closes the instrumentation bracket opened above before the early return.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // Reads the id that `start` wrote. It keys the options and tips used on submit.
        pickerRequestId = MediaPicker.getLaunchUniqueId(this.intent)
        WindowUtils.setStatusBarTransparent(window)
        // Must come before `initData`, which seeds the pager from this value.
        currentVideo = intent?.extras?.getParcelable("currentVideo")
        // `initView` runs before `initData` because `initData` scrolls the pager through the
        // binding that `initView` assigns.
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun onCloseClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    this,
                    view
                ),
                null,
                changeQuickRedirect,
                true,
                27524,
                arrayOf<Class<*>>(PreviewVideoActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Reports the click to tracking, then finishes without `setResult`, so the caller gets
        // `RESULT_CANCELED`.
        AutoTrackClick.autoTrackOnClick(view)

        finish()
    }

    private fun onSubmitClick(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    this,
                    view
                ),
                null,
                changeQuickRedirect,
                true,
                27525,
                arrayOf<Class<*>>(PreviewVideoActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AutoTrackClick.autoTrackOnClick(view)

        // Checks run in order: resolvable path, mp4 extension, upper duration bound, lower
        // duration bound, then size. The first failure shows its tip (nothing for a null path) and
        // keeps the page open.
        val video = currentVideo ?: return
        val path = ImageUriUtils.getRealPathFromUri(this.contentResolver, video.uri)
        if (path == null) return
        // The match ignores case, so a path ending in ".MP4" is accepted.
        if (!path.endsWith(".mp4", ignoreCase = true)) {
            ToastBuilder.make("仅支持mp4格式", CroutonStyle.ALERT).show()
            return
        }
        // Limits come from the options registered under `pickerRequestId`.
        val options = MediaPicker.getOptions(pickerRequestId)
            .videoOptions

        // `duration / 1000` is compared with `thumbSize` as an upper limit and with `quality` as a
        // lower limit. For example, a duration of 95000 gives 95, which is rejected when
        // `thumbSize` is 60.
        val maxMinute = video.duration / 1000
        if (maxMinute > options.thumbSize) {
            MediaPicker.showMaxDurationTip(this.applicationContext, pickerRequestId)
            return
        }

        if (maxMinute < options.quality) {
            MediaPicker.showMinDurationTip(this.applicationContext, pickerRequestId)
            return
        }

        // `maxCount` is scaled by 1024 * 1024, so a value of 50 allows up to 52,428,800 bytes. A
        // file of exactly that size passes.
        if (video.sizeInBytes > options.maxCount * 1024 * 1024) {
            MediaPicker.showMaxSizeTip(this.applicationContext, pickerRequestId)
            return
        }

        // The result carries the submit flag and a one-element list holding this video, and it is
        // returned as `RESULT_OK`.
        val resultIntent = Intent()
        PickerIntents.helper.putSubmitFlag(resultIntent, true)
        PickerIntents.helper.putSelectedVideos(resultIntent, listOf(video))

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Passes each touch to gesture instrumentation, then handles it normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * These lifecycle overrides bracket the super call with instrumentation begin and end hooks.
     * `onStop` reports once before calling super.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object Launcher {
        /**
         * Read by `PatchProxy` in each guarded method of this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * @param activity 当前 Activity
         * @param pickerRequestId 图片选择 Activity 的打开唯一的id，用于区分不同的选择流程
         * @param targetVideo 要预览的视频
         */
        @JvmStatic
        fun start(activity: Activity, pickerRequestId: Long, targetVideo: VideoFile) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        activity,
                        pickerRequestId,
                        targetVideo
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    27528,
                    arrayOf<Class<*>>(
                        Activity::class.java,
                        Long::class.java,
                        VideoFile::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The video is stored under the same key that `onCreate` reads back, so both sides
            // must use "currentVideo".
            val intent = Intent(activity, PreviewVideoActivity::class.java)
            // `onCreate` reads this id back to find the picker's options.
            MediaPicker.putLaunchUniqueId(intent, pickerRequestId)
            intent.putExtra("currentVideo", targetVideo)
            // 预览视频页的请求码
            activity.startActivityForResult(
                intent, 259
            )
        }
    }
}
