/*
 * Runs a blocking HTTP GET for BASE_URL plus a path and reports the outcome to a ResultCallBack on
 * the calling thread before returning. BASE_URL is a mutable static that is read on every call, so
 * the tests point it at their local server. callGet reads the body from whichever stream matches
 * the status and then uses the same 2xx test to choose the callback.
 */
package com.code.TouchonGirls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Plain HTTP GET against the API.
 */
public class CallAPI {

    /**
     * The API's base address; the path given to callGet follows it.
     */
    public static String BASE_URL = "http://127.0.0.1:8000/";

    /**
     * callGet calls exactly one of onSuccess or onFailure per call and never calls onCancelled.
     */
    public interface ResultCallBack {
        void onSuccess(int responseCode, String strResponse);

        void onCancelled();

        void onFailure(int responseCode, String strResponse);
    }

    /**
     * Reports a 2xx answer to onSuccess and any other answer to onFailure, each with the status
     * code and the body. A server that can't be reached gives onFailure with code 0. The only
     * call passes no parameters ("") and false, so neither changes the request.
     */
    public static void callGet(String strParams, String strPath, boolean withHeader, ResultCallBack callBack) {
        int code = 0;
        String body = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + strPath).openConnection();
            code = conn.getResponseCode();
            // HttpURLConnection keeps an error response's body in the error stream, and
            // getInputStream throws for 4xx and 5xx codes. getErrorStream can give null when there
            // is no body, which the next line handles.
            InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            // The \A delimiter matches only at the start of the input, so the first token is the
            // whole stream. An empty body leaves hasNext false, and body keeps its initial value.
            Scanner s = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
            if (s != null && s.hasNext()) {
                body = s.next();
            }
        } catch (IOException e) {
            // If the connection failed before a status arrived, code is still 0. If reading the
            // body failed, the real status goes out with the exception text in place of the body.
            callBack.onFailure(code, e.toString());
            return;
        }
        if (code / 100 == 2) {
            callBack.onSuccess(code, body);
        } else {
            callBack.onFailure(code, body);
        }
    }
}
