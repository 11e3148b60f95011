package com.daldatix.android.ucampus.mobile.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's download queue. Requests wait in first-in, first-out order and up to poolSize
 * dispatcher threads fetch them over HttpURLConnection, following a few redirects. Each file is
 * written under a temporary name and renamed when complete. Listener calls are delivered on the
 * main thread. Dispatcher threads start as requests are added and end when the queue is empty.
 */
public class ThinDownloadManager {

    /** The destination could not be created, written or renamed. */
    public static final int ERROR_FILE_ERROR = 1001;
    /** The server answered with a status other than 200 or a followed redirect. */
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    /** The connection broke or ended early while the body was read. */
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    /** More than MAX_REDIRECTS redirects in a row. */
    public static final int ERROR_TOO_MANY_REDIRECTS = 1005;
    /** The URL or a redirect location is missing, malformed or not http(s). */
    public static final int ERROR_MALFORMED_URI = 1007;
    /** cancel or cancelAll stopped the request. */
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;
    /** The server could not be reached or did not answer in time (no retries are made). */
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    private static final int SUCCESS = 0;
    private static final int MAX_REDIRECTS = 5;
    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 20000;
    private static final int BUFFER_SIZE = 8192;
    private static final long UNKNOWN_SIZE_PROGRESS_STEP = 256 * 1024;
    private static final String TEMP_SUFFIX = ".download";

    private final int mPoolSize;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<DownloadRequest> mQueue = new ArrayDeque<>();
    // Every added request whose final callback has not been delivered yet.
    private final List<DownloadRequest> mRequests = new ArrayList<>();
    private int mThreadCount = 0;
    private int mLastId = 0;

    public ThinDownloadManager(int poolSize) {
        if (poolSize < 1) {
            throw new IllegalArgumentException("poolSize must be at least 1");
        }
        mPoolSize = poolSize;
    }

    /**
     * Queues the request and returns its id, for cancel.
     */
    public int add(DownloadRequest request) {
        synchronized (this) {
            // The id is never reset, so a request cannot be added again, even after it has ended.
            if (request.mDownloadId != -1) {
                throw new IllegalStateException("Request already added");
            }
            request.mDownloadId = ++mLastId;
            mRequests.add(request);
            mQueue.add(request);
            // The thread is counted under the lock before it starts, so concurrent adds never run
            // more than poolSize dispatchers. Otherwise a running dispatcher takes the request
            // from the queue.
            if (mThreadCount < mPoolSize) {
                mThreadCount++;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dispatch();
                    }
                }, "ThinDownloadManager");
                thread.start();
            }
            return request.mDownloadId;
        }
    }

    /**
     * Stops the request with this id, queued or running. Its listener then gets only
     * onDownloadFailed with ERROR_DOWNLOAD_CANCELLED. An unknown or ended id is ignored.
     */
    public void cancel(int downloadId) {
        synchronized (this) {
            for (DownloadRequest request : mRequests) {
                if (request.mDownloadId == downloadId) {
                    cancelLocked(request);
                    return;
                }
            }
        }
    }

    /**
     * Stops every queued and running request, as cancel does for one.
     */
    public void cancelAll() {
        synchronized (this) {
            for (DownloadRequest request : new ArrayList<>(mRequests)) {
                cancelLocked(request);
            }
        }
    }

    /**
     * True when no request is left: every request added has ended and its final callback has
     * been delivered, and the dispatcher threads have ended or are ending. A new add starts the
     * manager again.
     */
    public boolean isReleased() {
        synchronized (this) {
            return mRequests.isEmpty();
        }
    }

    private void cancelLocked(DownloadRequest request) {
        // A second cancel of the same request does nothing, so a queued request gets only one
        // finish posted.
        if (request.isCancelled()) {
            return;
        }
        request.cancel();
        // Only a request still waiting is found in the queue.
        if (mQueue.remove(request)) {
            postFinish(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
        }
        // A running request reports when its dispatcher notices, and one whose final callback is
        // already posted is turned into a cancel when that callback runs.
    }

    private void dispatch() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            DownloadRequest request;
            synchronized (this) {
                request = mQueue.poll();
                // The count drops under the same lock that add checks. A request added after this
                // poll therefore starts a new thread instead of waiting on one that is ending.
                if (request == null) {
                    mThreadCount--;
                    return;
                }
            }
            // Every polled request reaches postFinish exactly once, whether download returns or
            // throws a DownloadException or RuntimeException.
            int code = SUCCESS;
            String message = null;
            try {
                download(request);
            } catch (DownloadException e) {
                code = e.mCode;
                message = e.getMessage();
            } catch (RuntimeException e) {
                // Still ends the request, so it does not stay pending for ever.
                code = ERROR_HTTP_DATA_ERROR;
                message = String.valueOf(e);
            }
            postFinish(request, code, message);
        }
    }

    private void download(DownloadRequest request) throws DownloadException {
        checkCancelled(request);
        URL url = parseUrl(null, request.getUrl());
        File destination = request.getDestination();
        if (destination == null) {
            throw new DownloadException(ERROR_FILE_ERROR, "No destination path");
        }

        HttpURLConnection connection = null;
        try {
            int redirects = 0;
            while (true) {
                checkCancelled(request);
                int status;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Registered before connecting, so cancel can close a connect or a response
                    // wait that hangs.
                    request.setConnection(connection);
                    // Redirects are followed by hand, so each hop is counted and its Location is
                    // checked by parseUrl.
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    connection.setReadTimeout(READ_TIMEOUT_MS);
                    // Keeps Content-Length: a transparently gzipped body has none.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    status = connection.getResponseCode();
                } catch (IOException e) {
                    // An IOException caused by cancel's disconnect is reported as a cancel, not as
                    // a connection error.
                    checkCancelled(request);
                    throw new DownloadException(ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, String.valueOf(e));
                }

                if (status == HttpURLConnection.HTTP_OK) {
                    break;
                }
                if (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_SEE_OTHER || status == 307) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    connection = null;
                    // Five redirects are followed; the sixth fails.
                    if (++redirects > MAX_REDIRECTS) {
                        throw new DownloadException(ERROR_TOO_MANY_REDIRECTS, "Too many redirects");
                    }
                    // A relative Location is resolved against the URL that gave it.
                    url = parseUrl(url, location);
                    continue;
                }
                throw new DownloadException(ERROR_UNHANDLED_HTTP_CODE, "HTTP " + status);
            }

            writeBody(request, connection, destination);
        } finally {
            // Cleared first, so a later cancel does not try to close a connection this block is
            // closing.
            request.setConnection(null);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void writeBody(DownloadRequest request, HttpURLConnection connection, File destination)
            throws DownloadException {
        long total = -1;
        // When the header is absent or unparsable, the size is -1 (unknown).
        String length = connection.getHeaderField("Content-Length");
        if (length != null) {
            try {
                total = Long.parseLong(length.trim());
            } catch (NumberFormatException e) {
                total = -1;
            }
        }

        File dir = destination.getParentFile();
        // mkdirs also returns false when another thread created the folder first, hence the second
        // isDirectory check.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new DownloadException(ERROR_FILE_ERROR, "Cannot create " + dir);
        }
        // Kept in the destination's folder, so the rename stays on one file system. "12.mp4" is
        // written as "12.mp4.download".
        File temp = new File(dir, destination.getName() + TEMP_SUFFIX);

        InputStream in = null;
        OutputStream out = null;
        boolean saved = false;
        try {
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                throw readError(request, e);
            }
            try {
                out = new FileOutputStream(temp);
            } catch (IOException e) {
                throw new DownloadException(ERROR_FILE_ERROR, String.valueOf(e));
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            long downloaded = 0;
            int lastPercent = -1;
            long nextUnknownSizeReport = 0;
            while (true) {
                checkCancelled(request);
                int count;
                try {
                    count = in.read(buffer);
                } catch (IOException e) {
                    throw readError(request, e);
                }
                if (count == -1) {
                    break;
                }
                try {
                    out.write(buffer, 0, count);
                } catch (IOException e) {
                    throw new DownloadException(ERROR_FILE_ERROR, String.valueOf(e));
                }
                downloaded += count;

                // One report per percent, or per step while the size is unknown; 100 is
                // reported only once the file is in place.
                if (total > 0) {
                    // Long arithmetic: 505,000 of 1,000,000 bytes gives 50.
                    int percent = (int) (downloaded * 100 / total);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        postProgress(request, total, downloaded);
                    }
                } else if (downloaded >= nextUnknownSizeReport) {
                    // With an unknown size, reports come at the first chunk and then at least
                    // 262,144 bytes after each report.
                    nextUnknownSizeReport = downloaded + UNKNOWN_SIZE_PROGRESS_STEP;
                    postProgress(request, total, downloaded);
                }
            }
            // A cancel after the last read still wins before the destination is touched.
            checkCancelled(request);
            // A body shorter or longer than Content-Length fails. Without the header any length is
            // accepted.
            if (total >= 0 && downloaded != total) {
                throw new DownloadException(ERROR_HTTP_DATA_ERROR, "Received " + downloaded + " of " + total + " bytes");
            }

            try {
                // Closed before the rename so every byte is flushed. out is nulled so the finally
                // block does not close it again.
                out.close();
                out = null;
            } catch (IOException e) {
                throw new DownloadException(ERROR_FILE_ERROR, String.valueOf(e));
            }
            // An older file is deleted first, because File.renameTo can fail on an existing target
            // on some platforms.
            if (destination.exists() && !destination.delete()) {
                throw new DownloadException(ERROR_FILE_ERROR, "Cannot replace " + destination);
            }
            if (!temp.renameTo(destination)) {
                throw new DownloadException(ERROR_FILE_ERROR, "Cannot rename to " + destination);
            }
            saved = true;
            // Reports progress 100: total equals downloaded, and a 0-byte file gives 100 by the
            // total == 0 rule.
            postProgress(request, downloaded, downloaded);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // On any failure, cancel included, the partial temp file is removed.
            if (!saved) {
                temp.delete();
            }
        }
    }

    private static URL parseUrl(URL base, String spec) throws DownloadException {
        if (spec == null || spec.length() == 0) {
            throw new DownloadException(ERROR_MALFORMED_URI, base == null ? "No URL" : "Redirect without Location");
        }
        URL url;
        try {
            url = new URL(base, spec);
        } catch (MalformedURLException e) {
            throw new DownloadException(ERROR_MALFORMED_URI, String.valueOf(e));
        }
        String protocol = url.getProtocol();
        // Schemes such as file or ftp are refused, for the first URL and for every redirect.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new DownloadException(ERROR_MALFORMED_URI, "Not an http(s) URL: " + spec);
        }
        return url;
    }

    private static DownloadException readError(DownloadRequest request, IOException e) throws DownloadException {
        // Throws instead of returning when the request was cancelled, so a read ended by cancel's
        // disconnect reports as a cancel.
        checkCancelled(request);
        if (e instanceof SocketTimeoutException) {
            return new DownloadException(ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, String.valueOf(e));
        }
        return new DownloadException(ERROR_HTTP_DATA_ERROR, String.valueOf(e));
    }

    private static void checkCancelled(DownloadRequest request) throws DownloadException {
        if (request.isCancelled()) {
            throw new DownloadException(ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more to do with a stream being dropped.
            }
        }
    }

    private void postProgress(final DownloadRequest request, final long total, final long downloaded) {
        final DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null) {
            return;
        }
        final int progress;
        if (total > 0) {
            progress = (int) (downloaded * 100 / total);
        } else {
            // A known size of 0 counts as 100, and an unknown size (-1) as 0.
            progress = total == 0 ? 100 : 0;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ThinDownloadManager.this) {
                    // Progress that arrives after a cancel or after the final callback is dropped.
                    // The listener is called outside the lock.
                    if (request.isCancelled() || !mRequests.contains(request)) {
                        return;
                    }
                }
                listener.onProgress(request, total, downloaded, progress);
            }
        });
    }

    private void postFinish(final DownloadRequest request, final int code, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverFinish(request, code, message);
            }
        });
    }

    /**
     * Runs on the main thread, once per request. A cancel that came after the dispatcher ended
     * still wins, so a cancelled request never reports completion.
     */
    private void deliverFinish(DownloadRequest request, int code, String message) {
        synchronized (this) {
            // Removal is the once-only guard: a second finish for the same request finds it gone
            // and is dropped. Until this point isReleased stays false.
            if (!mRequests.remove(request)) {
                return;
            }
        }
        if (request.isCancelled()) {
            if (code == SUCCESS) {
                // The file is already renamed into place, so it is removed. destination is
                // non-null whenever code is SUCCESS.
                request.getDestination().delete();
            }
            code = ERROR_DOWNLOAD_CANCELLED;
            message = "Download cancelled";
        }

        DownloadStatusListenerV1 listener = request.getStatusListener();
        if (listener == null) {
            return;
        }
        if (code == SUCCESS) {
            listener.onDownloadComplete(request);
        } else {
            listener.onDownloadFailed(request, code, message);
        }
    }

    private static class DownloadException extends Exception {
        private static final long serialVersionUID = 1L;

        final int mCode;

        DownloadException(int code, String message) {
            super(message);
            mCode = code;
        }
    }
}
