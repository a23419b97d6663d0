/*
 * Runs the player SDK's authentication once per process through a lazily created singleton.
 * authenticate builds a JSON request from the caller's token, stores it in jsonStr, and starts a
 * thread running sdkAuthThread. That thread passes the request to FFmpegApi.sdkAuth and parses the
 * returned string. A reply with status 1 replaces the host and ip lists held by sdkAuth, and
 * sdkAuth.c() then decides success. The authenticating and AuthenticateSucceed flags are shared
 * between the caller and that worker, and the callback always fires on the worker thread.
 */
package com.dravilix.player.widget;

import com.dravilix.player.ffmpeg.FFmpegApi;
import com.dravilix.player.utils.Log;
import com.dravilix.player.utils.d;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAuthentication {

    /**
     * onAuthenticateError receives either the server's status when it is not 1, or the local codes
     * 444 and 888 set below.
     */
    public interface AuthCallBack {
        void onAuthenticateSuccess();
        void onAuthenticateError(int errCode);
    }

    private static PlayerAuthentication mPlayerAuthentication;
    boolean authenticating = false;
    private static final String TAG = "PlayerAuthentication";
    final d sdkAuth = d.a();
    private JSONObject jsonBuilder;
    String jsonStr;
    String receiveStr;
    JSONObject jsonParser;
    AuthCallBack mCallback;
    boolean AuthenticateSucceed;

    /**
     * The first call creates the instance and later calls return it, so the callback and both
     * flags are shared by all callers.
     */
    public static PlayerAuthentication getInstance() {
        if (mPlayerAuthentication == null) {
            mPlayerAuthentication = new PlayerAuthentication();
        }
        return mPlayerAuthentication;
    }

    public void authenticate(String token, AuthCallBack callback) {
        // After a run has succeeded, later calls only log; they start no request and never call
        // the new callback.
        if (AuthenticateSucceed) {
            Log.d(TAG, "authenticate has already succeeded !");
        } else {
            AuthenticateSucceed = false;
            authenticating = true;
            mCallback = callback;
            sdkAuth.a(true);

            jsonBuilder = new JSONObject();
            try {
                jsonBuilder.put("access_key", "YOUR_ACCESS_KEY");
                jsonBuilder.put("token", token);
                jsonBuilder.put("platform", "player");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonStr = jsonBuilder.toString();
            // the payload carries the access key and token, so it is not logged
            Log.d(TAG, "发送的数据");
            // authenticate returns before any result arrives, and it does not check
            // authenticating, so a call made while a request is pending starts another thread and
            // replaces mCallback.
            new Thread(sdkAuthThread).start();
        }
    }

    /**
     * Returns true while a request is still pending as well as after success, so true means "not
     * failed yet" rather than confirmed success.
     */
    public boolean isAuthenticateSucceed() {
        return AuthenticateSucceed || authenticating;
    }

    private Runnable sdkAuthThread = new Runnable() {//接收服务器中的数据放入到变量receiveStr中
        @Override
        public void run() {
            receiveStr = FFmpegApi.sdkAuth(jsonStr);
            // A null reply only clears authenticating and logs: no callback is called and
            // sdkAuth.a(false) is not reached.
            if (receiveStr == null) {
                authenticating = false;
                Log.d(TAG, "server error");
            } else {
                try {
                    jsonParser = new JSONObject(receiveStr);
                    if (jsonParser != null) {
                        int status = jsonParser.getInt("status");
                        authenticating = false;
                        sdkAuth.a(false);
                        // Status 1 is the only accepted value; any other, e.g. 3, is passed
                        // unchanged as onAuthenticateError(3).
                        if (status == 1) {
                            JSONArray hosts = jsonParser.getJSONArray("hosts");
                            JSONArray ips = jsonParser.getJSONArray("ips");
                            if (hosts != null) {
                                // Clearing before adding makes each successful reply replace the
                                // stored host list rather than extend it; the ip list below works
                                // the same way.
                                sdkAuth.d().clear();
                                for (int i = 0; i < hosts.length(); i++) {
                                    sdkAuth.d().add(hosts.getString(i));
                                    Log.d(TAG, "add host:" + hosts.getString(i));
                                }
                            } else {
                                Log.d(TAG, "no hosts!");
                            }

                            if (ips != null) {
                                sdkAuth.e().clear();
                                for (int i = 0; i < ips.length(); i++) {
                                    sdkAuth.e().add(ips.getString(i));
                                    Log.d(TAG, "add ip:" + ips.getString(i));
                                }
                            } else {
                                Log.d(TAG, "no ips!");
                            }

                            // Both lists are filled before sdkAuth.b() and sdkAuth.c() run; the
                            // result of c() alone chooses between success and error code 444.
                            sdkAuth.b();
                            if (sdkAuth.c()) {
                                AuthenticateSucceed = true;
                                if (mCallback != null)
                                    mCallback.onAuthenticateSuccess();
                            } else {
                                AuthenticateSucceed = false;
                                if (mCallback != null)
                                    mCallback.onAuthenticateError(444);
                            }
                        } else {
                            Log.d(TAG, "sdk auth failed!status:" + status);
                            AuthenticateSucceed = false;
                            if (mCallback != null)
                                mCallback.onAuthenticateError(status);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as org.json throwing for a missing status, hosts or ips
                    // key, ends with both flags false and error code 888.
                    e.printStackTrace();
                    authenticating = false;
                    AuthenticateSucceed = false;
                    if (mCallback != null)
                        mCallback.onAuthenticateError(888);
                }
                Log.d(TAG, "获取到的数据:" + receiveStr + "list size:" + sdkAuth.d().size());
            }
        }
    };

}
