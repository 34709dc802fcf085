/*
 * Stand-in for PRDownloader (com.downloader), which no registry here serves: only the members this
 * app calls. A request really downloads its URL over HTTP into dirPath/fileName on a background
 * thread and reports on the main thread, as the library does.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final AtomicInteger ids = new AtomicInteger();

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static class DownloadRequestBuilder {
        private final String url, dirPath, fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    public static class DownloadRequest {
        private final String url, dirPath, fileName;
        private OnProgressListener onProgressListener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
            this.onProgressListener = onProgressListener;
            return this;
        }

        public int start(final OnDownloadListener listener) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final long bytes = fetch();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onProgressListener != null) {
                                    onProgressListener.onProgress(new Progress(bytes, bytes));
                                }
                                listener.onDownloadComplete();
                            }
                        });
                    } catch (final Exception e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new Error(e));
                            }
                        });
                    }
                }
            });
            return ids.incrementAndGet();
        }

        private long fetch() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                File dir = new File(dirPath);
                dir.mkdirs();
                File part = new File(dir, fileName + ".temp");
                long total = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; total += n) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(new File(dir, fileName))) {
                    throw new java.io.IOException("cannot save " + fileName);
                }
                return total;
            } finally {
                connection.disconnect();
            }
        }
    }
}
