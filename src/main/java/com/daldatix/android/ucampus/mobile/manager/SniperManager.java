/*
 * Runs one lecture-video download at a time through a single SniperDownloader and reports each
 * outcome to one listener. A prepare method loads a VideoEntity from DBManager, checks it, marks
 * its row "P", sets up the downloader and calls prepareDownload. The downloader then answers
 * through mDownloaderCallback, whose handlers move to the UI thread and call the perform methods.
 * On completion the files move from the download path to the play path, DRM data is updated and
 * the row is marked "C"; the next queued item is then prepared after 500 ms. Shared state is
 * mDownloadItem, mDownloadState, mCancelType, mUserId, mPrimaryKey and the reused mDownlaodResult,
 * and the listener hears only while the view mode is VIEW_MODE_SHOW.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.Utils.ThreadUtils;
import com.daldatix.android.ucampus.mobile.Utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.zenritra.sniperplayer.SniperDownloader;
import net.zenritra.sniperplayer.SniperPlayerUtil;

/**
 * A process-wide singleton. All download state is kept in instance fields, so only one item can be
 * prepared or downloading at any time, and each prepare call overwrites the previous item's
 * fields.
 */
public class SniperManager {

    private static final String TAG = "SniperManager";

    /**
     * Lifecycle of the current item. It is PREPARE after a prepare method succeeds, STARTING once
     * canDownload starts the transfer, STARTED on the started callback and COMPLETE on completed.
     * The end paths in the perform methods set it back to NONE, and enableDownloading refuses a
     * new download while it is not NONE.
     */
    public enum DownloadState {
        DOWNLOAD_STATE_NONE,
        DOWNLOAD_STATE_PREPARE,
        DOWNLOAD_STATE_STARTING,
        DOWNLOAD_STATE_STARTED,
        DOWNLOAD_STATE_COMPLETE
    }

    /**
     * Set by stopDownload before it cancels, and read by performDownloadCanceled to pick its
     * database update and follow-up. NONE and MAX match none of the branches there.
     */
    public enum CancelType {
        CANCEL_TYPE_NONE,
        CANCEL_TYPE_USER_CANCEL,
        CANCEL_TYPE_DELETE_CANCEL,
        CANCEL_TYPE_NETWORK_CANCEL,
        CANCEL_TYPE_MAX,
    }

    /**
     * Tells the listener which DownloadResult fields hold data. RESULT uses mResult, mState and
     * mReason; CANCEL uses mResult and mCancelType; PROCESS uses mProcess and mMax; AUTO_START
     * carries only the type.
     */
    public enum ResultType {
        RESULT_TYPE_RESULT,
        RESULT_TYPE_CANCEL,
        RESULT_TYPE_PROCESS,
        RESULT_TYPE_AUTO_START,
    }

    /**
     * Only one instance exists, mDownlaodResult, and it is reused for every report. A listener
     * that needs values after onDownloaderResult returns must copy them. Every report calls
     * initialize before a setter so fields from the previous report do not carry over.
     */
    public class DownloadResult {
        public ResultType mResultType;
        public DownloadState mState;
        public CancelType mCancelType;
        public boolean mResult;
        public int mReason;
        public String mMessage;
        public long mKeyId;
        public int mProcess;
        public int mMax;

        /**
         * Defaults: RESULT type, NONE state, no cancel type, false result, reason 0, and key id
         * -1.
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
        }

        public void setAutoStart() {
            mResultType = ResultType.RESULT_TYPE_AUTO_START;
        }

        /**
         * Leaves mState and mReason untouched, so after initialize they keep their defaults in a
         * cancel report.
         */
        public void setCancel(boolean result, CancelType type) {
            mResultType = ResultType.RESULT_TYPE_CANCEL;
            mCancelType = type;
            mResult = result;
        }

        /**
         * The caller passes bytes written as the progress and total bytes received as the maximum.
         * Both values have already been cast from long to int.
         */
        public void setProgress(int process, int max) {
            mResultType = ResultType.RESULT_TYPE_PROCESS;
            mProcess = process;
            mMax = max;
        }

        /**
         * Reason is the downloader's code on a callback failure, -9999 for failures this class
         * finds itself, and 0 on success.
         */
        public void setResult(boolean result, DownloadState state, int reason) {
            mResultType = ResultType.RESULT_TYPE_RESULT;
            mResult = result;
            mState = state;
            mReason = reason;
        }
    }

    /**
     * Gates every listener report. It starts as HIDDEN, so nothing is reported until
     * setViewMode(VIEW_MODE_SHOW) is called.
     */
    public enum ViewMode {
        VIEW_MODE_HIDDEN,
        VIEW_MODE_SHOW,
    }

    /**
     * Built eagerly during class initialization, so the constructor's DataManager calls run on the
     * first use of SniperManager.
     */
    private static final SniperManager ourInstance = new SniperManager();
    private ViewMode mViewMode = ViewMode.VIEW_MODE_HIDDEN;
    private String mLibraryKey = null;
    /**
     * Created lazily by the prepare methods and kept until destroySniper. The udid passed to its
     * constructor comes from the user id of the first prepare call after each creation.
     */
    private SniperDownloader mSniperDownloader = null;
    private Context mContext = null;
    private String mUserId = null;
    private VideoEntity mDownloadItem = null;
    /**
     * Chooses between startContinueDownload and startDownload when queryOverwriteOrContinue
     * arrives during PREPARE. It is cleared whenever a start is issued.
     */
    private boolean mAllowedContinue = false;

    /**
     * Primary id of the row being downloaded; -1 until a prepare succeeds. Cancel and completion
     * use it to mark that row "N" or "C".
     */
    private int mPrimaryKey = -1;

    private DownloadState mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
    private CancelType mCancelType = CancelType.CANCEL_TYPE_NONE;

    private DownloadResult mDownlaodResult = null;

    public interface OnDownloadResultListener {
        public void onDownloaderResult(DownloadResult result);
    }

    private SniperManager.OnDownloadResultListener onDownloadResultListener = null;

    /**
     * Each handler posts its work through ThreadUtils.runOnUiThread. As a result the fields, the
     * DBManager updates and the listener are all reached from the UI thread, however the
     * downloader calls in.
     */
    public SniperDownloader.Callback mDownloaderCallback = new SniperDownloader.Callback() {
        @Override
        public void canDownload(long fileSizeOnServer) {
            Log.e(TAG, "canDownload");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server accepted the request; a fresh download starts and the state moves
                    // to STARTING.
                    mAllowedContinue = false;
                    mDownloadState = DownloadState.DOWNLOAD_STATE_STARTING;
                    mSniperDownloader.startDownload();
                }
            });
        }

        @Override
        public void canceled(int result) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performDownloadCanceled(result);
                }
            });
        }

        @Override
        public void cannotContinue(int result) {
            Log.e(TAG, "cannotContinue = " + result);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performDownloadContinueImpossible(result);
                }
            });
        }

        @Override
        public void cannotDownload(int result) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performDownloadImpossible(result);
                }
            });
        }

        @Override
        public void completed(long fileSizeOnServer) {
            Log.e(TAG, "completed");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDownloadState = DownloadState.DOWNLOAD_STATE_COMPLETE;
                    performDownloadComplete();
                }
            });
        }

        @Override
        public void progress(final long recvdSize, final long writtenSize, final long gapSize) {
            Log.v(TAG, "progress sizeOnServer   = " + recvdSize);
            Log.v(TAG, "progress sizeDownloaded = " + writtenSize);
            Log.v(TAG, "progress sizeRemained   = " + gapSize);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    performDownloadProcess(recvdSize, writtenSize, gapSize);
                }
            });
        }

        @Override
        public void queryOverwrite(long recvdTotalSize, long writtenTotalSize) {
            Log.e(TAG, "queryOverwrite");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An overwrite query is always answered with a fresh startDownload, whatever
                    // the current state.
                    mAllowedContinue = false;
                    mSniperDownloader.startDownload();
                }
            });
        }

        @Override
        public void queryOverwriteOrContinue(long recvdTotalSize, long writtenTotalSize) {
            Log.v(TAG, "queryOverwriteOrContinue");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The query is answered only while the item is still in PREPARE. In any other
                    // state this handler does nothing, so the downloader gets no start call from
                    // here.
                    if (mDownloadState == DownloadState.DOWNLOAD_STATE_PREPARE) {
                        if (mAllowedContinue) {
                            mAllowedContinue = false;
                            // Continues the partial file only when the prepare call asked for it
                            // with allowContinue true.
                            mSniperDownloader.startContinueDownload();
                        } else {
                            mAllowedContinue = false;
                            mSniperDownloader.startDownload();
                        }
                    }
                }
            });
        }

        @Override
        public void started(final long recvdTotalSize) {
            Log.e(TAG, "started");
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the state changes here; no report is sent to the listener for this
                    // step.
                    mDownloadState = DownloadState.DOWNLOAD_STATE_STARTED;
                }
            });
        }
    };

    public static SniperManager getInstance() {
        return ourInstance;
    }

    /**
     * Reads the application context and the library key once. Both stay fixed for the life of the
     * process, so DataManager must have them ready before the first getInstance call.
     */
    private SniperManager() {
        mContext = DataManager.getInstance().getApplicationContext();
        mLibraryKey = DataManager.getInstance().getSniperLibraryKey();
        mDownlaodResult = new DownloadResult();
        mDownlaodResult.initialize();
    }

    /**
     * Callers treat a null return as "cannot download". It returns null when userId or any of the
     * five video fields is null or empty. Otherwise every value goes into a value attribute of a
     * fixed element list. For example, userId "u1" and subject number "S7" give a string starting
     * with <drmKey><user_id value="u1" /><subject_number value="S7" />. The prepare methods
     * Base64-encode the result for setDrmInfo.
     */
    private String generateDrmKey(String userId, VideoEntity video) {
        if (userId != null && userId.length() != 0 &&
                video.getSubjectNumber() != null && video.getSubjectNumber().length() != 0 &&
                video.getLectureDegree() != null && video.getLectureDegree().length() != 0 &&
                video.getLectureWeek() != null && video.getLectureWeek().length() != 0 &&
                video.getLectureOrder() != null && video.getLectureOrder().length() != 0 &&
                video.getResolutionDivisionCode() != null && video.getResolutionDivisionCode().length() != 0) {
            return "<drmKey><user_id value=\"" + userId + "\" /><subject_number value=\"" + video.getSubjectNumber() +
                    "\" /><lecture_degree value=\"" + video.getLectureDegree() + "\" /><lectrue_week value=\"" + video.getLectureWeek() +
                    "\" /><lecture_order value=\"" + video.getLectureOrder() +
                    "\" /><resolution_code value=\"" + video.getResolutionDivisionCode() + "\" /></drmKey>";
        }
        return null;
    }

    /**
     * Plain concatenation of device id, user id and library key. For example, device id "D", user
     * "u1" and key "K" give "Du1K". A null userId adds the text "null", as Java string
     * concatenation does.
     */
    private String generateUdid(Context context, String userId) {
        return SniperPlayerUtil.readDeviceId(context) + userId + mLibraryKey;
    }

    /**
     * File.mkdir creates only one level, so the default folder is made before its download and
     * play subfolders. Both branches then make any missing subfolder, and mkdir results are not
     * checked. The .nomedia files and external folders follow.
     */
    private void makeDirectory() {
        File download_Path = new File(SDCard.getDefaultPath(mContext));
        File file1 = new File(SDCard.getDownloadPath(mContext));
        File file2 = new File(SDCard.getPlayPath(mContext));
        if (!download_Path.exists()) {
            download_Path.mkdir();
            if (!file1.exists())
                file1.mkdir();
            if (!file2.exists())
                file2.mkdir();
        } else {
            if (!file1.exists())
                file1.mkdir();
            if (!file2.exists())
                file2.mkdir();
        }

        makeNomediaFile();
        makeExternalDirectory();
    }

    /**
     * When SDCard finds no writable external path, no external folders are made and no error is
     * raised.
     */
    private void makeExternalDirectory() {
        String path = SDCard.getExternalWritablePath(mContext);
        if (path == null) return;

        File external_default_path = new File(SDCard.getExternalDefaultPath(path));
        File external_download_Path = new File(SDCard.getExternalDownloadPath(path));
        File external_play_Path = new File(SDCard.getExternalPlayPath(path));
        if (!external_default_path.exists()) {
            external_default_path.mkdir();
            if (!external_download_Path.exists())
                external_download_Path.mkdir();
            if (!external_play_Path.exists())
                external_play_Path.mkdir();
        } else {
            if (!external_download_Path.exists())
                external_download_Path.mkdir();
            if (!external_play_Path.exists())
                external_play_Path.mkdir();
        }
    }

    /**
     * Writes an empty .nomedia file into the default, download and play folders if one is missing.
     * By Android's media-scanner convention, those folders' videos stay out of the media library.
     * Write errors are ignored, so a folder that cannot be written to just lacks the marker.
     */
    private void makeNomediaFile() {
        File mediaFile = new File(SDCard.getDefaultPath(mContext) + "/.nomedia");
        File downloadFile = new File(SDCard.getDownloadPath(mContext) + "/.nomedia");
        File playFile = new File(SDCard.getPlayPath(mContext) + "/.nomedia");
        if (!mediaFile.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(mediaFile);
                fos.write("".getBytes());
                fos.close();
            } catch (IOException e) {
            }
        }

        if (!downloadFile.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(downloadFile);
                fos.write("".getBytes());
                fos.close();
            } catch (IOException e) {
            }
        }

        if (!playFile.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(playFile);
                fos.write("".getBytes());
                fos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Called on the UI thread from the canceled callback. A result of 6 takes the branch driven by
     * the mCancelType set in stopDownload, and any other code is treated as a failed download.
     */
    private void performDownloadCanceled(int result) {
        Log.e("TAG", "performDownloadCanceled reason = " + result);
        if (result == 6) {
            // A user cancel puts this row back to "N" and clears the item. After 500 ms it
            // prepares the next queued item for the same user.
            if (mCancelType == CancelType.CANCEL_TYPE_USER_CANCEL) {
                DBManager.getInstance().updateState(mPrimaryKey, "N");
                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;
                if (mCancelType == CancelType.CANCEL_TYPE_USER_CANCEL) {
                    ThreadUtils.postDelayed(true, 500, new Runnable() {
                        @Override
                        public void run() {
                            SniperManager.getInstance().prepareAutomaticDownload(mUserId);
                        }
                    });
                }
            } else if (mCancelType == CancelType.CANCEL_TYPE_DELETE_CANCEL) {
                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;
            } else if (mCancelType == CancelType.CANCEL_TYPE_NETWORK_CANCEL) {
                DBManager.getInstance().updateStateReset(mUserId);
                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
                mDownloadItem = null;
            }

            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                // The cancel report always carries true with the cancel type that was in effect.
                mDownlaodResult.setCancel(true, mCancelType);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }
            // Cleared after reporting so a later cancel code is not matched against a stale type.
            mCancelType = CancelType.CANCEL_TYPE_NONE;
        } else {
            DBManager.getInstance().updateStateReset(mUserId);

            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                mDownlaodResult.initialize();
                // mState holds the state at the time of failure, such as PREPARE or STARTED,
                // because the reset to NONE comes after the report.
                mDownlaodResult.setResult(false, mDownloadState, result);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
            }

            // On code 11 the partial file is deleted. Its name is the item's file name after
            // CommonUtil.removeExtension with ".stw_downloading" added, in the download path.
            // Without this, a later prepare would find the partial file.
            if (result == 11) {
                if (mDownloadItem != null) {
                    File tempFile = new File(mDownloadItem.getDownloadPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".stw_downloading");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }

            mCancelType = CancelType.CANCEL_TYPE_NONE;
            mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            mDownloadItem = null;
            ToastUtils.show(mContext.getString(R.string.downloading_impossible));
        }
    }

    /**
     * Called on the UI thread after completed has set the state to COMPLETE, so the success report
     * carries COMPLETE. Each failure is reported with -9999 and a toast; success marks the row "C"
     * and chains the next queued item.
     */
    private void performDownloadComplete() {
        if (mDownloadItem == null) {
            // The database reset and report run only when a listener is set and the view is shown.
            // Otherwise the method just returns.
            if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
                DBManager.getInstance().updateStateReset(mUserId);
                mDownlaodResult.initialize();
                mDownlaodResult.setResult(false, mDownloadState, -9999);
                onDownloadResultListener.onDownloaderResult(mDownlaodResult);
                mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
            }
            return;
        }

        // Makes sure the play folder exists before files are renamed into it.
        makeDirectory();

        File oringinFile = new File(mDownloadItem.getDownloadPath(), mDownloadItem.getFileName());
        File smiFile = new File(mDownloadItem.getDownloadPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".smi");
        File decodingFile = new File(mDownloadItem.getPlayPath(), mDownloadItem.getFileName());
        File smiDecoding = new File(mDownloadItem.getPlayPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".smi");

        // Old decoded copies in the play path are removed first so the new files take their place.
        if (decodingFile.exists()) {
            decodingFile.delete();
        }
        if (smiDecoding.exists()) {
            smiDecoding.delete();
        }
        // A subtitle file with the same base name and ".smi" is moved along with the video when
        // present.
        if (smiFile.exists()) {
            smiFile.renameTo(smiDecoding);
        }

        String destDir = mContext.getFilesDir().getAbsolutePath();
        String drmDecomposedPath = decodingFile.getAbsolutePath();
        // The file is moved to decodingFile first; updateDRM and getDRMKey then work on the lecture
        // by its key id.
        if (oringinFile.exists()) {
            oringinFile.renameTo(decodingFile);
            if (decodingFile.exists()) {
                String drmKey = generateDrmKey(mUserId, mDownloadItem);

                String drmStartDataAndTime = mDownloadItem.getDRMStartDataAndTime();
                String drmEndDataAndTime = mDownloadItem.getDRMEndDataAndTime();

                // Arguments are the moved file's path, the item's key id, the user id, the country
                // code of Locale.KOREA, this user's udid and the literal "0". The boolean result
                // is only logged; the outcome is judged by the getDRMKey check that follows.
                boolean result = SniperDownloader.updateDRM(drmDecomposedPath, String.valueOf(mDownloadItem.getKeyId()),
                        mUserId, Locale.KOREA.getCountry(), generateUdid(mContext, mUserId), "0");
                Log.e(TAG, "update DRM Result = " + result);
            }
        }
        // A null key means the download cannot be used. The user's rows are reset and the file
        // stays in the play path.
        String keyString = SniperDownloader.getDRMKey(mUserId, String.valueOf(mDownloadItem.getKeyId()));
        if (keyString == null) {
            DBManager.getInstance().updateStateReset(mUserId);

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

        // If the row cannot be marked "C", the download is reported as failed even though the file
        // was moved.
        boolean bRet = DBManager.getInstance().updateState(mPrimaryKey, "C");
        if (!bRet) {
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
        // Chains the next queued item for the same user after 500 ms. If none is queued,
        // prepareAutomaticDownload just returns false.
        ThreadUtils.postDelayed(true, 500, new Runnable() {
            @Override
            public void run() {
                SniperManager.getInstance().prepareAutomaticDownload(mUserId);
            }
        });
    }

    /**
     * Called when continuing a partial file is refused. It resets all of the user's rows, reports
     * the downloader's code and clears the item.
     */
    private void performDownloadContinueImpossible(int result) {
        DBManager.getInstance().updateStateReset(mUserId);

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(false, mDownloadState, result);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownloadItem = null;
        ToastUtils.show(mContext.getString(R.string.downloading_impossible));
    }

    /**
     * Same as the continue failure, except code 11 also deletes the ".stw_downloading" partial
     * file, as performDownloadCanceled does.
     */
    private void performDownloadImpossible(int result) {
        DBManager.getInstance().updateStateReset(mUserId);

        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setResult(false, mDownloadState, result);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        if (result == 11) {
            if (mDownloadItem != null) {
                File tempFile = new File(mDownloadItem.getDownloadPath(), CommonUtil.removeExtension(mDownloadItem.getFileName()) + ".stw_downloading");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }

        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownloadItem = null;
        ToastUtils.show(mContext.getString(R.string.downloading_impossible));
    }

    private void performDownloadProcess(long recvdTotalSize, long writtenTotalSize, long gapSize) {
        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            // The long sizes are cast to int. Sizes above Integer.MAX_VALUE wrap, so the listener
            // gets the values as cast.
            mDownlaodResult.setProgress((int)writtenTotalSize, (int)recvdTotalSize);
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }
    }

    /**
     * After this the next prepare call builds a new downloader, using that call's user id for the
     * udid. Always returns true.
     */
    public boolean destroySniper() {
        if (mSniperDownloader != null) {
            mSniperDownloader.dispose();
        }
        mSniperDownloader = null;
        return true;
    }

    /**
     * True when no downloader exists yet. Otherwise it is false while the downloader reports
     * downloading or while the state is anything but NONE, including PREPARE before the transfer
     * starts.
     */
    public boolean enableDownloading() {
        if (mSniperDownloader == null) {
            return true;
        }
        if (mSniperDownloader.downloading() || mDownloadState != DownloadState.DOWNLOAD_STATE_NONE) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 when no item is held, for example after any end path has cleared mDownloadItem.
     */
    public int getCurrentPrimaryKey() {
        if (mDownloadItem != null) {
            return mDownloadItem.getPrimaryId();
        }
        return -1;
    }

    public ViewMode getViewMode() {
        return mViewMode;
    }

    /**
     * Takes the first queued item from the database for this user. It returns false, with no
     * listener report, when nothing is queued. mDownloadItem is set here, so the four-argument
     * overload can use it without loading it again.
     */
    public boolean prepareAutomaticDownload(String userId) {
        // Cleared first so an empty queue leaves no stale primary key for a later cancel or
        // completion.
        mPrimaryKey = -1;
        List<VideoEntity> item = DBManager.getInstance().getDownloadingItem(userId);
        if (item == null || item.size() == 0) {
            return false;
        }

        mDownloadItem = item.get(0);
        // Always passes mContext and allowContinue false, so queued items never resume a partial
        // file.
        return prepareAutomaticDownload(mContext, userId, mDownloadItem.getPrimaryId(), false);
    }

    public boolean prepareManualDownload(String userId, int keyId) {
        return prepareManualDownload(mContext, userId, keyId, false);
    }

    public void setOnDownloadReceiverListener(SniperManager.OnDownloadResultListener listener) {
        onDownloadResultListener = listener;
    }

    public void setViewMode(ViewMode mode) {
        mViewMode = mode;
    }

    /**
     * The shared result is reset even when nothing is cancelled. mCancelType is set before
     * cancelDownload so the canceled callback can read it. Returns false, and no cancel type is
     * recorded, when no download is running.
     */
    public boolean stopDownload(CancelType type) {
        mDownlaodResult.initialize();
        if (mSniperDownloader != null && mSniperDownloader.downloading()) {
            mCancelType = type;
            mSniperDownloader.cancelDownload();
            return true;
        }
        return false;
    }

    public boolean prepareManualDownload(String userId, int keyId, boolean allowContinue) {
        return prepareManualDownload(mContext, userId, keyId, allowContinue);
    }

    public boolean prepareManualDownload(Context context, String userId, int keyId) {
        return prepareManualDownload(context, userId, keyId, false);
    }

    /**
     * Unlike the automatic path, each failure here returns false without resetting rows, reporting
     * to the listener or showing a toast. The caller must report it.
     */
    public boolean prepareManualDownload(Context context, String userId, int keyId, boolean allowContinue) {
        mPrimaryKey = -1;
        mAllowedContinue = false;
        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownlaodResult.initialize();

        if (mSniperDownloader == null) {
            try {
                // A CreateFailedException leaves mSniperDownloader null, so the next prepare call
                // tries to create it again.
                mSniperDownloader = new SniperDownloader(context, mLibraryKey, generateUdid(context, userId), true);
            } catch (SniperDownloader.CreateFailedException ex) {
                mSniperDownloader = null;
                return false;
            }

            if (mSniperDownloader == null) {
                return false;
            }
        }

        // keyId looks up the entity and is also the id later marked "P". mPrimaryKey, however, is
        // taken from the entity's own primary id.
        mDownloadItem = DBManager.getInstance().getVideoEntity(keyId);
        if (mDownloadItem == null) {
            return false;
        }

        if (mDownloadItem.getLinkUrl() == null || mDownloadItem.getLinkUrl().length() == 0) {
            mDownloadItem = null;
            return false;
        }

        if (mDownloadItem.getDownloadPath() == null || mDownloadItem.getDownloadPath().length() == 0) {
            mDownloadItem = null;
            return false;
        }

        if (mDownloadItem.getFileName() == null || mDownloadItem.getFileName().length() == 0) {
            mDownloadItem = null;
            return false;
        }

        // DRM data is checked before any database change, so an item with missing DRM fields keeps
        // its state.
        String drmKey = generateDrmKey(userId, mDownloadItem);
        if (drmKey == null) {
            mDownloadItem = null;
            return false;
        }

        File oringinFile = new File(mDownloadItem.getDownloadPath());
        File file = new File(oringinFile, mDownloadItem.getFileName());

        String fileLocation = file.getPath();
        if (fileLocation == null || fileLocation.length() == 0) {
            mDownloadItem = null;
            return false;
        }

        // The row is marked "P" before the downloader is set up; if the update fails nothing else
        // happens.
        boolean bRet = DBManager.getInstance().updateState(keyId, "P");
        if (!bRet) {
            mDownloadItem = null;
            return false;
        }

        makeDirectory();

        String drmStartDataAndTime = mDownloadItem.getDRMStartDataAndTime();
        String drmEndDataAndTime = mDownloadItem.getDRMEndDataAndTime();

        // The callback, URL, target file and DRM data must all be set before prepareDownload. The
        // downloader's answer arrives later through mDownloaderCallback.
        mSniperDownloader.setCallback(mDownloaderCallback);
        mSniperDownloader.setMovieUrl(mDownloadItem.getLinkUrl());
        mSniperDownloader.setFileLocation(fileLocation);
        // The DRM XML is Base64-encoded with NO_WRAP so the value has no line breaks.
        mSniperDownloader.setDrmInfo(userId, String.valueOf(mDownloadItem.getKeyId()), Base64.encodeToString(drmKey.getBytes(), Base64.NO_WRAP));
        mSniperDownloader.prepareDownload();

        mCancelType = CancelType.CANCEL_TYPE_NONE;
        // These fields are set only after every check has passed. On any earlier return they keep
        // their reset values, and mUserId keeps the previous user.
        mAllowedContinue = allowContinue;
        mUserId = userId;
        mPrimaryKey = mDownloadItem.getPrimaryId();
        mDownloadState = DownloadState.DOWNLOAD_STATE_PREPARE;
        return true;
    }

    public boolean prepareAutomaticDownload(String userId, int videoId) {
        return prepareAutomaticDownload(mContext, userId, videoId, false);
    }

    public boolean prepareAutomaticDownload(String userId, int videoId, boolean allowContinue) {
        return prepareAutomaticDownload(mContext, userId, videoId, allowContinue);
    }

    public boolean prepareAutomaticDownload(Context context, String userId, int videoId) {
        return prepareAutomaticDownload(context, userId, videoId, false);
    }

    /**
     * Uses mDownloadItem when it is already set for videoId, as the single-argument overload does.
     * Otherwise the item is loaded by videoId. Most failures reset all of the user's rows, report
     * -9999 and show a toast. A null DRM key just returns false.
     */
    public boolean prepareAutomaticDownload(Context context, String userId, int videoId, boolean allowContinue) {
        mPrimaryKey = -1;
        // allowContinue is stored first, so it is in place for queryOverwriteOrContinue once
        // PREPARE is reached.
        mAllowedContinue = allowContinue;
        mCancelType = CancelType.CANCEL_TYPE_NONE;
        mDownloadState = DownloadState.DOWNLOAD_STATE_NONE;
        mDownlaodResult.initialize();

        // Stop when on a mobile connection and the Wi-Fi-only option is set
        int wifiOption = SharedPreferencesUtil.getInstance().getWifiPref(mContext);
        if (CommonUtil.getConnectivityStatus(mContext) == 2 &&
                wifiOption == 1) {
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

        // Unlike the manual path, a creation failure here resets rows, reports -9999 and shows a
        // toast.
        if (mSniperDownloader == null) {
            try {
                mSniperDownloader = new SniperDownloader(context, mLibraryKey, generateUdid(context, userId), true);
            } catch (SniperDownloader.CreateFailedException ex) {
                mSniperDownloader = null;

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
        }

        // Reuses the entity loaded by the single-argument overload when its primary id matches;
        // any other id is loaded again.
        if (mDownloadItem == null || mDownloadItem.getPrimaryId() != videoId) {
            mDownloadItem = DBManager.getInstance().getVideoEntity(videoId);
        }

        if (mDownloadItem == null || mDownloadItem.getLinkUrl() == null || mDownloadItem.getLinkUrl().length() == 0) {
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

        if (mDownloadItem.getDownloadPath() == null || mDownloadItem.getDownloadPath().length() == 0) {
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

        if (mDownloadItem.getFileName() == null || mDownloadItem.getFileName().length() == 0) {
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

        String drmKey = generateDrmKey(userId, mDownloadItem);
        if (drmKey == null) {
            mDownloadItem = null;
            return false;
        }

        File oringinFile = new File(mDownloadItem.getDownloadPath());
        File file = new File(oringinFile, mDownloadItem.getFileName());
        String fileLocation = file.getPath();
        if (fileLocation == null || fileLocation.length() == 0) {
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

        // Here videoId is both the lookup key and the id marked "P", matching the primary id the
        // entity was loaded by.
        boolean bRet = DBManager.getInstance().updateState(videoId, "P");
        if (!bRet) {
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

        String drmStartDataAndTime = mDownloadItem.getDRMStartDataAndTime();
        String drmEndDataAndTime = mDownloadItem.getDRMEndDataAndTime();

        mSniperDownloader.setCallback(mDownloaderCallback);
        mSniperDownloader.setMovieUrl(mDownloadItem.getLinkUrl());
        mSniperDownloader.setFileLocation(fileLocation);
        mSniperDownloader.setDrmInfo(userId, String.valueOf(mDownloadItem.getKeyId()), Base64.encodeToString(drmKey.getBytes(), Base64.NO_WRAP));
        mSniperDownloader.prepareDownload();
        mUserId = userId;
        mPrimaryKey = mDownloadItem.getPrimaryId();
        mDownloadState = DownloadState.DOWNLOAD_STATE_PREPARE;

        // Only the automatic path sends an AUTO_START report, after the downloader is prepared and
        // the state is PREPARE.
        if (onDownloadResultListener != null && mViewMode == ViewMode.VIEW_MODE_SHOW) {
            mDownlaodResult.initialize();
            mDownlaodResult.setAutoStart();
            onDownloadResultListener.onDownloaderResult(mDownlaodResult);
        }

        return true;
    }
}
