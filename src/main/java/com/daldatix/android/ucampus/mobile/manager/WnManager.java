/*
 * Tracks one current lecture-video download through a singleton that queues a video request, plus
 * a caption request when the item's caption flag is "Y", on a ThinDownloadManager and reports its
 * state to one result listener. The prepare methods load a VideoEntity from DBManager, mark its
 * row, clear its folder and enqueue the requests. The status listener built in the constructor
 * forwards completion, failure and progress to completed, canceled and progress, which post to the
 * UI thread and run the matching perform method. Those methods update DBManager rows, fill one
 * shared DownloadResult, show toasts and reset mDownloadState and mDownloadItem. After a
 * successful completion or a user cancel, prepareAutomaticDownload(userId) starts the next queued
 * item.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.content.Context;
import android.util.Log;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.GuideService;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.Utils.ThreadUtils;
import com.daldatix.android.ucampus.mobile.Utils.ToastUtils;
import com.daldatix.android.ucampus.mobile.downloader.DownloadRequest;
import com.daldatix.android.ucampus.mobile.downloader.DownloadStatusListenerV1;
import com.daldatix.android.ucampus.mobile.downloader.ThinDownloadManager;
import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.core.listener.OnDownloadDeleteListener;
import com.media.wenplayer.core.listener.OnDownloadListener;
import com.media.wenplayer.ofdrmlibs.APIs;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.Downloader;
import com.media.wenplayer.util.RyudUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WnManager {

    private static final String  TAG = "WnManager";

    /**
     * Created eagerly when the class loads, so the constructor's call to DataManager for the
     * application context runs at that moment and must succeed then.
     */
    private static final WnManager ourInstance = new WnManager();

    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_UNAVAILABLE = 503;
    public static final int HTTP_REQUESTED_RANGE_NOT_SATISFIABLE = 416;

    /**
     * Only 1008, 1004 and 1001 are matched by canceled(); every other code passed there, including
     * the unlisted ones, is treated as a server cancel.
     */
    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_TOO_MANY_REDIRECTS = 1005;
    public static final int ERROR_DOWNLOAD_SIZE_UNKNOWN = 1006;
    public static final int ERROR_MALFORMED_URI = 1007;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    /**
     * Passed as the only argument to the ThinDownloadManager constructor, which the prepare
     * methods create lazily once and then reuse.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE    = 5;

    /*****************************************************************************************************
     * 1. Enum type
     *****************************************************************************************************/
    public static enum ViewMode {
        /**
         * Most listener callbacks are sent only while the mode is VIEW_MODE_SHOW; in
         * VIEW_MODE_HIDDEN the download still runs and the DB is still updated, but the listener
         * hears nothing.
         */
        VIEW_MODE_HIDDEN,
        VIEW_MODE_SHOW
    }

    /**
     * NONE means no download is in progress: enableDownloading() returns true only in this state
     * once a manager exists. The prepare methods set PREPARE, and completed() sets COMPLETE just
     * before finishing.
     */
    public static enum DownloadState {
        DOWNLOAD_STATE_NONE,
        DOWNLOAD_STATE_PREPARE,
        DOWNLOAD_STATE_STARTING,
        DOWNLOAD_STATE_STARTED,
        DOWNLOAD_STATE_COMPLETE,
    }

    /**
     * Chosen by stopDownload() or by canceled() from the error code, then read by
     * performDownloadCanceled() to decide which DB update to run, and reset to NONE afterwards.
     */
    public static enum CancelType {
        CANCEL_TYPE_NONE,
        CANCEL_TYPE_USER_CANCEL,
        CANCEL_TYPE_DELETE_CANCEL,
        CANCEL_TYPE_NETWORK_CANCEL,
        CANCEL_TYPE_MAX,
        CANCEL_TYPE_SERVER
    }

    /**
     * Tells the listener which group of DownloadResult fields is meaningful: the result fields,
     * mCancelType, the progress fields, or none for a newly queued download.
     */
    public static enum ResultType {
        RESULT_TYPE_RESULT,
        RESULT_TYPE_CANCEL,
        RESULT_TYPE_PROCESS,
        RESULT_TYPE_AUTO_START,
    }

    /*****************************************************************************************************
     * 2. Structure
     *****************************************************************************************************/
    public class DownloadResult {
        public ResultType                       mResultType;
        public boolean                          mResult;
        public int                              mProcess;
        public int                              mMax;
        public String                           mDownloadSize;
        public DownloadState                    mState;
        public CancelType                       mCancelType;
        /**
         * Failure reason passed through setResult: 0 on success, otherwise the error code or
         * sentinel handed to the perform method.
         */
        public int                              mReason;
        public String                           mMessage;
        public long                             mKeyId;

        /**
         * Callers run this before every set* call so fields left over from the previous event (for
         * example a progress size) do not leak into a result or cancel notice.
         */
        public void initialize() {
            mResultType = ResultType.RESULT_TYPE_RESULT;
            mState = DownloadState.DOWNLOAD_STATE_NONE;
            mCancelType = CancelType.CANCEL_TYPE_NONE;
            mResult = false;
            mReason = 0;
            mMessage = null;
            mKeyId = -1;
            mProcess = 0;
            mMax = 0;
            mDownloadSize = "";
        }

        public void setAutoStart() {
            mResultType = ResultType.RESULT_TYPE_AUTO_START;
        }

        public void setResult(boolean result, DownloadState state, int reason) {
            mResultType = ResultType.RESULT_TYPE_RESULT;
            mResult = result;
            mState = state;
            mReason = reason;
        }

        public void setCancel(boolean result, CancelType cancelType) {
            mResultType = ResultType.RESULT_TYPE_CANCEL;
            mCancelType = cancelType;
            mResult = result;
        }

        /**
         * Example: a progress event with process 37 and size "12.3/50.0MB" becomes type PROCESS
         * with those values; result, state and cancel fields stay at their initialize() defaults.
         */
        public void setProgress(int process, int max, String downloadSize) {
            mResultType = ResultType.RESULT_TYPE_PROCESS;
            mProcess = process;
            mMax = max;
            mDownloadSize = downloadSize;
        }
    }

    /*****************************************************************************************************
     * 3. Interface
     *****************************************************************************************************/
    public interface OnDownloadResultListener {

        void onDownloaderResult(DownloadResult result);
    }

    /*****************************************************************************************************
     * 4. Variable
     *****************************************************************************************************/
    private ViewMode                            mViewMode = ViewMode.VIEW_MODE_HIDDEN;
    /**
     * Appended to the base URL by generateUdid; nothing shown assigns it, so it keeps its initial
     * null unless set elsewhere.
     */
    private String                              mLibraryKey = null;
    private GuideService                        mService = null;
    private Context                             mContext = null;
    private String                              mUserId = null;
    private VideoEntity                         mDownloadItem = null;
    /**
     * Set from the prepare methods' isAlloweContinue argument and cleared by queryOverwrite(); no
     * shown code reads it back.
     */
    private boolean                             mAllowedContinue = false;
    /**
     * Primary id of the item whose requests were queued; -1 while a prepare call is running or has
     * failed. Used for the "N" and "C" row updates after cancel or completion.
     */
    private int                                 mPrimaryKey = -1;

    private DownloadState                       mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
    private CancelType                          mCancelType = CancelType.CANCEL_TYPE_NONE;
    /**
     * The one shared result object described above; created and initialized in the constructor so
     * it is never null.
     */
    private DownloadResult                      mDownlaodResult = null;
    private OnDownloadResultListener            onDownloadResultListener = null;
    private Downloader                          mWnDownloader = null;
    private ThinDownloadManager                 mDownloadManager = null;
    private DownloadStatusListenerV1            onDownloadStatusListener;
    private OnDownloadListener                  onDownloadListener = null;
    private OnDownloadDeleteListener            onDownloadDeleteListener = null;
    /**
     * Ids returned by ThinDownloadManager.add for the video and caption requests; stopDownload
     * cancels both. mCaptionId is only reassigned when a caption request is queued.
     */
    private int                                 mDownloadId;
    private int                                 mCaptionId;
    /**
     * Last downloaded byte count seen in onProgress; it becomes the file size recorded at
     * completion, so a download that finishes without any progress event records the previous
     * value.
     */
    private long                                mCompSize = 0;

    /**
     * Pattern "###.0" keeps one decimal and needs no integer digit: 12.345678 formats as "12.3"
     * and 0.5 as ".5".
     */
    DecimalFormat decimalFormat = null;

    /**
     * Builds DRM info only when userNo and all lecture fields are non-empty, and returns null on
     * any missing field or an unparsable DRM end date. The end date is converted from
     * yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss.
     */
    private DRMInfo generateDrmInfo(String userNo, VideoEntity item){


        if (userNo == null || userNo.length() == 0) {
            return null;
        }

        // The resolution code is written into the item itself before the field checks below, so
        // the caller's entity is changed even when null is returned.
        item.setResolutionDivisionCode("02");

        if (item.getSubjectNumber() == null || item.getSubjectNumber().length() == 0 ||
                item.getLectureDegree() == null || item.getLectureDegree().length() == 0 ||
                item.getLectureWeek() == null || item.getLectureWeek().length() == 0 ||
                item.getLectureOrder() == null || item.getLectureOrder().length() == 0 ||
                item.getResolutionDivisionCode() == null || item.getResolutionDivisionCode().length() == 0) {

            return null;
        }
        try {
            String drmEndDate = item.getDRMEndDataAndTime();
            SimpleDateFormat sdfp = new SimpleDateFormat("yyyyMMddHHmmss");
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // throwing; only text that does not fit the pattern reaches the catch.
            Date d = sdfp.parse(drmEndDate);
            sdfp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String validDate = sdfp.format(d);
            DRMInfo drmInfo = new DRMInfo();
            drmInfo.validDate = validDate;

            return drmInfo;

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Concatenates the base URL and mLibraryKey; the context is not used. With mLibraryKey null
     * the result ends in the text "null".
     */
    private String generateUdid(Context context, String baseUrl) {
        String udid = baseUrl + mLibraryKey;
        return udid;
    }

    /*****************************************************************************************************
     * 5. Constructor
     *****************************************************************************************************/
    public static WnManager getInstance() { return ourInstance; }
    private WnManager() {
        mContext = DataManager.getInstance().getApplicationContext();

        decimalFormat = new DecimalFormat("###.0");

        mDownlaodResult = new DownloadResult();
        mDownlaodResult.initialize();

        // The only status listener; it is attached to the video request but not to the caption
        // request, so the caption download never drives completion, failure or progress here.
        onDownloadStatusListener = new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                // Passes the byte count from the last progress event as the total, since the
                // completion callback gives no size.
                completed(mCompSize);
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode,  String errorMessage) {
                // Every failure, including cancels caused by stopDownload, goes through
                // canceled(), which maps the error code to a cancel type.
                canceled(errorCode);

            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downlaodedBytes, int progress) {
// 해당 mp4 파일의 총 바이트 수인 totalBytes 나 총 다운로드 받은 데이터 크기인 downlaodedBytes 중 사용하면됨.

                progress(progress, 100, decimalFormat.format((double) downlaodedBytes / 1000000) + "/" + decimalFormat.format((double) totalBytes / 1000000) + "MB");

                // Stored after reporting so completion can use the latest size.
                mCompSize = downlaodedBytes;
            }
        };
    }


    /*****************************************************************************************************
     * 3. Method
     *****************************************************************************************************/
    private void makeDirectory() {
        File dir = new File(SDCard.getDefaultPath(mContext));
        File d_dir = new File(SDCard.getDownloadPath(mContext));
        File v_dir = new File(SDCard.getPlayPath(mContext));

        // Both branches create the download and play folders when missing; the outer test only
        // decides whether the default folder is made first.
        if(!dir.exists()) {
            dir.mkdir();
            if (!d_dir.exists()) {
                d_dir.mkdir();
            }
            if (!v_dir.exists()) {
                v_dir.mkdir();
            }
        } else {
            if (!d_dir.exists()) {
                d_dir.mkdir();
            }
            if (!v_dir.exists()) {
                v_dir.mkdir();
            }
        }


        makeNomediaFile();
        makeExternalDirectory();
    }
    /**
     * Returns early when SDCard reports no writable external path; no .nomedia files are written
     * on this side.
     */
    private void makeExternalDirectory() {
      String extPath = SDCard.getExternalWritablePath(mContext);
        if (extPath == null) {
            return;
        }

        File dir = new File(SDCard.getExternalDefaultPath(extPath));
        File d_dir = new File(SDCard.getExternalDownloadPath(extPath));
        File v_dir = new File(SDCard.getExternalPlayPath(extPath));



        if(!dir.exists()) {
            dir.mkdir();
            if (!d_dir.exists()) {
                d_dir.mkdir();
            }
            if (!v_dir.exists()) {
                v_dir.mkdir();
            }
        } else {
            if (!d_dir.exists()) {
                d_dir.mkdir();
            }
            if (!v_dir.exists()) {
                v_dir.mkdir();
            }
        }
    }
    /**
     * Writes an empty ".nomedia" file in each of the three internal folders; Android's media
     * scanner skips folders containing one, so downloaded videos stay out of gallery apps.
     * IOExceptions, such as a folder that was never created, are ignored.
     */
    private void makeNomediaFile() {
        File nomediaFile = new File(SDCard.getDefaultPath(mContext) + "/.nomedia");
        File nomediaDownFile = new File(SDCard.getDownloadPath(mContext) + "/.nomedia");
        File nomediaVideoFile = new File(SDCard.getPlayPath(mContext) + "/.nomedia");
        if (!nomediaFile.exists()) {
            try {
                FileOutputStream nomediaOS = new FileOutputStream(nomediaFile);
                nomediaOS.write(new String().getBytes());
                nomediaOS.close();
            } catch (IOException e) {

            }
        }
        if (!nomediaDownFile.exists()) {
            try {
                FileOutputStream nomediaOS = new FileOutputStream(nomediaDownFile);
                nomediaOS.write(new String().getBytes());
                nomediaOS.close();
            } catch (IOException e) {

            }
        }
        if (!nomediaVideoFile.exists()) {
            try {
                FileOutputStream nomediaOS = new FileOutputStream(nomediaVideoFile);
                nomediaOS.write(new String().getBytes());
                nomediaOS.close();
            } catch (IOException e) {

            }
        }

    }


    /**
     * Runs on the UI thread after canceled() has set mCancelType. Non-negative reasons, which
     * include every ERROR_ code, take the cancel-type branch; negative reasons take the failure
     * branch.
     */
    private void performDownloadCanceled(int reason) {

        Log.e("TAG","performDownloadCanceled reason = " + reason);
        if(reason > -1) {
            if(mCancelType == CancelType.CANCEL_TYPE_USER_CANCEL) {
                // A user cancel marks only this item's row "N", unlike the other types that reset
                // all of the user's rows, so the rest of the queue survives.
                DBManager.getInstance().updateState(mPrimaryKey, "N");

                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;

                // cancelAll also stops the caption request and any other queued request, not just
                // the two tracked ids.
                mDownloadManager.cancelAll();

                // After 500 ms on the main thread the next queued item is started, so a user
                // cancel moves the queue along instead of stopping it.
                ThreadUtils.postDelayed(true, 500, new Runnable() {
                    @Override
                    public void run() {
                        prepareAutomaticDownload(mUserId);
                    }
                });

            } else if(mCancelType == CancelType.CANCEL_TYPE_DELETE_CANCEL) {

                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;

            } else if(mCancelType == CancelType.CANCEL_TYPE_NETWORK_CANCEL) {
                DBManager.getInstance().updateStateReset(mUserId);

                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;


            } else if(mCancelType == CancelType.CANCEL_TYPE_MAX) {

                DBManager.getInstance().updateStateReset(mUserId);


                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;

            } else if(mCancelType == CancelType.CANCEL_TYPE_SERVER) {
                DBManager.getInstance().updateStateReset(mUserId);
                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;
            }
            // The listener gets a cancel notice carrying the type chosen above, before mCancelType
            // is reset to NONE.
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setCancel(true, mCancelType);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);

            }

            mCancelType = CancelType.CANCEL_TYPE_NONE;

        } else {
            // Failure branch: all of the user's rows are reset and the listener gets a failed
            // result carrying the reason and the current state.
            DBManager.getInstance().updateStateReset(mUserId);
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, reason);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            // Only the sentinel -999999 removes the partial file, named after the file name
            // without extension plus ".stw_downloading" in the download folder; mDownloadItem must
            // still be set, so this runs before it is cleared.
            if(reason == -999999 && mDownloadItem != null){
                File file = new File(mDownloadItem.getDownloadPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".stw_downloading");
                if(file.exists()) {
                    file.delete();
                }
            }
            mCancelType = CancelType.CANCEL_TYPE_NONE;
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
        }
    }

    /**
     * Runs on the UI thread after completed() set COMPLETE. It records the file in MediaDB, calls
     * the DRM APIs on the saved path, marks the row "C", notifies the listener and starts the next
     * queued item. A null item or an unparsable DRM end date ends with -9999 instead.
     */
    private void performDownloadComplete() {

        if (mDownloadItem == null) {
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {

                DBManager.getInstance().updateStateReset(mUserId);
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);

                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            }
            return;
        }
        String mFullName = mDownloadItem.getFileName();
        // Takes the text after the last dot: "lecture.mp4" gives "mp4". With no dot, lastIndexOf
        // is -1, so the whole name becomes the extension.
        String mExtension = mFullName.substring(mFullName.lastIndexOf(".")+1, mFullName.length());

        String drmEndDate = mDownloadItem.getDRMEndDataAndTime();
        SimpleDateFormat sdfp = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d = null;
        try {
            d = sdfp.parse(drmEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            DBManager.getInstance().updateStateReset(mUserId);
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(false, mDownloadState, -9999);
            // Unlike the other paths, this error is sent to the listener even in VIEW_MODE_HIDDEN,
            // and mDownloadItem is left set.
            if (onDownloadResultListener != null) {
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            return;
        }
        sdfp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String validDate = sdfp.format(d);
        String fileId = mDownloadItem.getPrimaryId() + "";
        String fileName = mDownloadItem.getSubjectName() ;
        String userId = mDownloadItem.getUserId();
        // Example: download path "/d", user "u1" and primary id 42 with "mp4" give
        // "/d/u1/42/42.mp4", inside the folder the prepare methods cleared.
        String streamUrl = mDownloadItem.getDownloadPath() + "/"
                + mDownloadItem.getUserId() + "/"
                + mDownloadItem.getPrimaryId() + "/"
                + mDownloadItem.getPrimaryId() + "." + mExtension;
        long fileSize = mCompSize;
        String deviceId = RyudUtils.getDeviceId();
        Log.d(TAG, ">>>>>>>>>> deviceId: " + deviceId);

        /****************************************************************************************************
         * Insert into DB
         ****************************************************************************************************/
        FileInfo info = new FileInfo();
        // The MediaDB row is inserted before the DRM calls and the "C" update, so it remains even
        // if a later step fails.
        info.setDownloadDate(System.currentTimeMillis());
        info.setFileId(fileId);
        info.setFileName(fileName);
        info.setUserId(userId);
        info.setStreamUrl(streamUrl);
        info.setFileSize(fileSize);

        MediaDB.getInstanceDB().insertFileInfo(info);

        // The integer result is only logged; the completion path carries on whatever it is.
        int drmResult = APIs.EncPrivate(streamUrl, userId,deviceId, validDate, 0,0,"",0,0);


        Log.d(TAG, ">>>>>>>>>> drmResult: " + drmResult);

        // Return values of these two calls are discarded; they do not affect the outcome.
        APIs.IsEncPrivateFile(streamUrl);

        APIs.GetDRMInfo(streamUrl, userId, deviceId);

        Log.d(TAG, ">>>>>>>>>> realPath : " + streamUrl);
        Log.d(TAG, ">>>>>>>>>> userId : " + userId);
        Log.d(TAG, ">>>>>>>>>> deviceId : " + deviceId);

        // If the row cannot be marked "C", the download counts as failed with -9999 and no next
        // item is started.
        if(!DBManager.getInstance().updateState(mPrimaryKey, "C")) {
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
            return;
        }

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(true, mDownloadState, 0);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }
        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownloadItem = null;

        ToastUtils.show(mContext.getString(R.string.downloading_complete));

        // Uses mUserId from the prepare call so the queue continues for the same user.
        prepareAutomaticDownload(mUserId);
    }

    /**
     * Resets all of the user's rows, reports failure with the given code, clears the current item
     * and shows the "impossible" toast; unlike performDownloadImpossible it never deletes a
     * partial file.
     */
    private void performDownloadContinueImpossible(int responseCode) {

        DBManager.getInstance().updateStateReset(mUserId);

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(false, mDownloadState, responseCode);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownloadItem = null;

        ToastUtils.show(mContext.getString(R.string.downloading_impossible));
    }

    /**
     * Same as performDownloadContinueImpossible, except that the sentinel -999999 also deletes the
     * ".stw_downloading" partial file, which is why the file check comes before mDownloadItem is
     * cleared.
     */
    private void performDownloadImpossible(int responseCode) {

        DBManager.getInstance().updateStateReset(mUserId);

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(false, mDownloadState, responseCode);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        if(responseCode == -999999 && mDownloadItem != null){
            File file = new File(mDownloadItem.getDownloadPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".stw_downloading");
            if(file.exists()) {
                file.delete();
            }
        }


        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownloadItem = null;

        ToastUtils.show(mContext.getString(R.string.downloading_impossible));
    }

    private void performDownloadProcess(int process, int max, String downloadSize) {

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            // The max argument is not forwarded; the listener always receives 100 as the maximum.
            mDownlaodResult.setProgress(process, 100, downloadSize);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }
    }

    /********************************************************************************************************
     * 6. OnDownloaderReceiverListener
     ********************************************************************************************************/
    public void canceled(int reason) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(reason == ERROR_DOWNLOAD_CANCELLED) {
                    // stopDownload has already set why it cancelled (user, delete or network)
                    if (mCancelType == CancelType.CANCEL_TYPE_NONE) mCancelType = CancelType.CANCEL_TYPE_USER_CANCEL;

                } else if(reason == ERROR_HTTP_DATA_ERROR) {
                    mCancelType = CancelType.CANCEL_TYPE_NETWORK_CANCEL;

                } else if(reason == ERROR_FILE_ERROR) {
                    // A file error maps to CANCEL_TYPE_MAX, which is handled like a network or
                    // server cancel.
                    mCancelType = CancelType.CANCEL_TYPE_MAX;

                } else {
                    mCancelType = CancelType.CANCEL_TYPE_SERVER;
                }
                performDownloadCanceled(reason);
            }
        });
    }

    /**
     * Public entry that posts performDownloadContinueImpossible to the UI thread; not reached from
     * the status listener shown.
     */
    public void cannotContinue(final int reason) {

        Log.e("WnManager","cannotContinue = " + reason);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                performDownloadContinueImpossible(reason);
            }
        });

    }

    public void cannotDownload(final int reason) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                performDownloadImpossible(reason);
            }
        });
    }

    /**
     * Checks mCancelType on the calling thread before posting: after a user, delete or network
     * cancel a late completion is dropped, so a cancelled download is never recorded as done. Max
     * and server cancel types do not block it.
     */
    public void completed(long total) {
        Log.e(TAG, "completed" + " (" + mCancelType + ")");

        if (mCancelType == CancelType.CANCEL_TYPE_USER_CANCEL ||
                mCancelType == CancelType.CANCEL_TYPE_DELETE_CANCEL ||
                mCancelType == CancelType.CANCEL_TYPE_NETWORK_CANCEL) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadState = DownloadState.DOWNLOAD_STATE_COMPLETE;
                performDownloadComplete();
            }
        });
    }

    /**
     * True when no manager exists yet, it has been released, or no download is in progress;
     * callers use it to decide whether a new prepare call may start.
     */
    public boolean enableDownloading() {
        if(mDownloadManager == null || mDownloadManager.isReleased()){
            return true;
        }

        if (mDownloadState == DownloadState.DOWNLOAD_STATE_NONE) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns the primary id of the item being downloaded, or -1 when none is set.
     */
    public int getCurrentPrimaryKey() {
        int primaryKey = -1;

        if(mDownloadItem != null) {
            primaryKey = mDownloadItem.getPrimaryId();
        }

        return primaryKey;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    public GuideService getWnService() {
        return mService;
    }

    /**
     * Picks the first item DBManager lists as downloading for this user and hands its id to the
     * four-argument overload; because mDownloadItem already matches that id, the overload reuses
     * it instead of loading it again.
     */
    public boolean prepareAutomaticDownload(String userId) {
        mPrimaryKey = -1;
        List<VideoEntity> itemList = DBManager.getInstance().getDownloadingItem(userId);


        if (itemList == null || itemList.size() == 0) {
            return false;
        }
        mDownloadItem = itemList.get(0);
        return prepareAutomaticDownload(mContext, userId, mDownloadItem.getPrimaryId(), false);
    }

    public boolean prepareManualDownload(String userId, int primaryKey) {
        return prepareManualDownload(mContext, userId, primaryKey, false);
    }

    public void progress(int process, int max, String downloadSize) {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                performDownloadProcess(process, max, downloadSize);
            }
        });

    }

    /**
     * Only clears mAllowedContinue on the UI thread; the percent and total arguments are unused.
     */
    public void queryOverwrite(long percent, long total) {

        Log.e(TAG, "queryOverwrite");

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mAllowedContinue = false;

            }
        });

    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and passing null stops all
     * notifications.
     */
    public void setOnDownloadReceiverListener(OnDownloadResultListener listener) {
        onDownloadResultListener = listener;
    }

    public void setViewMode(ViewMode mode) {
        mViewMode = mode;
    }

    public void setWnService(GuideService theService) {
        mService = theService;
    }

    /**
     * Sets STARTED on the UI thread; the status listener never calls it, so the state stays
     * PREPARE during a download unless another caller invokes this.
     */
    public void started(long total) {
        Log.e(TAG, "started");

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadState = DownloadState.DOWNLOAD_STATE_STARTED;
            }
        });
    }

    /**
     * Resets the shared result, records why the download is stopping, then cancels the caption and
     * video ids. The recorded type is what canceled() keeps when the manager reports
     * ERROR_DOWNLOAD_CANCELLED. Returns false, changing nothing else, when there is no active
     * manager.
     */
    public boolean stopDownload(CancelType type) {


        mDownlaodResult.initialize();
        if(mDownloadManager != null && !mDownloadManager.isReleased())
        {
            mCancelType = type;
            mDownloadManager.cancel(mCaptionId);
            mDownloadManager.cancel(mDownloadId);

            return true;
        }else{
            return false;
        }
    }

    public boolean prepareManualDownload(String userId, int primaryKey, boolean isAlloweContinue) {
        return prepareManualDownload(mContext, userId, primaryKey, isAlloweContinue);
    }

    public boolean prepareManualDownload(Context context, String userId, int primaryKey) {
        return prepareManualDownload(context, userId, primaryKey, false);
    }

    /**
     * Manual start: loads the item by primary key, requires a link URL, download path and file
     * name, marks the row "P", prepares folders, clears the item's folder, logs the download and
     * queues the caption and video requests. Returns true once queued; on any failure it returns
     * false with mDownloadItem cleared.
     */
    public boolean prepareManualDownload(Context context, String userId, int primaryKey, boolean isAlloweContinue) {

        // State is cleared first so that a failed call leaves no item, key or old result behind.
        mPrimaryKey = -1;
        mAllowedContinue = false;
        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownlaodResult.initialize();
        mDownloadItem = DBManager.getInstance().getVideoEntity(primaryKey);

        if (mDownloadItem == null) {
            return false;
        }

        if(mDownloadItem.getLinkUrl() == null || mDownloadItem.getLinkUrl().length() == 0 ||    //link URL
                mDownloadItem.getDownloadPath() == null || mDownloadItem.getDownloadPath().length() == 0 ||
                mDownloadItem.getFileName() == null || mDownloadItem.getFileName().length() == 0) {

            mDownloadItem = null;

            return false;
        }

        File saveDirectory = new File(mDownloadItem.getDownloadPath());
        File saveFile = new File(saveDirectory, mDownloadItem.getFileName());
        String filePath = saveFile.getPath();

        // File.getPath of a file built from a non-empty name is not empty, so this branch runs
        // only if the path comes back empty.
        if (filePath == null || filePath.length() == 0) {

            // Uses mUserId from the previous prepare call, since userId is only stored after the
            // requests are queued.
            DBManager.getInstance().updateStateReset(mUserId);

            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
            return false;
        }

        // The row must be marked "P" before anything is queued; if that update fails, all of the
        // user's rows are reset and nothing is downloaded.
        if(!DBManager.getInstance().updateState(primaryKey, "P")) {
            DBManager.getInstance().updateStateReset(mUserId);
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;

            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
            return false;
        }

        makeDirectory();

        // Read from the item but not passed on to the requests below.
        final String drmNotAllowed = mDownloadItem.getDRMStartDataAndTime();
        final String drmExpire = mDownloadItem.getDRMEndDataAndTime();

        // Removes only the direct children of downloadPath/userId/primaryId, so the completion
        // step's path starts from an empty folder; a subfolder that still holds files is left in
        // place.
        File folder = new File(mDownloadItem.getDownloadPath() + "/" + mDownloadItem.getUserId() + "/" + mDownloadItem.getPrimaryId());
        File[] listFile = folder.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                file.delete();
            }
        }

        NetworkManager.getInstance().requestLecDownLog(mDownloadItem.getUserNo(), mDownloadItem.getSubjectNumber(), mDownloadItem.getLectureDegree(), mDownloadItem.getStdyReturnCd());

        if (mDownloadManager == null) mDownloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        // Throws NullPointerException if the caption flag is null. The caption request is queued
        // first and gets no status listener.
        if(mDownloadItem.getCaptYn().equals("Y")){
            DownloadRequest capRequest = new DownloadRequest(mDownloadItem,"C")
                    .setDownloadContext("");

            mCaptionId = mDownloadManager.add(capRequest);
        }
        DownloadRequest request = new DownloadRequest(mDownloadItem,"V")
                    .setDownloadContext("")
                .setStatusListener(onDownloadStatusListener);
        mDownloadId = mDownloadManager.add(request);

        // Shared state is set only after both requests are queued, so the callbacks that follow
        // read the new user and key.
        mCancelType = CancelType.CANCEL_TYPE_NONE;
        mAllowedContinue = isAlloweContinue;
        mUserId = userId;
        mPrimaryKey = mDownloadItem.getPrimaryId();
        mDownloadState = DownloadState.DOWNLOAD_STATE_PREPARE;

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            // An AUTO_START result tells the listener a download has just been queued.
            mDownlaodResult.setAutoStart();
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        return true;
    }

    public boolean prepareAutomaticDownload(String userId, int primaryKey) {
        return prepareAutomaticDownload(mContext, userId, primaryKey, false);
    }

    public boolean prepareAutomaticDownload(String userId, int primaryKey, boolean isAlloweContinue) {
        return prepareAutomaticDownload(mContext, userId, primaryKey, isAlloweContinue);
    }

    public boolean prepareAutomaticDownload(Context context, String userId, int primaryKey) {
        return prepareAutomaticDownload(context, userId, primaryKey, false);
    }

    /**
     * Automatic start: reuses mDownloadItem when it already has this primary key, otherwise loads
     * it from DBManager. Unlike the manual path it checks the network preference but not the link
     * URL, path or file name. The remaining steps and the failure handling match the manual path.
     */
    public boolean prepareAutomaticDownload(Context context, String userId, int primaryKey, boolean isAlloweContinue) {

        mPrimaryKey = -1;
        mAllowedContinue = isAlloweContinue;
        mCancelType = CancelType.CANCEL_TYPE_NONE;
        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownlaodResult.initialize();
        // Lets prepareAutomaticDownload(userId) pass in the entity it already fetched without a
        // second DB lookup.
        if (mDownloadItem == null || mDownloadItem.getPrimaryId() != primaryKey) {
            mDownloadItem = DBManager.getInstance().getVideoEntity(primaryKey);
        }
        if (mDownloadItem == null) {
            return false;
        }

        int refNetwork = SharedPreferencesUtil.getInstance().getWifiPref(mContext);
        int enableDownloading = CommonUtil.getConnectivityStatus(mContext);
        // connectivity status 2 with the wifi-only preference set blocks the download
        if(enableDownloading == 2 && refNetwork == 1){

            // A blocked network resets all of the user's rows, so the queue does not restart on
            // its own until prepare is called again.
            DBManager.getInstance().updateStateReset(mUserId);

            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
            ToastUtils.show(mContext.getString(R.string.downloading_wifi_disable));
            return false;
        }

        File saveDirectory = new File(mDownloadItem.getDownloadPath());
        // A null file name here does not throw: File(dir, null) raises NullPointerException only
        // for a null child, so a missing name stops this method with an exception rather than the
        // return below.
        File saveFile = new File(saveDirectory, mDownloadItem.getFileName());
        String filePath = saveFile.getPath();

        if (filePath == null || filePath.length() == 0) {

            DBManager.getInstance().updateStateReset(mUserId);

            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
            return false;
        }
        if(!DBManager.getInstance().updateState(primaryKey, "P")) {
            DBManager.getInstance().updateStateReset(mUserId);
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;

            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
            return false;
        }

        makeDirectory();

        final String drmNotAllowed = mDownloadItem.getDRMStartDataAndTime();
        final String drmExpire = mDownloadItem.getDRMEndDataAndTime();

        File folder = new File(mDownloadItem.getDownloadPath() + "/" + mDownloadItem.getUserId() + "/" + mDownloadItem.getPrimaryId());
        File[] listFile = folder.listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                file.delete();
            }
        }

        // The manager is created before the log request here, the reverse of the manual path;
        // either way it exists before the first add.
        if (mDownloadManager == null) mDownloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

        NetworkManager.getInstance().requestLecDownLog(mDownloadItem.getUserNo(), mDownloadItem.getSubjectNumber(), mDownloadItem.getLectureDegree(), mDownloadItem.getStdyReturnCd());
        // Same caption handling as the manual path: the caption request has no status listener,
        // and a null caption flag throws.
        if(mDownloadItem.getCaptYn().equals("Y")){
            DownloadRequest capRequest = new DownloadRequest(mDownloadItem,"C")
                    .setDownloadContext("");

            mCaptionId = mDownloadManager.add(capRequest);
        }
        DownloadRequest request = new DownloadRequest(mDownloadItem,"V")
                .setDownloadContext("")
                .setStatusListener(onDownloadStatusListener);
        mDownloadId = mDownloadManager.add(request);

        // Repeats the resets from the method start because the early resets only cover the failure
        // returns; these values must be in place before any callback arrives.
        mCancelType = CancelType.CANCEL_TYPE_NONE;
        mAllowedContinue = isAlloweContinue;
        mUserId = userId;
        mPrimaryKey = mDownloadItem.getPrimaryId();
        mDownloadState = DownloadState.DOWNLOAD_STATE_PREPARE;

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setAutoStart();
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        return true;
    }

}
