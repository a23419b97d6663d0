/*
 * Writes camera screenshots to disk. EZGenerateFilePath supplies a capture path under a root
 * folder and a matching thumbnail path, and the bitmap is then saved as a full-quality JPEG at the
 * first path and as a downscaled JPEG at the second. The expected order is to get the capture
 * path, derive the thumbnail path from it, then pass both paths with the bitmap to
 * saveCapturePictrue. Either path may be empty, which skips that image. Write failures surface as
 * InnerException, and a separate helper reports the screen width in pixels.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @desc 截图及屏幕相关工具
 */
public class EZUtils {
    /**
     * 生成截图文件
     *
     * @param strCaptureRootDir 截图地址
     * @param strCameraName     摄像头ID
     * @param strDeviceSerial   设备序列号
     * @return 返回截图文件名称
     */
    public static String generateCaptureFilePath(String strCaptureRootDir, String strCameraName,
                                                 String strDeviceSerial) {
        // Stays null when the root folder is null or empty, or when path generation throws
        // IOException, which is only printed. Callers must check for null before saving.
        String strFilePath = null;

        if (!TextUtils.isEmpty(strCaptureRootDir)) {
            try {
                strFilePath = EZGenerateFilePath.generateFilePath(strCaptureRootDir, strCameraName,
                        strDeviceSerial);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return strFilePath;
    }

    /**
     * 根据大图路径获取缩略图路径
     *
     * @param strCaptureFilePath 截图地址
     * @return 返回缩略图地址
     */
    public static String generateThumbnailFilePath(String strCaptureFilePath) {

        // Passes the capture path straight through with no empty check, so a null or empty input
        // reaches EZGenerateFilePath unchanged.
        String strThumbFilePath = EZGenerateFilePath.generateThumbnailPath(strCaptureFilePath);

        return strThumbFilePath;
    }


    /**
     * 保存图片 生成大图和缩略图
     *
     * @param strCaptureFilePath   大图文件名称路径
     * @param strThumbFilePathName 缩略图文件名称路径
     * @param bitmap               需要保存的图片
     * @throws InnerException 保存过程中可能出现异常，InnerException为将其他异常封装成该异常，FileNotFoundException，
     *                        IOException将抛该异常
     */
    public static void saveCapturePictrue(String strCaptureFilePath, String strThumbFilePathName,
                                          Bitmap bitmap) throws InnerException {
        // Declared outside the try so the finally block can see them. Each is set to null right
        // after a normal close, so finally only closes a stream that an exception left open part
        // way through.
        FileOutputStream fCapturePicOutStream = null;
        FileOutputStream fThumbPicOutStream = null;

        try {
            // 保存截图文件
            if (!TextUtils.isEmpty(strCaptureFilePath)) {
                // An empty capture path skips the full image while the thumbnail below is still
                // written, and the reverse also holds, so either output can be produced alone.
                File file = new File(strCaptureFilePath);

                fCapturePicOutStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fCapturePicOutStream);
                fCapturePicOutStream.flush();
                fCapturePicOutStream.close();
                fCapturePicOutStream = null;
            }

            // 保存缩略图
            if (!TextUtils.isEmpty(strThumbFilePathName)) {
                File file = new File(strThumbFilePathName);
                boolean bRet = false;

                fThumbPicOutStream = new FileOutputStream(file);

                // The bitmap must be non-null, because getWidth here and compress above
                // dereference it before decodeThumbnail's own null check could return false.
                bRet = decodeThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(),
                        fThumbPicOutStream);
                fThumbPicOutStream.flush();
                fThumbPicOutStream.close();
                fThumbPicOutStream = null;

                // Checked only after the stream is flushed and closed, so a failed thumbnail does
                // not leave the stream open when the exception is thrown.
                if (!bRet) {
                    Log.d("jiayy", "exception 000");
                    throw new InnerException("decode thumbnail picture fail");
                }
            }
        } catch (FileNotFoundException e) {
            Log.d("jiayy", "exception 111");
            throw new InnerException(e.getLocalizedMessage());
        } catch (IOException e) {
            Log.d("jiayy", "exception 222");
            throw new InnerException(e.getLocalizedMessage());
        } finally {
            // Close failures here are logged and swallowed, so they cannot replace an
            // InnerException already being thrown from the try.
            if (fCapturePicOutStream != null) {
                try {
                    fCapturePicOutStream.close();
                } catch (IOException e) {
                    Log.d("jiayy", "exception 333");
                    e.printStackTrace();
                }
            }
            if (fThumbPicOutStream != null) {
                try {
                    fThumbPicOutStream.close();
                } catch (IOException e) {
                    Log.d("jiayy", "exception 444");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成缩略图
     *
     * @param bitmap           图片数据
     * @param SourceImageWidth 图片的宽度
     * @param SrcImageHeight   图片的高度
     * @param fThumbPicOutStream 输出文件流
     * @return 生成成功返回true, 否则返回false
     */
    private static boolean decodeThumbnail(Bitmap bitmap, int SourceImageWidth, int SrcImageHeight,
                                           FileOutputStream fThumbPicOutStream) {
        boolean bRet = false;
        // Width and height of 0 pass this check. Only a negative size, a null bitmap or a null
        // stream returns false without writing anything.
        if (null == bitmap || SourceImageWidth < 0 || SrcImageHeight < 0 || null == fThumbPicOutStream) {
            return bRet;
        }

        final Bitmap srcBitMap = bitmap;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 图片的缩放比例
        int sample = 0;
        int desWidth = SourceImageWidth;
        int desHeight = SrcImageHeight;
        // 期望图片大小
        int width = 240;
        // 240 / 160.0 * 90 gives 135, so the target box is 240 by 135, the same 16:9 shape as 160
        // by 90.
        int height = (int) ((width / 160.0) * 90);
        // Halve until both sides fit the box, then undo one halving, so the result is one step
        // larger than the box. For example, 1920x1080 halves three times to 240x135 and ends at
        // 480x270. A source that already fits keeps its size, and a 0 side makes createBitmap
        // throw.
        while (desWidth > width || desHeight > height) {
            desWidth = desWidth / 2;
            desHeight = desHeight / 2;
            sample += 2;

        }
        if (sample > 0) {
            desWidth = desWidth * 2;
            desHeight = desHeight * 2;
            sample -= 2;
        }

        opts.inSampleSize = sample;
        // Created at the computed size, which differs from the source only by whole halvings, so
        // the aspect ratio is kept apart from integer rounding.
        final Bitmap desBitmap = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(desBitmap);
        final Rect originalBounds = new Rect(0, 0, srcBitMap.getWidth(), srcBitMap.getHeight());
        // Drawing the whole source rectangle into the whole destination rectangle makes the canvas
        // scale the image down in one pass.
        final Rect newBounds = new Rect(0, 0, desBitmap.getWidth(), desBitmap.getHeight());

        canvas.drawBitmap(srcBitMap, originalBounds, newBounds, null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // Writes the thumbnail as a quality-100 JPEG into the caller's stream, which the caller
        // then flushes and closes.
        desBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fThumbPicOutStream);
        bRet = true;

        return bRet;
    }

    /**
     * Fills a DisplayMetrics from the default display of the WindowManager reached through the
     * given context, and returns its width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
}
