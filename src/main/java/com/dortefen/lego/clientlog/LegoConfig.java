/*
 * Holds the settings for the Lego client log library: identity strings, flags, location, send urls
 * and report timing. Callers fill it through Builder, whose build fills in the two send urls and
 * the report interval when they are left empty or zero. LegoManager.init then reads it back
 * through the getters. It is Parcelable, so it can be passed between Android components, with
 * writeToParcel and the Parcel constructor handling the same fields in the same order.
 */
package com.dortefen.lego.clientlog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavex.im.sdk.utils.StringUtils2;

@Deprecated
public class LegoConfig implements Parcelable {

    private String appId;
    private String produceId;
    private String channel;
    private String softVersion;
    private String uid;
    private String deviceId;
    /**
     * Starts false; LegoManager.init passes it to the client as the logger-enabled flag.
     */
    private boolean uploadEnable = false;
    private String deviceQId;


    private boolean logEnable;
    /**
     * Latitude and longitude stay 0 unless Builder.setLocation sets them.
     */
    private double latitude = 0d;
    private double longitude = 0d;
    private String sendUrlOpenClient;
    private String sendUrl;
    //是否实时上报
    private boolean reportImmediately;
    private long immediatelyEndTimestamp;

    private long reportIntervalMillis;

    private boolean requestRemoveLatlon;

    private boolean dataPoolLogEnable;

    private boolean offlineEnable = false;

    /** A config can send logs once it names its product and a send url. */
    public static boolean isValid(LegoConfig config) {
        return config != null && !android.text.TextUtils.isEmpty(config.produceId)
                && !android.text.TextUtils.isEmpty(config.sendUrl);
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public String getSendUrlOpenClient() {
        return sendUrlOpenClient;
    }

    /**
     * A null uid is reported as the string "0"; an empty string is returned unchanged.
     */
    public String getUid() {
        if (uid == null) {
            return "0";
        }
        return uid;
    }

    public long getReportIntervalMillis() {
        return reportIntervalMillis;
    }

    public boolean isDataPoolLogEnable() {
        return dataPoolLogEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isReportImmediately() {
        return reportImmediately;
    }

    public boolean isRequestRemoveLatlon() {
        return requestRemoveLatlon;
    }

    public boolean isOfflineEnable() {
        return offlineEnable;
    }

    public boolean isUploadEnable() {
        return uploadEnable;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        // Leaves out latitude, longitude, uploadEnable, reportIntervalMillis and offlineEnable, so
        // a logged config does not show those values.
        return "ConfigInfo{" +
                "appid='" + appId + '\'' +
                ", produceid='" + produceId + '\'' +
                ", channel='" + channel + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceQId='" + deviceQId + '\'' +
                ", logEnable=" + logEnable +
                ", dataPoolLogEnable=" + dataPoolLogEnable +
                ", sendUrlOpenClient='" + sendUrlOpenClient + '\'' +
                ", sendUrl='" + sendUrl + '\'' +
                ", reportImmediately='" + reportImmediately + '\'' +
                ", immediatelyEndTimestamp='" + immediatelyEndTimestamp + '\'' +
                ", requestRemoveLatlon='" + requestRemoveLatlon + '\'' +
                '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceQId() {
        return deviceQId;
    }

    public long getImmediatelyEndTimestamp() {
        return immediatelyEndTimestamp;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads by position, not by name, so this order must match the Parcel constructor
        // exactly, and a new field must be added at the same place in both. Each boolean is
        // written as one byte, 1 or 0.
        dest.writeString(this.appId);
        dest.writeString(this.produceId);
        dest.writeString(this.channel);
        dest.writeString(this.softVersion);
        dest.writeString(this.uid);
        dest.writeString(this.deviceId);
        dest.writeByte(uploadEnable ? (byte)1 : 0);
        dest.writeString(this.deviceQId);

        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeByte(logEnable ? (byte)1 : 0);
        dest.writeByte(dataPoolLogEnable ? (byte)1 : 0);

        dest.writeString(this.sendUrlOpenClient);
        dest.writeString(this.sendUrl);
        dest.writeByte(reportImmediately ? (byte)1 : 0);
        dest.writeLong(this.immediatelyEndTimestamp);
        dest.writeLong(this.reportIntervalMillis);

        dest.writeByte(requestRemoveLatlon ? (byte)1 : 0);
        dest.writeByte(offlineEnable ? (byte)1 : 0);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProduceId() {
        return produceId;
    }

    /**
     * Writes straight into the one LegoConfig created with the Builder. build returns that same
     * object each time, so a setter called after build changes a config that was already handed
     * out.
     */
    public static class Builder {

        private final LegoConfig config = new LegoConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setProduceId(String produceId) {
            config.produceId = produceId;
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setSoftVersion(String softVersion) {
            config.softVersion = softVersion;
            return this;
        }

        public Builder setUid(String uid) {
            config.uid = uid;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setUploadEnable(boolean uploadEnable) {
            config.uploadEnable = uploadEnable;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            config.logEnable = logEnable;
            return this;
        }

        public Builder setLocation(double latitude, double longitude) {
            config.latitude = latitude;
            config.longitude = longitude;
            return this;
        }

        public Builder setDataPoolLogEnable(boolean enable) {
            config.dataPoolLogEnable = enable;
            return this;
        }

        public LegoConfig build() {
            // A default send url is filled in only when none was set; a non-empty value is kept as
            // it is.
            if (StringUtils2.isEmpty(config.sendUrlOpenClient)) {
                config.sendUrlOpenClient = "https://log.service.example/v1/blood";
            }

            if (StringUtils2.isEmpty(config.sendUrl)) {
                config.sendUrl = "https://log.service.example/v1/coke";
            }

            // Zero counts as unset and becomes 120000 ms (2 * 60 * 1000), which is two minutes.
            // Any other value, including a negative one, is kept.
            if (config.reportIntervalMillis == 0) {
                config.reportIntervalMillis = 2 * 60 * 1000;
            }
            return config;
        }
    }

    /**
     * Private, so instances come only from Builder or from a Parcel.
     */
    private LegoConfig() {

    }

    /**
     * Reads fields in the order writeToParcel wrote them; any byte other than 0 reads as true.
     */
    protected LegoConfig(Parcel in) {
        this.appId = in.readString();
        this.produceId = in.readString();
        this.channel = in.readString();
        this.softVersion = in.readString();
        this.uid = in.readString();
        this.deviceId = in.readString();
        this.uploadEnable = in.readByte() != 0;
        this.deviceQId = in.readString();

        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.logEnable = in.readByte() != 0;
        this.dataPoolLogEnable = in.readByte() != 0;

        this.sendUrlOpenClient = in.readString();
        this.sendUrl = in.readString();
        this.reportImmediately = in.readByte() != 0;
        this.immediatelyEndTimestamp = in.readLong();
        this.reportIntervalMillis = in.readLong();

        this.requestRemoveLatlon = in.readByte() != 0;
        this.offlineEnable = in.readByte() != 0;
    }

    /**
     * Android looks up this static field to rebuild a LegoConfig from a Parcel. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<LegoConfig> CREATOR = new Creator<LegoConfig>() {
        @Override
        public LegoConfig createFromParcel(Parcel source) {
            return new LegoConfig(source);
        }

        @Override
        public LegoConfig[] newArray(int size) {
            return new LegoConfig[size];
        }
    };
}
