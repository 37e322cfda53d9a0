/*
 * Hosts a media picker screen that shows album, image capture and video capture pages in a
 * ViewPager2 with swiping turned off, choosing which pages exist and which opens first from the
 * picker request held by MediaPickerViewModel. The shown page follows countLiveData in
 * MediaStoreViewModel, whose value is a tab type (1, 2 or 3) that is mapped to a pager index;
 * onCreate posts the default type into it. When the view model reports auto-add models, a
 * controller fragment fills a template container whose visibility and height track the tab type
 * and the bottom layout height. Capture screens return through onActivityResult and either deliver
 * their files through MediaPicker under the launch id and close, or update the selected-files
 * state.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.media.store.base.MediaDir
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.hunter.R
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.MediaPickerRequest
import com.ralsavex.module.media.store.picker.business.capture.VideoCaptureFragmentLoader
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr
import com.ralsavex.module.media.store.picker.common.PickerIntents

@NBSInstrumented
class MediaStoreActivity : BasePortraitActivity() {
    // 启动唯一标识，用于回调结果
    private var pickMode: Long = 0

    /**
     * Assigned in onCreate; onDestroy and one branch of onActivityResult read it, so they rely on
     * onCreate having run first.
     */
    private lateinit var mediaPickerViewModel: MediaPickerViewModel

    /**
     * Lazy so that the one instance registered in onCreate is the same object removed in
     * onDestroy; a new instance would not unregister the callback.
     */
    private val mediaDirChangedListener by lazy {
        object : ObservableListChangedListener<MediaDir>() {
            override fun onChanged(sender: ObservableList<MediaDir>?) {
                sender ?: return

                // A null or empty directory list leaves InternalCacheMgr.selectedFiles as it was.
                if (sender.isEmpty()) {
                    return
                }

                // Only the first directory is checked, and only when MediaDir.isAllDir accepts it
                // do its files replace the cached selection.
                sender.firstOrNull()?.takeIf { MediaDir.isAllDir(it) }?.let {
                    InternalCacheMgr.selectedFiles = it.files
                }
            }
        }
    }

    // Tab类型：1 相册，2 拍照，3 拍视频
    private fun getDefaultTabType(request: MediaPickerRequest): Int {
        val enableImages = request.imageOptions.isSupportAlbum
        val enableCapture = request.videoOptions.allowTakePhoto
        val enableCaptureImages = request.imageOptions.isSupportCapture
        val enableCaptureVideo = request.videoOptions.allowVideo
        val maxSelectedCount = request.maxSelectedCount
        // maxSelectedCount acts as a requested tab type: it wins only when it is 1, 2 or 3 and
        // that tab is enabled. For example, a value of 2 with image capture off gives null here,
        // and the fallback then picks 1 if album or photo is allowed.
        return maxSelectedCount?.run {
            if (this == 1 && (enableImages || enableCapture)) {
                1
            } else if (this == 2 && enableCaptureImages) {
                2
            } else if (this == 3 && enableCaptureVideo) {
                3
            } else {
                null
            }
        } ?: if (enableImages || enableCapture) {
            1
        } else if (enableCaptureImages) {
            2
        } else if (enableCaptureVideo) {
            3
        } else {
            // 全不允许，默认为图片视频，这其实是错误情况
            1
        }
    }

    /**
     * Tabs are added in the fixed order 1, 2, 3, so a pager index equals tabType - 1 only when
     * every tab is present; with the album off, image capture sits at index 0.
     */
    private fun createTabList(request: MediaPickerRequest): List<TabItem> {
        val enableImages = request.imageOptions.isSupportAlbum
        val enableCapture = request.videoOptions.allowTakePhoto
        val enableCaptureImages = request.imageOptions.isSupportCapture
        val enableCaptureVideo = request.videoOptions.allowVideo

        return ArrayList<TabItem>().apply {
            if (enableImages || enableCapture) {
                TabItem(1, MediaAlbumFragment::class.java)
                    .also(::add)
            }
            if (enableCaptureImages) {
                TabItem(2, ImageCaptureFragment::class.java)
                    .also(::add)
            }

            // The video tab needs both allowVideo and a fragment class from the loader; if the
            // loader returns null, the tab is left out even when video is allowed.
            val videoCaptureFragmentClass = VideoCaptureFragmentLoader.fragmentClass
            if (enableCaptureVideo) {
                videoCaptureFragmentClass?.let { clazz ->
                    TabItem(
                        3,
                        clazz
                    )
                        .also(::add)
                }
            }
        }
    }

    /**
     * Reads the current tab type from countLiveData: type 3 hides the container, type 1 uses wrap
     * content, and type 2 uses the bottom layout height. A null value leaves it visible with its
     * height unchanged.
     */
    private fun updateTemplateContainerHeight() {
        val templateContainer = findViewById<FrameLayout>(R.id.template_media_container)!!
        val count = ViewModelProvider(this)[MediaStoreViewModel::class.java].countLiveData.value
        // 是否展示模板容器
        templateContainer.visibility = if (count == 3) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // 动态判断容器高度
        if (count == 1) {
            // Reassigning layoutParams, rather than only mutating the height, makes the view
            // request a new layout so the change takes effect.
            templateContainer.layoutParams = templateContainer.layoutParams.also {
                it.height = -2
            }
        } else if (count == 2) {
            templateContainer.layoutParams = templateContainer.layoutParams.also {
                // On the image capture tab, the height comes from bottomLayoutHeight. It falls back to
                // WRAP_CONTENT when there is no value yet.
                it.height = mediaPickerViewModel.getBottomLayoutHeight().value ?: -2
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the current page and
        // selection stay as they were.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }

        // 257 and 258 return captured images, and 259 returns captured videos.
        when (requestCode) {
            257,
            258 -> {
                var submitAction = PickerIntents.helper.getSubmitFlag(data)
                val selectedCaptureImages = PickerIntents.helper.getSelectedImages(data)
                // Results are delivered only when the submit flag is set and the list is
                // non-empty; then the activity closes. Otherwise, the picker stays open.
                if (submitAction && !selectedCaptureImages.isNullOrEmpty()) {
                    // 提交回调
                    MediaPicker.invokeCallbackResult(applicationContext, pickMode, selectedCaptureImages)
                    finish()
                } else {
                    // 返回采集界面
                    mediaPickerViewModel.getSelectedMediaFilesLive().value =
                        if (selectedCaptureImages.isNullOrEmpty()) {
                            emptyList()
                        } else {
                            selectedCaptureImages
                        }
                }
            }
            259 -> {
                var submitAction = PickerIntents.helper.getSubmitFlag(data)
                val selectedCaptureVideos = PickerIntents.helper.getSelectedVideos(data)
                // Videos follow the same submit rule, but when the user does not submit, nothing
                // is written back.
                if (submitAction && !selectedCaptureVideos.isNullOrEmpty()) {
                    // 提交回调
                    MediaPicker.invokeCallbackResult(applicationContext, pickMode, selectedCaptureVideos)
                    finish()
                } else {
                    // 返回采集界面
                }
            }

            else -> {
            }
        }

    }

    override fun onBackPressed() {
        // The cancel callback fires after the default back handling, always with the launch id
        // from onCreate.
        super.onBackPressed()
        MediaPicker.invokeCallbackCancel(pickMode)
    }

    /**
     * Order matters: pickMode must be read before setPickerId, and the pager and its observer
     * exist before the default tab type is posted at the end, so the first value reaches the
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        val intent = intent
        pickMode = MediaPicker.getLaunchUniqueId(intent)

        WindowUtils.setStatusBarTransparent(window)

        setContentView(R.layout.media_store_activity)

        ViewModelProvider(this).apply {
            mediaPickerViewModel = get(MediaPickerViewModel::class.java).also {
                it.setPickerId(pickMode)
            }

            mediaPickerViewModel.getMediaDirs().addOnListChangedCallback(mediaDirChangedListener)

            findViewById<ViewPager2>(R.id.content_container)!!.also { viewPager2 ->
                viewPager2.isUserInputEnabled = false
                viewPager2.offscreenPageLimit = 1

                // 功能列表
                val tabList = createTabList(mediaPickerViewModel.getPickerSession())
                viewPager2.adapter = MediaStorePagerAdapter(this@MediaStoreActivity, tabList)

                // The picker session is passed to getDefaultTabType again for each tab, and every
                // call returns the same type.
                val currentItem = tabList
                    .indexOfFirst { tabItem ->
                        tabItem.tabType == getDefaultTabType(mediaPickerViewModel.getPickerSession())
                    }
                viewPager2.setCurrentItem(currentItem, false)

                get(MediaStoreViewModel::class.java).also {
                    // Each new tab type moves the pager to the matching index and, when template
                    // models exist, resizes the container for that tab.
                    it.countLiveData.observe(this@MediaStoreActivity) { count ->
                        // 映射count到Index
                        val currentItem = tabList
                            .indexOfFirst { tabItem ->
                                tabItem.tabType == count
                            }
                        viewPager2.setCurrentItem(currentItem, false)

                        // 展示或隐藏模板容器
                        if (mediaPickerViewModel.hasAutoAddModels()) {
                            updateTemplateContainerHeight()
                        }
                    }
                }
            }

            // 模板容器逻辑
            if (mediaPickerViewModel.hasAutoAddModels()) {
                updateTemplateContainerHeight()

                // On the image capture tab, the container height depends on this value, so it is
                // recomputed whenever the height changes.
                mediaPickerViewModel.getBottomLayoutHeight().observe(this@MediaStoreActivity) {
                    updateTemplateContainerHeight()
                }

                val controllerFragment = MediaStoreControllerFragment()
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.template_media_container, controllerFragment)
                    .commitAllowingStateLoss()
            } else {
                // Without auto-add models, the container stays hidden and
                // updateTemplateContainerHeight is never called from this path.
                findViewById<View>(R.id.template_media_container)!!.visibility = View.GONE
            }

            // Tab逻辑
            val mediaTabsFragment = MediaTabsFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.tabs_container, mediaTabsFragment)
                .commitAllowingStateLoss()

            // 默认值
            get(MediaStoreViewModel::class.java).countLiveData.postValue(
                getDefaultTabType(mediaPickerViewModel.getPickerSession())
            )
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener from the list held by the view model, because a ViewModel can
        // outlive this activity instance, for example across configuration changes.
        mediaPickerViewModel.getMediaDirs().removeOnListChangedCallback(mediaDirChangedListener)
    }

    /**
     * Reports each touch event to the gesture instrumentation before the normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean { NBSGestureInstrument.dispatchTouchEvent(event);return super.dispatchTouchEvent(event);
 }

    /**
     * Reports the key code to the action instrumentation, then keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean { NBSActionInstrumentation.onKeyDownAction(keyCode);return super.onKeyDown(keyCode, event);
 }

    override fun onRestart() {
        // The begin and end instrumentation hooks surround the super call here and in onResume and
        // onStart, but onStop reports once before its super call.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
