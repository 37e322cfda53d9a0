/*
 * Holds the saved state of one download chunk: its URL, index, start, current and end offsets,
 * state and total length. The fields travel two ways. toContentValues turns them into a map keyed
 * by the static column names, ready for a database write. The Parcelable members write the same
 * fields out and rebuild them, so an instance can cross an Intent or Binder. toContentValues,
 * writeToParcel and the CREATOR entry points first ask PatchProxy whether a loaded patch replaces
 * them, and if so they return the patched result without running their own body.
 */
package com.ralsavex.module.filetransfer.download.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Desc: chunk 数据表
 * 文件传输管理,数据存储
 */
public class ChunkDownloadModel implements Parcelable {
    /**
     * The column keys are plain static Strings that any code can reassign. toContentValues reads
     * them on every call, so changing one changes the key used for every row map built afterwards.
     */
    public static String columnId = "id";
    public static String columnUrl = "url";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String columnChunkIndex = "chunkIndex";
    public static String columnStartOffset = "start_offset";
    public static String columnCurrentOffset = "current_offset";
    public static String columnEndOffset = "end_offset";
    public static String columnState = "state";
     public static String columnTotalLength = "total_length";

    private String id;
    private String url;
    private int chunkIndex;
    private long startOffset;
    private long currentOffset;
    private long endOffset;
    private int state;
    private long totalLength;

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public String getId() {
        return id;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getState() {
        return state;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getUrl() {
        return url;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Builds one entry per column, eight in all, with the int and long fields boxed. A null id or
     * url is stored as a null value. When PatchProxy reports a patch as supported, the patched
     * result is returned and none of this body runs.
     */
    public ContentValues toContentValues() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21676, new Class[]{}, ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(ChunkDownloadModel.columnId, getId());
        contentValues.put(ChunkDownloadModel.columnUrl, getUrl());
        contentValues.put(ChunkDownloadModel.columnChunkIndex, getChunkIndex());
        contentValues.put(ChunkDownloadModel.columnStartOffset, getStartOffset());
        contentValues.put(ChunkDownloadModel.columnCurrentOffset, getCurrentOffset());
        contentValues.put(ChunkDownloadModel.columnEndOffset, getEndOffset());
        contentValues.put(ChunkDownloadModel.columnState, getState());
        contentValues.put(ChunkDownloadModel.columnTotalLength, getTotalLength());
        return contentValues;
    }

    /**
     * Android looks this field up by the name CREATOR when it reads a ChunkDownloadModel back from
     * a Parcel. createFromParcel and newArray are the framework entry points, and each one hands
     * off to a helper below.
     */
    public static final Creator<ChunkDownloadModel> CREATOR = new Creator<ChunkDownloadModel>() {

        public ChunkDownloadModel createModel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 21678, new Class[]{Parcel.class}, ChunkDownloadModel.class);
            if (result.isSupported) {
                return (ChunkDownloadModel) result.result;
            }
            return new ChunkDownloadModel(parcel);
        }

        public ChunkDownloadModel[] createArray(int size) {
            return new ChunkDownloadModel[size];
        }

        // Delegates to createModel, which calls the Parcel constructor. Both methods run their own
        // patch check, this one first.
        public ChunkDownloadModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 21680, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (ChunkDownloadModel) result.result;
            }
            return createModel(source);
        }

        // Returns an array of nulls of the requested size, for the framework to fill.
        public ChunkDownloadModel[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 21679, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ChunkDownloadModel[]) result.result;
            }
            return createArray(size);
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 21677, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // endOffset is written before currentOffset, which differs from the field order. The
        // Parcel constructor reads in exactly this order, so any change here must be mirrored
        // there, or the two offsets come back swapped.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.chunkIndex);
        dest.writeLong(this.startOffset);
        dest.writeLong(this.endOffset);
        dest.writeLong(this.currentOffset);
        dest.writeInt(this.state);
        dest.writeLong(this.totalLength);

    }

    /**
     * Reads in the same order writeToParcel wrote: two strings, one int, three longs, one int and
     * one long.
     */
    public ChunkDownloadModel(Parcel in) {
      this.id = in.readString();
              this.url = in.readString();
              this.chunkIndex = in.readInt();
              this.startOffset = in.readLong();
              this.endOffset = in.readLong();
              this.currentOffset = in.readLong();
              this.state = in.readInt();
              this.totalLength = in.readLong();
          }

    /**
     * Creates an empty instance for callers that fill the fields through the setters, for example
     * before calling toContentValues.
     */
    public ChunkDownloadModel() {

    }

}
