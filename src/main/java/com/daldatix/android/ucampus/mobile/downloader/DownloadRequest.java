package com.daldatix.android.ucampus.mobile.downloader;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * One file of a lecture for {@link ThinDownloadManager}: its video (kind "V", fetched from the link
 * URL) or its caption (kind "C", fetched from the caption URL). The file is saved as
 * downloadPath/userId/primaryId/primaryId.ext, where WnManager, VideoListActivity and
 * VideoPlayerWnActivity look for it; ext is what follows the last dot of the entity's file name
 * for a video and of the caption URL for a caption.
 */
public class DownloadRequest {

    private static final String KIND_VIDEO = "V";
    private static final String KIND_CAPTION = "C";

    private final String mUrl;
    private final File mDestination;
    private Object mDownloadContext;
    private DownloadStatusListenerV1 mStatusListener;

    // Set by ThinDownloadManager.add under the manager's lock.
    int mDownloadId = -1;

    /**
     * Volatile: the caller of cancel writes these and the dispatcher thread reads them, and the
     * other way round.
     */
    private volatile boolean mCancelled = false;
    private volatile HttpURLConnection mConnection = null;

    /**
     * kind must be KIND_VIDEO or KIND_CAPTION; any other value throws.
     */
    public DownloadRequest(VideoEntity item, String kind) {
        String name;
        if (KIND_VIDEO.equals(kind)) {
            mUrl = item.getLinkUrl();
            name = item.getFileName();
        } else if (KIND_CAPTION.equals(kind)) {
            mUrl = item.getCaptUrl();
            name = item.getCaptUrl();
        } else {
            throw new IllegalArgumentException("Unknown download kind: " + kind);
        }

        // Nothing is thrown for missing values: the manager reports a missing URL as a malformed
        // URI and a missing name or path as a file error.
        if (name == null || item.getDownloadPath() == null) {
            mDestination = null;
        } else {
            // Takes what follows the last dot: "lecture.mp4" gives "mp4", and a name without a dot
            // is used whole. For a caption the whole URL is searched, query included.
            String ext = name.substring(name.lastIndexOf(".") + 1);
            mDestination = new File(item.getDownloadPath() + "/" + item.getUserId() + "/"
                    + item.getPrimaryId() + "/" + item.getPrimaryId() + "." + ext);
        }
    }

    /**
     * Keeps a caller's object with the request; the manager never reads it.
     */
    public DownloadRequest setDownloadContext(Object downloadContext) {
        mDownloadContext = downloadContext;
        return this;
    }

    /**
     * Without a listener the request runs silently.
     */
    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        mStatusListener = listener;
        return this;
    }

    String getUrl() {
        return mUrl;
    }

    /**
     * Null when the entity had no name or no download path.
     */
    File getDestination() {
        return mDestination;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return mStatusListener;
    }

    boolean isCancelled() {
        return mCancelled;
    }

    /**
     * Marks the request cancelled and closes its open connection, so that a read blocked on a
     * silent server ends too. The close runs on its own short thread: some HttpURLConnection
     * implementations make disconnect wait for the blocked read, and the caller is usually the
     * main thread.
     */
    void cancel() {
        mCancelled = true;
        // Read once, so a setConnection(null) from the dispatcher between the check and the use
        // cannot matter.
        final HttpURLConnection connection = mConnection;
        if (connection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        connection.disconnect();
                    } catch (RuntimeException e) {
                        // The dispatcher still sees the flag after its next read.
                    }
                }
            }, "DownloadRequest-cancel").start();
        }
    }

    void setConnection(HttpURLConnection connection) {
        mConnection = connection;
        // Closes a connection opened after cancel() had already looked for one.
        if (connection != null && mCancelled) {
            // Both fields are volatile, so either cancel sees this connection or this line sees
            // the flag. No connection opened around a cancel stays open.
            connection.disconnect();
        }
    }
}
