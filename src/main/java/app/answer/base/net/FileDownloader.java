/*
 * The constructor spawns a thread that opens url through HttpApiService and streams the body into
 * path plus ".part" in 8 KB chunks. Once both streams are closed, the part file is renamed to
 * path, and only a successful rename calls the listener, on that worker thread. On any exception
 * the part file is deleted and no callback is made, so the caller hears nothing of a failure.
 */
package app.answer.base.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.core.net.HttpApiService;

/**
 * Downloads url to path on a worker thread, starting at once; the file appears whole or not at all.
 */
public class FileDownloader {
    public interface Listener {
        void onDownloaded(File file);
    }

    public FileDownloader(final String url, final String path, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File part = new File(path + ".part");
                try {
                    HttpURLConnection connection = HttpApiService.open(url);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream. The > 0 test also ends the
                        // loop on a zero-length read.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // The rename happens after the try-with-resources block has closed the output,
                    // so the file is complete. A rename that returns false leaves the part file in
                    // place and makes no callback.
                    if (part.renameTo(file)) {
                        listener.onDownloaded(file);
                    }
                } catch (Exception e) {
                    part.delete();
                }
            }
        }).start();
    }
}
