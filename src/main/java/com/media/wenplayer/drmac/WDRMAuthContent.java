/*
 * Runs one content-authorization round trip on a background thread. run() fills in a default media
 * folder, then calls reqAuth to POST the user, device and content ids to the service. The licence
 * fields from the reply are copied into info. When mDecrypt is set, the hex key from the reply is
 * converted to bytes and passed with the media file to CryptoUtils.decryptMeta. The outcome goes
 * to mListener as resFail with a negative code, or as resSuccess with the path and info.
 */
package com.media.wenplayer.drmac;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.media.wenplayer.drmlibs.Comm;
import com.media.wenplayer.drmlibs.CryptoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WDRMAuthContent extends Thread {
    public WDRMAuthListener mListener;
    public boolean mDecrypt;
    /**
     * Set by run() from reqAuth; null until the thread has run.
     */
    public WDRMAuthResult mRet;

    public String mUid;
    public String mDid;
    public String mCid;

    /**
     * Empty means WDRMConfig.SERVICE_SERVER_ADDR; reqAuth writes that default into this field on
     * first use.
     */
    public String ip = "";
    /**
     * Media file handed to decryptMeta and echoed back to the listener; empty means
     * WDRMConfig.MEDIA_FOLDER.
     */
    public String path = "";
    public int i;
    public String USER_AGENT = "Mozilla/5.0";
    public WDRMAuthInfo info = new WDRMAuthInfo();

    public WDRMAuthContent(String ip, String path, String uid, String did, String cid, boolean decrypt,
                           WDRMAuthListener listener) {
        mUid = uid;
        mDid = did;
        mCid = cid;
        mDecrypt = decrypt;
        mListener = listener;
        this.ip = ip;
        this.path = path;
    }

    /**
     * Leaves path empty, so run() falls back to WDRMConfig.MEDIA_FOLDER.
     */
    public WDRMAuthContent(String ip, String uid, String did, String cid, boolean decrypt, WDRMAuthListener listener) {
        this.ip = ip;
        mUid = uid;
        mDid = did;
        mCid = cid;
        mDecrypt = decrypt;
        mListener = listener;
    }

    /**
     * Blocking call. retVal is 1 on success and -3000 on a non-200 status. It is -3010 on an I/O
     * error or when the body cannot be parsed or has no result. Otherwise it is the server's
     * reason, or -1 when the server gives none.
     */
    public WDRMAuthResult reqAuth(String uid, String did, String cid, boolean check) {
        if (ip.equals("")) {
            ip = WDRMConfig.SERVICE_SERVER_ADDR;
        }
        WDRMAuthResult ret = new WDRMAuthResult();
        ret.setKey(null);
        // Ids are inserted verbatim; for example, uid u1, did d1, cid c1 and check true give
        // {"uid":"u1","did":"d1","cid":"c1","decrypt":"T"}.
        String request = "{" +
                "\"uid\":\"" + uid +
                "\",\"did\":\"" + did +
                "\",\"cid\":\"" + cid +
                "\",\"decrypt\":\"" + (check ? "T" : "F") +
                "\"}";
        String response = "";

        try {
            // ip must include scheme and host, because the endpoint path is appended directly.
            URL requestUrl = new URL(ip + "/drmservices/apis/reqAuth");
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();

            conn.setConnectTimeout(5000);
            conn.setRequestProperty("User-Agent", USER_AGENT);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            conn.setRequestProperty("Content-Length", "" + Integer.toString(request.getBytes().length));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            os.write(request.getBytes("UTF-8"));
            os.close();
            // Only status 200 reads a body; any other status returns before parsing.
            if (conn.getResponseCode() == 200) {
                Scanner in = new Scanner(conn.getInputStream());
                while (in.hasNextLine()) {
                    // Lines are joined with their line breaks dropped.
                    response += (in.nextLine());
                }
                in.close();
                System.out.println("reqAuth response received: " + response.length() + " chars");
            } else {
                ret.retVal = -3000;
                ret.message = "서비스 응답이 없습니다";
                return ret;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ret.retVal = -3010;
            ret.message = "비정상적인 결과입니다";
            return ret;
        }

        JsonObject root = null;
        try {
            // A body that is not a JSON object, such as an empty reply, ends here as -3010.
            root = new JsonParser().parse(response).getAsJsonObject();
        } catch (Exception e) {
            ret.retVal = -3010;
            ret.message = "비정상적인 결과입니다";
            return ret;
        }
        JsonElement jobj = null;
        jobj = root.get("result");
        if (jobj != null) {
            // OK is matched case-insensitively. Each body field is copied only when present, so
            // missing fields keep their defaults: null key and zero counts.
            if (jobj.getAsString().equalsIgnoreCase("OK")) {
                JsonObject data = root.getAsJsonObject("body");
                if (data != null) {
                    jobj = data.get("cname");
                    if (jobj != null) ret.setCname(jobj.getAsString());
                    jobj = data.get("key");
                    if (jobj != null) ret.setKey(jobj.getAsString());
                    jobj = data.get("stime");
                    if (jobj != null) ret.setStime(Comm.strToDate(jobj.getAsString()));
                    jobj = data.get("etime");
                    if (jobj != null) ret.setEtime(Comm.strToDate(jobj.getAsString()));
                    jobj = data.get("maxplaycnt");
                    if (jobj != null) ret.setMaxplaycnt(jobj.getAsInt());
                    jobj = data.get("playcnt");
                    if (jobj != null) ret.setPlaycnt(jobj.getAsInt());
                }
                // Success is set even when body is absent.
                ret.retVal = 1;
            } else {
                // Fallback used when the reply carries no reason.
                ret.retVal = -1;
                jobj = root.get("reason");
                if (jobj != null) ret.retVal = jobj.getAsInt();
                jobj = root.get("message");
                if (jobj != null) ret.message = jobj.getAsString();
            }
        } else {
            ret.retVal = -3010;
            ret.message = "비정상적인 결과입니다";
        }

        return ret;
    }

    @Override
    public void run() {
        if (path.equals(""))
            path = WDRMConfig.MEDIA_FOLDER;
        mRet = reqAuth(mUid, mDid, mCid, mDecrypt);
        // Any negative code, local or from the server, ends the thread after one resFail.
        if (mRet.retVal < 0) {
            mListener.resFail(mCid, mRet.retVal, mRet.message);
            return;
        }

        info.cname = mRet.getCname();
        info.stime = mRet.getStime();
        info.etime = mRet.getEtime();
        info.maxplaycnt = mRet.getMaxplaycnt();
        info.playcnt = mRet.getPlaycnt();

        // Without decryption, success is reported at once. With it, success depends on decryptMeta
        // returning true for the file at path; otherwise the code is -2307.
        if (!mDecrypt) {
            mListener.resSuccess(mCid, path, info);
        } else {
            File mediaFile = new File(path);
            if (CryptoUtils.decryptMeta(Comm.hexStringToByteArray(mRet.getKey()), mediaFile)) {
                mListener.resSuccess(mCid, path, info);
            } else {
                mListener.resFail(mCid, -2307, "미디어 파일 복호화 실패하였습니다");
            }
        }
    }
}
