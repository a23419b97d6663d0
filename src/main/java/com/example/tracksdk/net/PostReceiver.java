/*
 * Uploads stored analytics records when the sdk_broad_cast_post broadcast arrives. On a new thread
 * it first asks MobileAgent to refresh its alarm, and a result of 0 stops the run. While holding
 * MobileAgent.syncLockObj, it reads the pending RequestBeans and serializes them to a JSON array
 * with Gson. It then POSTs that array to MobileAgent's URL. Only an HTTP 200 reply whose JSON body
 * has code "0" leads to removeData; on any other outcome the stored data is left in place.
 */
package com.example.tracksdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.tracksdk.MobileAgent;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReceiver extends BroadcastReceiver
{
    private final String TAG = "PostReceiver";
    /**
     * Action string that onReceive matches exactly; broadcasts with any other action do nothing.
     */
    public static final String SDK_BROAD_CAST_POST = "sdk_broad_cast_post";

    public PostReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (SDK_BROAD_CAST_POST.equals(intent.getAction()))
        {
            // The upload runs on its own thread because onReceive runs on the main thread, and
            // Android forbids network I/O there.
            new Thread()
            {
                @Override
                public void run()
                {
                    int flag = MobileAgent.getInstance().refreshAlarmManager();

                    if (flag == 0)
                    {
                        return;
                    }

                    Log.e(TAG, "handleIntent");
                    // Holding the lock across query, upload and delete stops other code that
                    // synchronizes on the same object from changing the data between the read and
                    // removeData.
                    synchronized (MobileAgent.syncLockObj)
                    {
                        List<RequestBean> list = MobileAgent.getInstance().queryAllData();

                        // With nothing stored, no request is sent.
                        if (list == null || list.size() == 0)
                        {
                            return;
                        }

                        Gson gson = new Gson();
                        String tmp = gson.toJson(list);
                        Log.e(TAG, "tmp: " + tmp);

                        // getBytes encodes with the platform charset, UTF-8 on Android.
                        // Content-Length is therefore the byte count: a payload containing "é"
                        // counts that character as 2 bytes, not 1.
                        byte[] data = tmp.getBytes();
                        HttpURLConnection conn = null;
                        try
                        {
                            URL url = new URL(MobileAgent.getInstance().getUrl());

                            //建立连接
                            conn = (HttpURLConnection) url.openConnection();
                            // Bounds the connect and read phases, each at 3000 ms.
                            conn.setConnectTimeout(3000);// 设置超时时间
                            conn.setReadTimeout(3000);
                            conn.setDoInput(true);// 打开输入流，以便从服务器获取数据
                            conn.setDoOutput(true);// 打开输出流，以便向服务器提交数据

                            conn.setRequestProperty("Content-Type", "application/json");
                            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                            // The headers and method are set before getOutputStream, because
                            // requesting the output stream opens the connection and later setters
                            // would throw.
                            conn.setRequestMethod("POST");// 设置以POST方式提交数据

                            //传入参数
                            OutputStream outStream = conn.getOutputStream();
                            outStream.write(data);
                            outStream.close();
                            //网络请求
                            int code = conn.getResponseCode();
                            Log.e(TAG, "请求返回码:" + String.valueOf(code));
                            // Any code other than 200, such as 201 or 500, ends the run without
                            // deleting anything.
                            if (code == HttpURLConnection.HTTP_OK)
                            {

                                //获取流
                                InputStream is = conn.getInputStream();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                StringBuilder stringBuilder = new StringBuilder();
                                String line = null;
                                // Lines are joined without separators, which is harmless for a
                                // JSON body.
                                while (true)
                                {
                                    line = reader.readLine();
                                    if (line == null)
                                    {
                                        break;
                                    }
                                    stringBuilder.append(line);
                                }
                                reader.close();
                                Log.e(TAG, String.valueOf(stringBuilder));

                                //解析json
                                JSONObject jsonObject;

                                // If the body is not a JSON object or lacks "code", a
                                // JSONException is thrown and caught below, so nothing is deleted.
                                // Android's getString turns a numeric 0 into "0", so either form
                                // matches.
                                jsonObject = new JSONObject(String.valueOf(stringBuilder));
                                String resultCode = jsonObject.getString("code");
                                if (resultCode.equals("0"))
                                {
                                    //删除数据
                                    MobileAgent.getInstance().removeData();
                                }

                            }

                        } catch (IOException e)
                        {
                            // Timeouts and connection errors are only logged; there is no retry
                            // within this run.
                            e.printStackTrace();
                            Log.e(TAG, e.toString());

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        } finally
                        {
                            // disconnect runs on every path, including after an exception, and
                            // releases the connection.
                            if (conn != null)
                            {
                                conn.disconnect();
                            }
                        }
                    }

                }
            }.start();
        }

    }
}
