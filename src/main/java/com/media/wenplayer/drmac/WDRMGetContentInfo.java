/*
 * POSTs a JSON {uid, cid} request to the content-info endpoint and fills the shared info object
 * from the JSON reply. Transport errors and non-200 statuses become -3000. A refusal from the
 * server uses its reason code, or -3007 when there is none. Malformed replies become -3010. Only a
 * result of "OK" reaches resSuccess.
 */
package com.media.wenplayer.drmac;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.media.wenplayer.drmlibs.Comm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Asks the DRM server for a content's information (name, validity dates, play counts) on its own
 * thread and reports it to the listener from that thread; there is no file, so the path is "".
 */
public class WDRMGetContentInfo extends Thread {
    public String USER_AGENT = "Mozilla/5.0";
    public WDRMAuthListener mListener;
    public String mUid;
    public String mCid;
    public String ip = "";
    /**
     * Filled in place by run. Fields missing from the reply keep whatever value they held before.
     */
    public WDRMAuthInfo info = new WDRMAuthInfo();

    public WDRMGetContentInfo(String uid, String cid, WDRMAuthListener listener) {
        mUid = uid;
        mCid = cid;
        mListener = listener;
    }

    /**
     * ip is prefixed directly to the endpoint path, so it must include the scheme and host.
     * Otherwise the URL fails and -3000 is reported.
     */
    public WDRMGetContentInfo(String ip, String uid, String cid, WDRMAuthListener listener) {
        this(uid, cid, listener);
        this.ip = ip;
    }

    @Override
    public void run() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", String.valueOf(mUid));
        request.addProperty("cid", String.valueOf(mCid));
        String response = "";
        try {
            // An empty ip selects the configured service server.
            URL url = new URL((ip.equals("") ? WDRMConfig.SERVICE_SERVER_ADDR : ip) + "/drmservices/apis/reqContentInfo");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("User-Agent", USER_AGENT);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            // Bytes are encoded as UTF-8 to match the Content-Type header.
            os.write(request.toString().getBytes("UTF-8"));
            os.close();
            // Any status other than 200, including other 2xx codes, counts as no response, and the
            // body is not read.
            if (conn.getResponseCode() != 200) {
                mListener.resFail(mCid, -3000, "서비스 응답이 없습니다");
                return;
            }
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8");
            while (in.hasNextLine()) response += in.nextLine();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            mListener.resFail(mCid, -3000, "서비스 응답이 없습니다");
            return;
        }

        try {
            // Invalid JSON, a missing "result" and wrongly typed fields all throw
            // RuntimeExceptions, which are mapped to -3010 below.
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            // The comparison ignores case, so "ok" also counts as success.
            if (!root.get("result").getAsString().equalsIgnoreCase("OK")) {
                JsonElement reason = root.get("reason");
                JsonElement message = root.get("message");
                // reason and message are optional. A missing reason gives -3007 and a missing
                // message gives "".
                mListener.resFail(mCid, reason == null ? -3007 : reason.getAsInt(), message == null ? "" : message.getAsString());
                return;
            }
            JsonObject body = root.getAsJsonObject("body");
            // A reply without a body still succeeds, with info left unchanged.
            if (body != null) {
                if (body.has("cname")) info.cname = body.get("cname").getAsString();
                if (body.has("stime")) info.stime = Comm.strToDate(body.get("stime").getAsString());
                if (body.has("etime")) info.etime = Comm.strToDate(body.get("etime").getAsString());
                if (body.has("maxplaycnt")) info.maxplaycnt = body.get("maxplaycnt").getAsInt();
                if (body.has("playcnt")) info.playcnt = body.get("playcnt").getAsInt();
            }
        } catch (RuntimeException e) {
            mListener.resFail(mCid, -3010, "비정상적인 결과입니다");
            return;
        }
        mListener.resSuccess(mCid, "", info);
    }
}
