/*
 * Loads a list of album entries and a selected index from a 'bundle' file in the app's files
 * directory, then serves entries by position and removes them. getImagesArrayList must run before
 * the other methods see any data, since until then the list is null. The file is deleted after
 * each read attempt, so a second call yields an empty list unless the file has been written again.
 */
package hik.business.ga.hikan.devicevideo.album.model;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import hik.business.ga.hikan.devicevideo.album.bean.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 详情Model
 *
 */
public class AlbumDetailModel {

    private static final String TAG = "AlbumDetailModel";

    /**
     * 上下文对象
     */
    private Context mContext = null;
    /**
     * 当前图片列表
     */
    public ArrayList<Image> mImagesPathArrayList = null;
    /**
     * 当前选择index
     */
    public int mSelectIndex = 0;

    public AlbumDetailModel(Context context) {
        mImagesPathArrayList = null;
        // -1 means no selection until a bundle is read; a missing or empty bundle leaves it
        // unchanged.
        mSelectIndex = -1;
        mContext = context;
    }

    public void getImagesArrayList() {
        Log.e(TAG, "getImagesArrayList");

        ArrayList<Image> imagesList = new ArrayList<Image>();

        FileInputStream inputStream = null;
        File bundleFile = null;
        ByteArrayOutputStream baos = null;
        byte[] buffer = null;
        try {
            // The bytes are a marshalled Parcel holding an int selected index followed by an
            // ArrayList of Image; the reads below must follow that order.
            bundleFile = new File(mContext.getFilesDir() + "/bundle");
            baos = new ByteArrayOutputStream();
            if (bundleFile != null && bundleFile.exists()) {
                inputStream = new FileInputStream(bundleFile);
                byte[] temp = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(temp)) != -1) {
                    baos.write(temp, 0, len);
                }
                buffer = baos.toByteArray();
            }
            baos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs in finally, so the bundle file is removed whether or not reading
            // succeeded.
            if (bundleFile != null && bundleFile.delete()) {
            }
        }

        // An absent, unreadable or empty file leaves buffer null or empty, so the model gets an
        // empty list.
        if (buffer != null && buffer.length > 0) {
            Log.e(TAG, "getImagesPath bundle data.length:" + buffer.length);
            Parcel p = Parcel.obtain();
            p.unmarshall(buffer, 0, buffer.length);
            p.setDataPosition(0);
            mSelectIndex = p.readInt();
            Log.e(TAG, "getImagesPath mSelectIndex:" + mSelectIndex);
            // Passing Image's class loader lets readArrayList locate Image.CREATOR.
            imagesList = p.readArrayList(Image.class.getClassLoader());
            p.recycle();
            Log.e(TAG, "getImagesPathArrayList imagesList.size:" + imagesList.size());
        }

        mImagesPathArrayList = imagesList;
    }

    /**
     * 判断列表是否为空
     *
     * @return 返回列表是否为空
     */
    public boolean isEmpty() {
        // Returns false while the list is still null, so a model that has never loaded reports not
        // empty.
        if (mImagesPathArrayList != null) {
            return mImagesPathArrayList.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * 获取图片信息
     *
     * @param pos 图片位置
     * @return 返回Image对象
     */
    public Image getImage(int pos) {
        Image data = null;
        if (mImagesPathArrayList != null) {
            // ArrayList.get throws IndexOutOfBoundsException for a pos outside the list; the
            // result is null only when nothing has been loaded.
            data = mImagesPathArrayList.get(pos);
        }
        return data;
    }

    /**
     * 移除数据
     *
     * @param pos 当前选择index
     * @return 返回移除操作是否成功
     */
    public boolean remove(int pos) {
        boolean bRet = false;
        // Out-of-range positions and a null list return false instead of throwing.
        if (mImagesPathArrayList != null && mImagesPathArrayList.size() > 0 && pos >= 0
                && pos < mImagesPathArrayList.size()) {
            mImagesPathArrayList.remove(pos);
            bRet = true;
        }
        return bRet;
    }
}
