package com.ralsavex.hunter.support.check_media_select.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;

import java.util.List;

/**
 * Holds the media selection of the check media screen, shared by the album, the selected strip
 * and the preview: one live {@link SelectedMediaState}, handed out under the names the callers
 * use.
 */
public class SimpleMediaLiveData extends ViewModel {

    private final MutableLiveData<SelectedMediaState> state = new MutableLiveData<>();

    public SimpleMediaLiveData(SelectedMediaState initial) {
        state.setValue(initial);
    }

    public MutableLiveData<SelectedMediaState> getMediaLiveData() {
        return state;
    }

    public MutableLiveData<SelectedMediaState> getMediaState() {
        return state;
    }

    public MutableLiveData<SelectedMediaState> getSelectedState() {
        return state;
    }

    public MutableLiveData<SelectedMediaState> getStateLiveData() {
        return state;
    }

    public MutableLiveData<SelectedMediaState> b() {
        return state;
    }

    /** Starts the selection from the pictures already uploaded, the current index and the limit. */
    public static class SimpleMediaLiveDataFactory implements ViewModelProvider.Factory {

        private final List<UploadPictureVo> uploadPictures;
        private final int startIndex;
        private final int maxSelectable;

        public SimpleMediaLiveDataFactory(List<UploadPictureVo> uploadPictures, int startIndex, int maxSelectable) {
            this.uploadPictures = uploadPictures;
            this.startIndex = startIndex;
            this.maxSelectable = maxSelectable;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            SelectedMediaState initial = new SelectedMediaState();
            initial.setUploadPictures(uploadPictures);
            initial.setStartIndex(startIndex);
            initial.setMaxSelectable(maxSelectable);
            return (T) new SimpleMediaLiveData(initial);
        }
    }
}
