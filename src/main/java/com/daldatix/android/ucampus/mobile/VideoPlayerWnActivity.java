/*
 * Plays one stored lecture video in a landscape, immersive window using a player library reached
 * through the bound GuideService. onCreate binds the service, and when it connects initService
 * creates or reuses the service's player and manager; showPlayer then places the player in a
 * WNPlayerFragment and calls playVideo 300 ms later. playVideo loads the video row from DBManager
 * by the intent's PRIMARY_KEY and builds a JSON media description from saved settings, the resume
 * position, the stream path and an optional caption track, then starts playback. Fragment
 * callbacks drive full-screen toggling, bookmarks and caption delay, and setting changes go to
 * shared preferences for the next play. requestStudyInfo and setRepeatAccumulateTime write
 * progress to the database and, when a connection exists, send it through NetworkManager.
 */
package com.daldatix.android.ucampus.mobile;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.WNGuideApplication;
import com.daldatix.android.ucampus.mobile.adapter.MediaAdapter;
import com.daldatix.android.ucampus.mobile.gui.WNPlayerFragment;
import com.daldatix.android.ucampus.mobile.gui.listener.OnBookmarkListener;
import com.daldatix.android.ucampus.mobile.gui.listener.OnChageSettingListener;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.NetworkManager;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.addon.obj.PlayFileInfo;
import com.media.wenplayer.addon.obj.WeanMedia;
import com.media.wenplayer.container.inter.Bookmark;
import com.media.wenplayer.container.inter.Repeat;
import com.media.wenplayer.core.MediaSource;
import com.media.wenplayer.core.WNPlayer;
import com.media.wenplayer.core.WNPlayerManager;
import com.media.wenplayer.core.listener.OnPlayPositionListener;
import com.media.wenplayer.core.listener.OnRepeatEventListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.ofdrmlibs.DRMInfo;
import com.media.wenplayer.util.listener.OnProgressCheckListener;
import com.media.wenplayer.util.mns.OnPlayStatusListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerWnActivity extends AppCompatActivity {

    /**
     * Each entry is checked in requestPermissions, and the ones not yet granted are collected in
     * missingPermission before a single request is made.
     */
    private static final String[] REQUIRED_PERMISSION_LIST = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Filled by requestPermissions and pruned in onRequestPermissionsResult; if it is still
     * non-empty after the result arrives, a toast is shown.
     */
    private List<String> missingPermission = new ArrayList<>();

    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_MICROPHONE = 3;
    /**
     * The only request code this activity sends, so it is the only case that
     * onRequestPermissionsResult handles.
     */
    private static final int REQUEST_PERMISSION_CODE = 1002;
    /**
     * Static, set in onCreate; the settings listener uses it for preferences, and requestStudyInfo
     * uses it for the connectivity check and the network request.
     */
    public static Context mContext;

    private WNPlayer wnplayer;
    /**
     * Null until onServiceConnected runs, so any code that touches the player or manager must run
     * after the binding completes.
     */
    private GuideService service;
    private EditText etPlayIndex;
    private Button btnEVod;
    private Button btnVod;
    private Button btnAod;
    private Button btnLive;
    private Button btnLive2;
    private Button btnLocal;
    private Button btnDrmCount;
    private Button btnDrmDate;
    private Button btnDrmPlayCount;
    private Button btnPlayerClear;
    private Button btnGetPlaylist;
    private Button btnGetPlayIndex;
    private Button btnGetPlaylistItem;

    private FrameLayout player;
    private WNPlayerFragment wnPlayerFragment;
    /**
     * Loaded from the video row in playVideo; setRepeatAccumulateTime only logs it.
     */
    private double mAccumulateTime = 0;

    private String userId = "";

    private String live1 = "rtmp://203.0.113.10/live/sample.stream";

    private String id;
    private String url;

    private String mUserID = null;
    private String mUrl = null;
    private VideoEntity mVideoEntity = null;
    /**
     * Stays -1 until playVideo reads the intent extra; it is then the database key, and in string
     * form it is the file id sent to the player and the manager.
     */
    private int mPrimaryId = -1;


    private MediaAdapter mediaAdapter;

    private MediaAdapter playerMediaAdapter;
    private MediaAdapter.MediaAdapterListener pListener;
    private MediaAdapter.MediaAdapterListener maListener;


    /**
     * Caption delay in milliseconds; plusDelay and minusDelay change it and pass the running total
     * to the player.
     */
    long spuDelay = 0;
    private String sampleFileId1 = "62fbd952-b95e-4da7-81e8-49ef7fc22272";
    private String sampleFileId2 = "b357ac70-9076-4034-9238-b8c4ac1efa2c";


    HashMap<String, ProgressBar> progressBars = new HashMap<>();
    /**
     * Formats the epoch-millisecond download and play dates shown in the info dialogs.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    ArrayList<MediaSource> mediaSources = new ArrayList<>();
    HashMap<String, MediaSource> mediaSourceMap = new HashMap<>();


    private View decorView;
    private int uiOption;



    /**
     * False at start, matching the WRAP_CONTENT size set in initPlayerView; only toggleFullScreen
     * flips it.
     */
    private boolean isFullScreen = false;

    /**
     * By value, the "fullScreen" pair is WRAP_CONTENT and the "normal" pair is MATCH_PARENT;
     * toggleFullScreen applies the normal pair when it enters full screen.
     */
    int fullScreenWidth;
    int fullScreenHeight;
    int normalWidth;
    int normalHeight;


    private List<FileInfo> mList = new ArrayList<>();
    private List<FileInfo> pList = new ArrayList<>();


    /**
     * Hidden while the player is full screen and shown again when it leaves.
     */
    private FrameLayout tabLayout;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_wn);
        Log.d("VideoPlayerWnActivity", "onCreate");
        tabLayout = (FrameLayout) findViewById(R.id.fl_tabs);

        Intent bind = new Intent(this, GuideService.class);
        // BIND_AUTO_CREATE starts GuideService if it is not running; the connected instance
        // arrives in serviceConnection.
        bindService(bind, serviceConnection, Context.BIND_AUTO_CREATE);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        navigationBar(true);

        mContext = this;

        requestPermissions();
        initListeners();
        initData();
        initPlayerView();
        initTabs();
    }

    /**
     * Builds two adapter listeners: maListener handles PlayFileInfo items, which are downloads or
     * recent plays, and pListener handles FileInfo items and is passed to playerMediaAdapter.
     */
    void initListeners(){
        maListener = new MediaAdapter.MediaAdapterListener() {
            @Override
            public void onClickItem(Object o) {
                PlayFileInfo playFileInfo = (PlayFileInfo) o;

                Log.d("WNPlayer-Detail", o.toString());
                String info;
                String title;

                // An item with no play date is treated as a downloaded file; an item with a play
                // date is a recent-play entry.
                if(playFileInfo.getPlayDate() == null){
                    info = String.format("파일 아이디 - %s\n유저 아이디 - %s\n파일 이름 - %s\n파일 크기 - %d\n경로 - %s\n다운일자 - %s"
                            , playFileInfo.getFileId(), playFileInfo.getUserId(), playFileInfo.getFileName(), playFileInfo.getFileSize(), playFileInfo.getStreamUrl(), dateFormat.format(new Date(playFileInfo.getDownloadDate())));

                    // The DRM figures come from the manager's download record for this file id,
                    // not from the clicked item.
                    DRMInfo drmInfo = service.getManager().getDownloadFile(playFileInfo.getFileId()).getDrmInfo();

                    // The DRM lines are appended only when the item itself carries DRM info; a
                    // null or empty validDate is shown as unlimited, and any exception while
                    // formatting leaves the dialog with the base text.
                    if (playFileInfo.getDrmInfo() != null) {
                        try {
                            info = String.format(info + "\n<<DRM>>\n유효재생기간 - %s\n유효재생횟수 - %d\n현재재생횟수 - %d\n횟수증가조건 - %s"
                                    , (drmInfo.validDate == null || "".equals(drmInfo.validDate)?"무제한" : drmInfo.validDate), drmInfo.validCount, drmInfo.curCount, drmInfo.threshold);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    title = "다운로드 파일 정보";
                }else{
                    info = String.format("파일 아이디 - %s \n파일 이름 - %s\n파일 타입 - %s\n재생 일자 - %s"
                            , playFileInfo.getFileId(), playFileInfo.getFileName(), playFileInfo.getStreamType() == -3581 ? "다운로드 영상": "스트리밍 영상", dateFormat.format(new Date(playFileInfo.getPlayDate())));
                    title = "재생 파일 정보";
                }


                AlertDialog.Builder alert = new AlertDialog.Builder(VideoPlayerWnActivity.this);
                alert.setTitle(title);
                alert.setMessage(info);
                alert.show();
            }

            @Override
            public void onClickDelete(Object o) {
                PlayFileInfo playFileInfo = (PlayFileInfo) o;

                String title = "";

                // The same play-date test decides whether the confirmation deletes a downloaded
                // file or a recent-play record.
                if(playFileInfo.getPlayDate() == null){
                    title = "다운로드 파일 삭제";
                }else{
                    title = "재생 정보 삭제";
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(VideoPlayerWnActivity.this);
                alert.setTitle(title);
                alert.setMessage(String.format("%s(%s)을/를 삭제하시겠습니까?", playFileInfo.getFileName(), playFileInfo.getFileId()));
                // The positive button only closes the dialog; the negative button below is the one
                // that deletes.
                alert.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

                alert.setNegativeButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        PlayFileInfo playFileInfo = (PlayFileInfo) o;

                        if(playFileInfo.getPlayDate() == null) {
                            service.getManager().deleteDownloadFile(playFileInfo.getFileId());

                        }else{
                            // Recent-play records are removed by file id together with stream
                            // type.
                            service.getManager().deleteRecentPlaylist(playFileInfo.getFileId(), playFileInfo.getStreamType());

                        }
                    }
                });
                alert.show();
            }
        };

        pListener = new MediaAdapter.MediaAdapterListener() {
            @Override
            public void onClickItem(Object o) {
                FileInfo fileInfo = (FileInfo) o;

                Log.d("WNPlayer-Detail", o.toString());
                // A download date of 0 is shown as an empty string instead of the 1970 epoch date.
                String info = String.format("파일 아이디 - %s\n유저 아이디 - %s\n파일 이름 - %s\n파일 크기 - %d\n경로 - %s\n다운일자 - %s"
                        , fileInfo.getFileId(), fileInfo.getUserId(), fileInfo.getFileName(), fileInfo.getFileSize(), fileInfo.getStreamUrl(), 0L == fileInfo.getDownloadDate() ? "" : dateFormat.format(new Date(fileInfo.getDownloadDate())));

                DRMInfo drmInfo = null;
                // The download record is null-checked here before its DRM info is read, because a
                // FileInfo may have no download behind it.
                if(service.getManager().getDownloadFile(fileInfo.getFileId()) != null){
                    drmInfo = service.getManager().getDownloadFile(fileInfo.getFileId()).getDrmInfo();
                }

                // If the item has DRM info but no download record was found, the exception is
                // caught and only the base information is shown.
                if (fileInfo.getDrmInfo() != null) {
                    try {
                        info = String.format(info + "\n<<DRM>>\n유효재생기간 - %s\n유효재생횟수 - %d\n현재재생횟수 - %d\n횟수증가조건 - %s"
                                , (drmInfo.validDate == null || "".equals(drmInfo.validDate)?"무제한" : drmInfo.validDate), drmInfo.validCount, drmInfo.curCount, drmInfo.threshold);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(VideoPlayerWnActivity.this);
                alert.setTitle("다운로드 파일 정보");
                alert.setMessage(info);
                alert.show();
            }

            @Override
            public void onClickDelete(Object o) {

            }
        };
    }
    void initData(){

    }

    /**
     * Sets the player frame to its non-full-screen size and creates the fragment without attaching
     * it; showPlayer attaches it once the service player exists.
     */
    void initPlayerView(){
        player = (FrameLayout) findViewById(R.id.fl_player);

        fullScreenWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        fullScreenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        normalWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        normalHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        ViewGroup.LayoutParams params = player.getLayoutParams();

        params.width = fullScreenWidth;
        params.height = fullScreenHeight;

        player.setLayoutParams(params);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playerMediaAdapter=  new MediaAdapter(pList,pListener, false);

        wnPlayerFragment = new WNPlayerFragment();
        wnPlayerFragment.setParentView(player);
        // The isLarge argument is ignored; each callback flips the current state through
        // toggleFullScreen.
        wnPlayerFragment.setWnPlayerViewSizeListener(new WNPlayerFragment.WNPlayerViewSizeListener() {
            @Override
            public void onChangeFullSize(boolean isLarge) {
                toggleFullScreen();
            }
        });
    }

    /**
     * The branch is chosen from the old state and the flag is flipped at the end. Entering full
     * screen hides the tabs, locks landscape and sets MATCH_PARENT; leaving it shows the tabs,
     * locks portrait and sets WRAP_CONTENT.
     */
    void toggleFullScreen(){

        if(!isFullScreen){

            tabLayout.setVisibility(View.GONE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ViewGroup.LayoutParams params = player.getLayoutParams();

            params.width = normalWidth;
            params.height = normalHeight;

            player.setLayoutParams(params);
        }else{
            tabLayout.setVisibility(View.VISIBLE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            ViewGroup.LayoutParams params = player.getLayoutParams();

            params.width = fullScreenWidth;
            params.height = fullScreenHeight;

            player.setLayoutParams(params);
        }

        isFullScreen = !isFullScreen;
    }
     void initTabs(){

    }

    /**
     * Runs from onServiceConnected. A new player shows itself only from its onReady callback,
     * while an existing player on the service is shown at once. The manager is assigned afterward
     * in either case, but playVideo, which reads it, runs from a delayed post and so only after
     * this method has returned.
     */
    private void initService() {
        Log.d("VideoPlayerWnActivity", ">>>>>>>>>> initService !!!!---1");
        if (service.getPlayer() == null) {
            Log.d("VideoPlayerWnActivity", "Player is Null");
            // Player module setup
            service.setPlayer(new WNPlayer(new OnSetupListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.d("VideoPlayerWnActivity", "initService onError");
                }

                @Override
                public void onReady() {
                    Log.d("VideoPlayerWnActivity", ">>>>>>>>>> initService !!!!---2  service.getPlayer()  is null before wnPlayerFragment.setWnPlayer");
                    // Seeking is enabled on the player before showPlayer, so it is already set
                    // when playVideo starts playback.
                    service.getPlayer().setSeekOption("Y");
                    showPlayer();
                }
            }));
            // Player listener setup
            service.getPlayer().setOnPlayStatusListener(playStatusListener);
            service.getPlayer().setOnProgressCheckListener(progressCheckListener);
            service.getPlayer().setOnRepeatEventListener(new OnRepeatEventListener() {
                @Override
                public void onStart(Repeat repeat) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onEnd(Repeat repeat) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onRemove(Repeat repeat) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        }else{
            Log.d("VideoPlayerWnActivity", ">>>>>>>>>> initService !!!!---3  service.getPlayer()  is not  null before wnPlayerFragment.setWnPlayer");
            showPlayer();
        }

        // The manager is created independently of the player and only when the service has none;
        // its setup result is only logged.
        if(service.getManager() == null) {
            // Manager module setup
            service.setManager(new WNPlayerManager(new OnSetupListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.d("MANAGER_INIT", "Manager module setup failed(" + code + ":" + msg + ")");
                }

                @Override
                public void onReady() {
                    Log.d("MANAGER_INIT", "Manager module setup completed");
                }
            }));
        }

    }
    /**
     * Shows the service's player in the fragment, new or reused, with the host's listeners, and
     * plays the lecture.
     */
    private void showPlayer() {
        wnPlayerFragment.setWnPlayer(service.getPlayer());

        // The commit is asynchronous, so the fragment is configured through its object here rather
        // than through its view.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_player, wnPlayerFragment);
        transaction.commit();
        wnPlayerFragment.setControlRemovable(true);
        wnPlayerFragment.setOnBookmarkListener(bookmarkListener);

        // The fragment returns the service player set above, so the position listener goes onto
        // that same player.
        wnPlayerFragment.getWnPlayer().setOnPlayPositionListener(playPositionListener);
        wnPlayerFragment.setOnChageSettingListener(settingChangeListener);

        wnPlayerFragment.setVideoActivity(VideoPlayerWnActivity.this);

        // The Handler is bound to the main looper, because this code runs from main-thread
        // callbacks; playVideo therefore runs on the UI thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("VideoPlayerWnActivity", "onReady: PLAY!!!!!!");
                playVideo();
            }
        }, 300);
    }

    /**
     * Both callbacks only log the player's current position.
     */
    OnProgressCheckListener progressCheckListener = new OnProgressCheckListener() {

        public void OnSavedProgressInfo() {
            Log.d("VideoPlayerWnActivity", "Saved Progress Info : " + service.getPlayer().getPosition());
        }

        @Override
        public void OnPostProgressInfo() {
            Log.d("VideoPlayerWnActivity", "Post Progress Info : " + service.getPlayer().getPosition());
        }
    };
    OnPlayStatusListener playStatusListener = new OnPlayStatusListener() {
        @Override
        public void onPlayStatus(String status, String action, String logtime, int seekTime, String anchor, float speed, float logDiff) {
            switch (status) {
                case "P":
                case "M":
                case "S":
                case "I":
                case "C":
                case "COMPLETE":
                default:
            }

            // Every report is logged with the player's position appended; the status value does
            // not change what happens.
            String log = status + " , " + action + " , " + logtime + " , " + seekTime + " , " + anchor + " , " + speed + " , " + logDiff + " position = " + service.getPlayer().getPosition();
            Log.d("VideoPlayerWnActivity", "PlayStatusReport " + log);

        }
    };
    /**
     * Bookmark ids are random integers from 0 to 9999 turned into strings.
     */
    Random random = new Random();
    /**
     * Bookmarks are applied only to the fragment; the fileId and type arguments are not used.
     */
    OnBookmarkListener bookmarkListener = new OnBookmarkListener() {
        @Override
        public void onAddBoomark(String fileId, String type, int curTime) {


            Bookmark bookmark = new Bookmark();
            bookmark.setMarkId(random.nextInt(10000)+"");
            bookmark.setTime(curTime);


            wnPlayerFragment.addBookmark(bookmark);
        }

        @Override
        public void onRemoveBookmark(String fileId, String markId, String type) {
            wnPlayerFragment.removeBookmark(markId);
        }

        @Override
        public void onRemoveAllBookmark(String fileId, String type) {
            wnPlayerFragment.removeBookmarkAll();
        }
    };
    /**
     * Both callbacks return true for every file and position without storing anything.
     */
    OnPlayPositionListener playPositionListener = new OnPlayPositionListener() {
        @Override
        public boolean onEventOnComplete(String fileId, int duration, int position, String type) {
            return true;
        }

        @Override
        public boolean onSavePosition(String fileId, int duration, int position, String type) {
            return true;
        }
    };

    public void plusDelay() {
        // The caption delay moves in 1 s steps (ms) with no bound; for example three presses of
        // plusDelay and one of minusDelay give 2000.
        spuDelay += 1000;
        // The player receives the accumulated total, not the 1000 ms step.
        service.getPlayer().setSpuDelay(spuDelay);
    }

    /**
     * Mirrors plusDelay; with no lower bound the delay can become negative, for example -1000
     * after a single press.
     */
    public void minusDelay() {
        spuDelay -= 1000;
        service.getPlayer().setSpuDelay(spuDelay);
    }





    OnChageSettingListener settingChangeListener = new OnChageSettingListener() {

        // The values are stored as strings because playVideo reads them back with getString and
        // puts them into the JSON as strings; v goes under speed, i under repeatCnt and i1 under
        // skipTime.
        @Override
        public void onChangeUserSetting(float v, int i, int i1, String s) {

            Log.d("VideoPlayerWnActivity", ">>>>>>>>>> onChangeUserSetting");
            // Kept for the next play (playVideo).
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("speed", String.valueOf(v))
                    .putString("repeatCnt", String.valueOf(i)).putString("skipTime", String.valueOf(i1)).apply();
        }
    };



    /**
     * Needs the service's player and manager and a database row for the intent's PRIMARY_KEY. The
     * media JSON holds global settings and a single-entry "vod" array describing this file.
     */
    private void playVideo(){
        mPrimaryId =  getIntent().getIntExtra("PRIMARY_KEY", -1);
        mVideoEntity = DBManager.getInstance().getVideoEntity(mPrimaryId);
        // Joins the play path and file name, for example "/x/y" and "a.mp4" give "/x/y/a.mp4"; the
        // stream sent to the player comes from the manager's record instead.
        mUrl = new File(mVideoEntity.getPlayPath(),mVideoEntity.getFileName()).getPath();
        mAccumulateTime = mVideoEntity.getAccumulateStudyTime();
        id = String.valueOf(mPrimaryId);
        url = mUrl;
        mUserID = mVideoEntity.getUserId();
        userId = mVideoEntity.getUserId();
        mAccumulateTime = mVideoEntity.getAccumulateStudyTime();



        // Stamps the current date as the first study date for this row each time playback starts.
        DBManager.getInstance().updateFirstStudyDate(mPrimaryId, CommonUtil.CurrentDate());

        // 자막이 있다면 .. 자막 정보 만들어 주기
        String name = "";
        String subtittlePath = "";
        // The caption extension is the text after the last '.', so a caption URL ending "lec.smi"
        // gives "smi" and the path downloadPath/userId/12/12.smi for row 12. A URL with no '.'
        // makes the extension the whole URL.
        if("Y".equals(mVideoEntity.getCaptYn())) {
            String captin = mVideoEntity.getCaptUrl();
            name = captin.substring(captin.lastIndexOf(".") + 1, captin.length());

            subtittlePath = mVideoEntity.getDownloadPath() + "/" + mVideoEntity.getUserId() + "/" + mVideoEntity.getPrimaryId() + "/" + mVideoEntity.getPrimaryId() + "." + name;
        } else {
            subtittlePath = "";
        }

        JSONObject json = new JSONObject();
        try {
            // 설정정보세팅
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            json.put("seekYn", "Y");
            json.put("repeatCnt", settings.getString("repeatCnt", "0"));
            json.put("skipTime", settings.getString("skipTime", "10"));
            json.put("speed", settings.getString("speed", "1.6"));
            json.put("esync", "Y");
            json.put("esynctime", "10");
            json.put("econtinue", "Y");
            json.put("userId", userId);

            // VOD 속성정보
            WeanMedia weanMedia = service.getManager().getDownloadFile(id);


            JSONObject vodJson = new JSONObject();
            vodJson.put("fileId", id);
            vodJson.put("fileTitle", weanMedia.getFileName() == null ? "": weanMedia.getFileName());
            vodJson.put("thumbnail", weanMedia.getThumbnail() == null ? "": weanMedia.getThumbnail());


            // A null or empty last study time is sent as "0" for the resume position.
            String time = mVideoEntity.getLastStudyTime() == null ? "": mVideoEntity.getLastStudyTime();
            if(time.equals("")){
                time = "0";
            }

            String contiDate = mVideoEntity.getLastStudyDataAndTime() == null ? "" : mVideoEntity.getLastStudyDataAndTime();

            String lastPos = String.valueOf(mVideoEntity.getAccumulateStudyTime());

            vodJson.put("continuePos", time);		// 이어보기 시간
            vodJson.put("continueDate", contiDate);		// 이어보기 날짜
            vodJson.put("lastPos", lastPos);


            List<JSONObject> srcList = new ArrayList<>();
            JSONObject src1 = new JSONObject();
            src1.put("label", weanMedia.getType());							// 콘텐츠 타입
            src1.put("file", "file://" + weanMedia.getStreamUrl());						// 콘텐츠 경로
            srcList.add(src1);
            vodJson.put("stream", new JSONArray(srcList));

            // The track is added under the same captYn "Y" test that built subtittlePath, so it is
            // never sent with an empty path.
            if("Y".equals(mVideoEntity.getCaptYn())) {
                Log.d("VideoPlayerWnActivity", "자막이 있다 start ========================");
                Log.d("VideoPlayerWnActivity", "language : KR");
                Log.d("VideoPlayerWnActivity", "trackName : " + (weanMedia.getFileName() == null ? "": weanMedia.getFileName()));
                Log.d("VideoPlayerWnActivity", "file :  file://" + subtittlePath);
                Log.d("VideoPlayerWnActivity", "자막이 있다 end ========================");

                List<JSONObject> srcList1 = new ArrayList<>();
                JSONObject src11 = new JSONObject();
                src11.put("language", "KR");
                src11.put("trackName", weanMedia.getFileName() == null ? "": weanMedia.getFileName());
                src11.put("file", "file://" + subtittlePath);
                srcList1.add(src11);
                vodJson.put("track", new JSONArray(srcList1));
            }






            // Caption appearance is fixed here and does not come from user settings.
            JSONObject captionStyle = new JSONObject();
            // caption style
            captionStyle.put("size", "11pt");
            captionStyle.put("color", "#ffffff");
            captionStyle.put("background", "#000000");
            captionStyle.put("transparent", "50%");
            captionStyle.put("border-size", "3px");
            captionStyle.put("border-color", "#000000");
            vodJson.put("captionStyle", captionStyle);

            List<JSONObject> vodList = new ArrayList<>();
            vodList.add(vodJson);

            JSONArray vodListJson = new JSONArray(vodList);
            json.put("vod", vodListJson);

            Log.d("VideoPlayerWnActivity", "vodListJson 20211201 ========================> :" + vodListJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        Log.d("VideoPlayerWnActivity", ">>>>>>>>>> json : " + jsonStr);

        MediaSource mediaSource = new MediaSource(jsonStr).setType(4);


        Log.d("VideoPlayerWnActivity", "Galaxy S24 Test  111");
        // The media must be set before play is called.
        service.getPlayer().setMedia(mediaSource);
        Log.d("VideoPlayerWnActivity", "Galaxy S24 Test  222");
        service.getPlayer().play();
        Log.d("VideoPlayerWnActivity", "Galaxy S24 Test  333");
    }

     /**
      * On API levels below 23 no request is made, so missingPermission stays as collected and no
      * result callback follows.
      */
     void requestPermissions() {

        for (String permission : REQUIRED_PERMISSION_LIST) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermission.add(permission);
            }
        }

        if (!missingPermission.isEmpty()) {
            // Android 6.0 이상일 경우 권한 요청
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this,
                        missingPermission.toArray(new String[missingPermission.size()]), REQUEST_PERMISSION_CODE);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes skip the pruning but still reach the toast check below.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                for (int i = grantResults.length - 1; i >= 0; i--) {
                    missingPermission.remove(permissions[i]);
                }
                break;
        }

        // onCreate has already set up the player and bound the service.
        if (!missingPermission.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            VideoPlayerWnActivity.this,
                            "권한이 없는 경우 앱이 정상적으로 동작하지 않습니다.",
                            Toast.LENGTH_LONG
                    ).show();
                }
            });
        }

    }

    /**
     * The bound service is kept in this activity and also published in the static
     * WNGuideApplication.guideService before initService runs.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GuideService.GuideBinder binder = (GuideService.GuideBinder) service;
            VideoPlayerWnActivity.this.service = binder.getService();

            WNGuideApplication.guideService = VideoPlayerWnActivity.this.service;

            initService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Switches the window between immersive full screen (true) and the forced non-full-screen mode (false).
     */
    public void navigationBar(boolean isShow) {
        Log.d("VideoPlayerWnActivity", ">>>>>>>>>>>>>>>>>> navigationBar");
        decorView = getWindow().getDecorView();
        // Starts from the current visibility flags, so flags already set are kept when the
        // immersive ones are added.
        uiOption = getWindow().getDecorView().getSystemUiVisibility();

        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            Log.d("VideoPlayerWnActivity", "navigationBar NULL CHECK");

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        decorView.setSystemUiVisibility(
                uiOption
        );

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            int flags = getWindow().getAttributes().flags;
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                navigationBar(true);
            } else {
                navigationBar(false);
            }
        } else {
            Log.d("VideoPlayerWnActivity", "onWindowFocusChanged false");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("VideoPlayerWnActivity", "onResume");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Cycle", "onDestroyed");

        if (service != null && service.getPlayer() != null && service.getPlayer().isPlaying()) {
            service.getPlayer().stop();
            service.setPlayer(null);
        }
        // Unbinding comes after the player cleanup, which still needs the service reference.
        unbindService(serviceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Cycle", "onPause()");

        if (service != null && service.getPlayer() != null) {
            service.getPlayer().isPlaying();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("Cycle", "onStop()");
    }


    /**
     * Saves progress locally first and only then, if the connectivity status is non-zero, asks
     * NetworkManager to send the study info for mPrimaryId; that id is -1 until playVideo has run.
     */
    public void requestStudyInfo(long position, long currentTime) {

        // 학습 정보 요청
        setRepeatAccumulateTime(position, currentTime);

        if(CommonUtil.getConnectivityStatus(mContext) != 0) {
            NetworkManager.getInstance().requestStudyInfo(mContext, mPrimaryId);
        }
    }


    /**
     * Both inputs are in milliseconds and are truncated to whole seconds. For example, position
     * 125400 and currentTime 61999 store lastPos "125" and current position 61 for this row, along
     * with the current date.
     */
    public void setRepeatAccumulateTime(long position, long currentTime) {

        String lastPos = String.valueOf(position/1000);
        String date = CommonUtil.CurrentDate();

        if(Long.valueOf(position) == null || Long.valueOf(currentTime) == null) {
            Log.d("VideoPlayerWnActivity", "NULL CHECK");
        }

        Long cureentPosition = Double.valueOf(currentTime).longValue();
        cureentPosition = cureentPosition/1000;

        Log.d("VideoPlayerWnActivity", currentTime + "\t" + mAccumulateTime + "\t" + Double.valueOf(currentTime));
        Log.d("VideoPlayerWnActivity", ">>>>>>>>>>>>>>>>>");
        Log.d("VideoPlayerWnActivity", lastPos + "\t" + date + "\t" + cureentPosition);

        DBManager.getInstance().updateStudyInfo(mPrimaryId, lastPos, cureentPosition, date);

    }

}
