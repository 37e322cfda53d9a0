package com.dortefen.video;

import android.content.Context;

import com.dortefen.recorder.effect.FilterResourceID;
import com.dortefen.recorder.ui.CustomGLSurfaceView;
import com.dortefen.watermask.StickerModel;

/** The video editing page, as the editor model sees it. */
public interface IWBVideoEditorView {

    Context getContext();

    /** The surface the edited video plays on. */
    CustomGLSurfaceView getPreview();

    /** Progress of making the edited video, in percent. */
    void setEffectProgress(int progress);

    /** The edited video is ready at path. */
    void onVideoEdited(String path);

    void setGenVideoFailed();

    /** Shows the play button (true) or hides it while playing. */
    void setPlayingViewEnable(boolean enable);

    /** Fills in the page's resources for the filter list. */
    void setFilterIconAndSelectId(FilterResourceID resourceId);

    /** The watermark sticker placed on the video, or null. */
    StickerModel getStickModel();

    /** A filter was picked. */
    void onFilterSelected(int id, String label, String description);

    void showMediaPlayError();
}
