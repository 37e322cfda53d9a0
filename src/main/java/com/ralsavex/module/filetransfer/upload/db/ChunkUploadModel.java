/*
 * Holds the state of one chunk of an upload (its index, start, current and end offsets, state and
 * total length) and moves it in two forms. toContentValues turns it into a database row keyed by
 * the static column-name fields. writeToParcel and the Parcel constructor pass it between Android
 * components. The constructor must read fields in exactly the order writeToParcel writes them, so
 * the two change together. Both put endOffset before currentOffset, which differs from the getter
 * order.
 */
package com.ralsavex.module.filetransfer.upload.db;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChunkUploadModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column names used as ContentValues keys by toContentValues. They are static but not final,
     * so reassigning one changes the key that every later row uses.
     */
    public static String columnId = "id";
    public static String columnHost = "host";
    public static String columnChunkIndex = "chunkIndex";
    public static String columnStartOffset = "start_offset";
    public static String columnCurrentOffset = "current_offset";
    public static String columnEndOffset = "end_offset";
    public static String columnState = "state";
    public static String columnTotalLength = "total_length";


    private String id;
    private String host;
    private int chunkIndex;
    private long startOffset;
    private long currentOffset;
    private long endOffset;
    private int state;
    private long totalLength;

    public ChunkUploadModel() {
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public String getHost() {
        return host;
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

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setHost(String host) {
        this.host = host;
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

    /**
     * 将model转换为数据库的一行
     */
    public ContentValues toContentValues() {
        // When the PatchProxy hook reports that it handled the call, its result is returned and
        // the mapping below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21755, new Class[0], ContentValues.class);
        if (result.isSupported) {
            return (ContentValues) result.result;
        }
        // Puts all eight fields under their column keys, one key per field. A null id or host goes
        // in as a null value, not as an absent key.
        ContentValues values = new ContentValues();
        values.put(columnId, getId());
        values.put(columnHost, getHost());
        values.put(columnChunkIndex, getChunkIndex());
        values.put(columnStartOffset, getStartOffset());
        values.put(columnCurrentOffset, getCurrentOffset());
        values.put(columnEndOffset, getEndOffset());
        values.put(columnState, getState());
        values.put(columnTotalLength, getTotalLength());
        return values;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 21756, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order is id, host, chunkIndex, startOffset, endOffset, currentOffset, state,
        // totalLength. Parcels carry no field names, so the reading constructor must use this same
        // order or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.host);
        dest.writeInt(this.chunkIndex);
        dest.writeLong(this.startOffset);
        dest.writeLong(this.endOffset);
        dest.writeLong(this.currentOffset);
        dest.writeInt(this.state);
        dest.writeLong(this.totalLength);
    }

    /**
     * Rebuilds a chunk from a Parcel produced by writeToParcel, reading each field in the order it
     * was written.
     */
    public ChunkUploadModel(Parcel in) {
        this.id = in.readString();
        this.host = in.readString();
        this.chunkIndex = in.readInt();
        this.startOffset = in.readLong();
        this.endOffset = in.readLong();
        this.currentOffset = in.readLong();
        this.state = in.readInt();
        this.totalLength = in.readLong();
    }

    /**
     * The Parcelable framework uses this to create single instances from a Parcel and typed arrays
     * of a given size.
     */
    public static final Parcelable.Creator<ChunkUploadModel> CREATOR = new Creator<ChunkUploadModel>() {
        @Override
        public ChunkUploadModel[] newArray(int size) {
            return new ChunkUploadModel[size];
        }

        @Override
        public ChunkUploadModel createFromParcel(Parcel source) {
            return new ChunkUploadModel(source);
        }
    };
}
