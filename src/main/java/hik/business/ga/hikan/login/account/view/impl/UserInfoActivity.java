/*
 * Shows the signed-in account's nickname, username, phone number and head portrait, and sends taps
 * on those rows to the screens that edit them. The fields are reloaded from the UserInfo singleton
 * on every onResume. Changing the portrait runs through a chain of activity results: the popup
 * callback starts an album pick or a camera capture, startPhotoZoom sends either result to a
 * system crop intent for a 100x100 square, and the cropped bitmap is handed to the presenter for
 * upload. The static tempUri carries the camera output location from takePicture to
 * onActivityResult.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.security.mobile.appdemo.R;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.AppConstant;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.common.util.HeadPortraitsUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.popupwindow.PortraitsSelectPopupWindMgr;
import hik.business.ga.hikan.login.account.presenter.IUserInfoPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.UserInfoPresenterImpl;
import hik.business.ga.hikan.login.account.view.IUserInfoActivity;

import java.io.File;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends AppCompatActivity implements PortraitsSelectPopupWindMgr.PortraitsSelectCallback, IUserInfoActivity, View.OnClickListener {


    /**
     * The view fields are assigned by findViews during onCreate and stay null before that.
     */
    ImageView ivCustomToolBarBack;

    RelativeLayout rlToolBarBackClickArea;

    TextView tvCustomToolBarTitle;

    ImageView ivCustomToolBarMenu;

    RelativeLayout llCustomToolBar;

    ImageView ivUserHead;

    ImageView ivHeadRightArrow;

    RelativeLayout rlUserPortraits;

    TextView tvNickname;

    ImageView ivNicknameRightArrow;

    RelativeLayout rlNickname;

    TextView tvUsername;

    RelativeLayout rlUserName;

    TextView tvPhoneNumber;

    RelativeLayout rlPhoneNumber;

    ImageView ivModifyPasswordRightArrow;

    RelativeLayout rlModifyPassword;


    public static final String TAG = "UserInfoActivity";

    /**
     * These request codes tell the results apart in onActivityResult, so each must differ from the
     * others.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;

    /**
     * This field is static, so all instances share it. takePicture sets it to the camera file, and
     * startPhotoZoom then overwrites it with the uri being cropped.
     */
    protected static Uri tempUri;
    /**
     * The presenter is built during field initialization and receives this activity for both
     * constructor arguments.
     */
    private IUserInfoPresenter presenter = new UserInfoPresenterImpl(this, this);

    /**
     * showLoadingDialog creates this on first use and then reuses it.
     */
    private CustomLoadingDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews runs, otherwise every findViewById lookup
        // returns null.
        setContentView(R.layout.activity_userinfo);

        findViews();
        // Listeners and toolbar setup read the fields that findViews filled, so they must come
        // after it.
        this.initClickListener();
        this.initToolBar();
    }

    /**
     * 初始化 View
     */
    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        ivUserHead = (ImageView) findViewById(R.id.ivUserHead);
        ivHeadRightArrow = (ImageView) findViewById(R.id.ivHeadRightArrow);
        rlUserPortraits = (RelativeLayout) findViewById(R.id.rlUserPortraits);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        ivNicknameRightArrow = (ImageView) findViewById(R.id.ivNicknameRightArrow);
        rlNickname = (RelativeLayout) findViewById(R.id.rlNickname);
        tvUsername = (TextView) findViewById(R.id.tvUsername);
        rlUserName = (RelativeLayout) findViewById(R.id.rlUserName);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        rlPhoneNumber = (RelativeLayout) findViewById(R.id.rlPhoneNumber);
        ivModifyPasswordRightArrow = (ImageView) findViewById(R.id.ivModifyPasswordRightArrow);
        rlModifyPassword = (RelativeLayout) findViewById(R.id.rlModifyPassword);
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener() {
        rlNickname.setOnClickListener(this);
        rlModifyPassword.setOnClickListener(this);
        rlUserPortraits.setOnClickListener(this);
        rlPhoneNumber.setOnClickListener(this);
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolBar() {
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        tvCustomToolBarTitle.setText(R.string.title_user_info);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);

        // The custom back area reuses onBackPressed, so it behaves like the hardware back key.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // If no account is cached, the text views and portrait keep whatever they showed before.
        DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();

        if (null != accountInfo) {
            tvNickname.setText(accountInfo.nickName);
            tvUsername.setText(accountInfo.userName);
            tvPhoneNumber.setText(accountInfo.phoneNo);

            String imageUrl = accountInfo.userIcon;

            // With no icon URL the default drawable is loaded directly. Otherwise that same
            // drawable is the placeholder while loading and the fallback on error.
            if (TextUtils.isEmpty(imageUrl)) {
                Picasso.with(this)
                        .load(R.drawable.user_head_potraits)
                        .into(ivUserHead);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.user_head_potraits)
                        .error(R.drawable.user_head_potraits)
                        .into(ivUserHead);
            }

            Log.e("TAG", "headimageUrl:" + imageUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so edits made in ModifyUserNameActivity or the phone screens
        // show up on return.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    Log.e(TAG, "picture has choosen");
                    // getData() gives the content uri of the picked image. startPhotoZoom returns
                    // early if it is null.
                    startPhotoZoom(data.getData());
                    break;
                case TAKE_PICTURE:
                    Log.e(TAG, "picture has taken");
                    // The camera wrote to the EXTRA_OUTPUT file, so the uri comes from tempUri and
                    // not from the result intent.
                    startPhotoZoom(tempUri);
                    break;
                case CROP_SMALL_PICTURE:
                    Log.e(TAG, "show cropped picture");

                    // Because the crop was requested with return-data true, the cropped bitmap
                    // arrives in the "data" extra rather than as a file.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            presenter.uploadUserIcon(photo);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the four rows registered in initClickListener reach this dispatch.
        if (R.id.rlNickname == viewId) {
            Intent intentNickName = new Intent(this, ModifyUserNameActivity.class);
            Bundle bundleNickName = new Bundle();
            // The value 1 is passed under the key "intent_modify_username" for the opened screen
            // to read.
            bundleNickName.putInt("intent_modify_username", 1);
            intentNickName.putExtras(bundleNickName);
            startActivity(intentNickName);
        } else if (R.id.rlModifyPassword == viewId) {
            Intent intentPasswordOld = new Intent(this, ModifyPasswordOldActivity.class);
            intentPasswordOld.putExtra(UIConstant.INTENT_KEY_VALIDATE_PASSWORD_FROM, ModifyPasswordOldActivity.FROM_MODIFY_PASSWORD_VALIDATE);
            startActivity(intentPasswordOld);
        } else if (R.id.rlUserPortraits == viewId) {
            PortraitsSelectPopupWindMgr portraitsMgr = new PortraitsSelectPopupWindMgr(this);
            portraitsMgr.setPortraitsSelectCallback(this);
            portraitsMgr.showPopupWindow();
        } else if (R.id.rlPhoneNumber == viewId) {
            // The personal app type goes straight to phone validation. Other types first open the
            // old-password screen with FROM_MODIFY_PHONE_VALIDATE, while the password row passes
            // FROM_MODIFY_PASSWORD_VALIDATE to the same screen.
            if (getAppType() == AppConstant.APP_TYPE_PERSONAL) {
                Intent intentPhone = new Intent(this, ModifyPhoneValidateActivity.class);
                startActivity(intentPhone);
            } else {
                Intent intentPwdOld = new Intent(this, ModifyPasswordOldActivity.class);
                intentPwdOld.putExtra(UIConstant.INTENT_KEY_VALIDATE_PASSWORD_FROM, ModifyPasswordOldActivity.FROM_MODIFY_PHONE_VALIDATE);
                startActivity(intentPwdOld);
            }
        }
    }

    @Override
    public void chooseFromAlbum() {
        // The picker is limited to images in external media, and its result comes back under
        // CHOOSE_PICTURE.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
    }

    @Override
    public void takePicture() {
        Log.e(TAG, "takePicture()");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture targets the same image.jpg in the user icon directory, so each one
        // overwrites the last. The authority must match a FileProvider declared for packageName +
        // ".fileprovider", or getUriForFile throws.
        tempUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(FileUtil.getUserIconDir(this), "image.jpg"));
        // 将拍照结果保存至 tempUri
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    protected void startPhotoZoom(Uri uri) {
        Log.e(TAG, "startPhotoZoom()");
        if (uri == null) {
            Log.e(TAG, "The uri is not exist.");
            return;
        }
        // tempUri now holds the uri being cropped, whether it came from the album or the camera.
        tempUri = uri;

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        // The crop app needs read permission on the uri, which may be a FileProvider uri created
        // by takePicture.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // A 100x100 bitmap is returned inline in the result intent, which keeps it small enough to
        // travel as an extra.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * Shows the bitmap and saves it under external storage with the name "dj" followed by the
     * current millisecond time.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            ivUserHead.setImageBitmap(photo);

            String curDate = "dj" + String.valueOf(System.currentTimeMillis());
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String imagePath = HeadPortraitsUtil.savePhoto(photo, filePath, curDate);

            Log.e(TAG, "setImageToView imagePath:" + imagePath);
        }
    }

    @Override
    public void refreshHeadPortrait() {
        // A null or empty icon URL leaves the current image as it is. Unlike initData, no error
        // drawable is set here.
        DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
        String imageUrl = accountInfo.userIcon;

        if (null != imageUrl && imageUrl.length() != 0) {
            Picasso.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.user_head_potraits)
                    .into(ivUserHead);
        }
    }

    @Override
    public void showToast(String content) {
        Log.e(TAG, content);
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and reused. The prompt text is set after show on each call.
        if (null == dialog) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        // This does nothing if the dialog was never created.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * The cast requires the Application class to implement IHikanApplication, which
     * MainApplication does.
     */
    private int getAppType() {
        return ((IHikanApplication) getApplication()).getAppType();
    }
}
