package com.dortefen.ralsavex.push.core;

import java.util.HashMap;
import java.util.Map;

/** A media (notification) message carried in a pass-through push payload. */
public class MediaMessage {

    private int notificationId;
    private int id;
    private int channel;
    private boolean customNotification;
    private String layoutName;
    private String imageUrl;
    private String title;
    private String description;
    private boolean sound = true;
    private boolean vibration = true;
    private boolean lights = true;
    private String msgId;
    private String biz;
    private String token;
    private Map<String, String> textMap = new HashMap<>();
    private Map<String, String> imageMap = new HashMap<>();

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /** Id under which the notification is shown: the one set by the receiver. */
    public int getId() {
        return id != 0 ? id : notificationId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isCustomNotification() {
        return customNotification;
    }

    public void setCustomNotification(boolean customNotification) {
        this.customNotification = customNotification;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean hasSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean hasVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean hasLights() {
        return lights;
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    public void setTextMap(Map<String, String> textMap) {
        this.textMap = textMap;
    }

    public Map<String, String> getImageMap() {
        return imageMap;
    }

    public void setImageMap(Map<String, String> imageMap) {
        this.imageMap = imageMap;
    }

    @Override
    public String toString() {
        return "MediaMessage{channel=" + channel + ", layoutName=" + layoutName + ", title=" + title
                + ", description=" + description + ", imageUrl=" + imageUrl + ", msgId=" + msgId
                + ", biz=" + biz + ", textMap=" + textMap + ", imageMap=" + imageMap + '}';
    }
}
