package com.dortefen.recorder.ffmpeg;

/** Decoding or encoding a video failed. */
public class FFmpegException extends RuntimeException {
    public FFmpegException(String message) {
        super(message);
    }

    public FFmpegException(String message, Throwable cause) {
        super(message, cause);
    }
}
