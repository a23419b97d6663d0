/*
 * Shows one friend's details from intent extras and offers three actions. Share opens
 * ShareSettingActivity with a DX_FriendInfo built from the current fields. Delete and edit-remark
 * sit in a bottom popup and call DXOpenSDK delFriend or modFriend. On success, both change the
 * shared FriendListSingle list at the index passed in as position, so that extra must match the
 * friend's index in that list. The popup and both dialogs are built on first use and reused, and
 * their listeners read the current fields at click time.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity;
import hik.business.ga.hikan.usercenter.friend.bean.FriendListSingle;
import hik.business.ga.hikan.usercenter.friend.dialog.ModifyNickNameDialog;

/**
 * @describe 好友详情页面
 */
public class FriendDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Keys the caller uses to fill the intent; friendId and position fall back to -1 when absent,
     * and the popup actions treat -1 as missing data.
     */
    public static final String INTENT_KEY_USER_NAME = "USER_NAME";
    public static final String INTENT_KEY_USER_PHONE = "USER_PHONE";
    public static final String INTENT_KEY_USER_ICON = "USER_ICON";
    public static final String INTENT_KEY_USER_NICK_NAME = "USER_NICK_NAME";
    public static final String INTENT_KEY_FRIEND_ID = "FRIEND_ID";
    public static final String INTENT_KEY_FRIEND_POSITION = "FRIEND_POSITION";


    /**
     * Filled by initData. initView may overwrite name with a fallback text, and share then sends
     * that fallback as the friend name.
     */
    String name = null;
    String iconUrl = null;
    String phone = null;
    String nickName = null;
    int friendId = -1;
    int position = -1;

    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    RoundedImageView ivUserHead;
    TextView tvUserNickNameDetail;
    TextView tvUserPhoneDetail;
    TextView tvUserNameDetial;

    LinearLayout root;
    PopupWindow popupWindow;
    ModifyNickNameDialog dialog;
    CustomPromptDialog deleteDialog;

    /**
     * Set from the intent and after a successful nickname change. It decides whether the edit
     * dialog is prefilled.
     */
    boolean hasNickName = false ;
    /**
     * The text confirmed in the edit dialog. It is kept in a field so the asynchronous success
     * callback can show and store it, and it is reset to null when the request fails.
     */
    String changeContent = null ;

    Button btnShare ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        findViews();
        initClickListener();
        // initView relies on the values initData reads, so the order matters.
        initData();
        initView();
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivUserHead = (RoundedImageView) findViewById(R.id.ivUserHead);
        tvUserNickNameDetail = (TextView) findViewById(R.id.tvUserNickNameDetail);
        tvUserPhoneDetail = (TextView) findViewById(R.id.tvUserPhoneDetail);
        tvUserNameDetial = (TextView) findViewById(R.id.tvUserNameDetial);
        root = (LinearLayout) findViewById(R.id.activity_friend_detail);
        btnShare = (Button)findViewById(R.id.btnShare);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        rlToolBarMenuClickArea.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra(INTENT_KEY_USER_NAME);
        iconUrl = intent.getStringExtra(INTENT_KEY_USER_ICON);
        phone = intent.getStringExtra(INTENT_KEY_USER_PHONE);
        nickName = intent.getStringExtra(INTENT_KEY_USER_NICK_NAME);
        // An empty nickname counts the same as none.
        if(nickName == null || nickName.length() == 0){
            hasNickName = false ;
        }else {
            hasNickName = true ;
        }
        friendId = intent.getIntExtra(INTENT_KEY_FRIEND_ID ,-1);
        position = intent.getIntExtra(INTENT_KEY_FRIEND_POSITION ,-1);
    }

    private void initView() {
        ivCustomToolBarMenu.setImageResource(R.drawable.friend_more_icon);
        tvCustomToolBarTitle.setText(R.string.friend_detail_info);
        if (iconUrl != null && iconUrl.length() != 0) {
            Picasso.with(FriendDetailActivity.this).load(iconUrl).placeholder(R.drawable.login_header).into(ivUserHead);
        } else {
            ivUserHead.setImageResource(R.drawable.login_header);
        }
        // The fallback is written into the field itself, so the nickname row below and the share
        // action both use it when no real name came in.
        if (name == null || name.length() == 0) {
            name = "服务异常";
            tvUserNameDetial.setText(name);
        } else {
            tvUserNameDetial.setText(name);
        }
        // With no nickname, the nickname row shows the name instead.
        if (nickName == null || nickName.length() == 0) {
            tvUserNickNameDetail.setText(name);
        } else {
            tvUserNickNameDetail.setText(nickName);
        }
        // Only a value of exactly 11 characters is shown as is; anything else shows a warning
        // text, but the phone field keeps the raw value and share still sends it.
        if (phone == null || phone.length() != 11) {
            tvUserPhoneDetail.setText("联系方式异常");
        } else {
            tvUserPhoneDetail.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            finish();
        } else if (viewId == R.id.rlToolBarMenuClickArea) {
            showMorePopupWindow();
        } else if (viewId == R.id.btnShare) {
            // Built from the current fields, so a remark changed on this screen is included,
            // because the success callback updates nickName.
            DX_FriendInfo info = new DX_FriendInfo();
            info.friendId = friendId ;
            info.friendName = name ;
            info.memo = nickName ;
            info.friendIcon = iconUrl ;
            info.phoneNo = phone ;
            Intent intent = new Intent(this ,ShareSettingActivity.class);
            intent.putExtra("intent_key_info_from_friend_detail" , info);
            intent.putExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM , UIConstant.FROM_FRIEND_DETAIL);
            startActivity(intent);
        }
    }

    private void showMorePopupWindow() {
        // Built only once; its click listeners read position and friendId when tapped, not when
        // built.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_window_friend_detail_more, null);

            RelativeLayout rlDeleteClickArea = (RelativeLayout) view.findViewById(R.id.rlDeleteClickArea);
            RelativeLayout rlModifyClickArea = (RelativeLayout) view.findViewById(R.id.rlModifyClickArea);

            rlDeleteClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete needs a valid list position, while edit below needs a valid friendId;
                    // each shows a failure toast when its value is -1.
                    if (position != -1) {
                        showDeleteDialog();
                    } else {
                        ToastUtil.showToast(FriendDetailActivity.this, "数据异常，操作失败");
                    }
                }
            });

            rlModifyClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (friendId != -1) {
                        showModifyNickNameDialog();
                    } else {
                        ToastUtil.showToast(FriendDetailActivity.this, "数据异常，操作失败");
                    }
                }
            });

            // The fourth argument makes the popup focusable. Outside touches plus a background
            // drawable let a tap outside the popup close it.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.popupWindowUpAnim);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    DXOpenSDK.getInstance().delFriend(friendId, new BaseHttpCallBack(FriendDetailActivity.this) {
                        @Override
                        public void onBaseSuccess(int requestCode, Object obj) {
                            // The entry is removed by index only when position is inside the
                            // shared list. For example, with a list of size 3, position 3 is
                            // skipped and the screen stays open with no message, while position 1
                            // removes index 1 and later entries shift down by one.
                            if (position < FriendListSingle.getInstance().getFriendList().size()) {
                                FriendListSingle.getInstance().getFriendList().remove(position);
                                finish();
                            }
                        }

                        @Override
                        public void onBaseError(int errorCode, String errorString) {
                            // The error shows as the SDK text followed by the error code in
                            // parentheses.
                            ToastUtil.showToast(FriendDetailActivity.this, errorString+"("+errorCode+")");
                        }

                        @Override
                        public void onSpecialError() {

                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The same dialog instance is shown again on later taps, with the same confirm action
        // bound to friendId.
        deleteDialog.show();
        deleteDialog.setPromptText(R.string.delete_tips);
    }

    private void showModifyNickNameDialog() {
        if (dialog == null) {
            dialog = new ModifyNickNameDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // The text is read when confirm is tapped. Text that fails checkNickName only
                    // shows a toast, and no request is sent.
                    changeContent = dialog.getEtContent();
                    if(!checkNickName(changeContent)){
                        ToastUtil.showToast(FriendDetailActivity.this ,R.string.nick_name_error);
                    }else {
                        DXOpenSDK.getInstance().modFriend(friendId, changeContent, new BaseHttpCallBack(FriendDetailActivity.this) {
                            @Override
                            public void onBaseSuccess(int requestCode, Object obj) {
                                // On success, the label, nickName (used by share), hasNickName
                                // (used for prefill) and the memo of the shared list entry at
                                // position are all updated, so the list reflects the new remark.
                                tvUserNickNameDetail.setText(changeContent);
                                nickName = changeContent;
                                hasNickName = true;
                                DX_FriendInfo info = FriendListSingle.getInstance().getFriendList().get(position);
                                info.memo = changeContent;
                            }

                            @Override
                            public void onBaseError(int errorCode, String errorString) {
                                // On failure or a special error, the pending text is dropped and
                                // the label keeps its old value.
                                changeContent = null ;
                                ToastUtil.showToast(FriendDetailActivity.this, errorString+"("+errorCode+")");
                            }

                            @Override
                            public void onSpecialError() {
                                changeContent = null ;
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        dialog.show();
        // This method is reached only from the popup's edit handler, so popupWindow is already
        // built when it is dismissed here.
        popupWindow.dismiss();
        dialog.setHint();
        // Prefills from the shown text only when a nickname came in the intent or was set here.
        // Otherwise the field starts empty.
        if(hasNickName){
            dialog.setEtContent(tvUserNickNameDetail.getText().toString());
        }else {
            dialog.clearContent();
        }
    }

    /**
     * 检查用户备注名是否符合规范
     */
    private boolean checkNickName(String nickName){
        // A valid remark has 1 to 32 characters. Each one must be an ASCII letter, a digit, a CJK
        // ideograph in U+4E00 to U+9FA5, or '(' or ')', because parentheses inside the bracket
        // class are literal. For example, "Tom(2)" passes, while "Tom 2" fails on the space, as do
        // 33 letters.
        if(nickName == null || nickName.length() == 0){
            return false ;
        }
        if(nickName.length() > 32){
            return false ;
        }
        if(!nickName.matches("^[(a-zA-Z0-9\u4e00-\u9fa5)]+$")){
            return false ;
        }
        return true ;
    }
}
