/*
 * Shared base for the cover pickers. The host activity fills the video source and path through the
 * setters before attaching the fragment, and subclasses read the protected fields. The host calls
 * release when the page is left.
 */
package com.ralsavex.shortvideo.editor.selectcover;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseFragment;

public abstract class SelectCoverBaseFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected String videoFromSource, videoPath;

    public void setVideoFromSource(String videoFromSource) {
        this.videoFromSource = videoFromSource;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void finishActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34271, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // getActivity is null once the fragment is detached, so in that case finishing is skipped
        // rather than throwing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public abstract void release ();

}
