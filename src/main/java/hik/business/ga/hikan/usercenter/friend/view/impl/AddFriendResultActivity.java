/*
 * Shows the user found by AddFriendActivity and sends that user a friend request. The icon, name
 * and phone come from intent extras; initData reads them before initView displays them, which is
 * why onCreate runs the two in that order. The add button calls DXOpenSDK.addFriend with the
 * phone. On success it returns to FriendListActivity with an ADD_AND_RETURN flag and
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes; on error it shows the SDK's message and stays open.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;

/**
 * @describe 添加好友结果页面
 */
public class AddFriendResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These keys must match the ones AddFriendActivity uses when it fills the intent; an extra
     * that is missing is read back as null.
     */
    public static final String INTENT_KEY_USER_HEAD_URL = "user_head";
    public static final String INTENT_KEY_USER_NAME = "user_name";
    public static final String INTENT_KEY_USER_PHONE = "user_phone";
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    RoundedImageView ivUserHead;
    TextView tvUserName;
    TextView tvUserPhoneDetail;
    RelativeLayout rlToolBarBackClickArea;
    Button btnAddFriend ;

    String userIconUrl = null;
    String userName = null;
    String userPhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_result);
        findViews();
        initClickListener();
        // initView displays the fields that initData fills, so this order matters.
        initData();
        initView();
    }

    private void findViews() {
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivUserHead = (RoundedImageView) findViewById(R.id.ivUserHead);
        tvUserName = (TextView) findViewById(R.id.tvUserNickNameDetail);
        tvUserPhoneDetail = (TextView) findViewById(R.id.tvUserPhoneDetail);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        btnAddFriend = (Button)findViewById(R.id.btnAddFriend);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        userIconUrl = intent.getStringExtra(INTENT_KEY_USER_HEAD_URL);
        userName = intent.getStringExtra(INTENT_KEY_USER_NAME);
        userPhone = intent.getStringExtra(INTENT_KEY_USER_PHONE);
    }

    private void initView() {
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.add_friend_result_title);
        // A null or empty URL gets the default header image directly. Otherwise Picasso loads the
        // URL and shows the same image as a placeholder until the load finishes.
        if (userIconUrl != null && userIconUrl.length() != 0) {
            Picasso.with(this).load(userIconUrl).placeholder(R.drawable.login_header).into(ivUserHead);
        } else {
            ivUserHead.setImageResource(R.drawable.login_header);
        }
        tvUserName.setText(userName);
        tvUserPhoneDetail.setText(userPhone);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            finish();
        } else if (viewId == R.id.btnAddFriend) {
            // The request is keyed only by the phone taken from the intent; the name and icon are
            // used just for display.
            DXOpenSDK.getInstance().addFriend(userPhone, null, new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int requestCode, Object obj) {
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                    // FriendListActivity in the task and hands it this intent, so the search and
                    // result screens do not stay behind it.
                    Intent intent = new Intent(AddFriendResultActivity.this ,FriendListActivity.class).putExtra("ADD_AND_RETURN", true)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onBaseError(int errorCode, String errorString) {
                    // On failure the user stays on this page and can tap add again.
                    ToastUtil.showToast(AddFriendResultActivity.this ,errorString);
                }

                @Override
                public void onSpecialError() {

                }
            });
        }
    }
}
