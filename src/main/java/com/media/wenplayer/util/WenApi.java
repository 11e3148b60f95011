/*
 * Wraps the player's back-end REST calls. Each instance method builds a request through one
 * Retrofit client, created lazily for `host`, enqueues it asynchronously, and hands the parsed XML
 * reply to a listener supplied by the caller. init() stores host and userId, which every later
 * request reads. Until host is non-blank, getInstance yields null and the Retrofit-based requests
 * return without calling their listener; requestPlayerInfo instead hands back a blank UserInfo.
 * Several flows chain replies. postProgressInfo2 and requestStudyProgress first fetch file info to
 * learn the instance id, and getFileInfo fetches file info and then stream info before it builds a
 * FileInfo. A reply counts as success only when its result code equals "0000".
 */
package com.media.wenplayer.util;

import android.content.Context;

import com.media.wenplayer.addon.db.MediaDB;
import com.media.wenplayer.addon.obj.FileInfo;
import com.media.wenplayer.container.api.ABookmark;
import com.media.wenplayer.container.api.ABookmarks;
import com.media.wenplayer.container.api.ElearnSet;
import com.media.wenplayer.container.api.MediaFile;
import com.media.wenplayer.container.api.MediaInfo;
import com.media.wenplayer.container.api.ProgressInfo;
import com.media.wenplayer.container.api.StudyProgress;
import com.media.wenplayer.container.api.UserInfo;
import com.media.wenplayer.container.inter.Bookmark;
import com.media.wenplayer.core.MediaSource;
import com.media.wenplayer.core.listener.OnEventListener;
import com.media.wenplayer.core.listener.OnSetupListener;
import com.media.wenplayer.core.listener.StudyProgressCallback;
import com.media.wenplayer.util.listener.BookmarkCallback;
import com.media.wenplayer.util.listener.FileInfoCallback;
import com.media.wenplayer.util.listener.FileStreamCallback;
import com.media.wenplayer.util.listener.OnBookmarkAddedListener;
import com.media.wenplayer.util.listener.OnBookmarkRemovedListener;
import com.media.wenplayer.util.listener.OnElearnSetListener;
import com.media.wenplayer.util.listener.OnFileInfoListener;
import com.media.wenplayer.util.listener.OnPlayerInfoListener;
import com.media.wenplayer.util.listener.OnProgressCheckListener;
import com.media.wenplayer.util.listener.OnRequestContinueListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import util.ErrorMessage;

public class WenApi {
    public static final String TAG = "WenAPI";

    /**
     * Format templates for String.format: the first %s is always the host and the rest are filled
     * in argument order. The Retrofit requests use the matching ApiService paths instead, so a
     * changed endpoint has to be edited in both places.
     */
    public static final String REQUEST_PLAYERINFO = "%s/addon/rest/elearning/player/view/%s";
    public static final String REQUEST_DRM_AUTH_INFO = "%s/drmservices/api/reqAuth";
    public static final String REQUEST_CONTENT_INFO = "%s/drmservices/apis/reqContentInfo";
    public static final String THUMBNAIL_URI = "%s/rest/stream/%s/thumbnail";
    public static final String SUBTITLE_URI = "%s/rest/file/downTrack/%s;fileType=srt";
    public static final String REQUEST_ELEARNSET = "%s/addon/rest/elearning/instance/getelearnset/%s";
    public static final String REQUEST_CONTINUE_INFO = "%s/addon/rest/elearning/log/getlog/%s;file_seq=%s;instance_seq=%s";
    public static final String REQUEST_FILE_INFO = "%s/rest/file/view/%s";
    public static final String REQUEST_FILE_STREAM_INFO = "%s/addon/rest/file2/stream/%s;protocol=%s;branchCd=;settId=";
    /**
     * The bookmark list is asked for as one page with a very large size, so a single reply carries
     * every bookmark for the file.
     */
    public static final String REQUEST_BOOKMARK_LIST = "%s/addon/rest/elearning/bookmark/list/%s;fileId=%s;page=1;size=100000";
    public static final String REQUEST_STUDY_PROGRESS = "%s/addon/rest/elearning/log/getps/%s;file_seq=%s;instance_seq=%s";

    /**
     * Despite the POST_ prefix, ApiService sends these as GET requests, with each value carried as
     * a ";key=value" path segment.
     */
    public static final String POST_PLAYERINFO = "%s/addon/rest/elearning/player/save/%s;speed=%s;quality=%s;caption=%s;skipTime=%s;repeatCnt=%s;language=%s";
    public static final String POST_ADD_PROGRESS = "%s/addon/rest/elearning/log/addlog/%s;pos=%s;dur=%s;file_seq=%s;instance_seq=%s;event=4;reserve1=;reserve2=";
    public static final String POST_ADD_BOOKMARK = "%s/addon/rest/elearning/bookmark/add/%s;fileId=%s;time=%s;memo=%s";
    public static final String POST_REMOVE_BOOKMARK = "%s/addon/rest/elearning/bookmark/delete/%s;fileId=%s;markId=%s";
    public static final String POST_REMOVE_BOOKMARK_ALL = "%s/addon/rest/elearning/bookmark/deleteall/%s;fileId=%s";

    /**
     * Media type of the body that requestContentInfo posts. RequestBody.create uses its utf-8
     * charset to encode the string.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Base URL for every request, set by init(). getInstance reads it only while no client exists
     * yet, so a host changed after the first request does not reach the cached client.
     */
    public String host = "";
    /**
     * Sent as the leading path segment of most requests, so it must be set through init() before
     * they are made.
     */
    public String userId = "";

    /**
     * Read by isInitialized. Both callbacks of init()'s probe set it to true, whether the probe
     * succeeds or fails.
     */
    public boolean init = true;

    /**
     * Position and file of the last progress report that postProgressInfo2 let through. A repeat
     * of the same pair is dropped.
     */
    public String lastPosition = "";
    public String lastFileId = "";

    /**
     * Cached client built on first use by getInstance and shared by all instance requests.
     */
    public Retrofit retrofit = null;
    /**
     * Default listener with empty bodies. isInitialized reports its -3001 error here, so this
     * field must be replaced for that error to be seen.
     */
    public OnEventListener onEventListener = new OnEventListener() {
        @Override
        public void onFirstFrame() {

        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onBuffer(float percent) {
        }

        @Override
        public void onSeek(long position, long duration) {
        }

        @Override
        public void onTime(long position, long duration) {
        }

        @Override
        public void onError(int code, String message) {

        }

        @Override
        public void onPlaylistItem(int index, MediaSource currentMedia) {

        }

        @Override
        public void onPlaylistComplete() {

        }
    };

    public interface ApiService {
        // 플레이어 정보 요청
        @GET("/addon/rest/elearning/player/view/{userId}")
        Call<UserInfo> requestPlayerInfo(@Path("userId")String userId);

        // DRM 인증 정보 요청
        @GET("/drmservices/api/reqAuth")
        Call<String> requestDrmAuthInfo();

        // DRM 콘텐츠 정보 요청
        @GET("/drmservices/apis/reqContentInfo")
        Call<String> requestContentInfo();

        // 썸네일 정보 요청
        @GET("/rest/stream/%s/thumbnail")
        Call<String> thumbnailURI();

        //이러닝셋 정보 요청
        @GET("/addon/rest/elearning/instance/getelearnset/{iid}")
        Call<ElearnSet> requestElearnset(@Path("iid")String iid);

        //이어보기 정보 요청
        @GET("/addon/rest/elearning/log/getlog/{userId};file_seq={fid};instance_seq={iid}")
        Call<ProgressInfo> requestContinueInfo(@Path("userId")String userId, @Path("fid")String fid, @Path("iid")String iid);

        /**
         * Returns the file record whose result code, instance id, play time, real file name and
         * settSeq the callers read.
         */
        @GET("/rest/file/view/{fid}")
        Call<MediaFile> requestFileInfo(@Path("fid")String fid);
        // 스트리밍 정보 요청
        @GET("/addon/rest/file2/stream/{fid};protocol={ptc};branchCd=;settId=")
        Call<MediaInfo> requestFileStreamInfo(@Path("fid")String fid, @Path("ptc")String ptc);

        // 플레이어 정보를 전송
        @GET("/addon/rest/elearning/player/save/{userId};speed={sp};quality={qu};caption={ca};skipTime={st};repeatCnt={rc};language={lang}")
        Call<UserInfo> postPlayerInfo(@Path("userId")String userId,
                                      @Path("sp")String sp,
                                      @Path("qu")String qu,
                                      @Path("ca")String ca,
                                      @Path("st")String st,
                                      @Path("rc")String rc,
                                      @Path("lang")String lang);

        // 이어보기 진행률 전송
        @GET("/addon/rest/elearning/log/addlog/{userId};pos={po};dur={du};file_seq={fid};instance_seq={iid};event=4;reserve1=;reserve2=")
        Call<com.media.wenplayer.container.api.Response> postAddProgress(@Path("userId")String userId,
                                                                         @Path("po")String po,
                                                                         @Path("du")String du,
                                                                         @Path("fid")String fid,
                                                                         @Path("iid")String iid);

        // 북마크 추가
        @GET("/addon/rest/elearning/bookmark/add/{userId};fileId={fid};time={ti};memo={me}")
        Call<ABookmarks> postAddBookmark(@Path("userId")String userId,
                                         @Path("fid")String fid,
                                         @Path("ti")String ti,
                                         @Path("me")String me);

        /**
         * Deletes the single bookmark whose server-side markId is given.
         */
        @GET("/addon/rest/elearning/bookmark/delete/{userId};fileId={fid};markId={mid}")
        Call<ABookmarks> postRemoveBookmark(@Path("userId")String userId,
                                            @Path("fid")String fid,
                                            @Path("mid")String mid);

        /**
         * Deletes every bookmark of this user for one file in a single request.
         */
        @GET("/addon/rest/elearning/bookmark/deleteall/{userId};fileId={fid}")
        Call<ABookmarks> postRemoveBookmarkAll(@Path("userId")String userId,
                                               @Path("fid")String fid);

        // 북마크 리스트 요청
        @GET("/addon/rest/elearning/bookmark/list/{userId};fileId={fid};page=1;size=100000")
        Call<ABookmarks> requestBookmarkList(@Path("userId")String userId,
                                             @Path("fid")String fid);

        /**
         * Fetches the study progress for a user, file and instance. Callers must first learn the
         * instance id from requestFileInfo.
         */
        @GET("/addon/rest/elearning/log/getps/{userId};file_seq={fid};instance_seq={iid}")
        Call<StudyProgress> requestStudyProgress(@Path("userId")String userId,
                                                 @Path("fid")String fid,
                                                 @Path("iid")String iid);
    }

    /**
     * Returns the shared client, building it the first time it is called with a usable host. It
     * returns null while host is null or blank, and callers treat that as "not set up" and skip
     * their request. Retrofit.Builder.baseUrl throws IllegalArgumentException for a host that is
     * not an http or https URL or whose path does not end in "/".
     */
    private Retrofit getInstance() {
        String url = host;

        // Built only once. Later calls return the same instance even if host has changed since.
        if(retrofit == null) {
            if(url == null || url.trim().equals("")) return null;

            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Checks a host independently of init(). It builds a throwaway client for the given host and
     * asks for the player info of userId. Result code "0000" means ready. Any other code is parsed
     * as an int and passed to onError. A null body, or a code that is not numeric, lands in the
     * catch blocks and is reported as -3000. A transport failure reaches onFailure, which also
     * reports -3000.
     */
    public static void checkServer(String host, String userId, OnSetupListener callback ) {

        // Uses its own client instead of getInstance, so it works before init() and leaves the
        // shared client and the host field untouched. A malformed host makes baseUrl throw here,
        // synchronously, before any callback runs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        retrofit.create(ApiService.class)
                .requestPlayerInfo(userId)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        try {
                            UserInfo info = response.body();
                            String toRes = info.toString() + "";
                            String code="" + info.getResultCode();
                            String msg="" + info.getResultMessage();
                            if (info.getResultCode().equals("0000")) {
                                callback.onReady();
                            } else {
                                callback.onError(Integer.parseInt(info.getResultCode()), info.getResultMessage());
                            }
                        }catch(NullPointerException ex)
                        {
                            ex.printStackTrace();
                            callback.onError(-3000, ErrorMessage.getMessage(-3000));
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                            callback.onError(-3000, ErrorMessage.getMessage(-3000));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        callback.onError(-3000, ErrorMessage.getMessage(-3000));
                    }
                });
    }

    public static void requestProgressInfo(final Context context) {
    }

    public static void requestProgressInfoList(final Context context) {
    }

    //서버로 사용자 플레이어 정보를 전송함.
    public void postPlayerInfo(final UserInfo userInfo) {
        // Sends the user's playback settings and reports nothing back to the caller. Success,
        // failure and a null body end inside the callback.
        if(getInstance() == null) return;

        // Argument order must follow the path placeholders: speed, quality, caption, skipTime,
        // repeatCnt, language. Retrofit does not accept a null @Path value, so every getter here
        // must return non-null.
        getInstance().create(ApiService.class)
                .postPlayerInfo(userId, userInfo.getSpeed(), userInfo.getQuality(), userInfo.getCaption(),
                        userInfo.getSkipTime(), userInfo.getRepeatCnt(),userInfo.getLanguage())
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        String result;
                        if (response.body() == null) return;
                        if (response.body().getResultCode().equals("0000")) {
                            result = "Success : " + userInfo.toString();
                        } else {
                            result = "Fail : code - " + response.body().getResultCode()
                                    + " | reason - " + response.body().getResultMessage();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                    }
                });
    }


    //이러닝셋 정보를 요청함
    public void requestElearnset(String iid, final OnElearnSetListener callback) {
        // Fetches the e-learning set for an instance id and passes the body on unchecked.
        if(getInstance() == null) return;

        getInstance().create(ApiService.class)
                    .requestElearnset(iid)
                    .enqueue(new Callback<ElearnSet>() {
                        @Override
                        public void onResponse(Call<ElearnSet> call, Response<ElearnSet> response) {
                            // response.body() is null when the HTTP status is not a success or the
                            // body is empty, and the listener then receives null. A transport
                            // failure does not call the listener at all.
                            callback.onElearnSet(response.body());
                        }

                        @Override
                        public void onFailure(Call<ElearnSet> call, Throwable t) {
                        }
                    });
    }

    // 이어보기 진행률 전송
    public void postProgressInfo(String position, String duration, String fileId, String instanceId,
                                 OnProgressCheckListener onProgressCheckListener) {

        // Records a watch position and duration for a file and instance. The path also fixes
        // event=4 and leaves both reserve fields empty.
        if(getInstance() == null) return;
        getInstance()
            .create(ApiService.class)
            .postAddProgress(userId, position, duration, fileId, instanceId)
            .enqueue(new Callback<com.media.wenplayer.container.api.Response>() {
                @Override
                public void onResponse(Call<com.media.wenplayer.container.api.Response> call,
                                       Response<com.media.wenplayer.container.api.Response> response) {
                    if(response.body() == null) return;
                    // The optional listener is told only when the server answers "0000". A null
                    // body, another code or a transport failure produce no call.
                    if(response.body().getResultCode().equals("0000")) {
                        if(onProgressCheckListener != null)
                            onProgressCheckListener.OnSavedProgressInfo();
                    }
                }

                @Override
                public void onFailure(Call<com.media.wenplayer.container.api.Response> call, Throwable t) {
                }
            });
    }
    // 위치나 파일이 바뀐 경우에만 진행률 전송
    public void postProgressInfo2(
            final String position,
            final String duration,
            final String fileId,
            final OnEventListener onEventListener,
            final OnProgressCheckListener onProgressCheckListener) {
        String old = position + " / " + fileId;

        // Compares plain strings. For example, ("120", "f1") sent twice makes one request, while
        // ("121", "f1") or ("120", "f2") makes another, and "120" and "120.0" count as different.
        // position and fileId must be non-null.
        if(position.equals(lastPosition) && fileId.equals(lastFileId)) return;
        // Fires before any network call, so it is heard even when the later file lookup or save
        // fails.
        if(onProgressCheckListener != null)
            onProgressCheckListener.OnPostProgressInfo();

        // Updated before the requests go out, so a report that then fails is not resent for the
        // same position and file.
        lastPosition = position;
        lastFileId = fileId;

        // The progress log needs the file's instance id. requestFileInfo reports a null body or a
        // non-success code through onEventListener itself and calls this callback only with a
        // successful file.
        requestFileInfo(fileId, new FileInfoCallback() {
            @Override
            public void getFileInfo(MediaFile mediaFile) {
                if(!mediaFile.getResultCode().equals("0000")) {
                    onEventListener.onError(
                            Integer.parseInt(mediaFile.getResultCode()),
                            mediaFile.getResultMessage());
                    return;
                }

                // The instance id from the file record is passed through unchanged to the progress
                // save.
                postProgressInfo(position, duration, fileId, mediaFile.getInstanceId(), onProgressCheckListener);
            }
        }, onEventListener);
    }

    // 북마크 추가
    public void addBookmark(final Bookmark bookmark, String fileId, final OnBookmarkAddedListener callback) {
        String preResult = "";

        preResult = "addBookmark - " + String.format(POST_ADD_BOOKMARK, host, userId, fileId, bookmark.getTime(), bookmark.getMemo());
        preResult = "addBookmark - " + bookmark.toString();

        // Rewrites a null memo in the caller's bookmark to an empty string, because Retrofit does
        // not accept a null @Path value. The memo is URL-encoded into the path.
        if(bookmark.getMemo() == null) bookmark.setMemo("");
        if(getInstance() == null) return;

        // The time is turned into its string form by concatenation before it becomes a path value.
        getInstance()
            .create(ApiService.class)
            .postAddBookmark(userId, fileId, "" + bookmark.getTime(), bookmark.getMemo())
            .enqueue(new Callback<ABookmarks>() {
                @Override
                public void onResponse(Call<ABookmarks> call, Response<ABookmarks> response) {
                    ABookmarks aBookmarks = response.body();
                    String result;
                    if (aBookmarks == null) return;

                    // Any code other than "0000" goes to callback.onError as the raw code string
                    // with the server message. A null body or a transport failure calls neither
                    // method.
                    if (aBookmarks.getResultCode().equals("0000")) {
                        // The server's id for the new bookmark is read from the first entry of the
                        // returned list and written back into the caller's bookmark before the
                        // callback. removeBookmark later sends this id as markId.
                        bookmark.setMarkId(aBookmarks.getBookmarks().get(0).getMarkId());
                        callback.onBookmarkAdded();

                        result = "addBookmark Info - " + aBookmarks.toString();
                        result = "addBookmark added - " + bookmark.toString();

                    } else {
                        result = "addBookmark fail - " + aBookmarks.getResultCode() + " | " + aBookmarks.getResultMessage();

                        callback.onError(aBookmarks.getResultCode(), aBookmarks.getResultMessage());
                    }

                }

                @Override
                public void onFailure(Call<ABookmarks> call, Throwable t) {
                    String result = "addBookmark fail - " +  t.getMessage();
                }
            });
    }

    // 북마크 삭제
    public void removeBookmark(Bookmark bookmark, String fileId, final OnBookmarkRemovedListener callback) {
        String preResult = "";

        // bookmark.getMarkId() must hold the server id, as set by addBookmark on success, because
        // the server deletes by markId.
        preResult = "removeBookmark - " + String.format(POST_REMOVE_BOOKMARK, host, userId, fileId, bookmark.getMarkId());

        if(getInstance() == null) return;
        getInstance().create(ApiService.class)
                .postRemoveBookmark(userId, fileId, bookmark.getMarkId())
                .enqueue(new Callback<ABookmarks>() {
                    @Override
                    public void onResponse(Call<ABookmarks> call, Response<ABookmarks> response) {
                        ABookmarks aBookmarks = response.body();
                        if (aBookmarks == null) return;
                        String result = "removeBookmark response - " +  response.body().toString();
                        // "0000" means the bookmark was removed. Any other code is passed on as
                        // the server's code and message strings.
                        if (aBookmarks.getResultCode().equals("0000")) {
                            callback.onBookmarkRemoved();
                        } else {
                            callback.onError(aBookmarks.getResultCode(), aBookmarks.getResultMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ABookmarks> call, Throwable t) {
                        String result = "removeBookmark fail - " + t.getMessage();
                    }
                });
    }

    // 북마크 리스트 전체 삭제
    public void removeBookmarkAll(String fileId, final OnBookmarkRemovedListener callback) {
        // Clears all bookmarks for the file and reports through the same listener type as a single
        // removal, so one handler can serve both.
        if(getInstance() == null) return;
        getInstance().create(ApiService.class)
                .postRemoveBookmarkAll(userId, fileId)
                .enqueue(new Callback<ABookmarks>() {
                    @Override
                    public void onResponse(Call<ABookmarks> call, Response<ABookmarks> response) {
                        ABookmarks aBookmarks = response.body();
                        if (aBookmarks == null) return;
                        if (aBookmarks.getResultCode().equals("0000")) {
                            callback.onBookmarkRemoved();

                        } else {
                            callback.onError(aBookmarks.getResultCode(), aBookmarks.getResultMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ABookmarks> call, Throwable t) {
                    }
                });
    }

    // 스트리밍 정보 리스트
    public void requestFileStreamInfo(String fileId, String protocol, final FileStreamCallback callback) {
        // protocol fills the "protocol" path value; getFileInfo passes "http".
        if(getInstance() == null) return;

        getInstance()
                .create(ApiService.class)
                .requestFileStreamInfo(fileId, protocol)
                .enqueue(new Callback<MediaInfo>() {
                    @Override
                    public void onResponse(Call<MediaInfo> call, Response<MediaInfo> response) {
                        // Forwards the body as it is, which is null when the HTTP status is not a
                        // success. Callers that index into its lists need a non-null, non-empty
                        // reply.
                        callback.getFileStream(response.body());
                    }

                    @Override
                    public void onFailure(Call<MediaInfo> call, Throwable t) {
                    }
                });
    }

    // 스트리밍 파일 정보 추출
    public void requestFileInfo(String fileId, final FileInfoCallback callback, final OnEventListener onEventListener) {
        // Has three outcomes: a null body reports -3000, a non-success code reports that code, and
        // only a "0000" file reaches callback. onEventListener may be null, and the errors are
        // then dropped.
        if(getInstance() == null) return;

        getInstance()
                .create(ApiService.class)
                .requestFileInfo(fileId)
                .enqueue(new Callback<MediaFile>() {
                    @Override
                    public void onResponse(Call<MediaFile> call, Response<MediaFile> response) {

                        MediaFile mediaFile = response.body();
                        if(mediaFile == null) {
                            if(onEventListener != null)
                                onEventListener.onError(-3000, ErrorMessage.getMessage(-3000));
                            return;
                        }

                        // The result code is parsed as an int, for example "1001" gives
                        // onError(1001, message). A code that is not numeric throws
                        // NumberFormatException inside this callback.
                        if(!mediaFile.getResultCode().equals("0000")) {
                            String result = "ERROR - " + mediaFile.getResultMessage();
                            result = "REQUEST_FILE_INFO - " + Integer.parseInt(mediaFile.getResultCode());
                            result = "REQUEST_FILE_INFO - " + mediaFile.getResultMessage();
                            if(onEventListener != null)
                                onEventListener.onError(Integer.parseInt(mediaFile.getResultCode()), mediaFile.getResultMessage());

                            return;
                        }

                        callback.getFileInfo(mediaFile);
                    }

                    // A transport failure calls neither the callback nor onEventListener.
                    @Override
                    public void onFailure(Call<MediaFile> call, Throwable t) {
                    }
                });
    }

    // 북마크 리스트 추출
    public void requestBookmarkList(String fileId, final BookmarkCallback callback) {
        // The bookmark listener is called for every HTTP reply that reaches onResponse, but not on
        // a transport failure.
        if(getInstance() == null) return;
        getInstance()
                .create(ApiService.class)
                .requestBookmarkList(userId, fileId)
                .enqueue(new Callback<ABookmarks>() {
                    @Override
                    public void onResponse(Call<ABookmarks> call, Response<ABookmarks> response) {
                        // Hands over the bookmark list as returned, or an empty one if the body
                        // has none (an error reply, or no bookmarks), since the callers iterate it.
                        List<ABookmark> bookmarks = response.body() == null ? null : response.body().getBookmarks();
                        callback.getBookmarkList(bookmarks == null ? new ArrayList<>() : bookmarks);
                    }

                    @Override
                    public void onFailure(Call<ABookmarks> call, Throwable t) {
                    }
                });
    }

    // DRM 콘텐츠 정보 요청
    public void requestContentInfo(String contentId) {
        String.format(REQUEST_CONTENT_INFO, host);
        // Uses a plain OkHttp call rather than the Retrofit client, so it runs even before a
        // client exists and ignores getInstance.
        OkHttpClient okHttpClient = new OkHttpClient();

        // JSONObject.quote escapes the values and wraps them in double quotes. With userId u1 and
        // contentId c9 the body is {"uid":"u1","cid":"c9"}.
        String json = "{\"uid\":" + JSONObject.quote(userId) + ",\"cid\":" + JSONObject.quote(contentId) + "}";
        RequestBody body = RequestBody.create(JSON, json);

        okHttpClient.newCall(new Request.Builder()
                .url(String.format(REQUEST_CONTENT_INFO, host))
                .post(body)
                .addHeader("User-Agent", "Mozilla/5.0")
                .addHeader("Content-Type", "text/plain; charset=UTF-8")
                .addHeader("Content-Length", "" + json.getBytes().length)
                .build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        e.toString();
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                        response.body().string();
                    }
                });
    }

    // 이어보기 정보 요청
    public void requestContinueInfo(String fileId, String instanceId, final OnRequestContinueListener callback) {
        // Fetches the saved resume point for a file and instance. The listener hears only a "0000"
        // reply; a null body, another code or a transport failure produce no call.
        if(getInstance() == null) return;
        getInstance()
            .create(ApiService.class)
            .requestContinueInfo(userId, fileId, instanceId)
            .enqueue(new Callback<ProgressInfo>() {
                @Override
                public void onResponse(Call<ProgressInfo> call, Response<ProgressInfo> response) {
                    ProgressInfo progressInfo = response.body();
                    if(progressInfo == null) return;

                    if(progressInfo.getResultCode().equals("0000")) {
                        callback.onContinue(progressInfo);

                    }
                }

                @Override
                public void onFailure(Call<ProgressInfo> call, Throwable t) {
                }
            });
    }
    // 미구현 상태임
    public void requestDoReport() {

    }

    /**
     * Loads this user's stored player settings.
     */
    public void requestPlayerInfo(final OnPlayerInfoListener callback) {
        String preResult = "REQUEST_PLAYERINFO - " + String.format(REQUEST_PLAYERINFO, host, userId);

        // With no client available, the listener is answered at once, on the calling thread, with
        // a freshly constructed UserInfo, so callers get defaults instead of waiting.
        if(getInstance() == null) {
            callback.onPlayerInfo(new UserInfo());
            return;
        }

        getInstance()
                .create(ApiService.class)
                .requestPlayerInfo(userId)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        if(response.body() == null) return;
                        // Only a "0000" reply reaches the listener. Other codes, a null body and
                        // transport failures leave it uncalled.
                        if(response.body().getResultCode().equals("0000")) {
                            callback.onPlayerInfo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                    }
                });
    }

    // 학습 경과 정보를 요청함.
    public void requestStudyProgress(final String fileId,
                                     final OnEventListener onEventListener,
                                     final StudyProgressCallback progressCallback) {
        // Runs two requests in sequence: the file info supplies the instance id, and the
        // study-progress request uses it. A failed file lookup is reported through onEventListener
        // and stops the chain.
        requestFileInfo(fileId, new FileInfoCallback() {
            @Override
            public void getFileInfo(MediaFile mediaFile) {
                // Reached only after requestFileInfo has succeeded, which needed a non-null client
                // in the first place.
                getInstance()
                        .create(ApiService.class)
                        .requestStudyProgress(userId, fileId, mediaFile.getInstanceId())
                        .enqueue(new Callback<StudyProgress>() {
                            @Override
                            public void onResponse(Call<StudyProgress> call, Response<StudyProgress> response) {
                                StudyProgress studyProgress = response.body();
                                if(studyProgress == null) return;

                                // A non-success code is parsed as an int and sent to
                                // onEventListener, which must be non-null here. A non-numeric code
                                // throws NumberFormatException.
                                if(!studyProgress.getResultCode().equals("0000")) {
                                    onEventListener.onError(
                                            Integer.parseInt(studyProgress.getResultCode()),
                                            studyProgress.getResultMessage());
                                    return;
                                }

                                progressCallback.getStudyProgress(studyProgress);
                            }

                            @Override
                            public void onFailure(Call<StudyProgress> call, Throwable t) {
                            }
                        });
            }
        }, onEventListener);
    }

    public void init(String host, String userId, final OnSetupListener setupListener) {
        // host and userId take effect at once, before the probe returns. A client that getInstance
        // built earlier keeps its old base URL.
        this.host = host;
        this.userId = userId;

        // The probe has its own client with 10-second connect, write and read timeouts, separate
        // from the Retrofit client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // Request.Builder.url throws IllegalArgumentException right away for a malformed host.
        // OkHttp runs the callbacks below on its own background thread, not the caller's.
        okHttpClient.newCall(new Request.Builder().url(host).build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        // Only a transport failure or timeout is reported, as -3000. Any HTTP
                        // response, including an error status, ends silently, and onReady is not
                        // called from here.
                        setupListener.onError(-3000, ErrorMessage.getMessage(-3000));
                        init = true;
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        init = true;
                    }
                });

    }

    public String getSubtitleUri(String fileId) {
        String preResult = "";

        preResult = String.format(SUBTITLE_URI, host, fileId);

        // Builds the subtitle address without any request. For host H and fileId f1 it gives
        // "H/rest/file/downTrack/f1;fileType=srt".
        return String.format(SUBTITLE_URI, host, fileId);
    }

    public String getThumbnailUri(String fileId) {
        // Builds the thumbnail address without any request. For host H and fileId f1 it gives
        // "H/rest/stream/f1/thumbnail". getFileInfo stores this string in new FileInfo records.
        return String.format(THUMBNAIL_URI, host, fileId);
    }

    // 일정 시간 Timeout>Error 일경우 에러 처리 방법
    public int connectionCheck(String url, int timeOut, final OnEventListener callback) {
        // timeOut is in seconds and applies separately to connect, write and read. A value of 0
        // means no timeout in OkHttp.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .build();

        okHttpClient.newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {

                        // A transport failure or timeout becomes -3000. callback may be null, and
                        // the error is then dropped.
                        if(callback != null) {
                            callback.onError(-3000, ErrorMessage.getMessage(-3000));
                        }
                    }

                    @Override
                    public void onResponse(okhttp3.Call call,
                                           final okhttp3.Response response) {

                        // A non-2xx status is reported with the HTTP status itself as the code, so
                        // a 404 gives onError(404, ...). A 2xx response produces no call.
                        if(!response.isSuccessful() && callback != null) {
                            callback.onError(response.code(),
                                    "연결에 실패했습니다. reason : " + response.code());
                            return;
                        }


                    }
                });

        // Returns -1 before the request completes. The actual outcome arrives only through the
        // callback.
        return -1;
    }

    // Source에서 영상정보를 추출
    public void getFileInfo(final MediaSource source, final OnFileInfoListener onFileInfoListener) {

        // A FileInfo saved in MediaDB for this content id and the current userId is used as it is,
        // without any request.
        FileInfo info = MediaDB.getInstanceDB().getFileInfo(source.getContentId(), userId);
        if(info == null & source.getType() == 0) {
            // temp is filled across two nested replies, file info and then stream info. The
            // listener is called only after both have arrived.
            final FileInfo temp = new FileInfo();
            // Passes null as the event listener, so if the file lookup fails, nothing reaches
            // onFileInfoListener.
            requestFileInfo(source.getContentId(), new FileInfoCallback() {
                @Override
                public void getFileInfo(MediaFile mediaFile) {
                    temp.setUserId(userId);
                    temp.setFileId(source.getContentId());
                    temp.setInstanceId(mediaFile.getInstanceId());
                    // A non-empty subject from the source wins over the server's real file name.
                    // getSubject must be non-null.
                    temp.setFileName(
                            source.getSubject().equals("") ? mediaFile.getRealFileName() : source.getSubject());

                    // The server's play time must be a numeric string. Anything else throws
                    // NumberFormatException inside the callback.
                    temp.setPlaytime(Long.parseLong(mediaFile.getPlayTime()));
                    temp.setSettSeq(mediaFile.getSettSeq());
                    temp.setThumbnail(getThumbnailUri(source.getContentId()));


                    requestFileStreamInfo(source.getContentId(), "http", new FileStreamCallback() {
                        @Override
                        public void getFileStream(MediaInfo mediaInfo) {
                            // Takes the first stream of the first VOD entry. The stream reply must
                            // be non-null with both lists non-empty, or this line throws.
                            String streamUrl = mediaInfo.getVodList().get(0).getStreamList().get(0).getFile();
                            temp.setStreamUrl(streamUrl);

                            onFileInfoListener.onFileInfo(temp);
                        }
                    });
                }
            }, null);
        } else if(info == null && source.getType() == 4) {
            // Type 4 sources carry their own VOD data, so the record is built locally from the
            // first VOD and its first stream, without a request.
            FileInfo preInfo = new FileInfo();

            // A null userId is stored as an empty string in this branch only.
            preInfo.setUserId(userId == null ? "" : userId);
            preInfo.setFileId(source.getContentId());
            preInfo.setStreamUrl(source.json.getVod().get(0).getStream().get(0).getFile());
            preInfo.setFileName(source.json.getVod().get(0).getFileTitle());

            onFileInfoListener.onFileInfo(preInfo);
        }else {
            // Hands over the cached record. When no record exists and the type is neither 0 nor 4,
            // the listener receives null.
            onFileInfoListener.onFileInfo(info);
        }
    }

    // Source에서 영상정보를 추출
    public void getFileInfo(final MediaSource source, final String userId, final OnFileInfoListener onFileInfoListener) {
        String function = String.format("Call getFileInfo(%s, %s)", source.toString(), userId);

        // Looks up the cache under the userId argument instead of the field, and the new record
        // below is stored under that argument too.
        FileInfo info = MediaDB.getInstanceDB().getFileInfo(source.getContentId(), userId);
        // Type 0 without a cached record follows the same two-request path as the overload above.
        if(info == null && source.getType() == 0) {
            final FileInfo temp = new FileInfo();
            requestFileInfo(source.getContentId(), new FileInfoCallback() {
                @Override
                public void getFileInfo(MediaFile mediaFile) {
                    temp.setUserId(userId);
                    temp.setFileId(source.getContentId());
                    temp.setInstanceId(mediaFile.getInstanceId());
                    temp.setFileName(
                            source.getSubject().equals("") ? mediaFile.getRealFileName() : source.getSubject());

                    temp.setPlaytime(Long.parseLong(mediaFile.getPlayTime()));
                    temp.setSettSeq(mediaFile.getSettSeq());
                    temp.setThumbnail(getThumbnailUri(source.getContentId()));

                    requestFileStreamInfo(source.getContentId(), "http", new FileStreamCallback() {
                        @Override
                        public void getFileStream(MediaInfo mediaInfo) {
                            String streamUrl = mediaInfo.getVodList().get(0).getStreamList().get(0).getFile();
                            temp.setStreamUrl(streamUrl);

                            onFileInfoListener.onFileInfo(temp);
                        }
                    });
                }
            }, null);
        } else {
            // For type 4 the cache is searched again under the userId inside source.json. Only
            // when that finds nothing is a record built locally from the first VOD and stream.
            if(source.getType() == 4) {
                info = MediaDB.getInstanceDB().getFileInfo(source.getContentId(), source.json.getUserId());
                if(info == null) {
                    info = new FileInfo();
                    info.setUserId(source.json.getUserId());
                    info.setFileId(source.getContentId());
                    info.setStreamUrl(source.json.getVod().get(0).getStream().get(0).getFile());
                    info.setFileName(source.json.getVod().get(0).getFileTitle());
                }
            }
            // For a type that is neither 0 nor 4 and has no cached record, info is still null here
            // and is passed on as null.
            onFileInfoListener.onFileInfo(info);
        }

        if(info != null) info.toString();
    }

    // 초기화 상태
    public boolean isInitialized() {
        // Reports -3001 through the onEventListener field while the flag is false, and returns the
        // flag either way.
        if(!init)
            onEventListener.onError(-3001, ErrorMessage.getMessage(-3001));

        return init;
    }
}
