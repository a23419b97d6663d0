/*
 * Captures camera preview frames with the legacy Camera API and hands each one, converted and
 * possibly rotated by native JNI routines, to a Callback with its resolution. Camera ids are found
 * once at class load. A caller then opens a camera with a view and callback, calls run to pick the
 * closest supported NV21 size, set the display orientation and start buffered preview, and finally
 * stops or closes it. Two preallocated buffers circulate between the camera and onPreviewFrame.
 */
package com.belnovik.video;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CameraPro implements Camera.PreviewCallback {
    static final String TAG="siphone";
    /**
     * Each stays -1 when no camera faces that way, and with several of one facing the highest
     * index wins. Below API 9 only BackId is set, to 0.
     */
    static int FrontId=-1;
    static int BackId=-1;

    static
    {
        device_check();
    }

    static void device_check()
    {
        if( Build.VERSION.SDK_INT<9 ){
            BackId=0;
        }else{
            Camera.CameraInfo camera = new Camera.CameraInfo();
            int num = Camera.getNumberOfCameras();
            for( int i=0; i<num; i++ ){
                Camera.getCameraInfo(i,camera);
                switch(camera.facing){
                    case Camera.CameraInfo.CAMERA_FACING_BACK:
                        BackId = i;
                        break;
                    case Camera.CameraInfo.CAMERA_FACING_FRONT:
                        FrontId = i;
                        break;
                }
            }
        }
    }

    public interface Callback{
        void onCameraOutput(byte[] data, int res);
    }
    
    Context mContext=null;
    Camera mDevice=null;
    int mCurrentId=-1;
    /**
     * Expected bytes per frame, set by run; onPreviewFrame drops buffers of any other size.
     */
    int mFrameLen=0;
    int mRotation=0;
    int mResolution=0;  //w<<16|h
    int mResolution2=0;  //w<<16|h,after screen rotation
    /**
     * The default semi-planar value runs the NV21 swap before rotation. Any other value converts
     * frames with nv21_to_yuv420p after rotation instead.
     */
    int mOutputFormat=MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

    SurfaceView mView=null;
    boolean mRunning=false;
    Callback mCB=null;

    CameraPro(Context context)
    {
        mContext=context;
    }

    static final int Format=ImageFormat.NV21;
    public void setOutputFormat(int format){
        mOutputFormat=format;
    }

    /**
     * Reopening the current id returns true unchanged, even if view or cb differ, and any other id
     * closes the current device first. The id must match a detected camera and view and cb must be
     * non-null; otherwise, or if opening throws, the result is false with nothing open.
     */
    boolean open(int camera_id, SurfaceView view, Callback cb)
    {
        if( mDevice!=null ){
            if( camera_id==mCurrentId ){
                return true;
            }
            close();
        }
        assert mDevice==null;
        if( camera_id>=0 && (camera_id==BackId || camera_id==FrontId) &&
            view!=null && cb!=null) {
            try{
                mDevice=Camera.open(camera_id);
            }catch(Exception e){
                mDevice=null;
                e.printStackTrace();
            }
        }
        if( mDevice==null ){
            return false;
        }
        mCurrentId=camera_id;
        mCB=cb;
        mView=view;
        return true;
    }

    public void close()
    {
        mRunning=false;
        if( mDevice!=null ){
            mDevice.stopPreview();
            mDevice.setPreviewCallback(null);
            mDevice.release();
            mDevice=null;
            mCurrentId=-1;
        }
        mView=null;
    }

    /**
     * Differs from close only in not clearing the preview callback before release.
     */
    public void calloutclose()
    {
        mRunning=false;
        if( mDevice!=null ){
            mDevice.stopPreview();
            mDevice.release();
            mDevice=null;
            mCurrentId=-1;
        }
        mView=null;
    }

    void autoFocus()
    {
        if( mDevice!=null && mRunning ){
            mDevice.autoFocus(null);
        }
    }

    void stop()
    {
        if( mDevice!=null && mRunning ){
            mRunning=false;
            mDevice.stopPreview();
        }
    }

    boolean isOpened()
    {
        return mDevice!=null;
    }

    boolean isRunning()
    {
        return mRunning;
    }

    /**
     * Null, wrong-length or foreign-camera frames return early and are not handed back to the
     * camera.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if( data==null || data.length!=mFrameLen || camera!=mDevice ){
            return;
        }
        if( mRunning ){
            boolean need_swap=(mOutputFormat==MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            if( need_swap ){
                JNI.nv21_to_yuv420sp(data, mResolution);
            }
            int res=mResolution;
            if( mRotation!=0 ){
                // Rotation returns the resolution of the rotated frame, which the planar
                // conversion and the callback then use.
                res = JNI.rotation(data, mResolution, mRotation);
            }
            if( !need_swap ){
                JNI.nv21_to_yuv420p(data, res);
            }
            // The same array goes back to the camera right after this call, so the callback must
            // finish with data before returning.
            mCB.onCameraOutput(data,res);
        }
        camera.addCallbackBuffer(data);
    }

    /**
     * Encodes data as an NV21 image of the unrotated mResolution size into a JPEG at quality 70;
     * failures are only printed.
     */
    void dump_file(byte[] data, String fine){
        YuvImage image = new YuvImage( data, Format, (mResolution>>16), (mResolution&0xffff), null);
        File jfile = new File(fine);
        try {
            FileOutputStream outstr = new FileOutputStream(jfile);
            Rect r = new Rect(0, 0, (mResolution>>16), (mResolution&0xffff));
            image.compressToJpeg(r, 70, outstr);
            outstr.close();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Combines the sensor mount angle with the display rotation, mirroring the result for front
     * cameras. Example: a back camera at 90 on an unrotated display gives display orientation 90,
     * a swapped mResolution2 and a frame rotation of (90+180)%360 = 270. When the result is a
     * multiple of 180, the frame rotation equals the display value.
     */
    public void updateOrientation() {
        if( mDevice!=null ){
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            int degrees = 0;
            switch (d.getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int result=0,rotation=0;
            Camera.CameraInfo camera = new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentId, camera);
            if (camera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (camera.orientation + degrees) % 360;
                rotation = result;
                result = (360 - result) % 360;
            } else {
                result = (camera.orientation - degrees + 360) % 360;
                rotation = result;
            }
            mDevice.setDisplayOrientation(result);
            if( result%180==0 ){
                mResolution2=mResolution;
                rotation=result;
            }else{
                // Swaps the width and height halves: 640x480, packed as 0x028001E0, becomes
                // 0x01E00280, which is 480x640.
                mResolution2=(mResolution<<16)|(mResolution>>16);
                rotation=(rotation+180)%360;
            }
            mRotation=rotation;
            Log.v(TAG,"Camera Surface rotation:"+result+" camera.orientation:"+camera.orientation+" rotation="+rotation);
        }
    }
    /**
     * Picks the range with the highest minimum, keeping the earlier one on ties. It then requests
     * a fixed rate at that range's maximum, capped at 30000 in the API's fps times 1000 units. If
     * the camera refuses, the whole range is set instead. With ranges [15000,30000] and
     * [30000,30000], it asks for 30000 to 30000.
     */
    void setFps() {
        Camera.Parameters params = mDevice.getParameters();
        List<int[]> supportedPreviewFpsRanges = params.getSupportedPreviewFpsRange();
        int[] max_fps = null;
        for( int[] r : supportedPreviewFpsRanges ){
            if( max_fps==null || max_fps[0]<r[0] ) max_fps = r;
        }
        try{
            int max_fps1 = max_fps[1];
            if( max_fps1>30000 ) max_fps1=30000;
            params.setPreviewFpsRange(max_fps1, max_fps1);
            mDevice.setParameters(params);
        }catch(RuntimeException e){
            e.printStackTrace();
            try{
                params.setPreviewFpsRange(max_fps[0], max_fps[1]);
                mDevice.setParameters(params);
            }catch(RuntimeException e2){
                e2.printStackTrace();
            }

        }
    }

    /**
     * A running preview is stopped first. False results come from no device, a setFormat failure,
     * a format other than NV21, a frame smaller than YUV420, or an exception; in each of these
     * mRunning is left false. setFps runs only after preview has started.
     */
    boolean run(int resolution)
    {
        boolean ok=false;
        if( mDevice!=null ){
            if(mRunning){
                mRunning = false;
                mDevice.stopPreview();
                mDevice.setPreviewCallback(null);
            }
            int w=resolution>>16, h=resolution&0xffff;
            Log.v(TAG,"CameraPro.run() res="+w+"x"+h);
            if( setFormat(resolution) ){
                try{
                    mDevice.setPreviewDisplay(mView.getHolder());

                    // calculate frame size from the preview parameters actually in effect
                    Camera.Parameters param = mDevice.getParameters();
                    int format = param.getPreviewFormat();
                    if( format!=ImageFormat.NV21) return false;  //only NV21 supported
                    {
                        Camera.Size s=param.getPreviewSize();
                        mResolution = (s.width<<16)|s.height;
                        mResolution2 = mResolution; //default
                        // NV21 has 12 bits per pixel, so 640x480 gives 460800 bytes, which exactly
                        // meets the YUV420 minimum checked next.
                        mFrameLen = ( s.width * s.height * ImageFormat.getBitsPerPixel(format))/8 ;
                        if( mFrameLen<s.width*(s.height+s.height/2) ) return false; //only support YUV420 so far
                        mRotation=0;
                        // Runs after mResolution is set because it derives mResolution2 and
                        // mRotation from it.
                        updateOrientation();
                    }

                    mDevice.addCallbackBuffer(new byte[mFrameLen]);
                    mDevice.addCallbackBuffer(new byte[mFrameLen]);
                    mDevice.setPreviewCallbackWithBuffer(this);
                    mDevice.startPreview();
                    mRunning=true;
                    ok=true;
                }catch(Exception e){
                    mRunning=false;
                    e.printStackTrace();
                    return false;
                }
                setFps();
            }
        }
        return ok;
    }

    /**
     * Clamps the request to between 192x144 and 1920x1080. Returns false when no size is supported
     * or setParameters throws.
     */
    boolean setFormat(int resolution){
        boolean ok=false;
        int width=resolution>>16;
        int height=(resolution&0xffff);
        if( width>1920){
            width=1920;
        }else if( width<192){
            width=192;
        }
        if(height>1080){
            height=1080;
        }else if(height<144){
            height=144;
        }
        Camera.Parameters param = mDevice.getParameters();
        List<Camera.Size> sups = param.getSupportedPreviewSizes();
        Camera.Size best = null;
        int error = width*height, s;
        // pick the supported size whose pixel count is closest to the request
        for(Camera.Size size : sups){
            int w = size.width;
            int h = size.height;
            s = w*h-width*height;
            if(s<0) s=-s;
            // The first size is always taken, and strict less-than keeps the earlier size on ties.
            // Example: a 1280x800 request (1024000 pixels) against 1280x720 and 1280x960 differs
            // by 102400 and 204800, so 1280x720 is chosen, with no aspect check.
            if( best==null ||
                (s<error) ){
                error = s;
                best = size;
                if( s==0 ) break;
            }
        }
        if( best!=null ){
            try {
                param = mDevice.getParameters();
                param.setPreviewFormat(Format);
                param.setPreviewSize(best.width, best.height);
                mDevice.setParameters(param);
                ok=true;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return ok;
    }
}
