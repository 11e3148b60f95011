/*
 * Wraps the DRM client objects for one server and user, turning their results into calls on the
 * listeners the app registers. init, run directly or through the three-argument constructor, must
 * pass its checks before the device, auth, report or download methods are used, since it creates
 * api and wdrmApi. Each request hands the client one of the adapter fields at the bottom, which
 * forwards to the matching callback field. Downloads and deletes also consult MediaDB, so the
 * record for a contentId decides whether a download starts and which file a delete removes.
 */
package com.media.wenplayer.core;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.listener.OnWDrmAuthListener;
import com.media.wenplayer.core.listener.OnWDrmDeviceListener;
import com.media.wenplayer.core.listener.OnWDrmDownloadDeleteListener;
import com.media.wenplayer.core.listener.OnWDrmDownloadListener;
import com.media.wenplayer.core.listener.OnWDrmReportListener;
import com.media.wenplayer.drmac.WDRMApis;
import com.media.wenplayer.drmac.WDRMAuthInfo;
import com.media.wenplayer.drmac.WDRMAuthListener;
import com.media.wenplayer.drmac.WDRMClientApi;
import com.media.wenplayer.drmac.WDRMDeviceListener;
import com.media.wenplayer.drmac.WDRMDownload;
import com.media.wenplayer.drmac.WDRMResultListener;
import com.media.wenplayer.util.WNApplication;
import com.media.wenplayer.util.WenApi;

import java.io.File;
import java.util.List;

import util.ErrorMessage;

/**
 * <pre>
 * WNpalyer에 적용할 디알엠(DRM) 엔진 인터페이스 구현 클래스
 * </pre>
 *
 */
public class WNPlayerDrm {
    /**
     * Set by the setOnWdrm methods; each stays null until set, and while it is null its adapter
     * drops the event.
     */
    public OnWDrmAuthListener authCallback                 = null;
    public OnWDrmDownloadListener downloadCallback         = null;
    public OnWDrmReportListener reportCallback             = null;
    public OnWDrmDeviceListener deviceCallback             = null;

    /**
     * Set only after init's checks pass; host keeps the server url that downloads are sent to.
     */
    public String userId;
    public String host;
    public WDRMClientApi api;
    public WDRMApis wdrmApi;

    public WNPlayerDrm() {
    }

    public WNPlayerDrm(String serverUrl, String userId, OnSetupListener callback) {
        init(serverUrl, userId, callback);
    }

    /**
     * The result comes back through wdrmDeviceRegistListener and reaches deviceCallback as a
     * regist success or failure.
     */
    public void addDevice() {
        api.regDevice(wdrmDeviceRegistListener);
    }

    /**
     * The answer comes back through wdrmAuthListener to authCallback.
     */
    public void authContent(String contentId){
        api.authContent(contentId,false, wdrmAuthListener);
    }

    /**
     * An empty contentId, or one with no MediaDB record, is reported as failure -2205 and no file
     * is touched.
     */
    public void deleteDownloadFile(String contentId){
        if(contentId.equals("") || MediaDB.getInstanceDB().getFileInfo(contentId) == null) {
            downloadDeleteListener.onWDrmDownloadDeleteFail(contentId, -2205, ErrorMessage.getMessage(-2205));
            return;
        }

        // The stored stream url doubles as the local path of the downloaded file.
        String fName = MediaDB.getInstanceDB().getFileInfo(contentId).getStreamUrl();

        //1. 무조건 파일 지우고
        File    file = new File(fName);
        // If the file is already gone, the database rows are still removed and completion is
        // reported.
        // Database rows are removed only after the file was deleted or found missing, so a failed
        // delete keeps the record.
        if(!file.exists() || file.delete()){
            //2, DB도 지우고
            MediaDB.getInstanceDB().deleteFileInfo(contentId);
            downloadDeleteListener.onWDrmDownloadDeleteComplete(contentId, fName);

            //3. PlayFile DB도 지우어야 함
            PlayFileInfo playFileInfo = MediaDB.getInstanceDB().getPlayFileInfo(contentId,-3581);
            if (playFileInfo != null) MediaDB.getInstanceDB().deletePlayFileInfo(playFileInfo.getFileId(),playFileInfo.getStreamType());
        }
        else downloadDeleteListener.onWDrmDownloadDeleteFail(contentId, -2206, ErrorMessage.getMessage(-2206));
    }

    /**
     * With no MediaDB record for contentId, deletes any leftover file at the target path and
     * starts the download. With a record already present, it reports failure -3100 through
     * downloadListener and returns null.
     */
    public WDRMDownload downloadContent(String contentId){
        // This is the same path the other overload builds with category "" and folder "temp": the
        // files dir, then /site/temp/, then contentId.
        File temFile = new File(WNApplication.getAppContext().getFilesDir().getAbsolutePath() + "/site/temp/" + contentId );

        if(MediaDB.getInstanceDB().getFileInfo(contentId) == null) {
            if(temFile.exists()){
                temFile.delete();
            }
            // downloadListener forwards progress, completion and failure for this download to
            // downloadCallback.
            return wdrmApi.downloadContent(userId, "", "", host, System.currentTimeMillis(), contentId, "temp", "", "", downloadListener);
        }
        else
            downloadListener.onWDrmDownloadFail(contentId, -3100, ErrorMessage.getMessage(-3100));

        return null;
    }

    /**
     * Like the single-argument form, but category, subCategory, folder, Collection and param3
     * shape both the target path and the request.
     */
    public WDRMDownload downloadContent(String contentId,  String category, String subCategory, String folder, String Collection, String param3){
        // Category and folder are joined with no separator: category "a", folder "b" and contentId
        // "c" give the files dir plus /site/ab/c.
        File temFile = new File(WNApplication.getAppContext().getFilesDir().getAbsolutePath() + "/site/" + category + folder + "/" + contentId);

        if(MediaDB.getInstanceDB().getFileInfo(contentId) == null) {
            if(temFile.exists()){
                temFile.delete();
            }
            return wdrmApi.downloadContent(userId, category, subCategory, host, System.currentTimeMillis(), contentId, folder, Collection, param3, downloadListener);
        }
        else
            downloadListener.onWDrmDownloadFail(contentId, -3100, ErrorMessage.getMessage(-3100));

        return null;
    }

    public List<FileInfo> getDownloadList() {
        List<FileInfo> list = MediaDB.getInstanceDB().getDrmFileInfoList();
        return list;
    }

    /**
     * Checks serverUrl before userId, so with both empty only error -3102 is reported; either
     * failure returns before api and wdrmApi exist.
     */
    public void init(String serverUrl,  String userId, OnSetupListener callback) {
        if (serverUrl == null || serverUrl.equals("")) {
            callback.onError(-3102, ErrorMessage.getMessage(-3102));
            return;
        }

        if (userId == null || userId.equals("")) {
            callback.onError(-2003, ErrorMessage.getMessage(-2003));
            return;
        }

        // The client objects, host and userId are set before the server check runs, so they stay
        // in place whatever that check reports to callback.
        api = new WDRMClientApi(userId, serverUrl);
        wdrmApi = new WDRMApis(serverUrl, userId);
        host = serverUrl;
        this.userId = userId;

        WenApi.checkServer(serverUrl, userId, callback);
    }

    /**
     * The result goes through wdrmDeviceUnregistListener to deviceCallback's unregist methods.
     */
    public void removeDevice() {
        api.delDevice(wdrmDeviceUnregistListener);
    }

    /**
     * Expects a MediaDB record for contentId. A null or empty stream url is reported to
     * reportCallback as a failure with code 0 and an empty message, and the server is not called.
     */
    public void reportPlayEnd(String contentId) {
        String fName = MediaDB.getInstanceDB().getFileInfo(contentId).getStreamUrl();
        if(fName == null || fName.equals("")){
            wdrmResultListener.resFail(contentId, 0, "");
        } else {
            api.reportPlayEnd(contentId, fName, wdrmResultListener);
        }
    }

    /**
     * The answer reaches reportCallback through wdrmResultListener.
     */
    public void reportPlayStatus(String contentId, int nReportPerSeconds) {
        api.reportPlayStatus(contentId, nReportPerSeconds, wdrmResultListener);
    }

    public void setOnWdrmAuthListener(OnWDrmAuthListener listener) {
        authCallback = listener;
    }

    public void setOnWdrmDeviceListener(OnWDrmDeviceListener listener) {
        deviceCallback = listener;
    }

    /**
     * Unlike the other setters, this replaces the adapter itself, so delete results go straight to
     * the given listener.
     */
    public void setOnWdrmDownloadDeleteListener(OnWDrmDownloadDeleteListener listener){
        this.downloadDeleteListener = listener;
    }

    public void setOnWdrmDownloadListener(OnWDrmDownloadListener listener) {
        downloadCallback = listener;
    }

    public void setOnWdrmReportListener(OnWDrmReportListener listener) {
        reportCallback = listener;
    }

    public void update(String contentId) {
    }

    public void updateAll() {
    }

    /**
     * Both device adapters feed the same deviceCallback, split into its regist and unregist
     * methods.
     */
    public WDRMDeviceListener wdrmDeviceRegistListener = new WDRMDeviceListener() {
        @Override
        public void resFail(String userID, String deviceKey, int result, String errmsg) {
            if (deviceCallback != null) {
                deviceCallback.onWDrmDeviceRegistFail(userID, deviceKey, result, errmsg);
            }
        }

        @Override
        public void resSuccess(String userID, String deviceKey) {
            if (deviceCallback != null) {
                deviceCallback.onWDrmDeviceRegistSuccess(userID, deviceKey);
            }
        }
    };

    public WDRMDeviceListener wdrmDeviceUnregistListener = new WDRMDeviceListener() {
        @Override
        public void resFail(String userID, String deviceKey, int result, String errmsg) {
            if (deviceCallback != null) {
                deviceCallback.onWDrmDeviceUnregistFail(userID, deviceKey, result, errmsg);
            }
        }

        @Override
        public void resSuccess(String userID, String deviceKey) {
            if (deviceCallback != null) {
                deviceCallback.onWDrmDeviceUnregistSuccess(userID, deviceKey);
            }
        }
    };

    public WDRMResultListener wdrmResultListener = new WDRMResultListener() {
        @Override
        public void resFail(String contentId, int result, String errmsg) {
            if (reportCallback != null) {
                reportCallback.onWDrmReportFail(contentId, result, errmsg);
            }
        }

        @Override
        public void resSuccess(String contentId) {
            if (reportCallback != null) {
                reportCallback.onWDrmReportSuccess(contentId);
            }
        }
    };

    /**
     * The session key from a successful auth is not forwarded; authCallback gets only the content
     * id and the auth info.
     */
    public WDRMAuthListener wdrmAuthListener = new WDRMAuthListener() {
        @Override
        public void resFail(String contentId, int result, String errmsg) {
            if (authCallback != null) {
                authCallback.onWDrmAuthFail(contentId, result, errmsg);
            }
        }

        @Override
        public void resSuccess(String contentId, String sessionKey, WDRMAuthInfo authInfo) {
            if (authCallback != null) {
                authCallback.onWDrmAuthSuccess(contentId, authInfo);
            }
        }
    };

    /**
     * downloadContent also calls this directly to report the existing-record failure, so that
     * failure arrives the same way as failures from the client.
     */
    public OnWDrmDownloadListener downloadListener = new OnWDrmDownloadListener() {
        @Override
        public void onWDrmDownloadComplete(String contentId, String fileName) {
            if (downloadCallback != null) {
                downloadCallback.onWDrmDownloadComplete(contentId, fileName);
            }
        }

        @Override
        public void onWDrmDownloadFail(String contentId, int result, String errMsg) {
            if (downloadCallback != null) {
                downloadCallback.onWDrmDownloadFail(contentId, result, errMsg);
            }
        }

        @Override
        public void onWDrmDownloadStatus(String contentId, long progress, long total) {
            if (downloadCallback != null) {
                downloadCallback.onWDrmDownloadStatus(contentId, progress, total);
            }
        }
    };

    /**
     * A no-op default used until setOnWdrmDownloadDeleteListener replaces it, so delete results
     * are dropped while it is in place.
     */
    public OnWDrmDownloadDeleteListener downloadDeleteListener = new OnWDrmDownloadDeleteListener() {
        @Override
        public void onWDrmDownloadDeleteComplete(String contentId, String fileName) {
        }

        @Override
        public void onWDrmDownloadDeleteFail(String contentId, int result, String errMsg) {
        }
    };
}
