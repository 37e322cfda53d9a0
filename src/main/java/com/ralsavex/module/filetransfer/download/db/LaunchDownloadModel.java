/*
 * Holds the saved record of one whole transfer. Its eleven fields are the id, URL, local path,
 * bytes done, total size, ETag, Last-Modified string, connection count, whether resuming from a
 * break point is supported, state and MD5. toContentValues maps these fields onto the static
 * column names for a database write. The Parcelable members flatten and rebuild the same eleven
 * values in one fixed order. toContentValues, writeToParcel and the CREATOR entry points first ask
 * PatchProxy whether a loaded patch replaces them, and if so they return the patched result
 * instead of running their own body.
 */
package com.ralsavex.module.filetransfer.download.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: 上传下载模型
 * 文件传输管理,数据存储
 */
public class LaunchDownloadModel implements Parcelable {
    /**
     * The column keys are mutable static Strings that toContentValues reads on each call.
     * Reassigning one changes the key of every row built afterwards, even though the table itself
     * does not change.
     */
    public static String columnId = "id";//数据库表id
    public static String columnUrl = "url";//下载url
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String columnLocalPath = "local_path";//存储及上传本地路径
    public static String columnSofar = "sofar";//当前上传的总偏移量
    public static String columnTotal = "total";//文件总大小长度
    public static String columnEtag = "etag";//文件校验码
    public static String columnLastModified = "last_modified";//最后修改时间
    public static String columnConnectionCount = "connection_count";//连接数
    public static String columnIsSupportBreakPoint = "is_support_break_point";//是否支持断点续传
    public static String columnState = "state";
    public static String columnMd5 = "md5";

    private String id;
    private String url;
    private String localPath;
    /**
     * sofar and total are longs, so byte counts above the int limit of 2147483647 fit without
     * overflow. A 3 GB file, for example, is stored correctly.
     */
    private long sofar;
    private long total;
    private String etag;
    private String lastModified;
    private int connectionCount;
    private boolean isSupportBreakPoint;
    private int state;
    private String md5;

    public int getConnectionCount() {
        return connectionCount;
    }

    public String getEtag() {
        return etag;
    }

    public String getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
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
        return isSupportBreakPoint;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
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
        isSupportBreakPoint = supportBreakPoint;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Puts all eleven fields under their column names. isSupportBreakPoint is stored as a Boolean
     * value. Null strings, such as a missing etag, lastModified or md5, are stored as null values
     * rather than skipped.
     */
    public ContentValues toContentValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21681, new Class[]{}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(LaunchDownloadModel.columnId, this.getId());
        contentValues.put(LaunchDownloadModel.columnUrl, this.getUrl());
        contentValues.put(LaunchDownloadModel.columnLocalPath, this.getLocalPath());
        contentValues.put(LaunchDownloadModel.columnSofar, this.getSofar());
        contentValues.put(LaunchDownloadModel.columnTotal, this.getTotal());
        contentValues.put(LaunchDownloadModel.columnEtag, this.getEtag());
        contentValues.put(LaunchDownloadModel.columnLastModified, this.getLastModified());
        contentValues.put(LaunchDownloadModel.columnConnectionCount, this.getConnectionCount());
        contentValues.put(LaunchDownloadModel.columnIsSupportBreakPoint, this.isSupportBreakPoint());
        contentValues.put(LaunchDownloadModel.columnState, this.getState());
        contentValues.put(LaunchDownloadModel.columnMd5, this.getMd5());
        return contentValues;
    }

    /**
     * Android resolves this field by the name CREATOR when it reads the class back from a Parcel.
     * Each framework entry point runs its own patch check and then hands off to a helper.
     */
    public static final Creator<LaunchDownloadModel> CREATOR = new Creator<LaunchDownloadModel>() {

        public LaunchDownloadModel createModel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 21683, new Class[]{Parcel.class}, LaunchDownloadModel.class);
            if (result.isSupported) {
                return (LaunchDownloadModel) result.result;
            }
            return new LaunchDownloadModel(parcel);
        }

        // Returns an array of the requested size with every slot null.
        public LaunchDownloadModel[] createArray(int size) {
            return new LaunchDownloadModel[size];
        }

        public LaunchDownloadModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 21685, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (LaunchDownloadModel) result.result;
            }
            return createModel(source);
        }

        public LaunchDownloadModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 21684, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (LaunchDownloadModel[]) result.result;
            }
            return createArray(size);
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 21682, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This write order is the wire format. The Parcel constructor reads the same eleven values
        // in the same order, so adding, removing or reordering a field means changing both sides
        // together.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.localPath);
        dest.writeLong(this.sofar);
        dest.writeLong(this.total);
        dest.writeString(this.etag);
        dest.writeString(this.lastModified);
        dest.writeInt(this.connectionCount);
        // The flag is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isSupportBreakPoint ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeString(this.md5);
    }

    /**
     * Rebuilds the model from data written by writeToParcel. The order is three strings, two
     * longs, two strings, an int, a byte, an int and a string.
     */
    public LaunchDownloadModel(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.localPath = in.readString();
        this.sofar = in.readLong();
        this.total = in.readLong();
        this.etag = in.readString();
        this.lastModified = in.readString();
        this.connectionCount = in.readInt();
        // Decodes the flag byte: 0 gives false, and 1 or any other non-zero byte gives true.
        this.isSupportBreakPoint = in.readByte() != 0;
        this.state = in.readInt();
        this.md5 = in.readString();
    }

    /**
     * Creates an empty instance for callers that set the fields one by one before persisting or
     * parceling it.
     */
    public LaunchDownloadModel() {

    }

}
