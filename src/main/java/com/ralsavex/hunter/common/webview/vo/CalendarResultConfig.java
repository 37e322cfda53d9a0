package com.ralsavex.hunter.common.webview.vo;

import androidx.annotation.Keep;

/**
 * A calendar reminder a web page asked to add: title, note (a url), start and end (epoch ms),
 * minutes before start to remind, and the js callback to answer.
 */
@Keep
public class CalendarResultConfig {
    private String callback;
    private String title;
    private String noteUrl;
    private long startTime;
    private long endTime;
    private int remindTime;

    public String getCallback() { return callback; }
    public void setCallback(String callback) { this.callback = callback; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNoteUrl() { return noteUrl; }
    public void setNoteUrl(String noteUrl) { this.noteUrl = noteUrl; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getRemindTime() { return remindTime; }
    public void setRemindTime(int remindTime) { this.remindTime = remindTime; }
}
