package app.filetransfer.chunk;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A request body that will do transfer chunked batches per request
 */
public class RangeFileRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The media type of the file in transfer.
     */
    private static MediaType mediaType = MediaType.parse("multipart/form-data");
    private File file;
    private int rangeStart;
    private int rangeEnd;
    private int sentBytes;
    private ProgressCallback listener;
    private int bufferSize = 2048;

    /**
     * Creates a new RangeFileRequestBody.
     *
     * @param file       The file to upload.
     * @param rangeStart Starting byte of the current range
     * @param rangeEnd   ending byte of the current range
     * @param sentBytes  The number of bytes already sent in the current Range
     * @param listener   Progress will be calculated on that listener
     */
    public RangeFileRequestBody(File file, int rangeStart, int rangeEnd, int sentBytes, final ProgressCallback listener) {
        this.file = file;
        this.listener = listener;
        this.rangeStart = rangeStart;
        // A rangeEnd of 0 means "up to the file's length", so passing 0 uploads from rangeStart to
        // the end of the file.
        this.rangeEnd = (rangeEnd == 0) ? (int) file.length() : rangeEnd;
        this.sentBytes = sentBytes;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    /**
     * Calculates the range to upload and do the actual upload for that range.
     *
     * @param sink The sink that passed from the library to write into an output stream.
     */
    @Override
    public void writeTo(BufferedSink sink) {
        // If a Robust patch handles this method, its result is used and the upload below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21754, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            // This inclusive span (rangeEnd - rangeStart + 1) is the total reported to the listener,
            // both per chunk and at the end.
            long fileLength = rangeEnd - rangeStart + 1;
            // Counting starts at sentBytes, so progress continues from bytes already sent in this
            // range.
            long bytesWritten = sentBytes;
            byte[] buffer = new byte[bufferSize];
            //Retrieve only the chunk that will be uploaded in the current run
            randomAccessFile.seek(rangeStart + sentBytes);
            // Each read takes at most bufferSize bytes, or fewer when less of the range is left.
            // The range counts both ends, so rangeStart 0 and rangeEnd 4999 give 5000 bytes, read
            // as 2048, 2048 and 904.
            while (true) {
                // Calculate next chunk size
                int read = (rangeEnd - rangeStart) + 1 - bytesWritten < bufferSize ? randomAccessFile.read(buffer, 0, (int) ((rangeEnd - rangeStart) + 1 - bytesWritten)) : randomAccessFile.read(buffer, 0, bufferSize);
                // Write the chunk to output stream
                if (read != -1) {
                    sink.write(buffer, 0, read);
                    // Flushing after every chunk makes each progress callback follow bytes already
                    // handed to the sink.
                    sink.flush();
                    bytesWritten += read;
                    if (listener != null) {
                        listener.onProgress(bytesWritten, fileLength);
                    }
                } else {
                    // End of file reached before the end of the range
                    break;
                }
                // Break the loop when all the range has been uploaded
                if (((rangeEnd - rangeStart) + 1 - bytesWritten) > 0) {
                    // Keep reading while any byte of the inclusive range is still unsent.
                    continue;
                } else {
                    break;
                }
            }
            if (listener != null) {
                // Progress is always reported as complete here, even when end of file stopped the
                // loop early.
                listener.onProgress(fileLength, fileLength);
            }
            String val = "bytesWritten ---> " + bytesWritten;
        } catch (FileNotFoundException e) {
            // Errors are only printed, so the request body just ends with whatever was written.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
