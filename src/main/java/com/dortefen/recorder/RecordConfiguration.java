package com.dortefen.recorder;

import android.content.Context;
import android.os.StatFs;

import com.dortefen.recorder.util.VideoFileUtil;

import java.io.File;

/**
 * Settings of the video recorder: where recordings are kept and how long a recording may be
 * (durations in ms).
 */
public final class RecordConfiguration {

    /** Free space needed before a recording starts: 50 MB. */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    private static volatile RecordConfiguration instance;

    /** Folder the recordings and their covers are written to. */
    public final String workingVideoFolder;
    public int maxDuration = 60_000;
    public int minDuration = 3_000;
    /** The file the next recording is written to. */
    private String workingVideoPath;

    private RecordConfiguration(Context context) {
        File folder = new File(VideoFileUtil.getExternalFilesDir(context), "video");
        folder.mkdirs();
        workingVideoFolder = folder.getAbsolutePath();
    }

    public static RecordConfiguration getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordConfiguration.class) {
                if (instance == null) {
                    instance = new RecordConfiguration(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setWorkingVideoPath(String videoPath) {
        workingVideoPath = videoPath;
    }

    public String getWorkingVideoPath() {
        return workingVideoPath;
    }

    public void setRecordDuration(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /** True when the working folder has room for a recording. */
    public boolean hasStorageToRecord(Context context) {
        try {
            return new StatFs(workingVideoFolder).getAvailableBytes() > MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
