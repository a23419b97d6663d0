/*
 * Downloads an image through ActionHelp.imageLoad and decodes the response body into a Bitmap
 * inside parseNetworkResponse. The callback's onResponse and onError are relayed to an
 * ImageLoadListener, so decoding happens before the listener sees anything.
 */
package com.android.wasu.enjoytv.data.home.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.classic.okhttp.callback.Callback;

import java.io.BufferedInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片加载控制器
 */
public class ImageLoadController {
    /**
     * 从服务器下载图片并通过监听回调返回
     */
    public static void imageLoad(String imageUrl, final ImageLoadListener listener) {
        ActionHelp.imageLoad(imageUrl, new Callback<Bitmap>() {
            @Override
            public Bitmap parseNetworkResponse(Response response) throws Exception {
                // BitmapFactory.decodeStream returns null when the bytes cannot be decoded, so
                // onImageLoad can receive a null bitmap rather than an error.
                BufferedInputStream inputStream = new BufferedInputStream(response.body().byteStream());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        // A failure while closing is ignored, because the bitmap has already been
                        // decoded by then.
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                return bitmap;
            }

            @Override
            public void onError(Call call, Exception e) {
                // The listener is called without a null check, so it has to be supplied.
                listener.onError(e);
            }

            @Override
            public void onResponse(Bitmap bitmap) {
                listener.onImageLoad(bitmap);
            }
        });
    }

    public interface ImageLoadListener {
        void onImageLoad(Bitmap imageBitmap);

        void onError(Exception e);
    }
}
