/*
 * Lists a user's lecture videos grouped by subject and lets the user download, queue, cancel, play
 * and delete them. onCreate starts a background task that posts userNo and burId to a list URL,
 * stores the JSON reply through DBManager and saves a display flag. setAdapterItems reads the DB
 * off the main thread into sorted subject groups for the expandable list adapter. Adapter
 * callbacks change row states in the DB, start or stop WnManager downloads and reload the list,
 * and WnManager answers through onDownloaderResult. The tab flag picks which rows load, and index
 * fields carry adapter positions between clicks, dialogs and download results.
 */
package com.daldatix.android.ucampus.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.Utils.ThreadUtils;
import com.daldatix.android.ucampus.mobile.Utils.ToastUtils;
import com.daldatix.android.ucampus.mobile.Videos.VideoListAdapter;
import com.daldatix.android.ucampus.mobile.Videos.VideoListItem;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.DataManager;
import com.daldatix.android.ucampus.mobile.manager.NetworkManager;
import com.daldatix.android.ucampus.mobile.manager.WnManager;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's listener for row and group buttons and as WnManager's download result
 * listener. The result listener is registered in onResume and itemDownload and cleared in onPause
 * and onDestroy.
 */
public class VideoListActivity extends AppCompatActivity implements VideoListAdapter.OnClickChildItemListener,
                                                                    WnManager.OnDownloadResultListener {

    private static final String TAG = "VideoListActivity";

    /**
     * Set to this activity in onCreate. Preference reads, drawables, connectivity checks and the
     * player intent use it, so it is null until onCreate runs.
     */
    private Context mContext = null;
    private ImageButton mCloseBtn = null;
    private ImageButton mVertidot = null;
    private LinearLayout mProgressBarLayer = null;
    private ProgressBar mProgressBar = null;
    private ExpandableListView mListView = null;
    private VideoListAdapter mListAdapter = null;
    private TextView mEmptyTV = null;
    /**
     * Stays false until the first onResume finishes. Later resumes take the delayed resync path
     * instead of registering the listener at once.
     */
    private boolean mStarted = false;

    /**
     * Group list built by getAdapterItems on the AsyncTask background thread and read back in
     * onPostExecute. Null or empty means the empty message is shown instead of the list.
     */
    private ArrayList<VideoListItem> mItems = null;
    /**
     * Children of the group whose bulk button was tapped. The confirm dialogs read this field when
     * Yes is pressed, not when they were built.
     */
    private ArrayList<VideoListItem.ChildItem> mGrpItems = null;

    private String mUserId = null;
    private String mUserNo = null;
    /**
     * Adapter position of the row the download manager is working on, or -1 when unknown.
     * itemDownload and searchDownloadIdx set it, and onDownloaderResult uses it to color and
     * uncolor that group.
     */
    private int mDownloadGroupIdx = -1;
    private int mDownloadChildIdx = -1;
    /**
     * Position handed from a click to its confirm dialog callback. It is reset to -1 after the
     * action, or at once for bulk actions.
     */
    private int mSelectedGroupIdx = -1;
    private int mSelectedChildIdx = -1;
    /**
     * True from onPreExecute to the end of onPostExecute of the list reload task. While it is set,
     * setAdapterItems defers itself by 500 ms instead of starting a second task.
     */
    private boolean mListUpdating = false;
    /**
     * Blocks a second trash dialog for 500 ms after a trash tap.
     */
    private boolean mTrashPopupShow = false;
    /**
     * Taken from WnManager in onCreate. The delete tasks ask its manager whether a download file
     * entry exists for a row.
     */
    private GuideService mWnService = null;

    private Button mThisTermButton = null;      //이번학기 버튼
    private Button mLastTermButton = null;      //지난학기 버튼
    private LinearLayout mTermButtonLayout = null;  //이번, 지난학기 버튼 layout
    private TextView mTermInfoText = null;  //수강정보 text
    private LinearLayout mTermInfoLayout = null; //수강정보 layout
    /**
     * Decides which rows the DB queries return and how deletes and cancels treat a row. The
     * this-term button sets "Y" and the last-term button sets "N"; initView and the server reply
     * also set it from the display flag.
     */
    private String mTabFlag = "Y";   //이번학기 flag
    /**
     * Mirrors the display flag: "S" when the flag is "Y", otherwise "E". The server task's
     * onPostExecute uses it to show or hide the term buttons.
     */
    private String mIdFlag = "S";    //학생 flag
    /**
     * Text from GDNC_DATA in the server reply. An empty value hides the info layout.
     */
    private String mSemesterInfo = ""; //수강정보

    /**
     * Rows parsed from SUBJ_DATA, bulk inserted into the temp table.
     */
    private ArrayList<VideoTmpEntity> mVideoTmpItems = null;
    private ArrayList<VideoEntity> mVideoItems = null;

    /**
     * Overwritten in onCreate by the initDivCd extra. "02" makes the server task use
     * getVideoListLMSUrl, and any other value uses getVideoListUrl.
     */
    private String mInitDivCd = "01";
    /**
     * The burId extra, sent as a form field. onCreate turns a missing extra into an empty string.
     */
    private String mBurId = "";

    /**
     * Orders subject numbers with the default locale Collator, so elements must be Strings;
     * Collator.compare throws ClassCastException for anything else.
     */
    private static final Comparator mCompareSubjectNum = new Comparator() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Object obj1, Object obj2) {
            return collator.compare(obj1, obj2);
        }
    };

    /**
     * Orders videos by getLectureWeek, then getLectureOrder, both compared as integers, then by
     * topic text. Comparing as numbers puts week "3" before "10", where plain string order would
     * put "10" first. Both fields must parse with Integer.valueOf, or the sort throws
     * NumberFormatException.
     */
    private static final Comparator mCompareLectureOrder = new Comparator() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(Object obj1, Object obj2) {
            VideoEntity video1 = (VideoEntity) obj1;
            VideoEntity video2 = (VideoEntity) obj2;
            int intLectDegree1 = Integer.valueOf(video1.getLectureWeek());
            int intLectDegree2 = Integer.valueOf(video2.getLectureWeek());

            if (intLectDegree1 > intLectDegree2) {
                return 1;

            } else if (intLectDegree1 < intLectDegree2) {
                return -1;

            } else {
                // Weeks are equal here, e.g. both "2". Orders "1" and "4" then give -1, so the
                // first video sorts earlier.
                int intLectWeek1 = Integer.valueOf(video1.getLectureOrder());
                int intLectWeek2 = Integer.valueOf(video2.getLectureOrder());

                if (intLectWeek1 > intLectWeek2) {
                    return 1;

                } else if (intLectWeek1 < intLectWeek2) {
                    return -1;

                } else {
                    // 강의 회차가 같으면 차시명으로 정렬
                    return collator.compare(video1.getLectureTopic(), video2.getLectureTopic());
                }
            }
        }
    };

    /**
     * 과목 목록 조회 (SQLite)
     */
    private ArrayList<VideoListItem> getAdapterItems(String userId) {

        // The query can return repeats, which are removed below. The same "D" and mTabFlag
        // arguments are passed to the per-subject query further down.
        List<String> subjectNumber = DBManager.getInstance().getSubjectNumber(userId, "D", mTabFlag); //과목코드 조회

        // With no subjects this returns null, which setAdapterItems treats like an empty list.
        if (subjectNumber == null || subjectNumber.size() == 0) return null;

        // 과목코드 중복 제거
        ArrayList<String> subjectNumbers = new ArrayList<>();
        // Keeps first-seen order while dropping repeats. For example, ["B","A","B"] becomes
        // ["B","A"], and the sort then gives ["A","B"].
        for (String subjectNum : subjectNumber) {
            if (subjectNumbers.contains(subjectNum)) continue;

            subjectNumbers.add(subjectNum);
        }

        // 과목코드 정렬
        Collections.sort(subjectNumbers, mCompareSubjectNum);

        if (subjectNumbers.size() == 0) return null;

        ArrayList<VideoListItem> items = new ArrayList<>();

        items.clear();

        // Runs one DB query per subject. A subject becomes a group only if it ends up with a name
        // and at least one child, so every returned group has a child at index 0, which the bulk
        // button handlers read.
        for (String subjectNum : subjectNumbers) {
            List<VideoEntity> videoEntities = DBManager.getInstance().getVideoEntity(userId, subjectNum, "D", mTabFlag); // 각 과목별 강의정보 조회

            // A subject with no videos is skipped rather than shown as an empty group.
            if (videoEntities == null || videoEntities.size() == 0) continue;

            Collections.sort(videoEntities, mCompareLectureOrder);

            VideoListItem item = new VideoListItem();
            for (VideoEntity entity : videoEntities) {

                // The group name comes from the first entity whose name is non-empty; later names
                // are ignored.
                if (item.mSubject == null || item.mSubject.length() == 0) {
                    item.mSubject = entity.getSubjectName();
                }

                // A child is created for every entity but added only when its topic is non-empty.
                // Three videos with one blank topic give two children.
                VideoListItem.ChildItem childItem = item.createChildItem();

                childItem.mTitle = entity.getLectureTopic();

                if (childItem.mTitle == null || childItem.mTitle.length() == 0) continue;

                childItem.mVideo = entity;
                item.mChildItem.add(childItem);
            }

            if (item.mSubject == null || item.mSubject.length() == 0 || item.mChildItem.isEmpty()) continue;

            items.add(item);
        }

        // The list may be empty when every subject was dropped, so callers check both null and
        // size.
        return items;
    }

    /**
     * 항목 목록 표시
     */
    private void initView() {

        // close button
        mCloseBtn = findViewById(R.id.close_button);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // thisterm button, lastterm button, term info
        mThisTermButton = findViewById(R.id.this_term_button);
        mLastTermButton = findViewById(R.id.last_term_button);
        mTermButtonLayout = findViewById(R.id.term_button_layout);

        mTermInfoText = findViewById(R.id.term_info_text);
        mTermInfoLayout = findViewById(R.id.term_info_layout);

        // 수강정보 존재유무에 따른 표시
        if (SharedPreferencesUtil.getInstance().getDisplayYnPref(mContext).equals("Y")) {

            mIdFlag = "S";
            mTermButtonLayout.setVisibility(View.VISIBLE);
            mTermInfoLayout.setVisibility(View.VISIBLE);
            mTabFlag = "Y";

        } else {
            mIdFlag = "E";
            mTermButtonLayout.setVisibility(View.GONE);
            mTermInfoLayout.setVisibility(View.GONE);
            mTabFlag = "N";
        }

        mListView       = findViewById(R.id.expandable_list_view);
        mProgressBarLayer   = findViewById(R.id.list_progress_bar_layer);
        mProgressBar    = findViewById(R.id.list_progress_bar);
        mEmptyTV        = findViewById(R.id.list_empty);

        // The spinner layer stays up until the first reload's onPostExecute hides it.
        mProgressBarLayer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        //원형프로그래스 바
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorProgressTint));
            mProgressBar.setIndeterminateTintList(colorStateList);

        }  else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {

            Drawable progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.rotate_circle_progress_bar);
            mProgressBar.setIndeterminateDrawable(progressDrawable);

        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorProgressTint));
            mProgressBar.setIndeterminateTintList(colorStateList);

        }  else {
            mProgressBar.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, R.drawable.rotate_circle_progress_bar));

        }

        // Starts with an empty list; setAdapterItems fills it after the DB read.
        mListAdapter = new VideoListAdapter(this, new ArrayList<>());
        mListAdapter.setOnClickChildItemListener(this);
        mListView.setAdapter(mListAdapter);

        // 이번학기 버튼
        mThisTermButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps the two button backgrounds to mark this term as selected, passes the new
                // flag to the adapter and reloads from the DB with it.
                mThisTermButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_thisterm_sel_btn));
                mLastTermButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_lastterm_nosel_btn));

                mTabFlag = "Y";
                mListAdapter.setVertiDott(mTabFlag);

                setAdapterItems(mUserId);
            }
        });

        // 지난학기 버튼
        mLastTermButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirror of the this-term handler. The "N" flag also makes deletes and cancels
                // remove rows rather than reset them.
                mThisTermButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_thisterm_nosel_btn));
                mLastTermButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_lastterm_sel_btn));

                mTabFlag = "N";
                mListAdapter.setVertiDott(mTabFlag);

                setAdapterItems(mUserId);
            }
        });

        // 그룹 클릭
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        long id) {

                // Expands or collapses the group by hand and returns true, so the list view does
                // not toggle the group a second time.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);

                } else {
                    parent.expandGroup(groupPosition);
                }

                return true;
            }
        });

        // 차일드 클릭
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {

                // Returning false leaves child clicks unhandled here. Row actions arrive through
                // the adapter's OnClickChildItemListener callbacks.
                return false;
            }
        });

        // 그룹이 펼쳐질 때
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // 그룹이 접혀질 때
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
    }

    /**
     * 강의 삭제
     */
    @SuppressLint("StaticFieldLeak")
    private void itemDelete(int groupIndex, int childIndex) {
        // Read on the main thread before the task starts, so the task works on the row at these
        // positions now, even if the list is reloaded while it runs.
        VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);
        AsyncTask<VideoEntity, Integer, Boolean> asyncTask = new AsyncTask<VideoEntity, Integer, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(VideoEntity... videos) {

                long playTime = videos[0].getAccumulateStudyTime();

                // In the this-term tab the row is kept and set to "N". In the other tab, a row
                // with zero accumulated study time is deleted, and one with study time is kept
                // with state "D".
                if (mTabFlag.equals("Y")) {
                    DBManager.getInstance().updateState(videos[0].getPrimaryId(), "N");

                }  else {
                    if (playTime == 0) {
                        DBManager.getInstance().deleteItem(videos[0].getPrimaryId());
                    } else {
                        DBManager.getInstance().updateState(videos[0].getPrimaryId(), "D");
                    }
                }

                String primKeyStr = String.valueOf(videos[0].getPrimaryId());

                // Clears the manager's download file entry for this key, if it has one, before the
                // files on disk are removed.
                if (mWnService.getManager().getDownloadFile(primKeyStr) != null) {
                    mWnService.getManager().deleteDownloadFile(primKeyStr);
                }

                String linkUrl = videos[0].getCaptUrl();
                String sPath = videos[0].getFileName();
                // Extensions are taken after the last '.', so file name "lec01.mp4" gives "mp4".
                // With no '.', lastIndexOf returns -1 and substring(0) keeps the whole string.
                int lStartType = linkUrl.lastIndexOf(".");
                int sStartType = sPath.lastIndexOf(".");

                String linkType = linkUrl.substring(lStartType + 1, linkUrl.length());
                String sType = sPath.substring(sStartType + 1, sPath.length());

                // Files live in <downloadPath>/<userId>/<primaryId>/ and are named by primary id,
                // so id 42 with "mp4" gives .../42/42.mp4. The second file uses the extension from
                // the capt URL, and only files that exist are deleted.
                File fileToDelete = new File(videos[0].getDownloadPath() + "/" + videos[0].getUserId() + "/" + videos[0].getPrimaryId() + "/", videos[0].getPrimaryId() + "." + sType);
                File capToDelete = new File(videos[0].getDownloadPath() + "/" + videos[0].getUserId() + "/" + videos[0].getPrimaryId() + "/", videos[0].getPrimaryId() + "." + linkType);

                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                }

                if (capToDelete.exists()) {
                    capToDelete.delete();
                }

                return true;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // Reloading also hides the progress layer that the confirm dialog showed.
                setAdapterItems(mUserId);
            }
        };

        asyncTask.execute(childItem.mVideo);
    }

    @SuppressLint("StaticFieldLeak")
    private void itemDeleteForChildItem(VideoListItem.ChildItem childItem) {
        AsyncTask<VideoEntity, Integer, Boolean> asyncTask = new AsyncTask<VideoEntity, Integer, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(VideoEntity... videos) {

                long playTime = videos[0].getAccumulateStudyTime();

                if (mTabFlag.equals("Y")) {
                    DBManager.getInstance().updateState(videos[0].getPrimaryId(), "N");
                } else {
                    if (playTime == 0) {
                        DBManager.getInstance().deleteItem(videos[0].getPrimaryId());
                    } else {
                        DBManager.getInstance().updateState(videos[0].getPrimaryId(), "D");
                    }
                }

                String primKeyStr = String.valueOf(videos[0].getPrimaryId());

                if (mWnService.getManager().getDownloadFile(primKeyStr) != null) {
                    mWnService.getManager().deleteDownloadFile(primKeyStr);
                }

                String linkUrl = videos[0].getCaptUrl();
                String sPath = videos[0].getFileName();
                int lStartType = linkUrl.lastIndexOf(".");
                int sStartType = sPath.lastIndexOf(".");

                String linkType = linkUrl.substring(lStartType + 1, linkUrl.length());
                String sType = sPath.substring(sStartType + 1, sPath.length());

                File fileToDelete = new File(videos[0].getDownloadPath() + "/" + videos[0].getUserId() + "/" + videos[0].getPrimaryId() + "/", videos[0].getPrimaryId() + "." + sType);
                File capToDelete = new File(videos[0].getDownloadPath() + "/" + videos[0].getUserId() + "/" + videos[0].getPrimaryId() + "/", videos[0].getPrimaryId() + "." + linkType);

                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                }

                if (capToDelete.exists()) {
                    capToDelete.delete();
                }

                return true;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                setAdapterItems(mUserId);
            }
        };

        asyncTask.execute(childItem.mVideo);
    }

    /**
     * 강의 다운로드
     */
    private void itemDownload(int groupIndex, int childIndex, boolean ignoreOption) {

        // Negative positions stop here with no effect, such as the -1 left in mDownloadGroupIdx
        // when no row was found.
        if (groupIndex < 0 || childIndex < 0) return;

        VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);

        String externalPath     = SDCard.getExternalWritablePath(mContext);
        String downdloadPath    =  childItem.mVideo.getDownloadPath();
        String playPath         =  childItem.mVideo.getPlayPath();

        // External storage is used only when a writable external path exists and the download path
        // preference is not 0. Otherwise the internal paths are used.
        if (externalPath != null) {
            // 외장 저장소가 있으면 설정값에 따라 내장/외장 path를 적용
            if (SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext) == 0) {
                downdloadPath = SDCard.getDownloadPath(mContext);
                playPath      = SDCard.getPlayPath(mContext);

            } else  {
                downdloadPath = SDCard.getExternalDownloadPath(externalPath);
                playPath      = SDCard.getExternalPlayPath(externalPath);
            }

        } else  {
            downdloadPath   = SDCard.getDownloadPath(mContext);
            playPath        = SDCard.getPlayPath(mContext);
        }

        // Stores the chosen paths on the row before the manager is asked to prepare the download.
        DBManager.getInstance().updateDownloadPath(childItem.mVideo.getPrimaryId(), downdloadPath, playPath);

        // When the manager refuses, the user sees a notice. On confirm, updateStateReset runs for
        // the user and the list reloads.
        if (WnManager.getInstance().prepareManualDownload(mUserId, childItem.mVideo.getPrimaryId(), ignoreOption) == false) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.downloading_impossible));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            DBManager.getInstance().updateStateReset(mUserId); // state reset

                            setAdapterItems(mUserId);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        // Remembered so onDownloaderResult can recolor and later clear this group. The listener
        // registration below makes those results reach this activity.
        mDownloadGroupIdx = groupIndex;
        mDownloadChildIdx = childIndex;

        WnManager.getInstance().setOnDownloadReceiverListener(this);

        setAdapterItems(mUserId);
    }

    /**
     * 다운로드 확인
     */
    private void performItemDownload(int groupIndex, int childIndex) {
        performItemDownload(groupIndex, childIndex, false);
    }

    /**
     * 다운로드 확인 : 다운로드 중이면 대기 상태로, 아니면 바로 다운로드
     */
    private void performItemDownload(int groupIndex, int childIndex, boolean ignoreOption) {
        // Status 0 stops everything with a no-network notice, before any path or state is touched.
        int connectivityStatus = CommonUtil.getConnectivityStatus(mContext);
        if (connectivityStatus == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.downloading_network_disconnected));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        boolean enableDownloading = WnManager.getInstance().enableDownloading();
        String externalPath = SDCard.getExternalWritablePath(mContext);
        Log.d(TAG, "=====>  1) externalPath : " + externalPath);

        String downloadPath;
        String playPath;

        // Uses the same storage rule as itemDownload. Only the queued branch below stores these
        // values, because itemDownload works them out again before starting.
        if (externalPath != null) {
            if (SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext) == 0) {
                Log.d(TAG, "=====>  2-1) 외장있지만 내장 !!!");
                downloadPath = SDCard.getDownloadPath(mContext);
                playPath     = SDCard.getPlayPath(mContext);
            } else {
                Log.d(TAG, "=====>  2-1) 외장에 !!!");
                downloadPath = SDCard.getExternalDownloadPath(externalPath);
                playPath     = SDCard.getExternalPlayPath(externalPath);
            }
        } else {
            Log.d(TAG, "=====>  2-1) 외장이 없어 내장에 !!!");
            downloadPath = SDCard.getDownloadPath(mContext);
            playPath     = SDCard.getPlayPath(mContext);
        }

        Log.d(TAG, "=====>  7) downloadPath : " + downloadPath);
        Log.d(TAG, "=====>  7) playPath : " + playPath);

        // False means the manager will not start a download now. The row then gets the paths and
        // state "S" (logged as waiting) and the list reloads, without starting anything.
        if (!enableDownloading) {
            VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);
            DBManager.getInstance().updateDownloadPath(childItem.mVideo.getPrimaryId(), downloadPath, playPath);
            DBManager.getInstance().updateState(childItem.mVideo.getPrimaryId(), "S");
            Log.d(TAG, ">>>>>>>>>> 다운로드대기  실행  !!");
            setAdapterItems(mUserId);
            return;
        }

        Log.d(TAG, ">>>>>>>>>> 실제다운로드 실행  !!");

        // With the Wi-Fi preference set to 1, any connectivity status other than 1 is refused with
        // the Wi-Fi notice. Status 0 was already handled above.
        if (SharedPreferencesUtil.getInstance().getWifiPref(mContext) == 1) {
            if (connectivityStatus != 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.downloading_wifi_disable));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                return;
            }
            itemDownload(groupIndex, childIndex, ignoreOption);
        } else {
            // The selected positions are held only while itemDownload runs and are reset to -1
            // right after it returns.
            mSelectedGroupIdx = groupIndex;
            mSelectedChildIdx = childIndex;
            itemDownload(groupIndex, childIndex, ignoreOption);
            mSelectedGroupIdx = -1;
            mSelectedChildIdx = -1;
        }
    }

    /**
     * Retries a busy reload after 500 ms on the looper of the calling thread. Each busy call
     * schedules its own retry, so several busy calls lead to several later reloads.
     */
    private void postDelayUpdate() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            public void run(){
                setAdapterItems(mUserId);
            }
        }, 500);
    }

    /**
     * Recovers which adapter row the manager is downloading, e.g. after a resume or an automatic
     * start. It does nothing when both indexes are already known, when there is no adapter yet,
     * when the manager reports it can start a download, or when the current key is -1.
     */
    private void searchDownloadIdx() {

        if (mDownloadGroupIdx != -1 && mDownloadChildIdx != -1)
            return;

        if (mListAdapter == null)
            return;

        boolean ret = WnManager.getInstance().enableDownloading();
        if (ret) return;

        int currPrimKey = WnManager.getInstance().getCurrentPrimaryKey();
        if (currPrimKey == -1) return;

        int groupCount = mListAdapter.getGroupCount();
        if (groupCount == 0) return;

        // Reached when at most one index is set. Both are cleared so a half-set pair never
        // survives, and they stay -1 if the key is not in the list.
        mDownloadGroupIdx = -1;
        mDownloadChildIdx = -1;

        // Scans the list for the row whose primary id equals the current key. Key 42 at the fourth
        // child of the second group gives indexes 1 and 3, and the outer loop stops at the first
        // hit.
        for (int grpIdx = 0; grpIdx < groupCount; grpIdx++) {
            int childCount = mListAdapter.getChildrenCount(grpIdx);
            if (childCount == 0) continue;

            boolean hit = false;
            for (int chdIdx = 0; chdIdx < childCount; chdIdx++) {
                VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(grpIdx, chdIdx);
                if (currPrimKey == childItem.mVideo.getPrimaryId()) {
                    mDownloadGroupIdx = grpIdx;
                    mDownloadChildIdx = chdIdx;
                    hit = true;
                    break;
                }
            }

            if (hit == true)
                break;
        }
    }

    /**
     * 로컬 DB에서 목록 조회 후 표시 : 백그라운드 처리
     */
    @SuppressLint("StaticFieldLeak")
    private void setAdapterItems(String userId) {
        // The flag is set and cleared on the main thread in onPreExecute and onPostExecute, so
        // this check guards calls made on the main thread.
        if (mListUpdating == true) {
            postDelayUpdate();
            return;
        }

        AsyncTask<String, Integer, Boolean> asyncTask = new AsyncTask<String, Integer, Boolean>() {

            @Override
            protected void onPreExecute() {
                mListUpdating = true;
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                // Runs the DB queries off the main thread and hands the result over through the
                // mItems field.
                mItems = getAdapterItems(strings[0]);
                return true;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                // An empty result hides the list instead of clearing the adapter, and the message
                // text depends on the tab.
                if (mItems == null || mItems.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mProgressBarLayer.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);

                    if (mTabFlag.equals("Y")) {
                        mEmptyTV.setText(R.string.no_thister_contents);
                    } else {
                        mEmptyTV.setText(R.string.no_download_contents);
                    }
                    mEmptyTV.setVisibility(View.VISIBLE);

                } else {
                    // Clears, replaces and notifies, so the expandable list redraws with the new
                    // groups.
                    mListAdapter.clearData();
                    mListAdapter.setChangedItemData(mItems);
                    mListAdapter.notifyDataSetChanged();

                    mListView.setVisibility(View.VISIBLE);
                    mProgressBarLayer.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mEmptyTV.setVisibility(View.GONE);
                }

                // Cleared last, so a deferred reload starts only after this one has updated the
                // views.
                mListUpdating = false;
            }
        };

        asyncTask.execute(userId);
    }

    /**
     * Shows a non-cancelable message with one button that just dismisses it.
     */
    private void showPopupMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // -----------------------------------------------------------------------------------------------------------------
    /**
     * 차일드 확장 버튼 클릭 : 전체다운로드 (인터넷에서 다운로드)
     */
    @Override
    public void onClickChildItemDownloadAllButton(int groupIndex) {
        // Stores the group position. The child index stays -1 because the action covers the whole
        // group.
        mSelectedGroupIdx = groupIndex;
        mSelectedChildIdx = -1;
        mGrpItems = mListAdapter.getGroupData(groupIndex);

        // A null list from the adapter ends the call. Groups built by getAdapterItems each have at
        // least one child, so get(0) below is in range for them.
        if (mGrpItems == null) {
            Log.d(TAG, "onClickChildItemDeleteAllButton:  다운로드 아이템 없음.");
            return;
        }

        //다운로드 버튼 net 상태 inspection
        if (CommonUtil.getConnectivityStatus(mContext) == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.downloading_network_disconnected));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        VideoListItem.ChildItem childItem = mGrpItems.get(0);
        String subjectName = childItem.mVideo.getSubjectName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(subjectName + " 과목을 전체 다운로드 하시겠습니까?");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // The progress layer stays up until the reload's onPostExecute hides it.
                        mProgressBarLayer.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        // Only rows in state "N" are moved to "S"; rows in any other state are
                        // left as they are.
                        for (int i = 0; i < mGrpItems.size(); i++) {
                            VideoListItem.ChildItem entry = (VideoListItem.ChildItem)mGrpItems.get(i);

                            String whereState       = entry.mVideo.getWhereState();

                            if (whereState.equals("N")) {
                                DBManager.getInstance().updateState(entry.mVideo.getPrimaryId(), "S");
                            }
                        }

                        // If the manager can start now, an automatic download is prepared 500 ms
                        // later. Otherwise the rows wait in state "S".
                        if (WnManager.getInstance().enableDownloading() == true) {
                            ThreadUtils.postDelayed(true, 500, new Runnable() {
                                @Override
                                public void run() {
                                    WnManager.getInstance().prepareAutomaticDownload(mUserId);
                                }
                            });
                        }

                        setAdapterItems(mUserId);

                        mSelectedGroupIdx = -1;
                        mSelectedChildIdx = -1;
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 개별 클릭 : 개별다운로드 (인터넷에서 다운로드)
     */
    @Override
    public void onClickChildItemDownloadButton(int groupIndex, int childIndex) {
        // Goes through the network, Wi-Fi and queue checks with ignoreOption false. Only the
        // delete-cancel dialog path passes true.
        performItemDownload(groupIndex, childIndex);
    }

    /**
     * 개별 클릭 : 재생 (로컬에서 다운로드)
     */
    @Override
    public void onClickChildItemList(int groupIndex, int childIndex) {
        // Opens the player for this row, passing only its primary key as PRIMARY_KEY together with
        // the action string below.
        VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);
        Intent intent =new Intent(mContext, VideoPlayerWnActivity.class);
        intent.setAction("ACTION_MOVE_VEDIO_PLAYER");
        intent.putExtra("PRIMARY_KEY", childItem.mVideo.getPrimaryId());
        mContext.startActivity(intent);
    }

    /**
     * 확장 버튼 클릭 : 진행취소 (인터넷에서 다운로드)
     */
    @Override
    public void onClickChildItemProgressButton(int groupIndex, int childIndex) {
        VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);
        // stopDownload takes no key, so it stops the manager's current download. The outcome
        // arrives later in onDownloaderResult as a user cancel.
        WnManager.getInstance().stopDownload(WnManager.CancelType.CANCEL_TYPE_USER_CANCEL);

        // This tab keeps the row as "N". The other tab deletes the row outright, without the
        // study-time check the trash path uses.
        if (mTabFlag.equals("Y")) {
            DBManager.getInstance().updateState(childItem.mVideo.getPrimaryId(), "N");
        }  else {
            DBManager.getInstance().deleteItem(childItem.mVideo.getPrimaryId());
        }

        setAdapterItems(mUserId);
    }

    /**
     * 확장 버튼 클릭 : 대기취소 (인터넷에서 다운로드)
     */
    @Override
    public void onClickChildItemStandbyButton(int groupIndex, int childIndex) {
        VideoListItem.ChildItem childItem = (VideoListItem.ChildItem) mListAdapter.getChild(groupIndex, childIndex);

        // Only the DB row changes here; no stop call is made, since a queued row has no transfer
        // running.
        if (mTabFlag.equals("Y")) {
            DBManager.getInstance().updateState(childItem.mVideo.getPrimaryId(), "N");

        }  else {
            DBManager.getInstance().deleteItem(childItem.mVideo.getPrimaryId());
        }

        setAdapterItems(mUserId);
    }

    /**
     * 일반 클릭 : 삭제 (로컬에서 삭제)
     */
    @Override
    public void onClickChildItemTrashButton(int groupIndex, int childIndex) {
        // 팝업 중복 표시 방지
        if (mTrashPopupShow)
            return;
        mTrashPopupShow = true;

        // The guard is cleared by time, 500 ms later, not by closing the dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTrashPopupShow = false;
            }
        }, 500);

        // When the manager can start a download, the plain path runs: confirm, then delete in the
        // background.
        if (WnManager.getInstance().enableDownloading() == true) {

            mSelectedGroupIdx = groupIndex;
            mSelectedChildIdx = childIndex;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_message));
            builder.setCancelable(false);
            builder.setPositiveButton(getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            mProgressBarLayer.setVisibility(View.VISIBLE);
                            mProgressBar.setVisibility(View.VISIBLE);

                            // Reads the positions stored before the dialog was shown.
                            itemDelete(mSelectedGroupIdx, mSelectedChildIdx);

                            mSelectedGroupIdx = -1;
                            mSelectedChildIdx = -1;
                        }
                    });
            builder.setNegativeButton(getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return;
        }

        // Otherwise a download is running. Tapping that download's own row stops it with the
        // delete cancel type and returns, and onDownloaderResult asks for confirmation once the
        // stop is reported.
        mSelectedGroupIdx = groupIndex;
        mSelectedChildIdx = childIndex;

        VideoListItem.ChildItem entry = (VideoListItem.ChildItem) mListAdapter.getChild(mSelectedGroupIdx, mSelectedChildIdx);

        int currPrimKey = WnManager.getInstance().getCurrentPrimaryKey();
        if (currPrimKey == entry.mVideo.getPrimaryId()) {

            WnManager.getInstance().stopDownload(WnManager.CancelType.CANCEL_TYPE_DELETE_CANCEL);
            return;
        }

        // Any other row is confirmed and deleted while the running download continues.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_message));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        mProgressBarLayer.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        itemDelete(mSelectedGroupIdx, mSelectedChildIdx);

                        mSelectedGroupIdx = -1;
                        mSelectedChildIdx = -1;
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 차일드 확장 버튼 클릭 : 전체다운취소 (인터넷에서 다운로드)
     */
    @Override
    public void onClickChildItemDownCancelAllButton(int groupIndex) {
        // Stores the group position; the child index stays -1 for this group-wide action.
        mSelectedGroupIdx = groupIndex;
        mSelectedChildIdx = -1;
        mGrpItems = mListAdapter.getGroupData(groupIndex);

        if (mGrpItems == null) {
            Log.d(TAG, "onClickChildItemDeleteAllButton:  취소 할 아이템 없음.");
            return;
        }

        // As in the download-all handler, the first child supplies the subject name for the
        // prompt.
        VideoListItem.ChildItem childItem = mGrpItems.get(0);
        String subjectName = childItem.mVideo.getSubjectName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(subjectName + "과목 전체 받기를 취소 하시겠습니까?");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // The progress layer stays up until the reload's onPostExecute hides it.
                        mProgressBarLayer.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        for (int i = 0; i < mGrpItems.size(); i++) {
                            VideoListItem.ChildItem entry = (VideoListItem.ChildItem) mGrpItems.get(i);

                            String whereState = entry.mVideo.getWhereState();

                            // Only rows in "S" go back to "N"; a download in progress is not
                            // stopped here.
                            if (whereState.equals("S")) {
                                DBManager.getInstance().updateState(entry.mVideo.getPrimaryId(), "N");
                            }
                        }

                        setAdapterItems(mUserId);

                        mSelectedGroupIdx = -1;
                        mSelectedChildIdx = -1;
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 차일드 확장 버튼 클릭 : 전체삭제 (로컬에서 삭제)
     */
    @Override
    public void onClickChildItemDeleteAllButton(int groupIndex) {
        mSelectedGroupIdx = groupIndex;
        mSelectedChildIdx = -1;
        mGrpItems = mListAdapter.getGroupData(groupIndex);

        if (mGrpItems == null) {
            Log.d(TAG, "onClickChildItemDeleteAllButton:  삭제 할 아이템 없음.");
            return;
        }

        VideoListItem.ChildItem childItem = mGrpItems.get(0);
        String subjectName = childItem.mVideo.getSubjectName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(subjectName + " 과목을 전체 삭제 하시겠습니까? \n\n삭제된 동영상은 수업기간중 다시 받을 수 있습니다.");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        mProgressBarLayer.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        // Acts on each child by state. "C" rows get the full delete task, a "P"
                        // row stops the manager's current download as a user cancel, and "S" rows
                        // return to "N"; other states are untouched.
                        for (int i = 0; i < mGrpItems.size(); i++) {
                            VideoListItem.ChildItem entry = (VideoListItem.ChildItem)mGrpItems.get(i);

                            String whereState = entry.mVideo.getWhereState();

                            if (whereState.equals("C")) {
                               // Each call starts its own background delete and reload. With
                               // AsyncTask's default serial executor they run in the order they
                               // are started, ahead of the reload queued below.
                               itemDeleteForChildItem(entry);

                            } else if (whereState.equals("P")) {
                                // 다운 진행 취소
                                WnManager.getInstance().stopDownload(WnManager.CancelType.CANCEL_TYPE_USER_CANCEL);

                            } else if (whereState.equals("S")) {
                                DBManager.getInstance().updateState(entry.mVideo.getPrimaryId(), "N");
                            }
                        }

                        setAdapterItems(mUserId);

                        mSelectedGroupIdx = -1;
                        mSelectedChildIdx = -1;
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // -----------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list);

        // Must be set first, because initView, the server task and the list reload all read
        // mContext.
        mContext = this;
        // Must be set before any delete task runs, since those tasks call into its manager.
        mWnService = WnManager.getInstance().getWnService();
        mUserNo =   SharedPreferencesUtil.getInstance().getUserNumPref(mContext);
        mUserId =   SharedPreferencesUtil.getInstance().getUserIdPref(mContext);

        Intent intent = getIntent();
        mInitDivCd      = intent.getStringExtra("initDivCd");
        mBurId          = intent.getStringExtra("burId");

        // An empty string keeps the form field present with no value.
        if (mBurId == null) {
            mBurId = "";
        }

        // Views and the tab flag must exist before the server task's onPostExecute and the list
        // reload touch them.
        initView();

        // 강의 목록 정보 요청 (서버)
        requstVideoListInfo(mContext, mUserNo, mBurId);

        // Posts the first list load 100 ms later. With AsyncTask's default serial executor, its
        // query runs only after the server task's background work has finished, so it reads the
        // updated DB.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapterItems(mUserId);
            }
        }, 100);
    }

    /**
     * 강의 목록 정보 요청
     */
    public boolean requstVideoListInfo(Context context, String userNo, String burId) {

        // Form-encodes userNo and burId for the POST. The method returns true once the task is
        // started, whatever the server answers later.
        RequestBody requestBody = new FormBody.Builder()
                .add("userNo", userNo)
                .add("burId", burId)
                .build();

        if (requestBody == null) {
            return false;
        }

        new requestVideoList().execute(requestBody);

        return true;
    }

    /**
     * Posts the form on a background thread and stores the reply in the local DB and the display
     * preference. It then lays out the term controls on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class requestVideoList extends AsyncTask<RequestBody, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            //인터넷 접속 가능일때
            if (CommonUtil.getConnectivityStatus(mContext) != 0) {
                // Study info is requested first, only when some network is available. It starts
                // its own task, so it is started here on the main thread.
                NetworkManager.getInstance().requestAllStudyInfo(mContext);
            }
        }

        @Override
        protected Boolean doInBackground(RequestBody... bodys) {

            OkHttpClient httpClient = new OkHttpClient();

            String url;

            if (mInitDivCd.equals("02")) {
                url = DataManager.getInstance().getVideoListLMSUrl(); //강의 목록 조회용 URL (LMS)
            } else {
                url = DataManager.getInstance().getVideoListUrl(); //강의 목록 조회용 URL
            }
            Log.d(TAG, "url : " + url);

            RequestBody requestBody = bodys[0];

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .addHeader("User-Agent", " android_uknoucampus_c")
                    .build();

            try {
                Response       response = httpClient.newCall(request).execute();
                // Any status other than 200 returns false before the body is read. onPostExecute
                // still runs and lays out the term controls from the current flags.
                if (response.code() != 200) return false;
                String externalPath = SDCard.getExternalWritablePath(mContext);

                JSONObject jsonObject;
                String bodyData = response.body().string().toString();
                Log.d(TAG, "bodyData: " + bodyData);

                JSONObject jObj     = new JSONObject(bodyData);
                // DISPLAY_YN and GDNC_DATA are read before the branch, so the info text is updated
                // either way. A missing key throws JSONException, which returns false.
                String displayYn    = (String) jObj.get("DISPLAY_YN");

                //수강정보 유무
                SharedPreferencesUtil.getInstance().setDisplayYnPref(mContext, displayYn);

                //수강정보 표시
                mSemesterInfo = (String) jObj.get("GDNC_DATA");

                // 수강정보 Y
                if (displayYn.equals("Y")) {
                    SharedPreferencesUtil.getInstance().setDisplayYnPref(mContext, "Y");
                    // These flags are written on the background thread here and read on the main
                    // thread in onPostExecute and in later reloads.
                    mTabFlag = "Y";
                    mIdFlag = "S";

                    JSONArray json = (JSONArray) jObj.get("SUBJ_DATA");
                    mVideoTmpItems = new ArrayList<VideoTmpEntity>();
                    SharedPreferencesUtil.getInstance().getUserIdPref(mContext);

                    // Each SUBJ_DATA element becomes one temp row. Every listed key must be
                    // present, or JSONException ends the whole parse with false before anything is
                    // inserted.
                    for (int i=0; i < json.length(); i++) {

                        jsonObject  = json.getJSONObject(i);
                        VideoTmpEntity videoTmpEntity   = new VideoTmpEntity();

                        String userId2          = (String) jsonObject.get("userId");
                        String userNo           = (String) jsonObject.get("userNo");
                        String schoolYear       = (String) jsonObject.get("schoolYear");
                        String semester         = (String) jsonObject.get("semester");
                        String subjectNumber    = (String) jsonObject.get("subject_number");
                        String subjectName      = (String) jsonObject.get("sbjt_nm");
                        String lectureDegree    = (String) jsonObject.get("lecture_degree");
                        String lectureWeek      = (String) jsonObject.get("lecture_week");
                        String lectureOrder     = (String) jsonObject.get("lecture_order");
                        String lectureTopic     = (String) jsonObject.get("lect_pldc_toc_nm");

                        String linkUrl          = (String) jsonObject.get("downUrl");   //강의 다운로드 URL
                        String strLimitStartDate= (String) jsonObject.get("drm_start_date");
                        String strLimitEndDate  = (String) jsonObject.get("drm_end_date");
                        String applStudyDate  = (String) jsonObject.get("stdy_end_dt"); //수강종료일자
                        String captYn           = (String)jsonObject.get("capt_yn"); // capt_yn
                        String captUrl          = (String) jsonObject.get("capt_url");
                        String useYn            = (String) jsonObject.get("use_yn");
                        String stdyReturnCd     = (String) jsonObject.get("stdy_return_cd");

                        videoTmpEntity.setKeyId(0);
                        videoTmpEntity.setUserId(userId2);
                        videoTmpEntity.setUserNo(userNo);
                        videoTmpEntity.setSchoolYear(schoolYear);
                        videoTmpEntity.setSemester(semester);

                        videoTmpEntity.setSubjectNumber(subjectNumber);
                        videoTmpEntity.setSubjectName(subjectName);

                        videoTmpEntity.setLectureDegree(lectureDegree);
                        videoTmpEntity.setLectureWeek(lectureWeek);
                        videoTmpEntity.setLectureOrder(lectureOrder);
                        videoTmpEntity.setLectureTopic(lectureTopic);

                        videoTmpEntity.setLinkUrl(linkUrl);
                        videoTmpEntity.setDRMStartDataAndTime(strLimitStartDate);
                        videoTmpEntity.setDRMEndDataAndTime(strLimitEndDate);

                        // A use_yn of "Y" gives state "N"; any other value gives "M".
                        if (useYn.equals("Y")) {
                            videoTmpEntity.setWhereState("N");
                        } else {
                            videoTmpEntity.setWhereState("M");     //관리자등록
                        }

                        // Applies the same storage rule as the download methods, using the
                        // externalPath read once per reply.
                        if (externalPath != null) {
                            if (SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext) == 0) {
                                videoTmpEntity.setDownloadPath(SDCard.getDownloadPath(mContext));
                                videoTmpEntity.setPlayPath(SDCard.getPlayPath(mContext));
                            } else {
                                videoTmpEntity.setDownloadPath(SDCard.getExternalDownloadPath(externalPath));
                                videoTmpEntity.setPlayPath(SDCard.getExternalPlayPath(externalPath));
                            }

                        } else  {
                            videoTmpEntity.setDownloadPath(SDCard.getDownloadPath(mContext));
                            videoTmpEntity.setPlayPath(SDCard.getPlayPath(mContext));
                        }

                        // The file name is the last path segment of downUrl, so one ending in
                        // "/a/b/lec01.mp4" gives "lec01.mp4". split drops trailing empty strings,
                        // so a URL ending in "/a/" gives "a".
                        String[] files              = linkUrl.split("/");
                        String downloadFile         = files[files.length-1];
                        videoTmpEntity.setFileName(downloadFile);

                        // 이앱로컬db 설정값
                        videoTmpEntity.setNowYn("Y");
                        // Fixed local values: every row from the reply gets now flag "Y" and code
                        // "02", with empty study fields and zero accumulated time.
                        videoTmpEntity.setResolutionDivisionCode("02");
                        videoTmpEntity.setStudyFormDivisionCode("");
                        videoTmpEntity.setStudyMaterialDivisionCode("");
                        videoTmpEntity.setTerminalKindCode("");

                        videoTmpEntity.setLastStudyTime("");
                        videoTmpEntity.setStudyStateCode("");
                        videoTmpEntity.setAccumulateStudyTime(0);
                        videoTmpEntity.setFirstStudyDataAndTime("");

                        videoTmpEntity.setLastStudyDataAndTime("");
                        videoTmpEntity.setApplStudyDate(applStudyDate);

                        //현재 App에서 사용하는 값
                        videoTmpEntity.setCaptYn(captYn);   // Y - 자막 있음 / N - 자막 없음
                        videoTmpEntity.setCaptUrl(captUrl); // 자막 CaptUrl
                        videoTmpEntity.setUseYn(useYn);     // N - 수강 불가 강의
                        videoTmpEntity.setStdyReturnCd(stdyReturnCd);

                        mVideoTmpItems.add(videoTmpEntity);
                    }

                    // Temp rows are inserted, read back as VideoEntity and copied into the main
                    // table. The DB update and delete calls then run in this order, and the temp
                    // table is cleared only after all of them.
                    DBManager.getInstance().insertTmpAllItem(mVideoTmpItems);
                    List<VideoEntity> videoEntities = DBManager.getInstance().selectTmpAllItems();

                    if (videoEntities != null) {
                        // VideosTmp ids are not Videos ids: 0 lets Room give each new row its own id
                        for (VideoEntity entity : videoEntities) entity.setPrimaryId(0);
                        DBManager.getInstance().insertAllItem(videoEntities);
                    }

                    DBManager.getInstance().updateMakeToDownloadItem();
                    DBManager.getInstance().updateNowNoItem(mUserId);

                    DBManager.getInstance().deleteNowNoItem(mUserId);
                    DBManager.getInstance().deleteTmpAllItem();

                } else {
                    // 수강정보 N
                    SharedPreferencesUtil.getInstance().setDisplayYnPref(mContext, "N"); // N : 수강정보가 없을때
                    // With no term data, the term controls stay hidden and the last-term flag
                    // drives which rows load.
                    mTabFlag = "N";
                    mIdFlag = "E";

                    Log.d(TAG, "before updateMngNowNoItem: ======>");

                    //해당학기가 아닌 강의에 대해서 값 변경
                    DBManager.getInstance().updateMngNowNoItem(mUserId); //now_yn = 'N' 업데이트
                    Log.d(TAG, "mid updateMngNowNoItem: ======>");

                    DBManager.getInstance().deleteNowNoItem(mUserId); //now_yn = 'N' 인 레코드 삭제
                }

                // Reached after either branch. IOException from the call or body and JSONException
                // from parsing both return false instead.
                return true;

            } catch (IOException e) {
                e.printStackTrace();
                return false;

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Runs on the main thread whatever the result. With mIdFlag "S" the term buttons show,
            // and the info layout shows only for non-empty text.
            if (mIdFlag.equals("S")) {
                mTermButtonLayout.setVisibility(View.VISIBLE);

                if (mSemesterInfo == null || mSemesterInfo.equals("")) {
                    mTermInfoLayout.setVisibility(View.GONE);
                } else {
                    mTermInfoLayout.setVisibility(View.VISIBLE);
                }

                // The adapter gets the tab flag that the reply decided, in both branches.
                mListAdapter.setVertiDott(mTabFlag);

                // 수강정보 text
                mTermInfoText.setText(mSemesterInfo);

            } else {
                mTermInfoLayout.setVisibility(View.GONE);
                mTermButtonLayout.setVisibility(View.GONE);
                mListAdapter.setVertiDott(mTabFlag);
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");

        // Stops the manager from delivering results to this activity after it is destroyed.
        WnManager.getInstance().setOnDownloadReceiverListener(null);
        super.onDestroy();
    }

    /**
     * Receives the manager's results: a finished download, a cancel with its type and outcome, an
     * automatic start, or otherwise a progress update. Terminal cases uncolor the group at
     * mDownloadGroupIdx and clear the pair, except the delete cancel, which waits for the user's
     * answer.
     */
    @Override
    public void onDownloaderResult(WnManager.DownloadResult result) {

        // 다운로드 수행 결과 출력
        if (result.mResultType == WnManager.ResultType.RESULT_TYPE_RESULT) {

            // On a finished download the group loses its highlight and the list reloads to show
            // the new state.
            mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

            mDownloadGroupIdx = -1;
            mDownloadChildIdx = -1;
            setAdapterItems(mUserId);

        // 다운로드 취소
        } else if (result.mResultType == WnManager.ResultType.RESULT_TYPE_CANCEL) {

            // 취소 처리 성공
            if (result.mResult == true) {

                // 중지(취소) 버튼에 의한 EVENT
                if (result.mCancelType == WnManager.CancelType.CANCEL_TYPE_USER_CANCEL) {

                    // A user stop from a progress or delete-all button only needs the highlight
                    // and indexes cleared; the caller already changed the DB row.
                    mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

                    mDownloadGroupIdx = -1;
                    mDownloadChildIdx = -1;
                    setAdapterItems(mUserId);

                // (Trash) : 삭제버튼에 의한 EVENT
                } else if (result.mCancelType == WnManager.CancelType.CANCEL_TYPE_DELETE_CANCEL) {

                    // The stopped row's positions feed the confirm dialog callbacks.
                    mSelectedGroupIdx = mDownloadGroupIdx;
                    mSelectedChildIdx = mDownloadChildIdx;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.delete_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    mProgressBarLayer.setVisibility(View.VISIBLE);
                                    mProgressBar.setVisibility(View.VISIBLE);

                                    // Deletes the stopped row, uncolors its group while the index
                                    // is still set, then lets the manager start its next automatic
                                    // download after 500 ms.
                                    itemDelete(mSelectedGroupIdx, mSelectedChildIdx);

                                    mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);
                                    mDownloadGroupIdx = -1;
                                    mDownloadChildIdx = -1;

                                    mSelectedGroupIdx = -1;
                                    mSelectedChildIdx = -1;

                                    ThreadUtils.postDelayed(true, 500, new Runnable() {
                                        @Override
                                        public void run() {
                                            WnManager.getInstance().prepareAutomaticDownload(mUserId);
                                        }
                                    });
                                }
                            });
                    builder.setNegativeButton(getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    // Choosing No restarts the same row with ignoreOption true,
                                    // going back through the network checks. The index pair is
                                    // still set from before the stop.
                                    performItemDownload(mDownloadGroupIdx, mDownloadChildIdx, true);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                // 네트워크 종료에 의한 EVENT
                } else if (result.mCancelType == WnManager.CancelType.CANCEL_TYPE_NETWORK_CANCEL) {

                    mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

                    mDownloadGroupIdx = -1;
                    mDownloadChildIdx = -1;

                    // Network, limit and server failures each show their own toast, reset states
                    // with updateStateReset and reload.
                    ToastUtils.show(mContext.getString(R.string.downloading_network_fail));
                    DBManager.getInstance().updateStateReset(mUserId);
                    setAdapterItems(mUserId);

                // 최대 제한에 의한 EVENT
                } else if (result.mCancelType == WnManager.CancelType.CANCEL_TYPE_MAX) {

                    mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

                    mDownloadGroupIdx = -1;
                    mDownloadChildIdx = -1;

                    ToastUtils.show(mContext.getString(R.string.downloading_file_max_fail));
                    DBManager.getInstance().updateStateReset(mUserId);
                    setAdapterItems(mUserId);

                // 서버에 의한 실패 EVENT
                } else if (result.mCancelType == WnManager.CancelType.CANCEL_TYPE_SERVER) {

                    mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

                    mDownloadGroupIdx = -1;
                    mDownloadChildIdx = -1;

                    ToastUtils.show(mContext.getString(R.string.downloading_server_fail));

                    DBManager.getInstance().updateStateReset(mUserId);
                    setAdapterItems(mUserId);
                }

            // 취소 처리 실패
            } else {

                // A failed cancel is handled like a reset, without a toast.
                mListAdapter.setGroupTextColor(mDownloadGroupIdx, false);

                mDownloadGroupIdx = -1;
                mDownloadChildIdx = -1;
                DBManager.getInstance().updateStateReset(mUserId);
                setAdapterItems(mUserId);
            }

        // autoDownload 선택 : 다운로드 진행 prepare 설정
        } else if (result.mResultType == WnManager.ResultType.RESULT_TYPE_AUTO_START) {

            // An automatic start carries no position from this screen, so the row is looked up by
            // the manager's current key before its group is highlighted.
            searchDownloadIdx();
            mListAdapter.setGroupTextColor(mDownloadGroupIdx, true);
            setAdapterItems(mUserId);

        // 다운로드 진행중
        } else {
            // Any other result type is progress: the adapter gets the total and the current values
            // for its progress display.
            mListAdapter.setProgressMax(result.mMax);
            mListAdapter.setProgressValue(result.mProcess, result.mDownloadSize);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onNewIntent(Intent intent)  {
        super.onNewIntent(intent);
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onPause()  {
        Log.v(TAG, "onPause");
        // While paused, results are not delivered here and the manager is told the view is hidden;
        // onResume undoes both.
        WnManager.getInstance().setOnDownloadReceiverListener(null);
        WnManager.getInstance().setViewMode(WnManager.ViewMode.VIEW_MODE_HIDDEN);

        super.onPause();
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onRestart()  {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();

        // After the first resume, waits 500 ms, rebuilds the download index and the list that may
        // have changed while paused, then re-registers.
        if(mStarted == true) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    searchDownloadIdx();
                    setAdapterItems(mUserId);

                    WnManager.getInstance().setOnDownloadReceiverListener(VideoListActivity.this);
                    WnManager.getInstance().setViewMode(WnManager.ViewMode.VIEW_MODE_SHOW);
                }
            }, 500);
        } else {

            // On the first resume onCreate has already scheduled the list load, so only the
            // listener and view mode are set.
            WnManager.getInstance().setOnDownloadReceiverListener(VideoListActivity.this);
            WnManager.getInstance().setViewMode(WnManager.ViewMode.VIEW_MODE_SHOW);
        }

        mStarted = true;
        Log.v(TAG, "onResume");
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
    }
}
