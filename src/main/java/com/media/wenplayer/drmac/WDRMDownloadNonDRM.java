/*
 * Resumable HTTP download of one file on a worker thread: the constructor fixes the target path,
 * run streams the response into that file and then inserts a FileInfo row, and cancelDownload sets
 * a flag that run checks between reads. Each return path of run ends with a single call to
 * onDownloadFail or onDownloadComplete. Progress calls come from this thread, never from the
 * caller's.
 */
package com.media.wenplayer.drmac;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.core.listener.OnDownloadListener;
import com.media.wenplayer.util.WNApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.ErrorMessage;

/**
 * Downloads one content without DRM on its own thread: the stream URL (passed as ctype) is stored
 * as the file site/<name><dpath>/<cid> under the app's files directory, resuming a partial file,
 * and registered in MediaDB with fromDate 0. Progress, failure and completion are reported with
 * the cid.
 */
public class WDRMDownloadNonDRM extends Thread implements DownloadInterface {
    public OnDownloadListener mListener;
    public boolean mCancelDownload;
    public String mUid;
    public String mCid;
    public String ip;
    public String mUrl;
    public String path;

    public WDRMDownloadNonDRM(String id, String ip, String name, String dpath, String cid, String ctype, OnDownloadListener listener) {
        mUid = id;
        this.ip = ip;
        mCid = cid;
        mUrl = ctype;
        mListener = listener;
        // Plain concatenation, so dpath needs its own leading slash: name "a", dpath "/v", cid "7"
        // give files/site/a/v/7.
        path = WNApplication.getAppContext().getFilesDir().getAbsolutePath() + "/site/" + name + dpath + "/" + cid;
    }

    @Override
    public void cancelDownload() {
        // The flag is checked only after a chunk arrives. Bytes already written stay on disk, so
        // the next run resumes from them.
        mCancelDownload = true;
    }

    @Override
    public void retry(int count) {}

    @Override
    public void run() {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // An existing partial file sets the resume point. length() is 0 when the file does not
        // exist, which means a full download.
        long startByte = file.length();
        long totalSize;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (startByte > 0) conn.setRequestProperty("Range", "bytes=" + startByte + "-");
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the server sent the whole body and ignored Range, so counting
                // restarts at 0 and the file is opened without append, which truncates the partial
                // data.
                startByte = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                fail(-3006);
                return;
            }
            // A 206 length counts only the remaining bytes. For example, 1000 bytes on disk plus
            // 4000 sent give totalSize 5000, and done starts at 1000.
            totalSize = startByte + conn.getContentLengthLong();
            long done = startByte;
            long old = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, startByte > 0)) {
                byte[] data = new byte[4096];
                int n;
                while ((n = in.read(data)) > 0) {
                    // A cancel is reported with -3004 and leaves the partial file for a later
                    // resume.
                    if (mCancelDownload) {
                        fail(-3004);
                        return;
                    }
                    out.write(data, 0, n);
                    done += n;
                    // Limits progress callbacks to one per 500 ms however small the chunks are.
                    if (old + 500 <= System.currentTimeMillis()) {
                        mListener.onDownloadStatus(mCid, totalSize, done);
                        old = System.currentTimeMillis();
                    }
                }
            }
            // The final count is reported even when the throttle skipped the last chunks.
            mListener.onDownloadStatus(mCid, totalSize, done);
        } catch (IOException e) {
            e.printStackTrace();
            // Covers a malformed URL, connect or read timeouts and write errors. The partial file
            // is kept.
            fail(-3012);
            return;
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileId(mCid);
        fileInfo.setFileName(file.getName());
        fileInfo.setUserId(mUid);
        // The stream URL is the local path, so the entry plays from disk.
        fileInfo.setStreamUrl(path);
        fileInfo.setFileSize(totalSize);
        fileInfo.setDownloadDate(System.currentTimeMillis());
        fileInfo.setFromDate(0);
        // An insert returning -1 is reported as -3012, and the downloaded file stays on disk.
        if (MediaDB.getInstanceDB().insertFileInfo(fileInfo) == -1) {
            fail(-3012);
            return;
        }
        mListener.onDownloadComplete(mCid, path);
    }

    private void fail(int code) {
        mListener.onDownloadFail(mCid, code, ErrorMessage.getMessage(code));
    }
}
