package com.ralsavex.shortvideo.vo;

/**
 * A background music of the video editor: name, icon, url, local file, download task and progress, and whether it is picked. status 1 downloading, 2 done, 3 failed.
 */
public class MusicInfoVo {

    /** Download state: 1 downloading, 2 done, 3 failed. */
    public int status;

    private String name;
    private String icon;
    private String url;
    private String path;
    private String taskId;
    private int progress;
    private boolean selected;
    private boolean emptyMusic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmptyMusic() {
        return emptyMusic;
    }

    public void setEmptyMusic(boolean emptyMusic) {
        this.emptyMusic = emptyMusic;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
