/*
 * Fetches the splash-page ad through ActionHelp.getStartPage and reports the parsed AdInfoBean to
 * a DataListener. Only onAdLoad and onError are called here; onStart and onAfter are never invoked
 * by getAdInfo.
 */
package com.android.wasu.enjoytv.data.guide.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SplashDataController {
    public static void getAdInfo(Activity activity, final DataListener listener) {
        ActionHelp.getStartPage(activity, new ObjectCallback<AdInfoBean>() {
            @Override
            public void onSuccessed(AdInfoBean response) {
                // A null parsed response is turned into an error callback, so onAdLoad never
                // receives null.
                if(response!=null){
                    listener.onAdLoad(response);
                }else{
                    listener.onError("数据解析失败");
                }
            }

            @Override
            public Type getType() {
                // The TypeToken gives the callback the generic type it needs to deserialize the
                // response into an AdInfoBean.
                return new TypeToken<AdInfoBean>(){}.getType();
            }
        });
    }

    public interface DataListener {
        void onStart();
        void onError(String error);
        void onAdLoad(AdInfoBean adInfoBean);
        void onAfter();
    }
}
