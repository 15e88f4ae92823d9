package com.at.textileduniya.commons;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking calls to the web service; run them off the main thread. Each returns the response body,
 * or "" when there is no usable answer (no network, timeout, I/O error, non-2xx status).
 */
public class WebAPIRequest {

    private static final String TAG = "WebAPIRequest";
    private static final int TIMEOUT_MS = 30000;

    /**
     * Callers pass the application context; nothing here needs it.
     */
    public WebAPIRequest(Context context) {
    }

    /**
     * Sends params as a UTF-8 form body.
     */
    public static String performRequestAsString(String url, String method, List<NameValuePair> params) {
        return send(url, method, "application/x-www-form-urlencoded",
                URLEncodedUtils.format(params, StandardCharsets.UTF_8));
    }

    /**
     * POSTs body as JSON.
     */
    public static String postJsonObject(String url, JSONObject body) {
        return send(url, "POST", "application/json", body.toString());
    }

    /**
     * Fetches the enum list changed since lastSyncDate ("" for all) and parses it into a new object
     * of model's class. When there is no answer that object has Status false and an ErrorMessage.
     */
    public Object GetAllData(Object model, String lastSyncDate) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(API.GET_ALL_ENUM_DATA.INPUT.LAST_SYNC_DATE, lastSyncDate));
        String response = performRequestAsString(API.GET_ALL_ENUM_DATA.URL, "POST", params);
        Gson gson = new Gson();
        try {
            Object result = gson.fromJson(response, model.getClass());
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            UTILS.appendLog(e.toString());
        }
        return gson.fromJson("{\"Status\":false,\"ErrorMessage\":\"No response from server\"}",
                model.getClass());
    }

    private static String send(String url, String method, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                Log.e(TAG, url + " answered " + code);
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, url + " failed: " + e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
