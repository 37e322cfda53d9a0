/*
 * Drives the media picker's row of three tabs and the indicator that slides under the selected
 * one, using view models scoped to the host activity. Which tabs show is set once from the picker
 * request when the view is created. The whole row is hidden while files are selected or a video
 * recording runs. The selected tab is held as 1, 2 or 3 in MediaStoreViewModel.countLiveData:
 * clicks only post a value, and the observer of that value resets all tabs, then enlarges, selects
 * and moves the indicator to the matching one. Every method first hands its arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect and returns that result instead when it
 * reports isSupported.
 */
package com.ralsavex.module.media.store.picker.business

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.MediaPickerRequest
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaTabsBinding

@NBSInstrumented
class MediaTabsFragment : Fragment() {
    /**
     * Returns the view's left edge in screen coordinates, so a tab and the indicator can be
     * compared even when they sit in different parents.
     */
    private fun getScreenX(view: View): Int {
        val result = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 27448, arrayOf(View::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[0]
    }

    /**
     * Each tab is shown or removed independently, and the first one stays visible if either of its
     * two flags is set. A request with every flag false leaves all three tabs GONE.
     */
    private fun updateTabVisibility(binding: MediaStoreFragmentMediaTabsBinding, request: MediaPickerRequest) {
        if (PatchProxy.proxy(arrayOf(binding, request), this, changeQuickRedirect, false, 27445, arrayOf(MediaStoreFragmentMediaTabsBinding::class.java, MediaPickerRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        val mediaPick = request.imageOptions.isSupportAlbum
        val videoPick = request.videoOptions.allowTakePhoto
        val captureImage = request.imageOptions.isSupportCapture
        val captureVideo = request.videoOptions.allowVideo
        binding.secondTab.visibility = if (captureImage) View.VISIBLE else View.GONE
        binding.thirdTab.visibility = if (captureVideo) View.VISIBLE else View.GONE
        binding.firstTab.visibility = if (mediaPick || videoPick) View.VISIBLE else View.GONE
    }

    /**
     * Puts all three tabs back to the unselected 14dp state, so that selectTab leaves exactly one
     * tab enlarged.
     */
    private fun resetTabs(binding: MediaStoreFragmentMediaTabsBinding) {
        if (PatchProxy.proxy(arrayOf(binding), this, changeQuickRedirect, false, 27446, arrayOf(MediaStoreFragmentMediaTabsBinding::class.java), Void.TYPE).isSupported) {
            return
        }
        binding.firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.firstTab.isSelected = false
        binding.secondTab.isSelected = false
        binding.thirdTab.isSelected = false
    }

    /**
     * The indicator moves by a relative translation, so repeated calls build on its current
     * position. Example: tab at screen x 300 with width 100 has its center at 350; indicator at x
     * 100 with width 20 has its center at 110; the offset is 240, animated over 200 ms. Widths and
     * positions are read 30 ms after this call, not at once.
     */
    private fun selectTab(targetTab: TextView, indicator: View) {
        if (PatchProxy.proxy(arrayOf(targetTab, indicator), this, changeQuickRedirect, false, 27447, arrayOf(TextView::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        targetTab.isSelected = true
        targetTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        // Slide the indicator so its center lines up with the selected tab's center
        indicator.postOnAnimationDelayed({
            if (PatchProxy.proxy(arrayOf(this, targetTab, indicator), null, changeQuickRedirect, true, 27452, arrayOf(MediaTabsFragment::class.java, TextView::class.java, View::class.java), Void.TYPE).isSupported) {
                return@postOnAnimationDelayed
            }
            val offset = getScreenX(targetTab) + targetTab.measuredWidth / 2 - (getScreenX(indicator) + indicator.getMeasuredWidth() / 2)
            indicator.animate().translationXBy(offset.toFloat()).setDuration(200).start()
        }, 30)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 27443, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            val resultView = result.result as View
            NBSFragmentSession.fragmentOnCreateViewEnd(this)
            return resultView
        }
        // Both view models come from the activity's provider, so this fragment shares their state
        // with any other fragment that uses the same activity.
        val binding = MediaStoreFragmentMediaTabsBinding.inflate(inflater, container, false)
        val activity = requireActivity()
        val factory = ViewModelProvider(activity)
        val mediaPickerViewModel = factory.get(MediaPickerViewModel::class.java)
        val mediaStoreViewModel = factory.get(MediaStoreViewModel::class.java)
        mediaPickerViewModel.getSelectedMediaFilesLive().observe(this.getViewLifecycleOwner()) { selectList ->
            if (PatchProxy.proxy(arrayOf(selectList), this, changeQuickRedirect, false, 27456, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return@observe
            }
            // The row shows only when this flag ends false. Without auto-add models, a non-empty
            // selection hides the tabs and an empty one shows them; with auto-add models the rule
            // is flipped.
            var visible = selectList != null && !selectList.isEmpty()
            if (mediaPickerViewModel.hasAutoAddModels()) {
                visible = !visible
            }
            setViewVisibility(binding.getRoot(), !visible)
            // A missing template list is treated as empty. If it is the same size as the
            // selection, nothing is unselected.
            val ts = mediaPickerViewModel.getTemplateMediaData().getValue()
            val ts_list = ts?.map { it -> it.resolveMediaFile() } ?: emptyList()
            if (ts_list.size == selectList.size) {
                return@observe
            }
            // Template files that are no longer part of the selection get unselected
            val difference = (ts_list.minus(selectList.toSet())).filterNotNull()
            for (file in difference) {
                mediaPickerViewModel.onFileUnselected(file)
            }
        }
        // This observer and the selection observer both set the root's visibility, so whichever
        // emits last decides it.
        mediaPickerViewModel.getVideoRecordStarted().observe(this.getViewLifecycleOwner()) { started ->
            if (PatchProxy.proxy(arrayOf(started), this, changeQuickRedirect, false, 27458, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
                return@observe
            }
            setViewVisibility(binding.getRoot(), !started)
        }
        // Tab visibility is applied only once per view creation; later changes to the picker
        // request are not reflected.
        updateTabVisibility(binding, mediaPickerViewModel.getPickerSession())
        mediaStoreViewModel.countLiveData.observe(this.getViewLifecycleOwner()) { type ->
            if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 27460, arrayOf(Int::class.javaObjectType), Void.TYPE).isSupported) {
                return@observe
            }
            // Posting to the tab container runs the selection after work already queued on its
            // handler, not inside the LiveData callback.
            binding.tabContainer.post(Runnable {
                if (PatchProxy.proxy(arrayOf(type, binding, this), null, changeQuickRedirect, true, 27461, arrayOf(Int::class.javaObjectType, MediaStoreFragmentMediaTabsBinding::class.java, MediaTabsFragment::class.java), Void.TYPE).isSupported) {
                    return@Runnable
                }
                // Only 1, 2 and 3 map to tabs; any other value, including the default branch,
                // leaves the current selection as it is.
                val tab = when(type) {
                    1 -> { 
                        binding.firstTab
                    }
                    2 -> { 
                        binding.secondTab
                    }
                    3 -> { 
                        binding.thirdTab
                    }
                    else -> { 
                        null
                    }
                }
                if (tab == null) return@Runnable
                
                // When the target tab is already selected, nothing is reset or animated, so an
                // emitted value that does not change the tab does not move the indicator again.
                if (!tab.isSelected) {
                    resetTabs(binding)
                    selectTab(tab, binding.tabIndicator)
                }
            })
        }
        // A click never changes the tab directly. It only posts to countLiveData, and the observer
        // above does the selection, so user and programmatic changes take the same path.
        binding.firstTab.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(mediaStoreViewModel, it), null, changeQuickRedirect, true, 27449, arrayOf(MediaStoreViewModel::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            val count = mediaStoreViewModel.countLiveData.value
            // The post is skipped when the value is already 1, so a repeated click does not emit.
            // postValue delivers the value asynchronously on the main thread.
            if (count == null || count != 1) {
                mediaStoreViewModel.countLiveData.postValue(1)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.secondTab.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(mediaStoreViewModel, it), null, changeQuickRedirect, true, 27450, arrayOf(MediaStoreViewModel::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            val count = mediaStoreViewModel.countLiveData.value
            // Same rule as the first tab, with value 2.
            if (count == null || count != 2) {
                mediaStoreViewModel.countLiveData.postValue(2)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.thirdTab.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf(mediaStoreViewModel, it), null, changeQuickRedirect, true, 27451, arrayOf(MediaStoreViewModel::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            val count = mediaStoreViewModel.countLiveData.value
            // Same rule as the first tab, with value 3.
            if (count == null || count != 3) {
                mediaStoreViewModel.countLiveData.postValue(3)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        val returnView = binding.getRoot()
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return returnView
    }

    /**
     * Writes visibility only when it differs, and hides with GONE, so the hidden row gives up its
     * layout space.
     */
    private fun setViewVisibility(view: View, visible: Boolean) {
        if (PatchProxy.proxy(arrayOf(view, (if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 27444, arrayOf(View::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (visible) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        } else if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    /**
     * Lifecycle overrides below keep the framework's behaviour and add tracking calls around or
     * after super.
     */
    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @NBSInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Redirect handle that every PatchProxy.proxy call in this class reads. It is a mutable
     * static, so its value applies to all instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
