/*
 * Describes a whole upload task: its local path, host and url, progress counts, planned connection
 * count, break-point flag, state, md5 and completion time. toContentValues stores it as one
 * database row keyed by the static column-name strings. writeToParcel and the Parcel constructor
 * pass it between components and must agree on field order. The boolean supportBreakPoint is kept
 * as a Boolean in the row and as a single byte in the Parcel.
 */
package com.ralsavex.module.filetransfer.upload.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LaunchUploadModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys for the row that toContentValues builds. They are static and not final, so reassigning
     * one changes the column name used for every later row.
     */
    public static String columnId = "id";
    public static String columnHost = "host";
    public static String columnLocalPath = "local_path";
    public static String columnSofar = "sofar";
    public static String columnTotal = "total";
    public static String columnIsSupportBreakPoint = "is_support_break_point";
    public static String columnState = "state";
    public static String columnConnectionCount = "connection_count";
    public static String columnMd5 = "md5";
    public static String columnUrl = "url";
    public static String columnCompleteTime = "complete_time";

    /**
     * 任务的id
     */
    private String id;
    private String host;
    private String localPath;
    /**
     * Progress counts, written as long values to both the sofar and total columns and the Parcel.
     * Nothing in this class relates them to each other.
     */
    private long sofar;
    private long total;
    /**
     * 这个任务规划的连接个数
     */
    private int connectionCount;
    private boolean supportBreakPoint;
    private int state;
    private String md5;
    /**
     * 完成时间
     */
    private long completeTime;
    private String url;

    public long getCompleteTime() {
        return completeTime;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public long getSofar() {
        return sofar;
    }

    public int getState() {
        return state;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSupportBreakPoint() {
        return supportBreakPoint;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSofar(long sofar) {
        this.sofar = sofar;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSupportBreakPoint(boolean supportBreakPoint) {
        this.supportBreakPoint = supportBreakPoint;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ContentValues toContentValues() {
        // If the PatchProxy hook handles the call, its returned ContentValues is used and the
        // mapping below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21760, new Class[0], ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        // Fills all eleven columns. The put order here is free, unlike the Parcel order, because
        // ContentValues is keyed by name.
        ContentValues values = new ContentValues();
        values.put(columnId, getId());
        values.put(columnHost, getHost());
        values.put(columnLocalPath, getLocalPath());
        values.put(columnSofar, getSofar());
        values.put(columnTotal, getTotal());
        values.put(columnCompleteTime, getCompleteTime());
        values.put(columnConnectionCount, getConnectionCount());
        // Goes through ContentValues' Boolean overload, so the row holds a Boolean rather than a
        // number.
        values.put(columnIsSupportBreakPoint, isSupportBreakPoint());
        values.put(columnState, getState());
        values.put(columnMd5, getMd5());
        values.put(columnUrl, getUrl());
        return values;
    }

    public LaunchUploadModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 21761, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order is id, host, localPath, sofar, total, connectionCount, break-point byte, state,
        // md5, completeTime, url. The constructor below mirrors it field for field, and any
        // insertion must be made in both places.
        dest.writeString(this.id);
        dest.writeString(this.host);
        dest.writeString(this.localPath);
        dest.writeLong(this.sofar);
        dest.writeLong(this.total);
        dest.writeInt(this.connectionCount);
        // Encodes the boolean as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.supportBreakPoint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeString(this.md5);
        dest.writeLong(this.completeTime);
        dest.writeString(this.url);
    }

    /**
     * Restores a task from a Parcel written by writeToParcel, reading the fields in the same
     * sequence.
     */
    public LaunchUploadModel(Parcel in) {
        this.id = in.readString();
        this.host = in.readString();
        this.localPath = in.readString();
        this.sofar = in.readLong();
        this.total = in.readLong();
        this.connectionCount = in.readInt();
        this.supportBreakPoint = in.readByte() != 0;
        this.state = in.readInt();
        this.md5 = in.readString();
        this.completeTime = in.readLong();
        this.url = in.readString();
    }

    /**
     * Lets the Parcelable framework recreate tasks and allocate arrays of them.
     */
    public static final Parcelable.Creator<LaunchUploadModel> CREATOR = new Parcelable.Creator<LaunchUploadModel>() {
        @Override
        public LaunchUploadModel[] newArray(int size) {
            return new LaunchUploadModel[size];
        }

        @Override
        public LaunchUploadModel createFromParcel(Parcel source) {
            return new LaunchUploadModel(source);
        }
    };
}
