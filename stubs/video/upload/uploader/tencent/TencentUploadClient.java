// Stand-in for the Tencent Cloud VOD upload client (not served by any registry here): an upload copies the video (and cover) into a local folder, no network.
package video.upload.uploader.tencent;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The "VOD store": each upload becomes a folder <root>/<fileId> holding the video and the cover;
 * the root is <files dir>/vod, else <java.io.tmpdir>/vod. Listener calls come on a worker thread.
 */
public class TencentUploadClient {
    private final Context context;
    private String signature;

    public TencentUploadClient(Context context, String customKey, String signature, boolean resumeUpload, boolean https, int timeoutSeconds) {
        this.context = context;
        this.signature = signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /** Returns 0 when the upload started, -1 when the signature or the video file is missing. */
    public int upload(final TencentUploadParams params, final TencentUploadListener listener) {
        if (signature == null || signature.isEmpty() || params.filePath == null || !new File(params.filePath).isFile()) {
            return -1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileId = UUID.randomUUID().toString().replace("-", "");
                File dir = new File(root(), fileId);
                try {
                    File video = copy(new File(params.filePath), dir, listener);
                    String coverUrl = null;
                    if (params.coverPath != null && new File(params.coverPath).isFile()) {
                        coverUrl = copy(new File(params.coverPath), dir, null).toURI().toString();
                    }
                    listener.onUploadSuccess(fileId, video.toURI().toString(), coverUrl);
                } catch (IOException e) {
                    listener.onUploadError(-1, e.getMessage());
                }
            }
        }).start();
        return 0;
    }

    private File root() {
        File filesDir = context != null ? context.getFilesDir() : null;
        return new File(filesDir != null ? filesDir : new File(System.getProperty("java.io.tmpdir")), "vod");
    }

    private static File copy(File from, File dir, TencentUploadListener progress) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File to = new File(dir, from.getName());
        long total = from.length();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        }
        return to;
    }
}
