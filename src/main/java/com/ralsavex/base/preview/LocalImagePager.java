package com.ralsavex.base.preview;

import java.util.List;

/**
 * The pager that previews picked local images; {@link OnPagerListener} is what it reports back to
 * the picker.
 */
public final class LocalImagePager {

    private LocalImagePager() {
    }

    public interface OnPagerListener {
        /** The preview was closed. */
        void onComplete();

        /** urls are the paths left after a delete; position is the index that was removed. */
        void onDeleteResult(List<String> urls, int position);

        /** The picture at position is to be uploaded again from hashPath. */
        void onRetryPath(String hashPath, int position);

        /** A picture was added from the camera or, with fromDevice, from the album. */
        void onPicturePathAdded(String hashPath, boolean fromDevice);
    }
}
