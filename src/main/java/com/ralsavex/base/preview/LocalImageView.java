package com.ralsavex.base.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of picked local images by path. The picker pushes the current paths after a change; the
 * shown position is kept inside the list.
 */
public class LocalImageView {

    private final List<String> images = new ArrayList<>();
    private int position;

    /** Replaces the shown paths and moves to position, clamped to the list. */
    public void updateImages(List<String> paths, int position) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        this.position = images.isEmpty() ? 0 : Math.max(0, Math.min(position, images.size() - 1));
    }

    public List<String> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }
}
