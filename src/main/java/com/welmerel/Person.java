/*
 * Shows the signed-in user's profile screen, with a nickname line, a stored dial number and a head
 * image, and lets the user replace that image. On start it reads the account id from preferences.
 * When the network is up and an account exists, it fetches the profile JSON and fills the nickname
 * and image. Offline with an account, it restores the nickname, number and image saved earlier.
 * Tapping the head image opens a dialog whose album and camera rows start a pick or capture
 * activity; onActivityResult passes that result to a square crop activity, uploads the cropped
 * file as multipart form data on a worker thread, sends the returned URL to an update endpoint,
 * and reports back to the UI thread through a Handler. imageUri and imageCropUri must be set by a
 * dialog tap before any of the three request codes return.
 */
package com.welmerel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.ImageDownLoader;
import com.utils.NetworkUtil;
import com.utils.SdcardPathUtil;
import com.utils.SdcardUtil;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Handles its own clicks for the back bar and the nickname row through onClick, while the head
 * image uses a separate anonymous listener set in init.
 */
public class Person extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout imag_back;
    LinearLayout imag_nick;
    /**
     * Static, so whichever Person instance ran init last owns this view; onResume and onDestroy
     * read and write its text.
     */
    public static TextView text_num;
    PhoneApp mApp;
    public static TextView text_selfnum;
    private ImageView headimag;
    /**
     * Account id read from the accountId preferences in init; an empty string means no account and
     * suppresses both the profile request and the cached image.
     */
    String accountss;
    String imag_url;
    ImageDownLoader downLoader;
    String nickName;
    String tag = "selfMessage";
    /**
     * Bitmap cache whose limit is counted in bytes by the sizeOf override in init, set to an
     * eighth of the VM heap.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    String pic;
    Toast toast;
    String code;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for the
     * album pick, 100 for the camera and 301 for the crop.
     */
    private static final int CHOOSE_PICTURE = 1;
    private static final int RESULT_CAMERA_ONLY = 100;//拍照
    private static final int RESULT_CAMERA_CROP_PATH_RESULT = 301;//获取裁剪后的照片
    /**
     * Set by a dialog tap, as a FileProvider content Uri on API 24 and up or a file Uri below; the
     * camera writes its photo here.
     */
    private Uri imageUri;//  原始图片的路径
    private Uri imageCropUri;//  这个是裁剪后的图片的路径
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    private View dialogview;
    private LinearLayout text_album;
    private LinearLayout text_camera;
    /**
     * Set by the album and camera taps; cropImg reads them to decide whether to empty the crop
     * folder, and isAblum is cleared once a crop result starts an upload.
     */
    boolean isAblum;
    boolean isCamera = false;
    /**
     * Folders temp and tempcrop under the SD card path and the two time-named files inside them,
     * all reset by click each time the dialog opens with a card present.
     */
    File file;
    File mfile, mmfile, cropFile;
    public String path;
    public String name;
    public String name2;
    /**
     * PERMISSION_CAMERA asks for camera and storage together, while
     * PERMISSION_WRITE_EXTERNAL_STORAGE asks for storage alone.
     */
    public static final int PERMISSION_CAMERA = 121;//  动态权限的请求码
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 3;//  动态权限的请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        PhoneApp.getInstance().addActivity(this);
        mApp = PhoneApp.getInstance();
        // Sets bit 1 (value 2) of the app-wide mMark mask and leaves every other bit as it was.
        mApp.mMark|=(1<<1);
        // init must run after setContentView, since it looks up views in activity_person.
        init();
    }

    private void init() {
        downLoader = new ImageDownLoader(getApplicationContext());
        // Worked size: a 256 MB heap gives 268435456 / 8 = 33554432 bytes, so up to 32 MB of
        // bitmaps.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int mCacheSize = maxMemory / 8;
        //给LruCache分配1/8
        mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
            // Measures entries in bytes to match the byte limit; a 100 by 100 bitmap with 400-byte
            // rows counts as 40000.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                //在每次存入缓存的时候调用
                return value.getRowBytes() * value.getHeight();
            }
        };
        imag_nick = (LinearLayout) findViewById(R.id.person_linear);
        imag_nick.setOnClickListener(this);
        text_num = (TextView) findViewById(R.id.per_number);
        headimag = (ImageView) findViewById(R.id.headimage);
        text_selfnum = (TextView) findViewById(R.id.num);
        SharedPreferences sharedPreferences = getSharedPreferences("accountId", Context.MODE_PRIVATE);
        accountss = sharedPreferences.getString("account", "");
        // Two cases take this branch: the network is up, or no account is stored. With no account
        // it only shows the saved dial number, since the cached image and the profile request both
        // need an account id.
        if (NetworkUtil.isNetworkConnected(getApplicationContext()) || accountss.length() == 0) {
            // headimage.jpg is the file that parse and parseJson write through
            // savaBitmap("headimage", ...), so an earlier image shows before the network answers.
            Bitmap bitmap = downLoader.fileUtils.getBitmap("headimage.jpg");
            if (accountss.length() != 0 && bitmap != null) {
                headimag.setImageBitmap(bitmap);
            }
            if (accountss.length() != 0) {
                // The account id goes in as a query parameter; a successful response is handed to
                // parse, and errors are ignored so the cached image and texts stay as they are.
                VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.myself
                        + "?accountId=" + accountss, tag,
                        new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener,
                                VolleyListenerInterface.mErrorListener) {
                            @Override
                            public void onMySuccess(String result) {
                                parse(result);
                            }

                            @Override
                            public void onMyError(VolleyError error) {

                            }
                        });
            }
            SharedPreferences sharedPreferences1 = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
            String dialNum = sharedPreferences1.getString("number", "");
            text_selfnum.setText(dialNum);
        } else {
            SharedPreferences sharedPreferences2 = getSharedPreferences("shared_nickname", Context.MODE_PRIVATE);
            String name = sharedPreferences2.getString("nickname", "");
            text_num.setText(name);
            SharedPreferences sharedPreferences1 = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
            String number = sharedPreferences1.getString("number", "");
            text_selfnum.setText(number);
            headimag.setImageBitmap(downLoader.fileUtils.getBitmap("headimage.jpg"));
        }
        //头像跳转到照片处理
        headimag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog view and builder are made on every tap, so text_album, text_camera
                // and alertDialog always refer to the dialog being shown now.
                dialogview = LayoutInflater.from(Person.this).inflate(R.layout.activity_define_dialog, null);
                builder = new AlertDialog.Builder(new ContextThemeWrapper(Person.this, R.style.DefineDialog));//创建对话框，并设置样式主题
                builder.setView(dialogview);
                text_album = (LinearLayout) dialogview.findViewById(R.id.photoalbum);
                text_camera = (LinearLayout) dialogview.findViewById(R.id.camera);
                // Without an SD card the rows get no listeners and only a toast appears, but the
                // dialog below is still created and shown.
                if (SdcardUtil.hasSdcard()) {
                    click();
                } else {
                    Toast.makeText(Person.this, "请插入您的内存卡", Toast.LENGTH_SHORT).show();
                }
                // alertDialog must be set before any row is tapped, because the row listeners and
                // onActivityResult call dismiss on it.
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
        imag_back = (RelativeLayout) findViewById(R.id.back_record);
        imag_back.setOnClickListener(this);
    }

    /**
     * Expects a JSON object whose result object carries nickname and headImage. It is only reached
     * when an account id exists, so the account check below holds whenever it runs.
     */
    private void parse(String json) {
        JSONObject root = JSON.parseObject(json);
        JSONObject message = root.getJSONObject("result");
        nickName = message.getString("nickname");
        imag_url = message.getString("headImage");

        Bitmap bitmap = downLoader.fileUtils.getBitmap("headimage.jpg");
        if (accountss.length() != 0 && bitmap != null) {
            headimag.setImageBitmap(bitmap);
        }
        // With no saved image, Picasso downloads headImage; the loaded bitmap is scaled to 100 by
        // 100, shown, saved as headimage and put in the downloader's memory cache keyed by the
        // URL, so the next start can show it from disk.
        if (bitmap == null) {
            Picasso.with(getApplicationContext()).load(imag_url)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                            Bitmap bp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                            headimag.setImageBitmap(bp);
                            try {
                                downLoader.fileUtils.savaBitmap("headimage", bp);
                                downLoader.addBitmapToMemoryCache(imag_url, bp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            System.out.println();
                            // On a failed download the saved file is read again as the fallback
                            // image.
                            headimag.setImageBitmap(downLoader.fileUtils.getBitmap("headimage.jpg"));
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    });
        }
        // An empty server nickname falls back to the dial number, but only if no nickname was
        // saved locally either; otherwise text_num is left unchanged.
        if (nickName.length() == 0) {
            SharedPreferences sharedPreferences1 = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
            String dialNum = sharedPreferences1.getString("number", "");
            SharedPreferences sharedPreferences2 = getSharedPreferences("shared_nickname", Context.MODE_PRIVATE);
            String name = sharedPreferences2.getString("nickname", "");
            if (name.length() == 0) {
                text_num.setText(dialNum);
            }
        } else {
            text_num.setText(nickName);
        }
    }

    /**
     * Prepares the output files for a pick or capture and wires the dialog rows; it must be called
     * after text_album and text_camera are looked up in the new dialog view.
     */
    private void click() {
        path = SdcardPathUtil.getSDCardPath();
        file = new File(path + "/temp/");
        cropFile = new File(SdcardPathUtil.getSDCardPath() + "/tempcrop/");
        System.out.println("cropFile" + cropFile);
        // The folders are created on the first call and found present on later ones.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!cropFile.exists()) {
            cropFile.mkdirs();
        }
        // Both names come from the current time in milliseconds; a time of 1234 gives
        // 1234_crop.jpg and 1234.jpg when both calls fall in the same millisecond. A new pair is
        // made each time the dialog opens.
        name2 = System.currentTimeMillis() + "_crop.jpg";
        name = System.currentTimeMillis() + ".jpg";
        // File collapses the repeated separator, so mfile and mmfile sit in the temp and tempcrop
        // folders made above.
        mfile = new File(path + File.separator + "/temp/" + name);
        mmfile = new File(path + File.separator + "/tempcrop/" + name2);
        //相册的点击事件
        text_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAblum = true;
                // API 24 and up needs content Uris from the FileProvider with authority package
                // name plus .fileprovider to share files with other apps; only the storage write
                // permission is checked here. Without it the dialog closes and the system prompt
                // appears, and the album is not opened on this tap.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {//已有权限
                        imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", mfile);
                        imageCropUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", mmfile);
                        grantUriPermission(getApplicationContext().getPackageName(), imageCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openAlbum();  // 打开相册

                    } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {  //这里只判断了写权限

                        alertDialog.dismiss();
                        ActivityCompat.requestPermissions(Person.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_WRITE_EXTERNAL_STORAGE);

                    }
                } else if (Build.VERSION.SDK_INT < 24) {  //不需要动态权限，直接打开相册


                    // Below API 24 plain file Uris are used with no runtime check, and the dialog
                    // is closed before the album opens.
                    imageUri = Uri.fromFile(mfile);
                    imageCropUri = Uri.fromFile(mmfile);
                    alertDialog.dismiss();
                    openAlbum();  //开始打开相册



                }
            }
        });
        //拍照点击事件
        text_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCamera = true;
                // On API 24 and up capture needs both camera and storage permission and then uses
                // FileProvider Uris; the dialog stays open here and is dismissed on a cancelled
                // result or after the crop result.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//已有权限
                            imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", mfile);
                            imageCropUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", mmfile);

                            takeCameraOnly();//拍照
                        }
                    } else {
                        // A missing camera permission asks for camera and storage together under
                        // PERMISSION_CAMERA; with camera granted, only storage is asked for.
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            alertDialog.dismiss();
                            ActivityCompat.requestPermissions(Person.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);

                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            alertDialog.dismiss();
                            ActivityCompat.requestPermissions(Person.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    PERMISSION_WRITE_EXTERNAL_STORAGE);

                        }
                    }
                } else if (Build.VERSION.SDK_INT == 23) {
                    // API 23 checks permissions the same way, but uses file Uris instead of
                    // FileProvider Uris.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        imageUri = Uri.fromFile(mfile);
                        imageCropUri = Uri.fromFile(mmfile);
                        takeCameraOnly();//拍照

                    } else {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                            alertDialog.dismiss();
                            ActivityCompat.requestPermissions(Person.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);


                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            alertDialog.dismiss();
                            ActivityCompat.requestPermissions(Person.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE);
                        }
                    }
                } else if (Build.VERSION.SDK_INT < 23) {

                    // Below API 23 permissions are granted at install, so capture starts at once
                    // with file Uris.
                    imageUri = Uri.fromFile(mfile);
                    imageCropUri = Uri.fromFile(mmfile);
                    takeCameraOnly();//拍照
                }
            }
        });
    }

    /**
     * Empties root recursively: each subfolder is emptied and then deleted, and each file is
     * deleted, while root itself stays. A root that is missing or not a folder gives a null
     * listing and nothing happens; failed deletes are ignored.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file the recursive call gets a null listing and returns, so
                        // only the delete below acts.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }


    /**
     * Reports the pause to the analytics agent, paired with the call in onResume.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Starts the gallery picker for images, answered under CHOOSE_PICTURE. Every activity that can
     * handle the pick gets read and write access to the external images collection before it
     * starts.
     */
    private void openAlbum() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        grantUriPermission(getPackageName(), imageCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
        grantPermissions(this.getApplicationContext(), openAlbumIntent, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

    }

    /**
     * Adds read access, plus write when writeAble is true, to the intent's flags, and grants the
     * same access on uri to each package whose activity resolves the intent with
     * MATCH_DEFAULT_ONLY. If nothing resolves, only the flags are added.
     */
    public static void grantPermissions(Context context, Intent intent, Uri uri, boolean writeAble) {
        int FLAG = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (writeAble)
            FLAG |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(FLAG);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, FLAG);
        }
    }

    /**
     * Returns the file path in the media DATA column for contentUri. The Uri must match at least
     * one row, because the first row is read without checking; the cursor is closed in finally
     * whether the read returns or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /* 处理拍照、相册选择和裁剪的返回结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop just closes the dialog; any other result code is
        // routed by request code.
        if (resultCode == RESULT_CANCELED) {

            alertDialog.dismiss();

        } else {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY://拍照的返回
                    //清空cropFile目录下的文件，再裁剪imageUri里保存的照片
                    deleteAllFiles(cropFile);
                    // The camera case first empties the crop folder, then crops the photo the
                    // camera wrote to imageUri, with the crop output going to imageCropUri.
                    grantUriPermission(getApplicationContext().getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
                    cropImg(imageUri);//  然后剪切
                    break;
                case CHOOSE_PICTURE://从相册获取图片
                    Uri originalUri = data.getData();  //  相册图片的原始路径
                    if (originalUri.getScheme().toString().compareTo("content") == 0) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            grantUriPermission(getApplicationContext().getPackageName(), originalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
                            grantUriPermission(getApplicationContext().getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
                            cropImg(originalUri);

                        } else {
                            //7.0以下先取得图片的真实路径
                            String imagePathFromUri = getRealPathFromUri(getApplicationContext(), originalUri);

                            grantUriPermission(getApplicationContext().getPackageName(), Uri.parse(imagePathFromUri), Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
                            grantUriPermission(getApplicationContext().getPackageName(), Uri.parse("file://" + imagePathFromUri), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件

                            cropImg(Uri.parse("file://" + imagePathFromUri));
                        }
                    } else {
                        // Non-content Uris, such as file Uris, go to the crop activity unchanged.
                        cropImg(originalUri);
                    }
                    if (Build.VERSION.SDK_INT < 24) {

                    }
                    break;

                case RESULT_CAMERA_CROP_PATH_RESULT://调用剪切后返回
                    //裁剪好的图片已存到imageCropUri所指向的路径里
                    //读取imageCropUri所指向的图像，创建bitmap对象
                    try {
                        // Crop result: the 200 by 200 image is read from imageCropUri into the
                        // bitmap field, which parseJson later saves. Any exception here is printed
                        // and the dialog stays open.
                        ParcelFileDescriptor pdf = getContentResolver().openFileDescriptor(imageCropUri, "r");
                        FileDescriptor fp = pdf.getFileDescriptor();
                        bitmap = BitmapFactory.decodeFileDescriptor(fp);
                        pdf.close();
                        alertDialog.dismiss();
                        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                            isAblum = false;
                            // The upload blocks on network I/O, so it runs on a new thread. It
                            // sends mmfile, the file behind imageCropUri, and reports back through
                            // doActionHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadFile(mmfile, AllUrl.uploadUrl);
                                }
                            }).start();
                        } else {
                            Toast.makeText(this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the upload thread. The response must hold a result string (the new image URL) and a
     * code; code "0" posts message 7 and any other code posts 8, so the toast and image load run
     * on the handler's thread.
     */
    private void parseJson(String json) {
        JSONObject root = JSON.parseObject(json);
        pic = root.getString("result");
        code = root.getString("code");
        Log.v("uploadFile", "上传成功后返回的url" + pic);
        if (code.equals("0")) {
            Message message = new Message();
            message.what = 7;
            doActionHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 8;
            doActionHandler.sendMessage(message);
        }

        // Saving, caching and the profile update depend only on result being present, not on code.
        if (pic != null) {
            try {
                downLoader.fileUtils.savaBitmap("headimage", bitmap);
                downLoader.addBitmapToMemoryCache(pic, bitmap);
                upMyself();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity, while uploadFile and parseJson post to it from their worker
     * thread.
     */
    private Handler doActionHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                // 7 loads the uploaded URL into the head image and shows a centered success toast;
                // 8 shows a centered failure toast; other ids are ignored.
                case 7:
                    Picasso.with(getApplicationContext()).load(pic).into(headimag);
                    toast = Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                case 8:
                    toast = Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
            }
        }
    };

    /**
     * Sends the new image URL to the update endpoint as a POST with accountId, updateType 2 and
     * updateValue; the outcome is only logged.
     */
    private void upMyself() {
        String tag = "changeself";
        // The account id is read again from preferences into a local that shadows the field.
        SharedPreferences sharedPreferences = getSharedPreferences("accountId", Context.MODE_PRIVATE);
        String accountss = sharedPreferences.getString("account", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountId", accountss);
        map.put("updateType", "2");
        map.put("updateValue", pic);
        VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.updateUrl, tag, map,
                new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener,
                        VolleyListenerInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(String result) {
                        Log.v("uploadFile", "更新头像成功" + result);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Log.v("uploadFile", "更新头像失败" + error);
                    }
                });
    }

    /*  * * 拍照功能 * */
    private void takeCameraOnly() {
        // Asks a camera app to write the photo to imageUri; onActivityResult receives it under
        // RESULT_CAMERA_ONLY and passes it to cropImg.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //跳转到 ACTION_IMAGE_CAPTURE
        grantUriPermission(getApplicationContext().getPackageName(), imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍照的照片保存到imageUri
        grantUriPermission(getApplicationContext().getPackageName(), imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片输出格式
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        startActivityForResult(intent, RESULT_CAMERA_ONLY); //  在 onActivityResult 中处理拍照结果
    }


    /**
     * 调用图片剪辑程序
     */
    public void cropImg(Uri uri) {
        // Starts the crop activity on uri, answered under RESULT_CAMERA_CROP_PATH_RESULT. The
        // output is square (1:1 aspect, 200 by 200 pixels) and is written as JPEG to imageCropUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式。
        intent.putExtra("noFaceDetection", true);//取消人脸识别功能
        // Each activity that can handle the crop intent is granted read and write on imageCropUri
        // so it can write the output file.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageCropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权该Uri所代表的文件

        }
        startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
        // This clearing runs right after the launch returns, before any crop result reaches
        // onActivityResult.
        if (isAblum) {
            deleteAllFiles(cropFile);

        }
        if (isCamera) {
            deleteAllFiles(cropFile);

        } 
       
    }

    @Override
    public void onResume() {
        super.onResume();
        // When NickName signals a change through its static flag, the app-wide nickname replaces
        // the text on return to this screen.
        if (NickName.flag){
            text_num.setText(PhoneApp.nickName);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent ifs, and a view matches at most one of them.
        if (view == imag_back) {
            finish();
        }
        if (view == imag_nick) {
            // Opens the nickname editor; a change is read back in onResume through NickName.flag
            // and PhoneApp.nickName rather than through a result code.
            Intent intent = new Intent(Person.this, NickName.class);
            startActivity(intent);
        }
    }

    /**
     * Decoded crop image, set in onActivityResult before the upload starts and saved by parseJson
     * on the upload thread after it.
     */
    Bitmap bitmap;//上传头像
    private static final String TAG = "uploadFile";
    /**
     * Used for both the connect and read timeouts, in milliseconds (10 seconds).
     */
    private static final int TIME_OUT = 10 * 1000; // 超时时间
    private static final String CHARSET = "utf-8"; // 设置编码

    /**
     * Posts file as multipart/form-data to RequestURL and passes a 200 response body to parseJson;
     * it must run off the main thread. A null file sends nothing and posts no message, a non-200
     * status posts none either, and an I/O error posts message 8.
     */
    public void uploadFile(File file, String RequestURL) {
        // A fresh random boundary B frames the body as --B CRLF, part headers, a blank line, the
        // file bytes, CRLF, then --B-- CRLF.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Charset", CHARSET); // 设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";boundary=" + BOUNDARY);

            // 发送文件数据
            if (file != null) {
                DataOutputStream dos = new DataOutputStream(
                        conn.getOutputStream());
                StringBuffer sb1 = new StringBuffer();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINE_END);

                /*
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 filename是文件的名字，包含后缀名的
                 * 比如:abc.jpg
                 */

                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                        + mmfile.getName() + "\"" + LINE_END);
                sb1.append("Content-Type: application/octet-stream; charset="
                        + CHARSET + LINE_END);
                sb1.append(LINE_END);
                // The part header goes out before the file bytes. The server reads the field named
                // file, and the filename is taken from mmfile whatever file was passed.
                dos.write(sb1.toString().getBytes());
                InputStream is = new FileInputStream(file);

                // Copies in 1024-byte chunks, so a 2500-byte file is written as 1024, 1024 and 452
                // bytes; the input stream is closed in finally even if a read or write throws.
                byte[] bytes = new byte[1024];
                int len = 0;
                try {
                    while ((len = is.read(bytes)) != -1) {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }

                // The CRLF ends the file part, and the boundary with trailing -- closes the body;
                // without it the multipart message would be left unterminated.
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
                        .getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                /**
                 * 获取响应码 200=成功 当响应成功，获取响应的流
                 */
                int res = conn.getResponseCode();
                // Only a 200 status is read, with the body gathered character by character as
                // UTF-8 text.
                if (res == 200) {

                    BufferedReader input = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuffer sb2 = new StringBuffer();
                    int ss;
                    while ((ss = input.read()) != -1) {
                        sb2.append((char) ss);
                    }
                    String result = sb2.toString();
                    input.close();
                    parseJson(result);
                }
                conn.disconnect();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Network or stream failures post message 8 so the failure toast shows, while a
            // malformed URL only prints its stack trace.
            doActionHandler.sendEmptyMessage(8);
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        // Saves the current nickname text so the next offline start can restore it in init; commit
        // writes synchronously before destruction goes on.
        SharedPreferences sharedPreferences2 = getSharedPreferences("shared_nickname", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences2.edit();
        editor.putString("nickname", text_num.getText().toString());
        editor.commit();
    }

}
