/*
 * Hosts the app's main web page in a WebView and links it to native features. onCreate seeds
 * preferences, registers the network and download-complete receivers, creates a notification
 * channel and binds GuideService, then builds the views. An AsyncTask creates the database before
 * the WebView is configured, permissions are checked and the first page is loaded. Pages call back
 * by navigating to prefixed URLs, which ClientWebView passes to handleUrlScheme. That method
 * stores login data, queues lecture videos in DBManager and WnManager, fetches attachments through
 * DownloadManager, or opens other screens, the dialer, mail or the store. Results go back to the
 * page as JavaScript calls, and a one-minute Timer stops a first load that never finishes.
 */
package com.daldatix.android.ucampus.mobile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daldatix.android.ucampus.mobile.Custom.CircularProgress;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.FullscreenableChromeClient;
import com.daldatix.android.ucampus.mobile.Utils.KnouUrlUtil;
import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.Utils.ThreadUtils;
import com.daldatix.android.ucampus.mobile.Utils.WNGuideApplication;
import com.daldatix.android.ucampus.mobile.manager.DBManager;
import com.daldatix.android.ucampus.mobile.manager.DataManager;
import com.daldatix.android.ucampus.mobile.manager.NetworkManager;
import com.daldatix.android.ucampus.mobile.manager.NotifyManager;
import com.daldatix.android.ucampus.mobile.manager.WnManager;
import com.media.wenplayer.core.WNPlayerManager;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.squareup.seismic.ShakeDetector;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Receives shake events and the full video-list callback from DBManager; both handlers are empty,
 * so neither interface changes what the activity does.
 */
public class MainActivity extends AppCompatActivity implements ShakeDetector.Listener,
															   DBManager.LoadAllVideoDataListener {
	private static final String TAG = "MainActivity";

	/**
	 * Matched only in onRequestPermissionsResult, where results under this code remove each
	 * returned permission from missingPermission.
	 */
	private static final int REQUEST_PERMISSION_CODE = 1002;
	/**
	 * Request codes routed by onRequestPermissionsResult: the mandatory set reloads the page when
	 * granted, the optional set loads the page either way, and the phone-call code dials the saved
	 * tel: URI when granted.
	 */
	private static final int PERMISIION_REQUEST_MANDATORY = 1;
	private static final int PERMISIION_REQUEST_OPTION = 2;
	private static final int PERMISSION_REQUEST_PHONE_CALL = 3;

	/**
	 * Markers that handleUrlScheme finds with contains(); tel: and mailto: are tested with
	 * startsWith. The order of its checks decides which marker wins when one string holds more
	 * than one.
	 */
	private static final String LOGOUT_PREFIX = "prefix:MobileUidDel";
	/**
	 * Put in place of a prefix so the rest of the string parses as an http URL and
	 * Uri.getQueryParameter can read its query; the host itself is never used.
	 */
	private static final String DUMMY_RUL = "http://a.b.com";
	private static final String MOBILE_UID_PREFIX = "prefix:MobileUid";
	private static final String ALARM_PREFIX = "prefix:Alarm";
	private static final String MOBILE_DOWNLOAD_PREFIX = "prefix:MobileDownload";
	private static final String STORAGE_BOX_MOVE_PREFIX = "prefix:DwStore";
	/**
	 * Prefixes removed by length with substring assume the marker sits at the very start of the
	 * URL, so the remaining text starts right after it.
	 */
	private static final String EXTERNAL_BROWSER_PREFIX = "prefix:OutBrw?";
	private static final String WEBVIEW1_PREFIX = "prefix:WebViewURL1?";
	private static final String WEBVIEW2_PREFIX = "prefix:WebViewURL2?";
	private static final String STORE_PREFIX = "prefix:mvStore";
	private static final String PUSH_PREFIX = "prefix:push";
	private static final String TEL_PREFIX = "tel:";
	private static final String MAILTO_PREFIX = "mailto:";
	private static final String DOWNDIV_PREFIX = "prefix:downDiv";
	private static final String DOWNLOAD_PATH_PREFIX = "prefix:DownDirSet";
	private static final String ATTACH_DOWNLOAD_PREFIX = "prefix:AttachDownload";
	private static final String WEBVIEW3_PREFIX = "prefix:WebViewURL3";

	private final static int INPUT_FILE_REQUEST_CODE = 1;
	private static final String TYPE_IMAGE = "image/*";

	private CircularProgress mProgress = null;
	private WebView mWebView = null;
	private RelativeLayout mOffLineLayout = null;
	private ImageView mOffLogoImage = null;
	private LinearLayout mButtonLayer = null;
	private ShakeDetector mShakeDetector = null;
	private DebugHelper mDebugHelper = null;
	/**
	 * Main page URL from DataManager; it is set in initTask and on retry, and reloaded after the
	 * mandatory permissions are granted.
	 */
	private String mLoadUrl = null;
	/**
	 * Time of the last direct mandatory permission request, compared in
	 * onRequestPermissionsResult.
	 */
	private long mStartTime = 0;

	/**
	 * When set, the next onPageFinished clears WebView history once and resets the flag.
	 */
	private boolean mHistoryClear = false;

	private Context mContext = null;
	/**
	 * mDisableTimeout guards loadUrl so at most one timeout Timer is armed. onPageFinished cancels
	 * the timer and leaves the flag true, and only the retry button clears it, so later loads run
	 * without a timeout.
	 */
	private Timer mTimeoutTask = null;
	private boolean mDisableTimeout = false;
	 /**
	  * Kept in a field so the Runnable posted for the alarm scheme can read the user number.
	  */
	 private String mUserNum = null;
	/**
	 * Kept in a field so the Runnable posted for the download scheme can read the parsed URI.
	 */
	private Uri mDownloadUri = null;
	/**
	 * Download storage choice, matching the item index in showDownloadPathChoice: 0 internal, 1
	 * external. A stored -1 means unset.
	 */
	private int mSelectedDownloadPath = 0;
	/**
	 * Holds this activity statically from onCreate on; this class never clears it.
	 */
	public static Context mContext2;
	private BroadcastReceiver mNetworkReceiver = null;
	private DownloadManager mDownloadManager;
	/**
	 * Id of the latest attachment enqueued. DownloadCompleteReceiver ignores every other id, so a
	 * second attachment started before the first finishes takes over the reporting.
	 */
	private Long mDownloadQueueId;
	private BroadcastReceiver mDownloadCompleteReceiver = null;

	/**
	 * Saved so the call can be placed after CALL_PHONE is granted in onRequestPermissionsResult.
	 */
	private String mTelUri = null;
	private String mMailToUri = null;

	/**
	 * Set when the service connection comes up. NetworkReceiver does nothing until then.
	 */
	private GuideService mWnService = null;
	private List<String> missingPermission = new ArrayList<String>();
	private static final String[] REQUIRED_PERMISSION_LIST = new String[]{
			Manifest.permission.INTERNET,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.WAKE_LOCK,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_MEDIA_VIDEO,
			Manifest.permission.READ_MEDIA_IMAGES,
			Manifest.permission.READ_MEDIA_AUDIO
	};

	/**
	 * DataManager gets the application context before initView starts initTask, which reads
	 * preferences and DataManager. The service bind is asynchronous, so mWnService can still be
	 * null while the first page loads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mContext = getApplicationContext();
		DataManager.getInstance().setContext(mContext);
		DataManager.getInstance().setBuildMode(true);

		mContext2 = this;

        // WiFi-only download defaults to ON
		if (SharedPreferencesUtil.getInstance().getWifiPref(mContext) == -1) {
			SharedPreferencesUtil.getInstance().setWifiPref(mContext, 1);
		}

        // Push notifications default to ON
		if (SharedPreferencesUtil.getInstance().getPushPref(mContext) == -1) {
			SharedPreferencesUtil.getInstance().setPushPref(mContext, 1);
		}

		mSelectedDownloadPath = SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext);

        // Fall back to internal storage when unset or no external storage is available
		if (mSelectedDownloadPath == -1 || isExtPathExists() != true) {
			SharedPreferencesUtil.getInstance().setDownloadPathPref(mContext, 0);
		}

        // From Android 7.0 the connectivity broadcast must be registered at runtime
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mNetworkReceiver = new NetworkReceiver();
			IntentFilter filterNetwork = new IntentFilter();
			filterNetwork.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mNetworkReceiver, filterNetwork);
			IntentFilter filterDownload = new IntentFilter();
			filterDownload.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mDownloadCompleteReceiver = new DownloadCompleteReceiver();
			registerReceiver(mDownloadCompleteReceiver, filterDownload);
		}

		// Notification channel is created once on Android 8.0+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The preference records that the channel exists, so it is built only once. It is
			// saved only after createNotificationChannel runs, so a null manager leaves the
			// channel to be created on a later launch.
			if (SharedPreferencesUtil.getInstance().getNotificationChannelPref(mContext) == false) {
				NotificationManager notificationManager =
						(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				String id = "KNOU";
				String name = "Campus";
				NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
				notificationChannel.setDescription("");
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.GREEN);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(new long[]{100,200, 100,200});
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(notificationChannel);
					SharedPreferencesUtil.getInstance().setNotificationChannelPref(mContext, true);
				}
			}
		}

		// BIND_AUTO_CREATE starts GuideService if it is not running; mServiceConnection receives
		// the binder later on the main thread.
		Intent intent = new Intent(this, GuideService.class);
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

		initView();
	}

	/**
	 * Unregisters the receivers only on the versions where onCreate registered them, then releases
	 * the service binding before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (mNetworkReceiver != null) {
				unregisterReceiver(mNetworkReceiver);
			}

			if (mDownloadCompleteReceiver != null) {
				unregisterReceiver(mDownloadCompleteReceiver);
			}
		}

		if(mServiceConnection != null) {
			unbindService(mServiceConnection);
		}

		super.onDestroy();
	}

	/**
	 * When an existing instance gets a new intent, only its notification is cleared and the page
	 * is not reloaded. setIntent is not called, so getIntent() still returns the launching intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * While the offline layout is showing, back never navigates the WebView and always asks to
	 * quit. Otherwise it steps back through page history and asks to quit only on the first page.
	 */
	@Override
	public void onBackPressed() {
		if (mOffLineLayout.getVisibility() == View.VISIBLE) {
			showPopupAppFinish();
		} else {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				showPopupAppFinish();
			}
		}
	}

	/**
	 * When this callback is delivered the activity is kept across rotation, so the logo and button
	 * margins are reset by hand from dimen resources instead of inflating the layout again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams iParams = (RelativeLayout.LayoutParams)mOffLogoImage.getLayoutParams();
			iParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.main_logo_margin_bottom);
			mOffLogoImage.setLayoutParams(iParams);

			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)mButtonLayer.getLayoutParams();
			lParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.main_storage_margin_top);
			mButtonLayer.setLayoutParams(lParams);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams iParams = (RelativeLayout.LayoutParams)mOffLogoImage.getLayoutParams();
			iParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.main_logo_margin_bottom);
			mOffLogoImage.setLayoutParams(iParams);

			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)mButtonLayer.getLayoutParams();
			lParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.main_storage_margin_top);
			mButtonLayer.setLayoutParams(lParams);
		}
	}

	/***
	 * Switches between fullscreen (navigation hidden) and normal window mode
	 * @param visible true for fullscreen
	 */
	public void hideNavigationBar(boolean visible) {
		View decorView = getWindow().getDecorView();
		// visible == true means hide: the window goes fullscreen and navigation is hidden. false
		// clears fullscreen, forces the status bar back and keeps only IMMERSIVE, which has no
		// effect without a hide flag.
		if (visible == true) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The system can reset system UI flags while the window lacks focus, so on regaining
			// focus the mode is rebuilt from whether FLAG_FULLSCREEN is still set on the window.
			boolean isImmersive = (getWindow().getAttributes().flags &
								   WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
			if (isImmersive) {
				hideNavigationBar(true);
			} else {
				hideNavigationBar(false);
			}
		} else {
			Log.d(TAG, "onWindowFocusChanged false");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/***
	 * Clears the notification that launched this activity
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		// equalsIgnoreCase accepts any casing of the action. A null action or any other action
		// returns before a notification is touched.
		if (action == null || !action.equalsIgnoreCase("NOTIFICATION_ACTION_EXECUTE")) {
			return;
		}
		// -1 is passed on unchanged when the extra is missing; NotifyManager decides what that
		// means.
		int notificationId = intent.getIntExtra("NOTIFICATION_KEY_UNIQUE", -1);
		NotifyManager nManager = new NotifyManager();
		nManager.deleteNotification(mContext, notificationId, true);
	}

	@Override
	public void hearShake() {}

	/**
	 * Wires the views and buttons, then starts the spinner and initTask. Everything that needs the
	 * database or the page waits for initTask.onPostExecute.
	 */
	private void initView() {
		mProgress = (CircularProgress)findViewById(R.id.intro_image);

		mWebView = (WebView)findViewById(R.id.webView);

		mOffLineLayout = findViewById(R.id.offline_layout);
		mOffLogoImage = findViewById(R.id.image_logo);
		mButtonLayer = findViewById(R.id.main_button_layer);

		Button go_storage = findViewById(R.id.go_storage);
		go_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the stored-video list with division code "01", the same default
				// handleUrlScheme uses for the storage-box scheme.
				Intent intent = new Intent(mContext, VideoListActivity.class);
				intent.setAction("ACTION_MOVE_VEDIO_LIST");
				intent.putExtra("initDivCd", "01");
				startActivity(intent);
				overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
			}
		});

		Button retry = findViewById(R.id.retry);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The offline layout is hidden and the spinner shown at once, while the reload is
				// delayed 1000 ms on a main-thread Handler.
				mOffLineLayout.setVisibility(View.GONE);
				mProgress.setVisibility(View.VISIBLE);
				mProgress.startProgress();
				// Reload the main page after a short delay
				Handler delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Clearing mDisableTimeout arms the 60-second timeout in loadUrl again for
						// this retry. The URL is read again from DataManager instead of reusing
						// the old field.
						mDisableTimeout = false;
						mLoadUrl = getLoadUrl();
						loadUrl(mLoadUrl);
					}
				}, 1000);
			}
		});

		mProgress.startProgress();

		new initTask().execute();
	}


	/**
	 * Builds the database off the main thread. Then, on the main thread, it configures the
	 * WebView, resets item state for the stored user, requests study info when online, handles the
	 * launch intent and loads the main page once permissions allow.
	 */
	@SuppressLint("StaticFieldLeak")
	private class initTask extends AsyncTask<Void,Void,Void> {
		@Override
		protected Void doInBackground(Void... params) {
			DBManager.getInstance().createdDB(true);
			return null;
		}
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onPostExecute(Void result) {
			// setupWebView runs only here, so no page loads before initTask has finished.
			setupWebView();

			// Resets stored video states for the saved user id; it runs after createdDB, so the
			// database exists by now.
			DBManager.getInstance().updateStateReset(SharedPreferencesUtil.getInstance().getUserIdPref(mContext));

			// Throughout this class a connectivity status of 0 is treated as offline and any other
			// value as online.
			if (CommonUtil.getConnectivityStatus(mContext) != 0) {
				NetworkManager.getInstance().requestAllStudyInfo(mContext);
			}

			// The launching intent is processed once, here; later intents arrive through
			// onNewIntent.
			handleIntent(getIntent());

			Log.d(TAG, "onPostExecute : mLoadUrl = " + mLoadUrl);
			// The log above runs before this assignment, so it prints the previous value, which is
			// null on first start.
			mLoadUrl = getLoadUrl();

			// On 6.0 and later the page loads here only when checkMandatoryPermission returns
			// true; otherwise onRequestPermissionsResult loads it after the user grants.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkMandatoryPermission()) {
					loadUrl(mLoadUrl);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
				}
			} else {
				loadUrl(mLoadUrl);
			}
		}
	} /// initTask

    /**
     * Installs the clients that catch scheme URLs and JavaScript dialogs. JavaScript and DOM
     * storage are on, scripts cannot open windows, file access is off, and an app suffix is
     * appended to the default user agent.
     */
    private void setupWebView() {
		mWebView.setWebChromeClient(new ClientChromeWeb());
		mWebView.setWebViewClient(new ClientWebView());
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setSupportMultipleWindows(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUserAgentString(settings.getUserAgentString() + " android_uknoucampus_c");
		settings.setAllowFileAccess(false);
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an LMSWebviewActivity already on the stack and drops the
	 * activities above it, instead of stacking a new copy. handleUrlScheme stores the parameters
	 * in KnouUrlUtil first.
	 */
	private void movementLMSWebView() {
		Intent lms = new Intent(mContext, LMSWebviewActivity.class);
		lms.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(lms);
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	/**
	 * Same launch flags as movementLMSWebView; handleUrlScheme stores the query in KnouUrlUtil
	 * before this call.
	 */
	private void movementSubjConsultWebView() {
		Intent sujt = new Intent(mContext, SubjConsultWebviewActivity.class);
		sujt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(sujt);
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	/***
	 * Opens the storage box list
	 * @param initDivCd
	 * @param burId
	 */
	private void movementStorageBox(String initDivCd, String burId) {
		Intent intent = new Intent(mContext, VideoListActivity.class);
		intent.setAction("ACTION_MOVE_VEDIO_LIST");
		intent.putExtra("initDivCd", initDivCd);
		intent.putExtra("burId", burId);
		startActivity(intent);
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	private void movementSetup() {
		startActivity(new Intent(mContext, SetupActivity.class));
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	/**
	 * Opens the store page for this package and finishes the activity, so the user leaves the app.
	 * The market: scheme needs an installed app that handles it, or startActivity throws
	 * ActivityNotFoundException.
	 */
	private void movementMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(intent);
		finish();
	}

	/***
	 * Opens an http(s) link in the external browser
	 * @param uriString
	 */
	private void movementBrowser(String uriString) {

		if (uriString != null && uriString.length() > 0) {
			Log.d(TAG, "uriString = " + uriString);
			if (uriString.contains("http://") || uriString.contains("https://")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)));
			}
		}
	}

	/**
	 * ACTION_SENDTO with the full mailto: URI lets a mail app fill in the recipient.
	 */
	private void movementMailBox(String uriString) {
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(uriString)));
	}

	/***
	 * Places a phone call, requesting the permission first on Android 6.0+
	 * @param uriString
	 */
	private void movementCall(String uriString) {
		// API 23 is Android 6.0, where CALL_PHONE is granted at runtime. Without it the permission
		// is requested, and onRequestPermissionsResult places the call using mTelUri.
		if(Build.VERSION.SDK_INT >= 23) {
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_PHONE_CALL);
			} else {
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uriString)));
			}
		} else {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uriString)));
		}
	}

	@Override
	public void onLoadAllVideoData(List<VideoEntity> result) {

	}

	// Stops running downloads when the network changes and downloading is no longer allowed
	public class NetworkReceiver extends com.daldatix.android.ucampus.mobile.Broadcast.BroadcastReceiver {
		/**
		 * Acts only on connectivity status 2, with the WiFi-only preference at 1 and the service
		 * bound. WnManager then decides whether downloading is still allowed and, if not, stops it
		 * with the network-cancel type.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
				int networkType = CommonUtil.getConnectivityStatus(context);
				if(networkType == 2) {
					if(SharedPreferencesUtil.getInstance() == null) {
						return;
					}
					int setWifi = SharedPreferencesUtil.getInstance().getWifiPref(context);
					if(setWifi != 1) {
						return;
					}

					// The receiver can run before DataManager has a context, so the broadcast's
					// context is supplied.
					if (DataManager.getInstance().getContext() == null) {
						DataManager.getInstance().setContext(context);
					}

					if(mWnService == null) {
						return;
					}
					if (WnManager.getInstance().enableDownloading() == false) {
						WnManager.getInstance().stopDownload(WnManager.CancelType.CANCEL_TYPE_NETWORK_CANCEL);
					}
				}
			}
		}
	}

	// Shows the result of an attachment download
	public class DownloadCompleteReceiver extends com.daldatix.android.ucampus.mobile.Broadcast.BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Long.valueOf(...).equals is false while mDownloadQueueId is still null, where
			// unboxing would throw. Broadcasts for downloads started elsewhere are ignored.
			long queueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (Long.valueOf(queueId).equals(mDownloadQueueId)) {
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(queueId);
				// mDownloadManager is set here, because mDownloadQueueId is assigned only right
				// after the manager is obtained.
				Cursor cursor = mDownloadManager.query(query);
				if (cursor == null) {
					return;
				}
				// An empty cursor means the download is no longer known. The cursor is closed on
				// every path out.
				if (!cursor.moveToFirst()) {
					cursor.close();
					return;
				}
				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
				int status = cursor.getInt(columnIndex);
				int reason = cursor.getInt(columnReason);
				cursor.close();

				// Only successful, paused and failed downloads show a toast; pending or running
				// ones show nothing.
				switch (status) {
					case DownloadManager.STATUS_SUCCESSFUL:
						Toast.makeText(mContext, "\ub2e4\uc6b4\ub85c\ub4dc\ub97c \uc644\ub8cc\ud558\uc600\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
						break;
					case DownloadManager.STATUS_PAUSED:
						Toast.makeText(mContext, "\ub2e4\uc6b4\ub85c\ub4dc\uac00 \uc911\ub2e8\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
						break;
					case DownloadManager.STATUS_FAILED:
						Toast.makeText(mContext, "\ub2e4\uc6b4\ub85c\ub4dc\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
	}

	/**
	 * Routes navigation: scheme URLs are handled natively and others load normally. onPageFinished
	 * ends the timeout and the spinner, and load or SSL errors reveal the offline layout.
	 */
	public class ClientWebView extends WebViewClient {
	    /**
	     * Only the String overload is overridden. On newer releases the default WebResourceRequest
	     * version forwards to it.
	     */
	    @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// App-specific schemes are handled natively; everything else loads in the WebView
            if (handleUrlScheme(url)) {
            	return true;
            }

			// The default returns false, so the WebView loads the URL itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Cancelling stops the timer before it can call stopLoading. mDisableTimeout stays
			// true, so later loads arm no new timeout.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTimeoutTask.cancel();
					mDisableTimeout = true;
				}
			});

			// An empty URL counts as a failed load and shows the offline layout; otherwise a
			// WebView hidden earlier is shown again.
			if (url == null || url.length() == 0) {
				mWebView.setVisibility(View.GONE);
				mOffLineLayout.setVisibility(View.VISIBLE);
			} else if (mWebView.getVisibility() == View.GONE) {
				mWebView.setVisibility(View.VISIBLE);
			}

            // Hide the progress indicator after two seconds
			ThreadUtils.postDelayed(true, 2000, new Runnable() {
				@Override
				public void run() {
					mProgress.stopProgress();
					mProgress.setVisibility(View.GONE);
				}
			});

			if(mHistoryClear) {
				mHistoryClear = false;
				mWebView.clearHistory();
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl) {
			Log.d(TAG, "onReceivedError error code = " + errorCode);
			// -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. An unsupported URL scheme is the only
			// error code that leaves the offline layout hidden.
			if (errorCode != -10) {
				mOffLineLayout.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			Log.d(TAG, "onReceivedSslError: " + error);
			// Every SSL error shows the offline layout. The default handling in super then cancels
			// the load rather than proceeding.
			mOffLineLayout.setVisibility(View.VISIBLE);
			super.onReceivedSslError(view, handler, error);
		}
	} /// ClientWebView

	/***
	 * Shows JavaScript alert/confirm dialogs natively
	 */
	public class ClientChromeWeb extends FullscreenableChromeClient {
		ClientChromeWeb() {
			super(MainActivity.this);
		}

		/**
		 * Returning true tells the WebView this method handles the alert. The dialog cannot be
		 * cancelled, so its only exit is OK, which confirms the result and lets the page script
		 * continue.
		 */
		@Override
		public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
			if (!isFinishing()) {
				new AlertDialog.Builder(MainActivity.this)
					.setTitle(getResources().getString(R.string.js_alert_title))
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.show();
			}
            return true;
		}

		/**
		 * OK calls confirm, so the page's confirm() returns true; Cancel calls cancel, so it
		 * returns false. The dialog cannot be dismissed otherwise.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			if (!isFinishing()) {
				new AlertDialog.Builder(MainActivity.this)
					.setTitle(getResources().getString(R.string.js_alert_title))
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
					.show();
			}
			return true;
		}

		@Override
		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	} /// ClientChromeWeb

	/***
	 * Checks the mandatory storage/phone permissions and requests them when missing
	 * @return true when all are granted
	 */
	private boolean checkMandatoryPermission() {
		int readPermsion = 0;
		int audioPermsion = 0;
		int imagesPermsion = 0;
		int videoPermsion = 0;
		int writePermission = 0;
		int phonePermission = 0;
		// Android 13 replaces READ_EXTERNAL_STORAGE with the media permissions
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			audioPermsion = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_MEDIA_AUDIO);
			imagesPermsion = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_MEDIA_IMAGES);
			videoPermsion = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_MEDIA_VIDEO);
			writePermission = ContextCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			phonePermission = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_PHONE_STATE);
			// On 13 and later READ_PHONE_STATE is checked but not required: audio, images, video
			// and write storage are enough to return true.
			if (audioPermsion == PackageManager.PERMISSION_GRANTED && imagesPermsion == PackageManager.PERMISSION_GRANTED
				&& videoPermsion == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		} else {
			readPermsion = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_EXTERNAL_STORAGE);
			writePermission = ContextCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			phonePermission = ContextCompat.checkSelfPermission (this, Manifest.permission.READ_PHONE_STATE);
			// Below 13 all three must be granted, including READ_PHONE_STATE.
			if (readPermsion == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
					&& phonePermission == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}

		// If the system says a rationale should be shown for any missing permission, the
		// explanation dialog comes first. On a first request none applies, so the system dialog
		// opens directly.
		boolean isShouldShowRequestPermissionRationale = false;
		boolean isShouldShowPhonePermissionRationale = false;
		boolean isShouldShowAudioPermissionRationale = false;
		boolean isShouldShowImagePermissionRationale = false;
		boolean isShouldShowVideoPermissionRationale = false;
		boolean isShouldShowWritePermissionRationale = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			isShouldShowAudioPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_MEDIA_AUDIO);
			isShouldShowImagePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_MEDIA_IMAGES);
			isShouldShowVideoPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_MEDIA_VIDEO);
			isShouldShowWritePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, WRITE_EXTERNAL_STORAGE);
			isShouldShowPhonePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_PHONE_STATE);

			if (isShouldShowAudioPermissionRationale || isShouldShowImagePermissionRationale
					|| isShouldShowVideoPermissionRationale	|| isShouldShowWritePermissionRationale
					|| isShouldShowPhonePermissionRationale) {
				isShouldShowRequestPermissionRationale = true;
			}
		} else {
			isShouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_EXTERNAL_STORAGE);
			isShouldShowWritePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, WRITE_EXTERNAL_STORAGE);
			isShouldShowPhonePermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale (this, READ_PHONE_STATE);

			if (isShouldShowRequestPermissionRationale || isShouldShowWritePermissionRationale || isShouldShowPhonePermissionRationale) {
				isShouldShowRequestPermissionRationale = true;
			}
		}

		// Request directly unless a rationale should be shown first
		if (isShouldShowRequestPermissionRationale == false) {
			// Recorded just before the system dialog opens, for the elapsed-time test in
			// onRequestPermissionsResult.
			mStartTime = System.currentTimeMillis();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

				// The array order matters because onRequestPermissionsResult checks only
				// grantResults[0] and [1]. Here those are audio and video; below 13 they are read
				// and write storage.
				ActivityCompat.requestPermissions(
						this,
						new String[]{READ_MEDIA_AUDIO, READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE},
						PERMISIION_REQUEST_MANDATORY);
			} else {
				ActivityCompat.requestPermissions(
						this,
						new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE},
						PERMISIION_REQUEST_MANDATORY);
			}
		} else {
			showPopupMandtoryPermssionExplain();
		}

		// Also false when a request or explanation was just started; the page then loads later
		// from onRequestPermissionsResult.
		return false;
	}

	/**
	 * A single button that cannot be dismissed otherwise finishes the activity; shown when the
	 * mandatory permissions are denied.
	 */
	private void showPopupRefuseAppFinish () {
		AlertDialog.Builder builder = new AlertDialog.Builder (this);
		builder.setMessage (getString (R.string.close_message));
		builder.setCancelable (false)
				.setPositiveButton (getString (R.string.close),
						new DialogInterface.OnClickListener () {
							public void onClick(DialogInterface dialog, int id) {
								finish ();
							}
						});

		AlertDialog alert = builder.create ();
		alert.show ();
	}

	/**
	  * Explains the mandatory permissions and asks again
	  */
	private void showPopupMandtoryPermssionExplain () {
		AlertDialog.Builder builder = new AlertDialog.Builder (this);
		builder.setMessage (getString (R.string.permission_mandantory_message));
		builder.setCancelable (false);
		// This second request leaves out READ_PHONE_STATE. With these arrays grantResults[0] and
		// [1] are audio and images on 13 and later, and read and write storage below 13.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			builder.setPositiveButton (
					getString (R.string.permission),
					new DialogInterface.OnClickListener () {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss ();
							ActivityCompat.requestPermissions (
									MainActivity.this,
									new String[]{
											Manifest.permission.READ_MEDIA_AUDIO,
											Manifest.permission.READ_MEDIA_IMAGES,
											Manifest.permission.READ_MEDIA_VIDEO,
											Manifest.permission.WRITE_EXTERNAL_STORAGE
									},
									PERMISIION_REQUEST_MANDATORY);
						}
					});
		} else {
			builder.setPositiveButton(
					getString(R.string.permission),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							ActivityCompat.requestPermissions(
									MainActivity.this,
									new String[]{
											Manifest.permission.READ_EXTERNAL_STORAGE,
											Manifest.permission.WRITE_EXTERNAL_STORAGE
									},
									PERMISIION_REQUEST_MANDATORY);
						}
					});
		}
		// Refusing finishes the activity, because the page is loaded only after these permissions
		// are granted.
		builder.setNegativeButton(getString(R.string.refusal),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert = builder.create ();
		alert.show ();
	}

	/**
	 * Returns true, so a mandatory grant goes straight to loading the page.
	 */
	private boolean checkOptionalPermission () {
		return true;
	}

	/**
	 * Hands the bound service to this activity, to WnManager and to the static field on
	 * WNGuideApplication, then creates the player manager.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works only if GuideService returns a GuideBinder from onBind.
			GuideService.GuideBinder guideBinder = (GuideService.GuideBinder)service;
			mWnService = guideBinder.getService();
			WnManager.getInstance().setWnService(mWnService);
			WNGuideApplication.guideService = mWnService;

			initWnPlayerManager();
			Log.d(TAG, "Service is Start");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {}
	};


	/**
	 * Dispatches on the request code. An empty grantResults, as when the request is interrupted,
	 * fails every length check: the mandatory case shows the quit dialog, the optional case still
	 * loads the page and the phone case places no call.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSION_CODE) {
            // Removal is by name, so each returned permission is dropped from the list whether it
            // was granted or denied.
            for (int index = grantResults.length - 1; index >= 0; --index) {
				missingPermission.remove(permissions[index]);
            }
		}

		switch (requestCode) {
			case PERMISIION_REQUEST_MANDATORY : {
				// Only the first two entries of whichever array was requested decide the outcome;
				// later entries such as READ_PHONE_STATE do not.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					if (checkOptionalPermission () == true) {
						loadUrl(mLoadUrl);
					}
				} else {
					if (System.currentTimeMillis () - mStartTime > 100) {
						showPopupRefuseAppFinish();
					} else {
						showPopupRefuseAppFinish();
					}
				}
				break;
			}
			case PERMISIION_REQUEST_OPTION: {
				// The page loads whatever the answer, since these permissions are optional.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadUrl (mLoadUrl);
				} else {
					loadUrl (mLoadUrl);
				}
				break;
			}
			case PERMISSION_REQUEST_PHONE_CALL: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// mTelUri holds the tel: URI that handleUrlScheme saved before the request; if
					// the permission is denied, no call is made.
					runOnUiThread (new Runnable () {
						@Override
						public void run() {
							startActivity (new Intent (Intent.ACTION_CALL, Uri.parse (mTelUri)));
						}
					});
				}
				break;
			}
		}
	}

	/**
	 * Asks for CAMERA under the optional request code; choosing later finishes the activity.
	 */
	private void showPopupOptionPermssionExplain() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.permission_option_message));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.permission),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						ActivityCompat.requestPermissions(
								MainActivity.this,
								new String[]{Manifest.permission.CAMERA},
								PERMISIION_REQUEST_OPTION);
					}
				});
		builder.setNegativeButton(getString(R.string.after),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Timer tasks run on the Timer's own thread, and WebView calls must run on the main thread, so
	 * stopLoading is posted through runOnUiThread.
	 */
	public TimerTask createTimerTask() {
		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
		           runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.stopLoading();
					}
				});
			}
		};
		return timerTask;
	}

	private String getLoadUrl() {
		return DataManager.getInstance().getMainUrl();
	}

    /***
     * Loads a page with the app headers; stops loading if it has not finished within a minute
     */
	private void loadUrl(String loadUrl) {
		// Arming happens once: the first call schedules stopLoading 60 * 1000 = 60000 ms later and
		// sets the flag, and later calls skip it until retry clears the flag.
		if (mDisableTimeout == false) {
			mTimeoutTask = new Timer();
			mTimeoutTask.schedule(createTimerTask(), 60 * 1000);
			mDisableTimeout = true;
		}
		String packageVersion;
		// If the package cannot be found, the version header falls back to "1.0.0".
		try {
			packageVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageVersion = "1.0.0";
		}
		// WebView sends these headers only with this request; links followed inside the page do
		// not carry them.
		Map<String, String> extraHeaders = new HashMap<>();
		extraHeaders.put("app_name", "uknoucampus");
		extraHeaders.put("android_app_version", packageVersion);
		extraHeaders.put("userLoginId", SharedPreferencesUtil.getInstance().getUserIdPref(mContext));
		extraHeaders.put("userInfo", SharedPreferencesUtil.getInstance().getUserInfoPref(mContext));
		extraHeaders.put("loginDivCd", SharedPreferencesUtil.getInstance().getLoginDivCdPref(mContext));

		mWebView.loadUrl(loadUrl, extraHeaders);
	}

    /***
     * Handles the app-specific URL schemes sent by the web page
     * @param clickUrl
     * @return true when the URL was consumed
     */
    boolean handleUrlScheme(String clickUrl) {
		// Null or empty returns false, so the WebView handles the URL itself.
		if (clickUrl == null || clickUrl.length() == 0) {
			return false;
		}

		Log.d(TAG, "scheme2 ==" + clickUrl);

		// Checks run in order with contains(), so the first marker found wins. LOGOUT must come
		// before MOBILE_UID because "prefix:MobileUidDel" also contains "prefix:MobileUid".
		if (clickUrl.contains(LOGOUT_PREFIX)) {
            // shouldOverrideUrlLoading runs on the main thread, where runOnUiThread executes the
            // block at once. Logout blanks user info, login division and display flag but keeps
            // the stored user id and number.
            runOnUiThread (new Runnable () {
                @Override
                public void run() {
                    SharedPreferencesUtil.getInstance().setUserInfoPref(mContext, "");
                    SharedPreferencesUtil.getInstance().setLoginDivCdPref(mContext, "");
                    SharedPreferencesUtil.getInstance().setDisplayYnPref(mContext, "");
                    mWebView.clearHistory();
                }
            });

			return true;
		} else if (clickUrl.contains(MOBILE_UID_PREFIX)) {

			// Example: "prefix:MobileUid?userId=a&userNo=1" becomes DUMMY_RUL followed by
			// "?userId=a&userNo=1", from which userId "a" and userNo "1" are read.
			Uri uri = Uri.parse(clickUrl.replaceFirst(MOBILE_UID_PREFIX, DUMMY_RUL));

			String userId = uri.getQueryParameter("userId");
			String userNo = uri.getQueryParameter("userNo");
			String userInfo = uri.getQueryParameter("userInfo");
			String loginDivCd = uri.getQueryParameter("loginDivCd");
			String displayYn = uri.getQueryParameter("display_yn");
			// display_yn defaults to "N" when it is missing or empty.
			if (displayYn == null || displayYn.equals("")) {
				displayYn = "N";
			}

			// If any of the four required values is missing, nothing is stored, but the URL is
			// still consumed so the WebView never navigates to it.
			if (userId == null || userId.length() == 0 ||
				userNo == null || userNo.length() == 0 ||
				userInfo == null || userInfo.length() == 0 ||
				loginDivCd == null || loginDivCd.length() == 0) {
				return true;
			}

            SharedPreferencesUtil.getInstance().setUserIdPref(mContext, userId);
            SharedPreferencesUtil.getInstance().setUserNumPref(mContext, userNo);
			SharedPreferencesUtil.getInstance().setUserInfoPref(mContext, userInfo);
			SharedPreferencesUtil.getInstance().setLoginDivCdPref(mContext, loginDivCd);
			SharedPreferencesUtil.getInstance().setDisplayYnPref(mContext, displayYn);

			// The values are saved either way; mobile info is requested only when online.
			if (CommonUtil.getConnectivityStatus(mContext) != 0) {

				runOnUiThread (new Runnable () {
					@Override
					public void run() {
						NetworkManager.getInstance().requestMobileInfo(mContext);
						mWebView.clearHistory();
					}
				});
			}

			return true;
		} else if (clickUrl.contains(ALARM_PREFIX)) {

			Uri uri = Uri.parse(clickUrl.replaceFirst(ALARM_PREFIX, DUMMY_RUL));
			String userNo =	uri.getQueryParameter("userNo");

			// A missing userNo consumes the URL without a request.
			if (userNo == null || userNo.length() == 0) {
				return true;
			}
			mUserNum = userNo;

			if (CommonUtil.getConnectivityStatus(mContext) != 0) {
				runOnUiThread (new Runnable () {
					@Override
					public void run() {
						NetworkManager.getInstance().requestNoticeList(mContext, mUserNum);
					}
				});
			}
			return true;
		} else if (clickUrl.contains(MOBILE_DOWNLOAD_PREFIX)) {

			// The whole parsed URL is passed on, and insertDownloadItem reads the lecture fields
			// from its query.
			mDownloadUri = Uri.parse(clickUrl.replaceFirst(MOBILE_DOWNLOAD_PREFIX, DUMMY_RUL));
			runOnUiThread (new Runnable () {
				@Override
				public void run() {
					insertDownloadItem(mDownloadUri);
				}
			});
			return true;
		} else if (clickUrl.contains(STORAGE_BOX_MOVE_PREFIX)) {
			Uri uri = Uri.parse(clickUrl.replaceFirst(STORAGE_BOX_MOVE_PREFIX, DUMMY_RUL));

			String initDivCd = uri.getQueryParameter("initDivCd");
			String burId = uri.getQueryParameter("burId");
			// initDivCd defaults to "01" and burId to an empty string when absent.
			if (initDivCd == null || initDivCd.equals("")) {
				initDivCd = "01";
			}
			if (burId == null || burId.equals("")) {
				burId = "";
			}

			movementStorageBox(initDivCd, burId);
			return true;
		} else if (clickUrl.contains(EXTERNAL_BROWSER_PREFIX)) {
			String data = clickUrl.substring(EXTERNAL_BROWSER_PREFIX.length());
			try {
				// The target URL arrives URL-encoded after the prefix
				data = URLDecoder.decode(data, "UTF-8");
				movementBrowser(data);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "UnsupportedEncodingException = " + e);
			}
			return true;
		} else if (clickUrl.contains(ATTACH_DOWNLOAD_PREFIX)) {
			// The file name is decoded three times: URLDecoder on the whole string,
			// getQueryParameter, then URLDecoder again. A null name is rejected by
			// isInsideDownloadDir.
			String data = clickUrl.substring(ATTACH_DOWNLOAD_PREFIX.length());
			try {
				data = URLDecoder.decode(data, "UTF-8");
				Uri uri = Uri.parse(data);
				String fileName = uri.getQueryParameter("realFileName");
				downLoadFileAtch(uri, fileName == null ? null : URLDecoder.decode(fileName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "UnsupportedEncodingException = " + e);
			}
			return true;
		} else if (clickUrl.contains(WEBVIEW1_PREFIX)) {
			// The text after the prefix is stored in KnouUrlUtil without decoding, before the
			// activity starts.
			String  uriString = clickUrl.substring(WEBVIEW1_PREFIX.length());
			KnouUrlUtil.getInstance().setSubjConstParam(uriString);
			movementSubjConsultWebView();
			return true;
		} else if (clickUrl.contains(WEBVIEW2_PREFIX)) {
			String  uriString = clickUrl.substring(WEBVIEW2_PREFIX.length());
			KnouUrlUtil.getInstance().setLmsParam(uriString);
			movementLMSWebView();
			return true;
		} else if (clickUrl.contains(STORE_PREFIX)) {
			runOnUiThread (new Runnable () {
				@Override
				public void run() {
					showPopupForceUpgrade();
				}
			});
			return true;
		} else if (clickUrl.contains(PUSH_PREFIX)) {

			Uri uri = Uri.parse(clickUrl.replaceFirst(PUSH_PREFIX, DUMMY_RUL));
			// setYn "Y" in any case turns push on (1); any other non-empty value turns it off (0);
			// a missing value leaves the setting unchanged.
			String setYn =	uri.getQueryParameter("setYn");

			if (setYn == null || setYn.length() == 0) {
				return true;
			}

			if (setYn.equalsIgnoreCase("Y")) {
				SharedPreferencesUtil.getInstance().setPushPref(mContext, 1);
			} else {
				SharedPreferencesUtil.getInstance().setPushPref(mContext, 0);
			}
			return true;
		} else if (clickUrl.contains(DOWNDIV_PREFIX)) {
			runOnUiThread (new Runnable () {
				@Override
				public void run() {
					checkEnableDownlad();
					Log.d(TAG, "\ub2e4\uc6b4\ub85c\ub4dc\uccb4\ud06c");
				}
			});
			return true;
		} else if (clickUrl.contains(DOWNLOAD_PATH_PREFIX)) {
			runOnUiThread (new Runnable () {
				@Override
				public void run() {
					movementSetup();
				}
			});
			return true;
		} else if(clickUrl.startsWith(TEL_PREFIX)) {
			mTelUri = clickUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					movementCall(mTelUri);
				}
			});
			return true;
		} else if(clickUrl.startsWith(MAILTO_PREFIX)) {
			mMailToUri = clickUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					movementMailBox(mMailToUri);
				}
			});
			return true;
		}
		// Any unmatched URL returns false and loads in the WebView.
		return false;
    }

    /***
     * Registers a lecture video for download and starts it when the network allows
     * @param param
     */
    private void insertDownloadItem(Uri param) {

		// Twelve of these values are required. School year, semester, department and grade may be
		// null and are stored as given.
		String userId = param.getQueryParameter("user_id");
		String userNo = param.getQueryParameter("userNo");

		String schoolYear = param.getQueryParameter("school_year");
		String semester = param.getQueryParameter("semester");
		String departmentCode = param.getQueryParameter("department_code");
		String grade = param.getQueryParameter("grade");

		String subjectNumber = param.getQueryParameter("subject_number");
		String subjectName = param.getQueryParameter("subject_name");
		String lectureDegree = param.getQueryParameter("lecture_degree");
		String lectureWeek = param.getQueryParameter("lecture_week");
		String lectureOrder = param.getQueryParameter("lecture_order");
		String lectureTopic = param.getQueryParameter("lecture_topic");

		String resolutionCode = param.getQueryParameter("resolution_code");
		String linkURL = param.getQueryParameter("link_url");
		String drmStartTime = param.getQueryParameter("drm_start_time");
		String drmEndTime = param.getQueryParameter("drm_end_time");

		// If any required value is missing, the method returns without answering the page.
		if (userId == null || userId.length() == 0 ||
			userNo == null || userNo.length() == 0 ||
			subjectNumber == null || subjectNumber.length() == 0 ||
			subjectName == null || subjectName.length() == 0 ||
			lectureDegree == null || lectureDegree.length() == 0 ||
			lectureWeek == null || lectureWeek.length() == 0 ||
			lectureOrder == null || lectureOrder.length() == 0 ||
			lectureTopic == null || lectureTopic.length() == 0 ||
			resolutionCode == null || resolutionCode.length() == 0 ||
			linkURL == null || linkURL.length() == 0 ||
			drmStartTime == null || drmStartTime.length() == 0 ||
			drmEndTime == null || drmEndTime.length() == 0) {
			return;
		}

		// The file name is the last path segment of the link
		String[] urlInfo = linkURL.split("/");
		// A link made only of slashes, such as "/", splits into an empty array and is rejected.
		// For a link ending in "/v/lec01.mp4" the file name is "lec01.mp4".
		if (urlInfo.length == 0) {
			return;
		}

		String externalPath = SDCard.getExternalWritablePath(mContext);
		String fileName = urlInfo[urlInfo.length - 1];

		VideoEntity data = new com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity();
		data.setUserId(userId);
		data.setUserNo(userNo);
		data.setSubjectNumber(subjectNumber);
		data.setSubjectName(subjectName);
		data.setLectureDegree(lectureDegree);
		data.setLectureWeek(lectureWeek);
		data.setLectureOrder(lectureOrder);
		data.setLectureTopic(lectureTopic);
		data.setResolutionDivisionCode(resolutionCode);
		data.setLinkUrl(linkURL);
		data.setDRMStartDataAndTime(drmStartTime);
		data.setDRMEndDataAndTime(drmEndTime);
		data.setKeyId(0);

		data.setSchoolYear(schoolYear);
		data.setSemester(semester);
		data.setDepartmentCode(departmentCode);
		data.setGrade(grade);

		data.setStudyFormDivisionCode("");
		data.setStudyMaterialDivisionCode("");
		data.setTerminalKindCode("");
		data.setLastStudyTime("");
		data.setStudyStateCode("");
		data.setAccumulateStudyTime(0);
		data.setFirstStudyDataAndTime("");
		data.setLastStudyDataAndTime("");
		// "S" is the state of a queued item; further down, an existing item in state "D" is moved
		// back to "S".
		data.setWhereState("S");

		Log.d(TAG, "=====>  1) externalPath : " + externalPath);
		// With external storage present, preference 0 still keeps files internal and any other
		// value uses external paths. Without external storage internal paths are used.
		if (externalPath != null) {
			if (SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext) == 0) {
				Log.d(TAG, "=====>  2-1) \uc678\uc7a5\uc788\uc9c0\ub9cc \ub0b4\uc7a5 !!!");

				data.setDownloadPath(SDCard.getDownloadPath(mContext));
				data.setPlayPath(SDCard.getPlayPath(mContext));
			} else {
				Log.d(TAG, "=====>  2-1) \uc678\uc7a5\uc5d0 !!!");

				data.setDownloadPath(SDCard.getExternalDownloadPath(externalPath));
				data.setPlayPath(SDCard.getExternalPlayPath(externalPath));
			}
		} else {
			Log.d(TAG, "=====>  2-1) \uc678\uc7a5\uc774 \uc5c6\uc5b4 \ub0b4\uc7a5\uc5d0 !!!");

			data.setDownloadPath(SDCard.getDownloadPath(mContext));
			data.setPlayPath(SDCard.getPlayPath(mContext));
		}

		data.setFileName(fileName);
		data.setNowYn("N");
		data.setCaptYn("N");
		data.setCaptUrl("");
		data.setUseYn("Y");
		data.setStdyReturnCd("01");

		// The lookup matches on eight lecture identity fields, not on resolution or link, so the
		// same lecture at another resolution is found as the same item.
		VideoEntity itemByLectureDegree = DBManager.getInstance().getItem(userId, userNo, subjectNumber, subjectName, lectureDegree, lectureWeek, lectureOrder, lectureTopic);
		if (itemByLectureDegree != null) {

			// A previously deleted item is re-queued; any other existing item is a duplicate
			if (itemByLectureDegree.getWhereState().equalsIgnoreCase("D")) {

				// Re-queues by row id with state "S"; the page is answered "1", the same as for a
				// new item.
				DBManager.getInstance().updateState(itemByLectureDegree.getPrimaryId(), "S", "");

				// evaluateJavascript exists from KITKAT, API 19. Earlier versions run the same
				// call through a javascript: URL.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppReturn('1');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppReturn('1');");
				}

			} else {

				// "0" tells the page the lecture is already present in a state other than "D", and
				// nothing else happens.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppReturn('0');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppReturn('0');");
				}
				return;
			}

			long rowId = itemByLectureDegree.getPrimaryId();
			if (rowId == -1) {
				return;
			}

			// The download starts at once only when online and not at status 2 with WiFi-only on;
			// otherwise the row just stays queued. Example: WiFi-only 1 and status 2 returns here,
			// WiFi-only 0 and status 2 continues.
			int setWifi = SharedPreferencesUtil.getInstance().getWifiPref(mContext);
			int status = CommonUtil.getConnectivityStatus(mContext);
			if (status == 0) {
				return;
			}

			if (status == 2 && setWifi == 1) {
				return;
			}

			// The row goes to prepareManualDownload only when WnManager reports downloading is
			// enabled; the cast to int assumes the row id fits in an int.
			if (WnManager.getInstance().enableDownloading() == true) {
				WnManager.getInstance().prepareManualDownload(userId, (int)rowId);
			}

		} else {

			// The page is answered before the insert runs, so its reply does not depend on what
			// insertItem returns.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mWebView.evaluateJavascript("fnAppReturn('1');", null);
			}
			else {
				mWebView.loadUrl("javascript:fnAppReturn('1');");
			}

			long rowId = DBManager.getInstance().insertItem(data);
			if (rowId == -1) {
				return;
			}

			int setWifi = SharedPreferencesUtil.getInstance().getWifiPref(mContext);
			int status = CommonUtil.getConnectivityStatus(mContext);
			if (status == 0) {
				return;
			}

			if (status == 2 && setWifi == 1) {
				return;
			}

			if (WnManager.getInstance().enableDownloading() == true) {
				WnManager.getInstance().prepareManualDownload(userId, (int)rowId);
			}
		}
	}

	/***
	 * Downloads an attachment through the system DownloadManager
	 * @param uri
	 * @param fileName
	 */
	private void downLoadFileAtch(Uri uri, String fileName) {
		// The name must resolve to a file inside the public Download directory, so names such as
		// "../x" or absolute paths are rejected before anything is queued.
		if (!isInsideDownloadDir(fileName)) {
			Log.e(TAG, "Invalid attachment file name = " + fileName);
			return;
		}

		CookieManager cookieManager = CookieManager.getInstance();
		// Cookies for one fixed site are read from the WebView's CookieManager, so the download
		// can carry the page's session.
		String cookie = cookieManager.getCookie("https://campus.example");

		if (mDownloadManager == null) {
			// Obtained on first use; DownloadCompleteReceiver queries the same instance for the
			// status.
			mDownloadManager = (DownloadManager)mContext.getSystemService(mContext.DOWNLOAD_SERVICE);
		}

		DownloadManager.Request req = new DownloadManager.Request(uri);
		req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		req.setDescription("Download ... ");
		// The cookie header is added only when the attachment host equals the main page host,
		// ignoring case. Other hosts, and URLs without a host, get no cookies.
		String campusHost = Uri.parse(getLoadUrl()).getHost();
		if (campusHost != null && campusHost.equalsIgnoreCase(uri.getHost())) {
			req.addRequestHeader("cookie", cookie);
		}
		req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		req.setTitle(fileName);
		req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		// Replaces the previous id, so DownloadCompleteReceiver reports only this download.
		mDownloadQueueId = mDownloadManager.enqueue(req);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Requiring the base plus a separator rejects
	 * the base itself and siblings such as "Download2". Example: "a/../b.pdf" resolves to
	 * base/b.pdf and passes; "../b.pdf" resolves outside and fails; an IOException also fails.
	 */
	private boolean isInsideDownloadDir(String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return false;
		}
		try {
			File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/***
	 * Tells the page whether downloading is possible under the current network and WiFi setting
	 */
	private void checkEnableDownlad() {
		int setWifi = SharedPreferencesUtil.getInstance().getWifiPref(mContext);
		int status = CommonUtil.getConnectivityStatus(mContext);

		// Codes sent to fnAppDownStart: with WiFi-only on, status 2 gives "0", status 1 gives "1"
		// and anything else "3". With it off, status 0 gives "3" and any other status "2".
		if (setWifi == 1) {
			if (status == 2) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppDownStart('0');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppDownStart('0');");
				}
			} else if (status == 1) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppDownStart('1');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppDownStart('1');");
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppDownStart('3');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppDownStart('3');");
				}
			}
		} else {
			if (status == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppDownStart('3');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppDownStart('3');");
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript("fnAppDownStart('2');", null);
				}
				else {
					mWebView.loadUrl("javascript:fnAppDownStart('2');");
				}
			}
		}
	}

	/**
	 * True only when SDCard returns a non-empty writable external path.
	 */
	private boolean isExtPathExists() {

		boolean isAvailable = false;
		String extWritePath = SDCard.getExternalWritablePath(mContext);
		String extPath = SDCard.getPlayPath(mContext);
		if (extWritePath != null && extWritePath.length() > 0) {
			isAvailable = true;
		}

		return isAvailable;
	}

	/***
	 * Lets the user choose between internal and external download storage
	 */
    private void showDownloadPathChoice() {
	    String mPlayLocali = getString(R.string.internal_memory_path);
        String mPlayLocale = getString(R.string.external_memory_path);
        String extWritePath = SDCard.getExternalWritablePath(mContext);
        String extPath = SDCard.getPlayPath(mContext);

        // With external storage, two items are shown, index 0 internal and 1 external, matching
        // the values stored in the preference. Without it only the internal item is offered and
        // the selection starts at 0.
        if (extWritePath != null && extWritePath.length() > 0) {
            String extPlayPath = SDCard.getExternalPlayPath(extWritePath);

            mSelectedDownloadPath = SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext);

			String[] items = { mPlayLocali + extPath
            		, mPlayLocale + extPlayPath
			};

			AlertDialog.Builder builder = new AlertDialog.Builder (this);

			builder.setTitle(R.string.download_path);
			// Tapping an item only updates the field. The preference is written when the complete
			// button is pressed, and cancel keeps the stored value, though the field holds the
			// last index tapped.
			builder.setSingleChoiceItems(items, mSelectedDownloadPath, new DialogInterface.OnClickListener () {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mSelectedDownloadPath = which;
				}
			});
			builder.setPositiveButton(R.string.complete, new DialogInterface.OnClickListener () {
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferencesUtil.getInstance().setDownloadPathPref(mContext, mSelectedDownloadPath);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.show();

        } else {

			mSelectedDownloadPath = 0;
			String[] items = { mPlayLocali + extPath
			};

			AlertDialog.Builder builder = new AlertDialog.Builder (this);

			builder.setTitle(R.string.download_path);
			builder.setSingleChoiceItems(items, mSelectedDownloadPath, new DialogInterface.OnClickListener () {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mSelectedDownloadPath = which;
				}
			});
			builder.setPositiveButton(R.string.complete, new DialogInterface.OnClickListener () {
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferencesUtil.getInstance().setDownloadPathPref(mContext, mSelectedDownloadPath);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.show();
		}
    }

	/**
	 * A quit prompt that cannot be dismissed otherwise, shared by the back button paths; confirm
	 * finishes the activity and cancel only closes the dialog.
	 */
	private void showPopupAppFinish() {
	    AlertDialog.Builder builder = new AlertDialog.Builder (this);
	    builder.setMessage(getString (R.string.application_finish));
	    builder.setCancelable (false);
	    builder.setNegativeButton (getString (R.string.cancel),
                new DialogInterface.OnClickListener () {
                    public void onClick (DialogInterface dialog, int id) {
                        dialog.dismiss ();
                    }
                });
	    builder.setPositiveButton (getString (R.string.confirm),
                new DialogInterface.OnClickListener () {
                    public void onClick (DialogInterface dialog, int id) {
                        finish ();
                    }
                });
        AlertDialog alert = builder.create ();
		alert.show ();
    }

	/***
	 * Shows the store-upgrade dialog; confirming opens the app's store page
	 */
	private void showPopupForceUpgrade() {
		// There is no negative button and the dialog cannot be cancelled, so its only exit is the
		// store page, which also finishes this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder (this);
		builder.setMessage(getString (R.string.store_message));
		builder.setCancelable (false);
		builder.setPositiveButton (getString (R.string.confirm),
				new DialogInterface.OnClickListener () {
                    public void onClick (DialogInterface dialog, int id) {
                    	movementMarket ();
                    }
                });
		AlertDialog alert = builder.create ();
		alert.show ();
	}

	/**
	 * Creates the player manager on the bound service if it does not exist yet
	 */
    void initWnPlayerManager() {
		// Called from onServiceConnected, so mWnService is set here. The null check keeps a
		// manager the service already holds from being replaced on a later binding.
		if (mWnService.getManager() == null) {
			// Setup results are only logged; a failure reported to onError does not stop the
			// activity.
			mWnService.setManager(new WNPlayerManager(new OnSetupListener() {
				@Override
				public void onReady() {
					Log.d("MANAGER_INIT", "Manager module setup completed");
				}

				@Override
				public void onError(int code, String message) {
					Log.d("MANAGER_INIT", "Manager module setup failed(" + code + ":" + message + ")");
				}
			}));
		}
    }
}
