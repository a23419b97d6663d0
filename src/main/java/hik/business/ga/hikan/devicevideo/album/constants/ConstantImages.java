/*
 * Shared constants for the album screens: request and result codes, extra and preference keys,
 * file type codes, a storage threshold and file suffixes.
 */
package hik.business.ga.hikan.devicevideo.album.constants;

public class ConstantImages {
	
	public static final int SHOWPROGRESSDIALOG = 1000;
	/**********上传后是否删除本地文件的标记*****************/
	public static final String REMOVEUPLOAD_LIST = "RemoveUploadList";
	
	public static final float LIVE_VIEW_RATIO = (float)0.75;
	
	/********************启动详情界面***********************/
    public static final int ENTER_PICTURE_PREVIEW = 1;
    
	/*******************保存屏幕宽高**********************/
	public static final String SCREEN_WIDTH = "screenWidth";
	public static final String SCREEN_HEIGHT = "screenHeight";
	public static final String SCREEN_DENSITY = "screenDensity";
	public static final String SCREEN_TYPE = "screenType";
    public static final String PREFERENCE_NAME = "sharePreferencesName";
    
	/*******************文件类型**********************/
	public static final int TYPE_AUDIO = 2;
	/**
	 * These values match Image.PICTURE_TYPE, AUDIO_TYPE and VIDEO_TYPE, so either set can be
	 * compared with Image.getType().
	 */
	public static final int TYPE_PICTURE = 1;
	public static final int TYPE_VIDEO = 3;
	
	/*******************上传操作**********************/
	public static final int REQUSET_UPLOAD = 50;
	public static final int RESPONSE_UPLOAD = 51;
	public static final int RESPONSE_CANCELUPLOAD = 52;
	public static final String UPLOAD_LIST = "uploadList";
	
	/*******************进入上传图片详情界面**********************/
	public static final int REQUSET_UPLOAD_IMAGE_PREVIEW = 53;
	public static final int RESPONSE_UPLOAD_IMAGE_PREVIEW = 54;
	
	public static final String IMAGESIMANAGER_MEDIAFILELIST = "FILELIST";
    public static final String IMAGESIMANAGER_SELECTEDINDEX = "SELECTINDEX";
    
    /**
     * 256 × 1024 × 1024 = 268,435,456 bytes (256 MiB); the product is computed in int and fits
     * below Integer.MAX_VALUE before widening to long.
     */
    public static final long SDCARD_SMALLEST_CAPACITY = 256 * 1024 * 1024;

	/**********************文件后缀**********************************/
	public static final String PIC_SUFFIX = ".jpg";
	/**
	 * AlbumModel treats a thumbnail ending in VIDEO_THUMBNAIL_SUFFIX as video and finds the video
	 * file by replacing that suffix with VIDEO_SUFFIX; a PIC_SUFFIX file has the same name in both
	 * folders.
	 */
	public static final String VIDEO_SUFFIX = ".mp4";
	public static final String VIDEO_THUMBNAIL_SUFFIX = ".jpeg";
}
