package com.ralsavex.uilib.vo;

/**
 * Maps a MediaVo type code to the class of its content. The app registers the mapping once at
 * start through {@link #setClassProvider}.
 */
public final class MediaType {

    private static final MediaType INSTANCE = new MediaType();

    private ClassProvider classProvider;

    private MediaType() {
    }

    public static MediaType get() {
        return INSTANCE;
    }

    public void setClassProvider(ClassProvider classProvider) {
        this.classProvider = classProvider;
    }

    /** The content class for the type, or null when none is registered. */
    public Class getMediaClass(int type) {
        return classProvider == null ? null : classProvider.getMediaClass(type);
    }

    public interface ClassProvider {
        Class getMediaClass(int type);
    }
}
