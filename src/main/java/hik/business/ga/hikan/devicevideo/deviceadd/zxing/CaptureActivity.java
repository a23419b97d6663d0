/*
 * Scans a device QR code from the camera preview with the legacy Camera API. Frames are requested
 * one at a time through a one-shot preview callback and decoded on a background HandlerThread. The
 * decode thread posts either a request for the next frame or the decoded text back to the main
 * thread. The camera opens in onResume once permission is held, and the preview starts when both
 * the camera and the surface exist, in whichever order they arrive. An accepted device code sets
 * handled, which ends the frame loop, and opens AddDeviceActivity with the serial, validation code
 * and device type.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.bean.QRCodeInfo;
import hik.business.ga.hikan.devicevideo.deviceadd.util.QRCodeUtil;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.AddDeviceActivity;
import hik.business.ga.hikan.devicevideo.deviceadd.view.impl.ManualSerialNoActivity;

/**
 * 扫描设备二维码：相机预览帧在后台线程中用ZXing解码，解析出序列号/验证码后进入添加设备流程
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    private static final String TAG = "CaptureActivity";

    /** 不是设备二维码时，提示后隔多久再继续扫描 */
    private static final long RESCAN_DELAY = 1500;

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; requestFrame and handleDecode run through it, keeping camera calls on the main
     * thread.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Used only on the decode thread and reset after every attempt, so one reader serves all
     * frames.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    private SurfaceHolder holder;
    /**
     * Tracks the surface lifetime so startPreview runs only when both the surface and an open
     * camera exist.
     */
    private boolean hasSurface = false;
    private Camera camera;
    /**
     * Keeps onResume from requesting the permission more than once per activity instance.
     */
    private boolean permissionAsked = false;
    /** 已经得到设备二维码，之后的帧不再处理 */
    private boolean handled = false;

    /**
     * Asks the camera for exactly one more preview frame; it does nothing once the camera is
     * closed or a device code was accepted, which is how the scan loop stops.
     */
    private final Runnable requestFrame = new Runnable() {
        @Override
        public void run() {
            if (camera != null && !handled) {
                camera.setOneShotPreviewCallback(CaptureActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hik_capture);
        findViewById(R.id.rlToolBarBackClickArea).setOnClickListener(this);
        findViewById(R.id.tvCustomToolBarRight).setOnClickListener(this);
        holder = ((SurfaceView) findViewById(R.id.svCapturePreview)).getHolder();
        holder.addCallback(this);
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A grant from the dialog is also handled here, because onResume runs again after the
        // dialog closes and then opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!permissionAsked) {
            permissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, counts as a denial; without the camera the
        // screen cannot scan, so it closes.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, R.string.hik_capture_camera_error);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera on every pause so other apps can use it; onResume reopens it.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending frame requests, delayed rescans and queued results; quit then discards
        // decodes still queued on the decode thread.
        mainHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rlToolBarBackClickArea) {
            finish();
        } else if (id == R.id.tvCustomToolBarRight) {
            //手动输入序列号
            startActivity(new Intent(this, ManualSerialNoActivity.class));
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; a failure to open throws instead, and both cases end in the error toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
        }
        if (camera == null) {
            ToastUtil.showToast(this, R.string.hik_capture_camera_error);
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Continuous focus is set only when the device lists it; otherwise the default focus mode
        // is kept.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Rotates only the on-screen preview for portrait; frame bytes passed to onPreviewFrame
        // keep the sensor orientation.
        camera.setDisplayOrientation(90);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
            // Without a display the preview is not started and no frame is requested.
            return;
        }
        camera.startPreview();
        // Run directly on the main thread to request the first frame and start the decode loop.
        requestFrame.run();
    }

    private void closeCamera() {
        // Removes a pending or delayed frame request first, then clears the callback so no frame
        // arrives for a released camera; camera becomes null so requestFrame is a no-op and
        // openCamera can reopen.
        mainHandler.removeCallbacks(requestFrame);
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /**
     * 一帧预览数据（NV21，前面width*height字节即亮度）交给解码线程
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Read for every frame so the decoder uses the dimensions these bytes were captured with.
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Only one frame is requested at a time, so at most one decode waits here.
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * 解码线程：识别出二维码则回主线程处理，否则请求下一帧
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // The crop is the whole frame without mirroring, so for a 1280x720 preview the first
            // 921600 bytes are read as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // 该帧中没有可识别的二维码
        } finally {
            // Reset in finally so state from one attempt never carries into the next, whether or
            // not it found a code.
            reader.reset();
        }
        if (text == null) {
            // No code in this frame: the next frame is requested from the main thread, where the
            // camera calls are made.
            mainHandler.post(requestFrame);
            return;
        }
        final String result = text;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleDecode(result);
            }
        });
    }

    /**
     * 处理扫描结果：设备二维码进入添加设备界面，否则提示并继续扫描
     */
    private void handleDecode(String result) {
        // Ignores a result arriving after a device code was already accepted.
        if (handled) {
            return;
        }
        QRCodeUtil.decodeResult(result, new QRCodeUtil.QRDecodeCallBack() {
            @Override
            public void decodeSuccess(QRCodeInfo qrCodeInfo) {
                // Set before leaving so requestFrame stops asking for frames.
                handled = true;
                Intent intent = new Intent(CaptureActivity.this, AddDeviceActivity.class);
                intent.putExtra(AddDeviceActivity.KEY_SERIAL_NO, qrCodeInfo.deviceSerial);
                intent.putExtra(AddDeviceActivity.KEY_VALIDTATE_CODE, qrCodeInfo.validateCode);
                intent.putExtra(AddDeviceActivity.KEY_DEVICE_TYPE, qrCodeInfo.deviceType);
                intent.putExtra(AddDeviceActivity.KEY_FROM_TYPE, AddDeviceActivity.FROM_QRCODE);
                startActivity(intent);
                // Finishing removes the scanner from the back stack, so back from
                // AddDeviceActivity does not return here.
                finish();
            }

            @Override
            public void decodeFail() {
                ToastUtil.showToast(CaptureActivity.this, R.string.hik_capture_not_device_code);
                // Not a device code: no frame is requested for RESCAN_DELAY (1500 ms), so the same
                // code is not reported again at once, then scanning resumes.
                mainHandler.postDelayed(requestFrame, RESCAN_DELAY);
            }
        });
    }
}
