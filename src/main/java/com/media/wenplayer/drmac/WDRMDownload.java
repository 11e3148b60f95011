/*
 * Downloads one DRM content file on its own thread and registers it for playback once authorized.
 * run checks the target paths and calls downloadFile, which asks getDownloadUrl for a URL on each
 * pass and streams the body into temp/<cid>, resuming with a Range header after a failed pass. The
 * public progress, size and cancel fields are shared between the download thread and callers, and
 * cancelDownload sets a flag the read loop polls. On success run moves the temp folder under
 * site/, requests file info, authorizes the content and inserts a MediaDB record before reporting
 * completion to the listener.
 */
package com.media.wenplayer.drmac;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.container.api.MediaFile;
import com.media.wenplayer.core.WNPlayerDrm;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.listener.OnWDrmAuthListener;
import com.media.wenplayer.core.listener.OnWDrmDownloadListener;
import com.media.wenplayer.util.WNApplication;
import com.media.wenplayer.util.WenApi;
import com.media.wenplayer.util.listener.FileInfoCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Start with start(); run works out the result and reports it through mListener.
 */
public class WDRMDownload extends Thread implements DownloadInterface {
    public static final String TAG = "DRMDownload";
    public String       USER_AGENT = "Mozilla/5.0";
    /**
     * Receives progress, failure and completion callbacks, all called from this worker thread or
     * from the WenApi/WNPlayerDrm callbacks.
     */
    public OnWDrmDownloadListener mListener;
    /**
     * Polled once per 4096-byte read, so a cancel takes effect only while the body is streaming.
     */
    public boolean              mCancelDownload;
    public String               mDownloadUrl;
    /**
     * Percentage of the whole file, including bytes kept from earlier passes.
     */
    public int                  mProgress;
    /**
     * Holds the downloadFile result, or -3012 when run rejects the paths.
     */
    public WDRMResult           mRet;
    /**
     * Shared by URL-request retries and stream retries; reset to 0 after every chunk read.
     */
    public int                  retryCount;
    public String               mUid;
    public String               mDid;
    public String               mCid;
    /**
     * Server base address; empty means WDRMConfig.SERVICE_SERVER_ADDR.
     */
    public String               ip = "";
    /**
     * Base folder; empty means WDRMConfig.MEDIA_FOLDER.
     */
    public String               path = "";
    /**
     * Joined directly after sName with no separator to name the folder under site/.
     */
    public String               catagory = "";
    public String               sName = "";

    /**
     * Bytes on disk so far and the full file size; the size is passed to the listener and saved in
     * FileInfo.
     */
    public long                 mDownSize = 0;
    public long                 mTotalSize = 0;

    /**
     * ip, path, catagory and sName stay empty, so the configured server and media folder are used
     * and the file lands in site//<cid>.
     */
    public WDRMDownload(String uid, String did, String cid, OnWDrmDownloadListener listener) {
        mUid = uid;
        mDid = did;
        mCid = cid;

        mListener = listener;
    }

    public WDRMDownload(String url, String sName, String catagory, String uid, String did, String cid, OnWDrmDownloadListener listener) {
        mUid = uid;
        mDid = did;
        mCid = cid;

        mListener = listener;
        ip = url;
        this.catagory = catagory;
        // Uses the app's internal files directory as the base folder.
        this.path = WNApplication.getAppContext().getFilesDir().getAbsolutePath();
        this.sName = sName;
    }

    @Override
    public void cancelDownload() {
        mCancelDownload = true;
    }

    @Override
    public void retry(int count) {}

    /**
     * Downloading WDV file to folder.
     * @param folder Folder to be save.
     * @param filename File name.
     * @return WDRMResult instance.
     */
    public WDRMResult downloadFile(String folder, String filename) {
        // Results are 1 on success or a negative code with a message: -3012 path or connection
        // error, -3006 no URL, -3011 bad URL, -3004 cancelled, -3003 too many stream failures, or
        // the server's own reason code.
        WDRMResult ret = new WDRMResult();

        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sc.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // This sets the static default factory, so every HttpsURLConnection opened afterwards in
        // the process uses it.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        // For example, folder "/m" and cid "A1" give "/m/temp/A1", and the file is written as
        // "/m/temp/A1/<filename>".
        String tmpFolder = (folder.equals("")?WDRMConfig.MEDIA_FOLDER:folder) + "/temp/" + mCid;
        // Stops a cid or filename that uses ".." from writing outside the base folder.
        if (!isInside(folder.equals("")?WDRMConfig.MEDIA_FOLDER:folder, new File(tmpFolder + "/" + filename))) {
            ret.retVal = -3012;
            ret.message = "다운로드요청 실패입니다";
            return ret;
        }
        // Create temporary folder if it is not exist.
        (new File(tmpFolder)).mkdirs();
        // Delete .wdv file if it exist before download.
        (new File(tmpFolder + "/" + filename)).delete();

        String _retLog = "Downloading -> " + filename;
        boolean bComplete = false;
        // Survives loop passes so that a pass after a failed one can resume from the partial file.
        long startByte = 0;
        long totalSize = 0;
        // Each pass asks the server for a new download URL before connecting.
        while (!bComplete) {
            // Get download URL from server.
            String retDownload = getDownloadUrl(mCid);
             String _retLog1 = "retDownload -> " + retDownload;
            // Check if download url is null.
            if (retDownload == null) {
                String _retLog2;
                // With the counter at 0, the fourth null in a row makes it 4, which is more than
                // 3, so the method returns -3006 after four one-second waits.
                retryCount++;
                // Retry download.
                _retLog2 = "[" + retryCount + "] Retry download.";
                try { Thread.sleep(1000); } catch (InterruptedException e) {}
                if (retryCount > 3) {
                    // Fail to download.
                    ret.retVal = -3006;
                    ret.message = "다운로드요청 실패입니다";
                    return ret;
                }
            } else {
                // Check if download is success or fail.
                String[] retCode = retDownload.split("@", -1);
                int retValue = Integer.parseInt(retCode[0]);
                // Any code other than 1 is returned unchanged together with the server's message
                // text.
                if (retValue != 1 || retCode[1] == null) {
                    // Error occurs during download.
                    ret.retVal = retValue;
                    ret.message = retCode[1];
                    return ret;
                }

                // Download file from server.
                String retUrl = retCode[1];
                URL url;
                try {
                    url = new URL(retUrl);
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                    Log.e("WDRM", "Server URL error.");
                    ret.retVal = -3011;
                    ret.message = "비정상적인 URL입니다";
                    return ret;
                }
                // Open url connection.

                HttpURLConnection connection;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // The uid and did go to the download URL as a JSON POST body.
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    File fDown = new File(tmpFolder + "/" + filename);
                    // Check if file was downloaded before.

                    if (fDown.exists()) {
                        // Continue downloading from the current file length.
                        startByte = fDown.length();
                        connection.setRequestProperty("Range", "bytes=" + startByte + "-");
                    }

                    OutputStream os = connection.getOutputStream();
                    DataOutputStream writer = new DataOutputStream(os);
                    writer.writeBytes("{\"uid\": \"" + mUid + "\", \"did\": \"" + mDid + "\"}");
                    writer.flush();
                    writer.close();

                } catch (IOException e1) {

                    e1.printStackTrace();
                    Log.e("WDRM", "URL Connection error.");
                    ret.retVal = -3012;
                    ret.message = "다운로드요청 실패입니다";
                    return ret;
                }
                BufferedInputStream in;

                String s01 = "Length = " + connection.getHeaderField("content-length");
                // A missing or unparsable header fails the request with -3012. On a resumed request
                // it is not stored, so totalSize keeps the full-file size from the first response.
                long dataLength;
                try {
                    dataLength = Long.parseLong(connection.getHeaderField("content-length"));
                } catch (NumberFormatException e1) {
                    Log.e("WDRM", "Content length error.");
                    ret.retVal = -3012;
                    ret.message = "다운로드요청 실패입니다";
                    return ret;
                }
                // A first, non-resumed response gives the full file size.
                if (startByte==0) {
                    mTotalSize = dataLength;
                    totalSize = dataLength;
                }
                try {
                    in = new BufferedInputStream(connection.getInputStream());
                    // A server that ignores the Range answers 200 with the whole file, which is
                    // then written anew.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        startByte = 0;
                        mTotalSize = totalSize = dataLength;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.e("WDRM", "Server error.");
                    ret.retVal = -3012;
                    ret.message = "다운로드요청 실패입니다";
                    return ret;
                }
                BufferedOutputStream out = null;
                try {
                    // Truncates when starting fresh and appends when resuming after a 206 partial
                    // response.
                    if (startByte == 0)
                        out = new BufferedOutputStream(new FileOutputStream(tmpFolder + "/" + filename));
                    else
                        out = new BufferedOutputStream(new FileOutputStream(tmpFolder + "/" + filename, true));
                    byte data[] = new byte[4096];
                    boolean bEndOfStream = false;
                    long count = 0;
                    long old = System.currentTimeMillis();
                    while(!bEndOfStream) {
                        if (mCancelDownload) {
                            ret.retVal = -3004;
                            ret.message = "다운로드 취소하였습니다";

                            try { in.close(); } catch (Exception e) { }
                            try { out.close(); } catch (Exception e) { }
                            return ret;
                        }
                        try {
                            // read returns -1 at end of stream. A result of 0 or below ends the
                            // loop.
                            int n = in.read(data);
                            if (n > 0) {
                                out.write(data, 0, n);
                                count += n;
                                // Any data read clears the counter, so the limits count only
                                // failures in a row with no progress.
                                retryCount = 0;
                            } else {
                                bEndOfStream = true;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        // Download progress.
                        mProgress = (int) (((startByte + count) * 100) / totalSize);
                        mDownSize = startByte + count;
                        // Check if progress was updated.
                        long now = System.currentTimeMillis();
                        // Calls the listener at most once every 500 ms, so a short download may
                        // send no status update.
                        if (old+500 <= now) {
                            String _retLog2 = "[" + count + "B] Progress = " + mProgress;
                            mListener.onWDrmDownloadStatus(mCid, mDownSize, mTotalSize);
                            old = now;
                        }
                    }
                    out.flush();
                    // Exit loop.
                    bComplete = true;
                } catch (IOException e) {
                    // A stream failure sends control back to the outer loop, which gets a new URL
                    // and resumes from the partial file. The 31st failure in a row returns -3003.
                    retryCount++;

                    String _retLog2 = "[" + retryCount + "] Retry download.";
                    try { Thread.sleep(1000); } catch (InterruptedException InnerE) {}
                    if (retryCount > 30) {
                        ret.retVal = -3003;
                        ret.message = "다운로드 타임아웃이 발생하였습니다";
                        return ret;
                    }
                } finally {
                    // Runs on every exit from the try, including the retry path, so each pass
                    // closes its own streams.
                    try { in.close(); } catch (Exception e) { }
                    try { out.close(); } catch (Exception e) { }
                }
            }
        }
        ret.retVal = 1;
        return ret;
    }


    /**
     * Returns "1@<url>" when result is OK, "<reason>@<message>" for a refusal, and null on a
     * network error, a non-200 status, unparsable JSON or a missing field.
     */
    public String getDownloadUrl(String cid) {
        String responseString = "";
        // The body is built from the fields mUid, mDid and mCid.
        String outputString      = "{\"uid\":\"" + mUid + "\",\"did\":\"" + mDid + "\",\"cid\":\"" + mCid + "\"}";
        try {
            URL                 url = new URL((ip.equals("")?WDRMConfig.SERVICE_SERVER_ADDR:ip) + "/drmservices/apis/reqContent");
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("User-Agent", USER_AGENT);
            conn.setRequestProperty("Content-Type","text/plain; charset=UTF-8");
            // The length is counted with the platform default charset, and the body is written as
            // UTF-8.
            conn.setRequestProperty("Content-Length", "" + Integer.toString(outputString.getBytes().length));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");

            OutputStream os = conn.getOutputStream();
            os.write(outputString.getBytes("UTF-8"));
            os.close();

            int                         responseCode = conn.getResponseCode();

            if(responseCode != 200)
                return null;
            // Lines are joined without newlines; this is harmless for JSON.
            Scanner s = new Scanner(conn.getInputStream());
            while(s.hasNextLine())
                responseString += s.nextLine();
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        JsonObject object = null;
        JsonParser parser = new JsonParser();
        String ret = null;

        try
        {
            object = parser.parse(responseString).getAsJsonObject();
        }
        catch (Exception e)
        {
            return ret;
        }

        // With no "result" key, ret stays null, which the caller treats as a retryable failure.
        JsonElement jsonElement = object.get("result");

        if(jsonElement != null) {
            String str = jsonElement.getAsString();
            if(str.equalsIgnoreCase("OK")) {
                JsonObject body = object.getAsJsonObject("body");
                if (body == null)
                    return null;
                jsonElement = body.get("url");
                if (jsonElement == null)
                    return null;
                ret = "1" + "@" + jsonElement.getAsString();
            }
            else {
                jsonElement = object.get("reason");
                if (jsonElement == null)
                    return null;
                // With no "message", the caller splits "reason@" and gets an empty message.
                ret = jsonElement.getAsInt() + "@";
                jsonElement = object.get("message");
                if (jsonElement == null)
                    return ret;
                ret += jsonElement.getAsString();
            }
        }
        return ret;
    }

    /**
     * Canonical paths resolve ".." and symlinks. Base "/a" contains "/a/b" but not "/ab", because
     * a separator is added. An empty base means the current directory, and an IOException counts
     * as outside.
     */
    private static boolean isInside(String base, File target) {
        try {
            String basePath = new File(base.equals("") ? "." : base).getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void run() {
        long baseTm = System.currentTimeMillis();
        String baseFolder = path.equals("")?WDRMConfig.MEDIA_FOLDER:path;
        // All three paths built from mCid, sName and catagory must stay under the base folder
        // before anything is written.
        if (!isInside(baseFolder, new File(baseFolder + "/" + mCid + ".wdv"))
                || !isInside(baseFolder, new File(baseFolder + "/temp/" + mCid))
                || !isInside(baseFolder, new File(baseFolder + "/site/" + sName + catagory + "/" + mCid))) {
            mRet = new WDRMResult();
            mRet.retVal = -3012;
            mRet.message = "다운로드요청 실패입니다";
            mListener.onWDrmDownloadFail(mCid, mRet.retVal, mRet.message);
            return;
        }
        // Download file from server.
        mRet = downloadFile(path.equals("")?WDRMConfig.MEDIA_FOLDER:path, mCid+".wdv");

        String logStr = "";
        // Check if download is success or fail.
        if (mRet.retVal < 0) {
            // Download fail.
            // Delete downloaded file.
            (new File((path.equals("")?WDRMConfig.MEDIA_FOLDER:path)+"/" + mCid + ".wdv")).delete();

            mListener.onWDrmDownloadFail(mCid, mRet.retVal, mRet.message);
        }
        else {
            long now = System.currentTimeMillis();
            logStr = ("File Download Elapsed Time = [" +
                    (now - baseTm) + "ms]");
            // The whole temp/<cid> folder, holding <cid>.wdv, is moved to
            // site/<sName><catagory>/<cid>.
            File file = new File((path.equals("")?WDRMConfig.MEDIA_FOLDER:path) + "/temp/" + mCid);

            File file1 = new File((path.equals("")?WDRMConfig.MEDIA_FOLDER:path) + "/site/"+sName + catagory + "/" + mCid);

            if(!file1.exists())
            {
                // Creates the site folders ahead of renameTo; the result of renameTo is not
                // checked.
                file1.mkdirs();
            }

            file.renameTo(file1);

            final File targetFolder = file1;

            // Its setup callbacks are empty, and the file info request follows straight away.
            final WenApi api = new WenApi();
            api.init(ip, mUid, new OnSetupListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onError(int i, String s) {

                }
            });

            // Completion is reported only after file info arrives, authorization succeeds and the
            // DB insert does not return -1. A refused authorization is reported as a failure.
            api.requestFileInfo(mCid,new FileInfoCallback() {
                    @Override
                    public void getFileInfo(MediaFile mediaFile) {
                        // Collects metadata from the server and the local path. The play-count and
                        // date fields are filled in after authorization.
                        final FileInfo fileInfo = new FileInfo();

                        fileInfo.setFileId(mCid);
                        fileInfo.setFileName(mediaFile.getRealFileName());
                        fileInfo.setInstanceId(mediaFile.getInstanceId());
                        fileInfo.setPlaytime(Long.parseLong(mediaFile.getPlayTime()));
                        // Stores the full file size from the first download response.
                        fileInfo.setFileSize(mTotalSize);
                        fileInfo.setSettSeq("");
                        // Points at the moved .wdv file inside the site folder.
                        fileInfo.setStreamUrl(targetFolder.getPath()+"/"+ mCid+".wdv");
                        fileInfo.setThumbnail(api.getThumbnailUri(mCid));
                        fileInfo.setDownloadDate(System.currentTimeMillis());
                        fileInfo.setElearningTime(0);
                        fileInfo.setType(-3571);
                        fileInfo.setUserId(mUid);

                        // Used only to authorize this content; its setup callbacks are empty.
                        WNPlayerDrm drm = new WNPlayerDrm(ip, mUid, new OnSetupListener() {
                            @Override
                            public void onReady() {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });

                        drm.setOnWdrmAuthListener(new OnWDrmAuthListener() {
                            @Override
                            public void onWDrmAuthSuccess(String s, WDRMAuthInfo wdrmAuthInfo) {
                                // The auth result supplies play-count limits and a validity
                                // window, stored as epoch milliseconds.
                                fileInfo.setPlayCnt(wdrmAuthInfo.playcnt);
                                fileInfo.setMaxPlayCnt(wdrmAuthInfo.maxplaycnt);
                                fileInfo.setFromDate(wdrmAuthInfo.stime.getTime());
                                fileInfo.setToDate(wdrmAuthInfo.etime.getTime());

                                // When the insert returns -1, neither completion nor failure is
                                // reported.
                                if(-1 != MediaDB.getInstanceDB().insertFileInfo(fileInfo))
                                {
                                    mListener.onWDrmDownloadComplete(mCid, targetFolder.getPath());

                                    MediaDB.getInstanceDB().getFileInfo(mCid).toString();
                                }
                            }

                            @Override
                            public void onWDrmAuthFail(String s, int i, String s1) {
                                // Passes the auth error code and message through as a download
                                // failure.
                                mListener.onWDrmDownloadFail(mCid, i, s1);
                            }
                        });

                        // Starts authorization; the result arrives through the listener set above.
                        drm.authContent(mCid);
                    }
                }, null);
        }
    }
}
