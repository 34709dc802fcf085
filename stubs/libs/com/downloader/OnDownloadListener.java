/* Stand-in for PRDownloader's download callback (see PRDownloader.java). */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
