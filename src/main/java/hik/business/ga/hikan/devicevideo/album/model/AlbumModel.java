/*
 * Scans the album directory on a background AsyncTask and reports the picture and video entries it
 * finds, one date folder at a time. loadDateList collects non-empty subfolders in descending name
 * order, and loadDateImagesListVersionTwo reads each folder's thumbnails subfolder.
 * getSameDayImagesList pairs each thumbnail with its full-size file, and the scan deletes unpaired
 * files and empty folders as it goes. Results reach the caller on the main thread through
 * ImageLoadCallback. The volatile mAbort flag, set by abortLoadLocalPhotos and checked in every
 * scanning loop, ends a run early.
 */
package hik.business.ga.hikan.devicevideo.album.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.devicevideo.album.bean.Image;
import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;
import hik.business.ga.hikan.devicevideo.album.constants.ConstantImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 相册Model
 */
public class AlbumModel {
    private final String TAG = "AlbumModel";

    /**
     * The album root is fixed at construction from FileUtil.getAlbumDir, and the date folders are
     * its direct children.
     */
    private String mSDcardPicturePath = null;

    /**
     * Written from the caller's thread and read by the worker, hence volatile. doInBackground
     * resets it to false at the start of each run, so an earlier abort does not stop a later load.
     */
    volatile boolean mAbort = false;
    /**
     * Reused across runs and cleared at the start of each one; the published items are its
     * elements.
     */
    private ArrayList<ImagesManagerListItem> mPhotoDateDirInfos = new ArrayList<>();

    private ImageLoadCallback mImageLoadCallback = null;
    private ImageLoadAsyncTask mImageLoadTask = null;

    /**
     * Both methods run on the main thread. updateImageList runs once per date folder holding at
     * least one valid entry, in descending folder-name order, and onFinishLoadImage runs after the
     * whole scan.
     */
    public interface ImageLoadCallback {
        /**
         * 图片列表更新
         */
        void updateImageList(ImagesManagerListItem imagesList);

        /**
         * 加载结束
         */
        void onFinishLoadImage();
    }

    public interface ImageLoadAbortCallback {
        /**
         * 图片列表清空
         */
        void clearImageList();
    }

    public AlbumModel(Context context) {
        mImageLoadCallback = null;
        mImageLoadTask = null;
        mSDcardPicturePath = FileUtil.getAlbumDir(context).getAbsolutePath();
    }

    public String getmSDcardPicturePath() {
        return mSDcardPicturePath;
    }

    /**
     * 开始读取相册
     *
     * @param imageCallback 读取相册结果回调
     */
    public void startLoadLocalPhotos(ImageLoadCallback imageCallback) {
        // All tasks share the callback field, so it is replaced before the new task starts; a
        // cancelled task's pending updates are dropped by the isCancelled check in
        // onProgressUpdate.
        mImageLoadCallback = imageCallback;
        /**先停止先前的任务*/
        if (mImageLoadTask != null && !mImageLoadTask.isCancelled()) {
            // Cancelling also keeps the old task's onPostExecute from calling the new callback.
            mImageLoadTask.cancel(true);
            mImageLoadTask = null;
        }

        mImageLoadTask = new ImageLoadAsyncTask();
        mImageLoadTask.execute();
    }

    /**
     * 停止加载相册
     *
     * @param imageLoadAbortCallback 停止加载结果回调
     */
    public void abortLoadLocalPhotos(ImageLoadAbortCallback imageLoadAbortCallback) {
        Log.e(TAG, "abortLoadLocalPhotos");
        // The flag, not the cancel call, ends the worker's loops, each of which returns at its
        // next check. clearImageList runs at once without waiting for the worker to stop, and the
        // callback must not be null.
        mAbort = true;
        if (mImageLoadTask != null) {
            mImageLoadTask.cancel(false);
        }

        imageLoadAbortCallback.clearImageList();
    }

    /**
     * loade日期列表
     *
     * @param path     loade得到日期列表
     * @param allItems 日期和对应的图片列表对象
     */
    private void loadDateList(String path, ArrayList<ImagesManagerListItem> allItems) {
        // Keeps only child directories that have at least one entry; plain files are ignored.
        // Names are sorted case-insensitively ascending and then added from last to first, so
        // folders 'a1', 'a3', 'a2' yield 'a3', 'a2', 'a1'. Each item starts with a fresh empty
        // list that is filled later. An abort returns with allItems only partly built.
        Log.i(TAG, "loadDateList .path:" + path);
        ArrayList<Image> imagesList = null;

        ImagesManagerListItem imageItemTmp = null;
        ArrayList<String> foldersList = new ArrayList<>();
        File file;
        file = new File(path);
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    if (mAbort) {
                        return;
                    }
                    if (files[i] != null && files[i].isDirectory()) {
                        File[] f = files[i].listFiles();
                        if (f != null && f.length > 0) {
                            foldersList.add(files[i].getName());
                        } else {
                            // Reached when listFiles gives null or nothing; File.delete succeeds
                            // only on an empty directory.
                            if (files[i].delete()) {
                                Log.i(TAG, "loadDateList empty Directory deleted");
                            }
                        }
                    }
                }
            }
            Collections.sort(foldersList, String.CASE_INSENSITIVE_ORDER);
            for (int j = foldersList.size() - 1; j >= 0; j--) {
                if (mAbort) {
                    return;
                }
                String folderName = foldersList.get(j);
                Log.d(TAG, "loadDateList file getAbsolutePath:" + folderName);
                imagesList = new ArrayList<Image>();
                imageItemTmp = new ImagesManagerListItem(folderName, imagesList);
                allItems.add(imageItemTmp);
            }
        }
    }

    /**
     * 获取相同日期图片列表
     *
     * @param item               图片列表对象
     * @param currentDayImageDir 当前日期对象
     * @param date               日期
     * @return 相同日期图片个数
     */
    private int getSameDayImagesList(ImagesManagerListItem
                                             item, File currentDayImageDir, String date) {
        // Adds to item's list one Image per thumbnail whose full-size file and thumbnail both
        // exist and are non-empty, counts them, and sorts the list with the Image comparator. The
        // count covers this call only, not entries already in the list.
        int validImageNum = 0;
        File[] imagesThumbnailFile = null;
        if (currentDayImageDir != null) {
            imagesThumbnailFile = currentDayImageDir.listFiles();
        }

        int length = 0;
        if (imagesThumbnailFile != null) {
            length = imagesThumbnailFile.length;
        }

        for (int k = 0; k < length; k++) {
            if (mAbort) {
                // An abort returns the count so far and leaves the list unsorted.
                return validImageNum;
            }
            String imagesThumbnailPath = imagesThumbnailFile[k].getAbsolutePath().trim();
            int imagesType = getImagesType(imagesThumbnailPath);
            if (imagesType == Image.VIDEO_TYPE ||
                    imagesType == Image.PICTURE_TYPE) {
                // For example, the video thumbnail '/r/d/thumbnails/x.jpeg' maps to '/r/d/x.mp4',
                // and the picture '/r/d/thumbnails/x.jpg' maps to '/r/d/x.jpg'.
                String bigImagesPath = getBigImagesPath(imagesType, imagesThumbnailPath);
                Log.d(TAG, " imagesThumbnailPath = " + imagesThumbnailPath +
                        " bigImagesPath = " + bigImagesPath);
                String imagesName = getImagesName(imagesThumbnailPath);
                File tempBigImage = new File(bigImagesPath);
                File tempThumbnailImage = new File(imagesThumbnailPath);
                // If either the full-size file or the thumbnail is missing or empty, the pair
                // counts as broken: whichever file exists is deleted and no entry is made.
                if ((tempBigImage != null && tempBigImage.exists() && tempBigImage.length() > 0) &&
                        (tempThumbnailImage != null && tempThumbnailImage.exists()
                                && tempThumbnailImage.length() > 0)) {
                    Image image = new Image();
                    image.setBigImagePath(bigImagesPath);
                    image.setName(imagesName);
                    image.setThumbnailsPath(imagesThumbnailPath);
                    image.setType(imagesType);
                    image.setDay(date);
                    validImageNum++;
                    Log.d(TAG, "getSameDayImagesList,image:" + image.getName() + " added.");
                    item.getImageList().add(image);
                    // Overwrites the folder name with the display form from transToShowString, so
                    // after the first valid entry item.getDate() no longer names the folder on
                    // disk.
                    item.setDate(date);
                } else {
                    if (tempBigImage != null && tempBigImage.exists()) {
                        if (tempBigImage.delete()) {
                            Log.i(TAG, "getSameDayImagesList,tempBigImage deleted.");
                        }
                    }
                    if (tempThumbnailImage != null && tempThumbnailImage.exists()) {
                        if (tempThumbnailImage.delete()) {
                            Log.i(TAG, "getSameDayImagesList,tempThumbnailImage deleted.");
                        }
                    }
                }
            }
        }
        // Sorts in descending order of the 17-character numeric prefix of each thumbnail name;
        // entries the comparator cannot parse compare as equal.
        Collections.sort(item.getImageList(), new Image());
        return validImageNum;
    }

    /**
     * 加载日期对应的图片列表
     *
     * @param imageMgrItem 日期和对应图片列表对象
     * @return 返回是否加载到图片
     */
    private boolean loadDateImagesListVersionTwo(ImagesManagerListItem imageMgrItem) {
        // Returns true only when the item's thumbnails subfolder yields at least one valid entry.
        // The path is built from the raw folder name before getSameDayImagesList replaces it. The
        // display date, which is null unless the name has 8 characters, is stamped on each Image.
        Log.e(TAG, "loadDateImagesList dateList.size:");
        ImagesManagerListItem item = imageMgrItem;
        String date = transToShowString(item.getDate());
        Log.e(TAG, "mSDcardPicturePath:" + mSDcardPicturePath);
        String path = mSDcardPicturePath + "/" + item.getDate();
        File file;
        file = new File(path);

        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                int length = files.length;
                Log.e(TAG, "loadDateImagesList files.length:" + length);
                if (length > 0) {
                    int validImageNum = 0;
                    for (int k = length - 1; k >= 0; k--) {
                        if (mAbort) {
                            // Returning false keeps a partly filled item from being published.
                            return false;
                        }
                        // Entries are walked from last to first. Any entry named 'thumbnails' in
                        // any letter case that has at least one child is scanned, and
                        // validImageNum keeps the count from the last one scanned.
                        if (files[k].isDirectory()
                                && files[k].getName().equalsIgnoreCase("thumbnails")) {
                            if (files[k].listFiles() != null && files[k].listFiles().length > 0) {
                                String filePath = files[k].getAbsolutePath();
                                if (filePath != null) {
                                    File currentDayImageDir = new File(filePath);
                                    validImageNum = getSameDayImagesList(item,
                                            currentDayImageDir, date);
                                }
                            }
                        }
                    }

                    if (validImageNum == 0) {
                        // Reached when no valid entry was found. File.delete removes only an empty
                        // directory, so a folder that still holds files survives and ret is false.
                        boolean ret = file.delete();
                        Log.e(TAG, "delete list empty path:" + path + " " + ret);
                        return false;
                    }
                    return true;
                } else {
                    // An empty date folder is deleted and produces no item.
                    boolean ret = file.delete();
                    Log.e(TAG, "delete list empty path:" + path + " " + ret);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 文件名格式变为  2016-01-28样式
     *
     * @param data 输入数据
     * @return data 返回转换后的数据
     */
    private String transToShowString(String data) {
        Log.d(TAG, "transToShowString,dataL" + data);
        if (data.length() != 8) {
            return null;
        }
        return data.subSequence(0, 4) + "-" + data.substring(4, 6) +
                "-" + data.substring(6, 8);
    }

    /**
     * 获取大图文件路径
     *
     * @param imagesType          文件类型
     * @param thumbnailsImagePath 缩略图路径
     * @return 返回文件路径
     */
    private String getBigImagesPath(int imagesType, String thumbnailsImagePath) {
        // String.replace swaps every occurrence, not just one, and the match is case-sensitive.
        String tempBigImagesPath = thumbnailsImagePath.replace("/thumbnails/",
                "/");
        if (imagesType == Image.VIDEO_TYPE) {
            //将视频的缩略图名字转换成视频文档地址
            tempBigImagesPath = tempBigImagesPath.replace(ConstantImages.VIDEO_THUMBNAIL_SUFFIX,
                    ConstantImages.VIDEO_SUFFIX);
        }
        return tempBigImagesPath;
    }

    /**
     * Only ever returns PICTURE_TYPE or VIDEO_TYPE. The extension keeps its dot, so only an exact,
     * case-sensitive ".jpeg" counts as video, and any other extension counts as a picture. A path
     * without '.' counts as a picture.
     */
    private int getImagesType(String imagesPath) {
        int imagesType = Image.PICTURE_TYPE;

        String suffix = ConstantImages.PIC_SUFFIX;
        int dot = imagesPath.lastIndexOf(".");
        if (dot < 0) {
            return imagesType;
        }
        String temp = imagesPath.substring(dot,
                imagesPath.length()).trim();
        if (temp.equalsIgnoreCase(suffix)) {
            imagesType = Image.PICTURE_TYPE;
        } else if (ConstantImages.VIDEO_THUMBNAIL_SUFFIX.endsWith(temp)) {
            imagesType = Image.VIDEO_TYPE;
        }
        return imagesType;
    }

    /**
     * Gives the last path segment without its extension, e.g. '/r/d/thumbnails/x_1.jpg' gives
     * 'x_1'; Image.getImageDetailDateInfo later slices this name by position.
     */
    private String getImagesName(String imagesThumbnailPath) {
        String temp = imagesThumbnailPath.substring(imagesThumbnailPath.lastIndexOf("/") + 1,
                imagesThumbnailPath.length());
        int dot = temp.lastIndexOf(".");
        return (dot < 0 ? temp : temp.substring(0, dot)).trim();
    }

    /**
     * 图片加载
     */
    private class ImageLoadAsyncTask extends AsyncTask<Void, ImagesManagerListItem, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            mAbort = false;
            Log.e(TAG, "workerRun");
            //clear first
            mPhotoDateDirInfos.clear();
            //load list
            loadDateList(mSDcardPicturePath, mPhotoDateDirInfos);
            // Each date folder is visited in the descending order loadDateList produced. After an
            // abort, loadDateImagesListVersionTwo returns false at once for the rest, so nothing
            // more is published.
            int length = mPhotoDateDirInfos.size();
            //load images
            for (int i = 0; i < length; i++) {
                ImagesManagerListItem imageItemTmp = mPhotoDateDirInfos.get(i);
                boolean result = loadDateImagesListVersionTwo(imageItemTmp);
                // Only items with at least one valid entry are sent; publishProgress hands each
                // one to onProgressUpdate on the main thread.
                if (result) {
                    publishProgress(imageItemTmp);
                }

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ImagesManagerListItem... values) {
            // Drops items from a task that has been cancelled, so a replaced or aborted load does
            // not reach the callback.
            if (isCancelled()) {
                return;
            }
            // publishProgress is called with a single item, so values[0] is that item.
            mImageLoadCallback.updateImageList(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // AsyncTask skips this for a cancelled task, so it does not run after an abort.
            mImageLoadCallback.onFinishLoadImage();
        }
    }
}
