/*
 * Shows the media folders as an overlay, lets the user pick one, and hands the choice to the
 * activity-scoped MediaPickerViewModel. The adapter reads the view model's observable folder list
 * directly. Its change callback is added in onCreateView and removed in onDestroyView. Picking a
 * folder, tapping the title or tapping close each pop the back stack once. The picked folder is
 * posted to the view model only in onDestroyView.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.MediaDir
import com.ralsavex.module.media.store.base.utils.WindowUtils
import com.ralsavex.module.media.store.base.widget.recyclerview.IndexedItemConsumer
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.MediaDirViewHolder
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaDirsBinding

internal class MediaDirsFragment : BaseFragment(), IndexedItemConsumer<MediaDir, MediaDirViewHolder> {
    private var binding: MediaStoreFragmentMediaDirsBinding? = null
    private var viewModel: MediaPickerViewModel? = null
    private var adapter: MediaDirAdapter? = null

    /**
     * These flags guard popBackStackSafely and startExitAnimation. Both are reset in
     * onDestroyView, so a new view of this instance starts fresh.
     */
    private var popped = false
    private var exiting = false

    /**
     * Held until onDestroyView, which posts it to the view model if it differs from the current
     * folder.
     */
    private var selectedDir: MediaDir? = null

    private fun onBackClick() {
        popBackStackSafely()
    }

    private fun onCloseClick() {
        popBackStackSafely()
    }

    // Pops this fragment only once, even if several clicks arrive
    private fun popBackStackSafely() {
        if (!popped) {
            popped = true

            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * A null folder is ignored and the overlay stays open. A non-null folder is remembered and
     * closes the overlay.
     */
    fun onDirSelected(position: Int, dir: MediaDir?, holder: MediaDirViewHolder) {
        if (dir != null) {
            selectedDir = dir

            popBackStackSafely()
        }
    }

    /**
     * Cancels any running list animation, such as the slide-in, then slides the list out and fades
     * the background. The exiting flag stops a second call from restarting them.
     */
    private fun startExitAnimation() {
        if (exiting) return
        exiting = true

        binding?.let { binding ->
            binding.mediaDirsContainer.animation?.cancel()
            binding.mediaDirsContainer.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.media_store_slide_out_to_top)
            )

            binding.mediaDirsBackground.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.media_store_alpha_exit)
            )
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!enter) {
            startExitAnimation()

            // Keeps the fragment visible while the exit animations of its views run
            return AlphaAnimation(1f, 1f).also {
                // While this constant-alpha animation runs, the fragment's view stays attached.
                // The 360 ms is the time the child exit animations get before the view is removed.
                it.duration = 360L
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val adapter = MediaDirAdapter(this)

        // Scoped to the activity, so the folder list and current folder are shared with anything
        // else that gets MediaPickerViewModel from the same activity.
        val viewModel = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        adapter.items = viewModel.getMediaDirs()
        // Removed again in onDestroyView. Otherwise the list would keep notifying an adapter whose
        // RecyclerView is gone.
        viewModel.getMediaDirs().addOnListChangedCallback(adapter.listChangedCallback)

        this.adapter = adapter
        this.viewModel = viewModel

        return MediaStoreFragmentMediaDirsBinding
            .inflate(inflater, container, false)
            .also { binding ->
                this.binding = binding

                binding.apply {
                    lifecycleOwner = viewLifecycleOwner

                    // Consumes clicks so they do not reach the views below
                    root.setOnClickListener {}

                    // Top padding equal to the status bar height keeps the title bar below it.
                    titleBar.setPadding(0,  requireActivity().let {
                        WindowUtils.getStatusBarHeight(it)
                    } , 0 , 0)
                    titleBarTitleContainer.setOnClickListener {
                        onBackClick()
                    }
                    titleBarClose.setOnClickListener {
                        onCloseClick()
                    }

                    // The title is read once. It does not follow later changes of the current
                    // folder.
                    titleBarTitle.text = viewModel.getCurrentMediaDirLive().value?.name

                    (mediaDirsContainer.itemAnimator as? SimpleItemAnimator)
                        ?.supportsChangeAnimations = false
                    mediaDirsContainer.layoutManager = LinearLayoutManager(context)
                    mediaDirsContainer.adapter = adapter

                    mediaDirsContainer.animation?.cancel()
                    mediaDirsContainer.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.media_store_slide_in_from_top)
                    )
                    binding.mediaDirsBackground.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.media_store_alpha_enter)
                    )
                }
            }.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.let { viewModel ->
            adapter?.let { adapter ->
                viewModel.getMediaDirs().removeOnListChangedCallback(adapter.listChangedCallback)
            }

            selectedDir?.let { selectedDir ->
                if (viewModel.getCurrentMediaDirLive().value != selectedDir) {
                    viewModel.getCurrentMediaDirLive().postValue(selectedDir)
                }
            }
        }

        viewModel = null
        adapter = null

        binding = null

        // Reset so that popping and the exit animation work again if this instance gets a new
        // view.
        popped = false
        exiting = false

        selectedDir = null
    }

    /**
     * MediaDirAdapter receives this fragment as its item consumer. This forwards the position,
     * item and holder to onDirSelected.
     */
    override fun accept(position: Int, item: MediaDir?, holder: MediaDirViewHolder) {
        onDirSelected(position, item, holder)
    }
}
