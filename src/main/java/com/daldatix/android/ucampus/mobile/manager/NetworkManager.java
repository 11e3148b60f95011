/*
 * Sends device registration, study progress and download logs to the server with OkHttp, and
 * fetches notice entries to schedule as local notifications. Each public request method gathers
 * its data on the calling thread from preferences, DataManager or DBManager rows, builds a form or
 * JSON body, and starts a private AsyncTask. That task's doInBackground makes a blocking POST, and
 * its onPostExecute handles the answer on the main thread. After a 200 answer the study uploads
 * set the sent rows' accumulated time to zero in DBManager, and the bulk upload then removes files
 * for rows DBManager reports as marked for deletion. The bulk upload keeps its rows in the shared
 * mVideoList from request until answer.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.R;
import com.daldatix.android.ucampus.mobile.Utils.CommonUtil;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;
import com.daldatix.android.ucampus.mobile.Utils.ThreadUtils;
import com.media.wenplayer.util.RyudUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Created eagerly when the class loads; getInstance hands out this one object, so mVideoList
     * and mDeleteList are shared by every caller and every task.
     */
    private static final NetworkManager ourInstance = new NetworkManager();

    /**
     * Rows included in the current bulk upload, created lazily by requestAllStudyInfo; after a 200
     * answer their time is zeroed and they are written back, and after any answer the list is
     * emptied.
     */
    private ArrayList<VideoEntity> mVideoList = null;
    /**
     * Rows DBManager returns as marked for deletion after a successful bulk upload; the delayed
     * removeFile task reads this field when its runnable runs, not when it is scheduled.
     */
    private List<VideoEntity> mDeleteList = null;

    public static NetworkManager getInstance() {
        return ourInstance;
    }

    private NetworkManager() {
        mVideoList = null;
    }

    /**
     * 디바이스 플랫폼 정보 수집
     */
    private String getFlatformInfo() {
        // The result is the word ANDROID, one space, then Build.VERSION.RELEASE; it is sent as
        // mblOsInfo.
        StringBuilder sb = new StringBuilder();

        sb.append("ANDROID");
        sb.append(" ");
        sb.append(Build.VERSION.RELEASE);

        return sb.toString();
    }

    /**
     * 알림 메시지 등록시 시간 값 가져오기
     */
    private long getStartTime(String srtDttm) {
        // Returns 0 both for a start already in the past and for a string that fails to parse, so
        // callers read 0 as "do not schedule"; a start equal to now still counts as upcoming
        // because of >=.
        long startTime = 0;
        long currentTime = System.currentTimeMillis();
        // The pattern is a four-digit year followed by two digits each for month, day, hour,
        // minute and second, read in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try{
            Date startDate = dateFormat.parse(srtDttm);
            long startTimeStamp = startDate.getTime();
            if (startTimeStamp >= currentTime) {
                startTime = startTimeStamp;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

        return startTime;
    }

    /**
     * 디바이스 정보 등록
     */
    public boolean requestMobileInfo(Context context) {
        // Any of these four values that is null is sent below as an empty field rather than left
        // out of the form.
        String userNo = SharedPreferencesUtil.getInstance().getUserNumPref(context);
        String mblMcisInfo = RyudUtils.getDeviceId();
        String mblOsInfo = getFlatformInfo();
        String mblIdInfo = DataManager.getInstance().getToken();

        FormBody body = new FormBody.Builder()
                .add("userNo", userNo != null ? userNo : "")
                .add("mblMcisInfo", mblMcisInfo != null ? mblMcisInfo : "")
                .add("mblOsInfo", mblOsInfo != null ? mblOsInfo : "")
                .add("mblIdInfo", mblIdInfo != null ? mblIdInfo : "")
                .build();
        if (body == null) {
            return false;
        }

        // Returns true once the task is started; registerMobileInfo only logs the server's answer,
        // so the result does not reflect whether registration worked.
        new registerMobileInfo().execute(body);

        return true;
    }

    /**
     * 전체 학습정보 등록
     */
    public boolean requestAllStudyInfo(Context context) {
        // Holds the return code of the last row put into the batch; that one value picks the
        // endpoint for the whole upload in registerAllStudyInfo.
        String stdyReturnCd = "";

        List<VideoEntity> videoList = DBManager.getInstance().getStudyInfo();
        // An empty database counts as success because there is nothing to send.
        if (videoList == null || videoList.size() == 0) {
            return true;
        }

        if (mVideoList == null) {
            mVideoList = new ArrayList<VideoEntity>();
            mVideoList.clear();
        }

        JSONArray jsonArray = new JSONArray();
        for (VideoEntity entity : videoList) {
            // Rows with no accumulated time are not sent and not added to mVideoList, so the 200
            // handler leaves them untouched.
            if (entity.getAccumulateStudyTime() == 0) {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // A row lacking a user id or user number is deleted from the database here, before
                // any upload, and is never sent.
                if (entity.getUserId() == null || entity.getUserId().length() == 0) {
                    DBManager.getInstance().deleteItem(entity.getPrimaryId());
                    continue;
                }

                if (entity.getUserNo() == null || entity.getUserNo().length() == 0) {
                    DBManager.getInstance().deleteItem(entity.getPrimaryId());
                    continue;
                }
                // Overwritten for each row, so when rows carry different codes the last one
                // decides the URL for all of them.
                stdyReturnCd = entity.getStdyReturnCd();

                jsonObject.put("user_id", entity.getUserId());
                jsonObject.put("userNo", entity.getUserNo());
                jsonObject.put("subject_number", entity.getSubjectNumber());
                jsonObject.put("lecture_degree", entity.getLectureDegree());
                jsonObject.put("lecture_week", entity.getLectureWeek());
                jsonObject.put("lecture_order", entity.getLectureOrder());
                jsonObject.put("first_study_date", entity.getFirstStudyDataAndTime());
                jsonObject.put("last_study_date", entity.getLastStudyDataAndTime());
                jsonObject.put("accumulate_study_time", entity.getAccumulateStudyTime());

                // Added only after every put succeeded; a JSONException skips both this add and
                // the array put, keeping mVideoList in step with the rows actually sent.
                mVideoList.add(entity);
            } catch (JSONException e) {
                continue;
            }

            jsonArray.put(jsonObject);
        }

        // Every row was skipped or deleted, so the shared list is emptied and false is returned,
        // unlike the true given when the database held no rows at all.
        if (jsonArray.length() == 0) {
            mVideoList.clear();
            return false;
        }

        // The payload has the shape {"userProgList":[{...},...]}, the same wrapper
        // requestStudyInfo uses for a single row.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userProgList", jsonArray);
        } catch (JSONException e) {
            mVideoList.clear();
            return false;
        }

        String jsonObjectStr = jsonObject.toString();
        if (jsonObjectStr == null || jsonObjectStr.length() == 0) {
            mVideoList.clear();
            return false;
        }

        // On true, mVideoList stays filled until registerAllStudyInfo.onPostExecute uses and
        // empties it.
        new registerAllStudyInfo().execute(jsonObjectStr, stdyReturnCd);

        return true;
    }

    /**
     * 다운로드 정보 등록
     */
    public boolean requestLecDownLog(String userNo, String subjectNumber, String lectureDegree, String stdyReturnCd) {
        // The strings go straight to the task, which uses the fourth one both as the
        // study_return_cd field and to choose the endpoint; true only means the task was started.
        new registerLecDownLog().execute(userNo, subjectNumber, lectureDegree, stdyReturnCd);
        return true;
    }

    /**
     * 강의별 학습정보 등록
     */
    public boolean requestStudyInfo(Context context, int primaryId) {
        String stdyReturnCd = "";

        // Looks up one row by its database id; a missing row or one with zero time returns true,
        // since there is nothing to send.
        VideoEntity findEntity = DBManager.getInstance().getStudyInfo(primaryId);
        if (findEntity == null) {
            return true;
        }
        if (findEntity.getAccumulateStudyTime() == 0) {
            return true;
        }

        // Unlike the bulk upload, this path does not drop or delete rows without a user id or user
        // number; they are sent as stored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", findEntity.getUserId());
            jsonObject.put("userNo", findEntity.getUserNo());
            jsonObject.put("subject_number", findEntity.getSubjectNumber());
            jsonObject.put("lecture_degree", findEntity.getLectureDegree());
            jsonObject.put("lecture_week", findEntity.getLectureWeek());
            jsonObject.put("lecture_order", findEntity.getLectureOrder());
            jsonObject.put("first_study_date", findEntity.getFirstStudyDataAndTime());
            jsonObject.put("last_study_date", findEntity.getLastStudyDataAndTime());
            jsonObject.put("accumulate_study_time", findEntity.getAccumulateStudyTime());
            stdyReturnCd = findEntity.getStdyReturnCd();
        } catch (JSONException e) {
            return false;
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        if (jsonArray.length() == 0) {
            return false;
        }

        JSONObject jsonObjectList = new JSONObject();
        try {
            jsonObjectList.put("userProgList", jsonArray);
        } catch (JSONException e) {
            return false;
        }

        String jsonObjectStr = jsonObjectList.toString();
        if (jsonObjectStr == null || jsonObjectStr.length() == 0) {
            return false;
        }

        Log.d("VideoPlayerWnActivity", "[requestStudyInfo] jsonStr : " + jsonObjectStr);

        // The entity goes to the task so that a 200 answer can zero and write back just this row,
        // without touching the shared mVideoList.
        new registerStudyInfo(findEntity).execute(jsonObjectStr, stdyReturnCd);

        return true;
    }

    /**
     * 기존 알림 모두 삭제
     */
    private void deleteAllNotification() {
        // Uses DataManager's application context because this runs on requestAlarmList's
        // background thread, where no Activity context is at hand; it is called after a 200 answer
        // and before new notices are scheduled.
        Context context = DataManager.getInstance().getApplicationContext();
        NotifyManager notifyManager = new NotifyManager();
        notifyManager.deleteAllNotification(context);
    }

    /**
     * 알림 등록
     */
    private void registerNotification(int ntNo, long triggerTime) {
        // The notice's own text is not used: each notification gets the app name as title and the
        // fixed alarm_message string, while ntNo goes to both the builder and
        // registerNotification.
        String title = DataManager.getInstance().getApplicationContext().getString(R.string.app_name);
        String message = DataManager.getInstance().getApplicationContext().getString(R.string.alarm_message);
        NotifyManager notifyManager = new NotifyManager.Builder(title, message, ntNo).build();
        notifyManager.registerNotification(DataManager.getInstance().getApplicationContext(), title, message, triggerTime, ntNo);
    }

    /**
     * 알림 메시지 목록 요청
     */
    public boolean requestNoticeList(Context context, String userNo) {
        FormBody body = new FormBody.Builder()
                .add("userNo", userNo)
                .build();

        if (body == null) {
            return false;
        }

        new requestAlarmList().execute(body);

        return true;
    }

    /**
     * Fetches the notice list for a user; the result is true only when the answer is 200 and the
     * whole body parses.
     */
    @SuppressLint("StaticFieldLeak")
    private class requestAlarmList extends AsyncTask<RequestBody, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected Boolean doInBackground(RequestBody... params) {
            OkHttpClient client = new OkHttpClient();
            String url = DataManager.getInstance().getAlarmUrl();
            RequestBody body = params[0];
            Request request = new Request.Builder().url(url).post(body).build();

            try {
                Response response = client.newCall(request).execute();
                // A non-200 answer returns before anything is removed, so notifications already
                // scheduled stay in place.
                if (response.code() != 200) {
                    return false;
                }
                // Existing notifications are cleared once the answer is 200 and before the body is
                // read; if parsing later throws, the entries handled before the failing one are
                // already scheduled and the rest are not.
                deleteAllNotification();

                // get body
                String responseBody = response.body().string().toString();
                JSONObject rJSONObject = new JSONObject(responseBody);
                // The body is expected as
                // {"userNtceList":[{"ntceNo":integer,"srtDttm":"yyyyMMddHHmmss"},...]}; the casts
                // below need an integer and a string.
                JSONArray rJSONArray = (JSONArray)rJSONObject.get("userNtceList");

                for(int i = 0; i < rJSONArray.length(); i++)
                {
                    JSONObject obj = rJSONArray.getJSONObject(i);
                    int ntceNo = (int)obj.get("ntceNo");
                    String srtDttm = (String)obj.get("srtDttm");

                    // Only starts not yet reached are scheduled; for example, with three entries
                    // of which one lies in the past, two notifications are registered.
                    long startTime = getStartTime(srtDttm);
                    if (startTime != 0) {
                        registerNotification(ntceNo, startTime);
                    }
                }

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.e("TAG", "result = " + result);
        }
    }

    /**
     * Posts the device form to the token registration URL; the answer is only logged and nothing
     * is stored or retried.
     */
    @SuppressLint("StaticFieldLeak")
    private class registerMobileInfo extends AsyncTask<RequestBody, Integer, Response> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected Response doInBackground(RequestBody... params) {
            OkHttpClient client = new OkHttpClient();
            String url = DataManager.getInstance().getRegisterTokenUrl();
            RequestBody body = params[0];
            Request request = new Request.Builder().url(url).post(body).build();
            try {
                // The Response is handed to onPostExecute, which reads only its status code.
                return client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            if(response == null) {
                Log.e(TAG, "response null");
                return;
            }

            Log.e(TAG, "response statusCode = " + response.code());
        }
    }

    /**
     * Takes the JSON payload as params[0] and the return code as params[1].
     */
    @SuppressLint("StaticFieldLeak")
    private class registerAllStudyInfo extends AsyncTask<String, Integer, Response> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected Response doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String jsonStr = params[0];
            String drmYn = params[1];
            String url = "";
            // The return code picks the endpoint: "02" posts to the LMS study URL, and any other
            // code posts to the regular study URL.
            if (drmYn.equals("02")) {
                url = DataManager.getInstance().getStudyInfoLMSUrl();
            } else {
                url = DataManager.getInstance().getStudyInfoUrl();
            }


            // The JSON is sent with the UTF-8 JSON media type, and the same type is also set as a
            // header.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            if (body == null) {
                return null;
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            // With no answer the list is emptied without updating any row, so the stored time
            // stays in the database for the next bulk upload.
            if(response == null) {
                mVideoList.clear();
                return;
            }

            int statusCode = response.code();

            Log.e(TAG, "registerAllStudyInfo response statusCode = " + statusCode);
            // Only a 200 zeroes the times of the sent rows; for example, rows holding 120, 45 and
            // 300 are all written back with 0. Other status codes fall through to the clear below
            // and leave the database unchanged.
            if (statusCode == 200) {
                for (int i = 0; i < mVideoList.size(); i++) {
                    VideoEntity videoEntity = mVideoList.get(i);
                    videoEntity.setAccumulateStudyTime(0);
                    mVideoList.set(i, videoEntity);
                }

                DBManager.getInstance().updateItems(mVideoList);
                // Rows marked for deletion are looked up only after a successful upload, so their
                // study time has already been reported before their files are removed.
                mDeleteList = DBManager.getInstance().getDeleteItem();
                if (mDeleteList != null && mDeleteList.size() > 0) {
                    // The runnable is scheduled with a 100 ms delay through
                    // ThreadUtils.mainDelayed and starts a removeFile task with whatever
                    // mDeleteList holds when it runs.
                    ThreadUtils.mainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new removeFile().execute(mDeleteList);
                        }
                    }, 100);
                }
            }

            // Reached for every status code, so the next requestAllStudyInfo starts from an empty
            // list.
            mVideoList.clear();
        }
    }

    /**
     * Removes the media files of each row in the given list, then calls DBManager.deleteRemoveItem
     * once for the whole batch.
     */
    @SuppressLint("StaticFieldLeak")
    private class removeFile extends AsyncTask<List<VideoEntity>, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }


        @Override
        protected Boolean doInBackground(List<VideoEntity>... lists) {
            // For each entity both the download and play folders are cleared of the media file and
            // its .smi subtitle, along with any partial .stw_downloading file; missing files are
            // skipped. WnManager's caption and video are <downloadPath>/<userId>/<primaryId>/<primaryId>.<ext>.
            for (VideoEntity entity : lists[0]) {
                // File.listFiles returns null when the lecture folder is missing, and that case is
                // skipped; File.delete does not remove a subfolder that still has contents, and
                // the lecture folder itself is left in place.
                File[] lectureFiles = new File(entity.getDownloadPath() + "/" + entity.getUserId() + "/" + entity.getPrimaryId()).listFiles();
                if (lectureFiles != null) for (File lectureFile : lectureFiles) lectureFile.delete();
                File fileInfo = new File(entity.getDownloadPath(), entity.getFileName());
                File subInfo = new File(entity.getDownloadPath(), CommonUtil.removeExtension(entity.getFileName()) + ".smi");
                File downloadInfo = new File(entity.getDownloadPath(),
                        CommonUtil.removeExtension(entity.getFileName()) + ".stw_downloading");
                File playInfo = new File(entity.getPlayPath(), entity.getFileName());
                File subPlayInfo = new File(entity.getPlayPath(), CommonUtil.removeExtension(entity.getFileName()) + ".smi");

                Log.e("TAG", "downloadingFile = " + downloadInfo);

                if (fileInfo.exists()) {
                    fileInfo.delete();
                }
                if (subInfo.exists()) {
                    subInfo.delete();
                }

                if (downloadInfo.exists()) {
                    Log.e("TAG", "downloadingFile delete = " + downloadInfo);
                    // The result of deleting the partial download, or any SecurityException, is
                    // logged so that a failure here does not stop the other files or rows.
                    boolean result = false;
                    try {
                        result = downloadInfo.delete();
                        Log.e("TAG", "downloadingFile delete result = " + result);
                    } catch (SecurityException e) {
                        Log.e("TAG", "downloadingFile delete SecurityException = " + e);
                    }

                }
                if (playInfo.exists()) {
                    playInfo.delete();
                }
                if (subPlayInfo.exists()) {
                    subPlayInfo.delete();
                }
            }
            // Runs after the loop whether or not each delete succeeded, and the task then returns
            // true.
            DBManager.getInstance().deleteRemoveItem();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // registerAllStudyInfo has already emptied the shared upload list; a newer upload may be
            // filling it again by now, so it is left alone.
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class registerStudyInfo extends AsyncTask<String, Integer, Response> {
        // The entity that this send carries; its answer sets back its time.
        private final VideoEntity mVideoEntity;

        /**
         * Keeps the same entity object that requestStudyInfo read, so a 200 answer writes back
         * that row with its time set to 0.
         */
        registerStudyInfo(VideoEntity videoEntity) {
            mVideoEntity = videoEntity;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected Response doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String jsonStr = params[0];
            String drmYn = params[1];
            String url = "";
            // Same endpoint rule as the bulk upload: "02" selects the LMS study URL, and any other
            // code selects the regular one.
            if (drmYn.equals("02")) {
                url = DataManager.getInstance().getStudyInfoLMSUrl();
            } else {
                url = DataManager.getInstance().getStudyInfoUrl();
            }


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            if (body == null) {
                return null;
            }

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                if (response != null) {
                    Log.d("VideoPlayerWnActivity", response.toString());
                }
                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            // Without an answer the database is not updated, so the time stays stored and can be
            // sent again later.
            if(response == null) {
                Log.e(TAG, "registerStudyInfo response null");
                return;
            }

            int statusCode = response.code();
            Log.e(TAG, "registerStudyInfo response statusCode = " + statusCode);
            // Only a 200 zeroes this row's time and stores it; any other status code keeps the
            // time for a later send.
            if (statusCode == 200) {
                mVideoEntity.setAccumulateStudyTime(0);
                DBManager.getInstance().updateItems(mVideoEntity);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class registerLecDownLog extends AsyncTask<String, Integer, Response> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected Response doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String userNo = params[0];
            String subjectNumber = params[1];
            String lectureDegree = params[2];
            String drmYn = params[3];

            String url = "";
            // Here "02" selects the LMS download-log URL, and any other code selects the regular
            // download-log URL.
            if (drmYn.equals("02")) {
                url = DataManager.getInstance().getLecDownLogLMSUrl();
            } else {
                url = DataManager.getInstance().getLecDownLogUrl();
            }

            // The return code is sent as study_return_cd beside the user number, subject number
            // and lecture degree.
            FormBody body = new FormBody.Builder()
                    .add("userNo", userNo)
                    .add("subject_number", subjectNumber)
                    .add("lecture_degree", lectureDegree)
                    .add("study_return_cd", drmYn)
                    .build();
            if (body == null) {
                return null;
            }

            Request request = new Request.Builder().url(url).post(body).build();
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            if(response == null) {
                Log.e(TAG, "registerLecDownLog response null");
                return;
            }

            // The download log is fire-and-forget: the status is only logged, and a failed send is
            // not stored or retried.
            Log.e(TAG, "registerLecDownLog response statusCode = " + response.code());
        }
    }
}
