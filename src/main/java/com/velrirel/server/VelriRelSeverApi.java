/*
 * Builds each request url at call time from VelriRel's https flag and url, so init or setUrl must
 * have run. getUserInfo starts a new thread for each call, sends the JSON through post and parses
 * the answer. It then hands the status and message back through a Handler on the main looper. As a
 * side effect, a status-0 answer updates VelriRelData's top user name.
 */
package com.velrirel.server;

import android.os.Handler;
import android.os.Looper;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.callback.UserInfoCallback;
import com.velrirel.utils.log.VelriRelLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the game server. Each one runs on a worker thread and answers on the UI thread.
 */
public class VelriRelSeverApi {
    private static final String USER_INFO_PATH = "/user/info";

    /**
     * POSTs the user's JSON and hands the server's {"status", "message"} to the callback as it is.
     * On status 0 the message is the account {"uid", "uname"}, whose uname becomes the top user
     * name. A request that fails answers status -1 with the error.
     */
    public static void getUserInfo(final String json, final UserInfoCallback callback) {
        final String url = (VelriRel.getInstance().isHttps() ? "https://" : "http://") + VelriRel.getInstance().getUrl() + USER_INFO_PATH;
        // Made on the calling thread but bound to the main looper, so the callback runs on the UI
        // thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                int status;
                String message;
                try {
                    JSONObject answer = new JSONObject(post(url, json));
                    status = answer.getInt("status");
                    message = answer.getString("message");
                    if (status == 0) {
                        // If this message is not JSON or has no uname, the catch turns the whole
                        // answer into status -1, even though the server sent 0.
                        VelriRelData.getInstance().setTopUserName(new JSONObject(message).getString("uname"));
                    }
                } catch (Exception e) {
                    VelriRelLog.getInstance().e(e);
                    // -1 covers network errors, timeouts, HTTP error codes and answers that lack
                    // an int status or a string message.
                    status = -1;
                    message = e.toString();
                }
                // Copied to finals because the anonymous Runnable can only capture effectively
                // final locals, and status and message are assigned in two branches.
                final int _status = status;
                final String _message = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetUserInfo(_status, _message);
                    }
                });
            }
        }.start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Allows 10 seconds to connect and 10 seconds for each read; a stalled server ends as
            // status -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // For HTTP status 400 and above this throws, and getUserInfo reports that as -1.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Collects 4 KB chunks until the end of the stream, then decodes them once as UTF-8,
            // so a multi-byte character split across two chunks stays whole.
            byte[] buffer = new byte[1024 * 4];
            int len;
            while ((len = in.read(buffer)) != -1) {
                answer.write(buffer, 0, len);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and on failure.
            connection.disconnect();
        }
    }
}
