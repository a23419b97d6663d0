/*
 * Looks up a user by an 11-digit phone number typed into a field, and routes on the answer. If the
 * user is already a friend, it only shows a toast; otherwise it opens AddFriendResultActivity with
 * that user's icon, name and phone, then closes itself. onCreate binds the views, wires the back
 * area and the search button, then sets the title, hides the toolbar menu and asks for a phone
 * keypad. Input is checked locally first. Only valid input reaches DXOpenSDK.findUserForFriend,
 * with a loading dialog shown before the call and dismissed in each of the three callbacks.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.model.DX_UserInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.usercenter.R;

/**
 * @describe 通过好友手机号寻找好友
 */
public class AddFriendActivity extends AppCompatActivity implements View.OnClickListener{
    TextView tvCustomToolBarTitle ;
    RelativeLayout rlToolBarMenuClickArea ;
    EditText etPhoneNumber ;
    Button btnAddFriend ;
    RelativeLayout rlToolBarBackClickArea ;

    /**
     * Built on the first valid search and reused after that; every callback of the lookup
     * dismisses it.
     */
    private CustomLoadingDialog loadingDialog = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // The steps after this use the bound fields, so findViews has to come first or they would
        // hit null views.
        findViews() ;
        initClickListener() ;
        initView() ;
    }
    private void findViews(){
        tvCustomToolBarTitle = (TextView)findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout)findViewById(R.id.rlToolBarMenuClickArea);
        etPhoneNumber = (EditText)findViewById(R.id.etPhoneNumber);
        btnAddFriend = (Button)findViewById(R.id.btnAddFriend);
        rlToolBarBackClickArea = (RelativeLayout)findViewById(R.id.rlToolBarBackClickArea);
    }
    private void initClickListener(){
        rlToolBarBackClickArea.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
    }
    private void initView(){
        tvCustomToolBarTitle.setText(R.string.add_friend_title);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // This only changes the keyboard; characters such as '-' can still be typed, so
        // checkPhoneNumber does the real check.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            finish();
        } else if (viewId == R.id.btnAddFriend) {
            // On bad input checkPhoneNumber has already shown a toast, and no request or dialog
            // follows.
            if(checkPhoneNumber(etPhoneNumber.getText().toString())) {
                if(loadingDialog == null){
                    loadingDialog = new CustomLoadingDialog(this);
                    loadingDialog.setPromptText(R.string.dialog_msg_select);
                }
                if(loadingDialog != null){
                    loadingDialog.show();
                }
                // The lookup result arrives in exactly one of the callbacks below, and each one
                // closes the loading dialog.
                DXOpenSDK.getInstance().findUserForFriend(etPhoneNumber.getText().toString(), new BaseHttpCallBack(this) {
                    @Override
                    public void onBaseSuccess(int requestCode, Object obj) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        // The success object is cast to DX_UserInfoRspModel, and the isFriend flag
                        // of its user picks the branch.
                        DX_UserInfo userInfo = ((DX_UserInfoRspModel)obj).userInfo;
                        if(userInfo.isFriend){  //已是好友，直接Toast提示即可
                            ToastUtil.showToast(AddFriendActivity.this, "已是好友");
                        }else{ //不是好友，跳转到另一个Activity
                            // The extras use the keys that AddFriendResultActivity reads in
                            // initData. Finishing here means going back from the result screen
                            // skips this search screen.
                            Intent intent = new Intent(AddFriendActivity.this ,AddFriendResultActivity.class );
                            intent.putExtra(AddFriendResultActivity.INTENT_KEY_USER_HEAD_URL ,userInfo.userIcon);
                            intent.putExtra(AddFriendResultActivity.INTENT_KEY_USER_NAME ,userInfo.userName);
                            intent.putExtra(AddFriendResultActivity.INTENT_KEY_USER_PHONE ,userInfo.phoneNo);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onBaseError(int errorCode, String errorString) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        // The SDK's error text is shown as is.
                        ToastUtil.showToast(AddFriendActivity.this ,errorString);
                    }

                    @Override
                    public void onSpecialError() {
                        // A special error closes the dialog without any message to the user.
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 检查手机号码是否合法
     */
    private boolean checkPhoneNumber(String phoneNumber){
        // The input passes only when it is non-null, exactly 11 characters long, and all ASCII
        // digits. For example, "" gets the enter-11-digits toast, "1234567890" (10 digits) gets
        // the invalid-content toast, and "12345678901" passes.
        boolean isRight = false ;
        if(phoneNumber == null || phoneNumber.length() == 0){
            Toast.makeText(this ,"请输入11位手机号码" ,Toast.LENGTH_SHORT).show();
        }else {
            if(phoneNumber.length() == 11 && phoneNumber.matches("^[0-9]+$")){
                isRight = true ;
            }else{
                Toast.makeText(this ,"请输入有效内容" ,Toast.LENGTH_SHORT).show();
            }
        }
        return isRight ;
    }
}
