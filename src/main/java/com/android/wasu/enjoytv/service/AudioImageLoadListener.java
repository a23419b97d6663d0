/*
 * Puts a freshly loaded bitmap into the audio service's current notification view, then calls
 * startForeground again with id 1 so the artwork shows. Load errors are ignored.
 */
package com.android.wasu.enjoytv.service;

import android.graphics.Bitmap;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.controller.ImageLoadController;

class AudioImageLoadListener implements ImageLoadController.ImageLoadListener {

  final AudioPlayerService service;

  AudioImageLoadListener(AudioPlayerService service) {
    this.service = service;
  }

  @Override
  public void onImageLoad(Bitmap bitmap) {
    // The view is read from the service when the load finishes, so a rebuild made while the image
    // was loading receives the bitmap.
    this.service.mRemoteViews.setImageViewBitmap(R.id.iv_audio, bitmap);
    this.service.startForeground(1, this.service.mNotification);
  }

  @Override
  public void onError(Exception e) {
  }
}
