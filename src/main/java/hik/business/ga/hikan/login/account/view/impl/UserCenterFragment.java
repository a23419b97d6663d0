/*
 * Shows the signed-in user's nickname, phone number and avatar from the UserInfo singleton and
 * routes taps on the rows and buttons to other screens or to the presenter. onCreateView inflates
 * the layout and wires the views. onResume rebuilds the presenter and refreshes the account data
 * each time the fragment comes back. Logout and account deletion go through confirmation dialogs
 * that call the presenter, which reports back through onLogoutSuccess to open the login screen and
 * close the host activity. Several targets are started by class name, and a missing activity
 * produces a toast instead of a crash.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.ZoomScrollView;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.login.account.presenter.IUserCenterPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.UserCenterPresenterImpl;
import hik.business.ga.hikan.login.account.view.IUserCenterFragment;
import hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity;

/**
 * @ClassName: UserCenterFragment.java
 * @Description: 用户中心
 */
@SuppressLint("ValidFragment")
public class UserCenterFragment extends Fragment implements IUserCenterFragment, View.OnClickListener {
    //用户信息部分
    ImageButton btnUserEdit;            //编辑信息按钮
    ImageView ivUserHead;            //头像图片
    TextView tvUserName;            //用户名
    TextView tvUserAccount;            //帐号信息
    //服务管理部分
    View vAlbumDivider;                //间隔分割线

    //功能设置部分
    ImageView ivAlbumRightArrow;    //相册列表图片

    RelativeLayout rlMyAlbum;        //我的相册

    ImageView ivSetRightArrow;        //通用设置list图片
    RelativeLayout rlCommonSet;        //通用设置

    ImageView ivAboutRightArrow;    //关于list图片
    RelativeLayout rlAbout;            //关于

    ImageView ivHelpRightArrow;     //帮助list图片
    RelativeLayout rlHelp;            //帮助
    RelativeLayout rlFriend;        //好友列表
    RelativeLayout rlShare;            //分享列表

    Button btnLogout;                    //退出登录
    Button btnDeleteUser;                //删除帐号

    ZoomScrollView scrvUserCenter;        //放大缩小的界面

    /**
     * Recreated in every initData call, that is on each onResume; the dialog listeners read this
     * field when confirmed, so they always use the latest instance.
     */
    private IUserCenterPresenter userCenterPresenter;    //用户中心的Presenter管理类
    private FragmentActivity mFragmentActivity;

    /**
     * The framework recreates fragments through this no-argument constructor, in which case
     * mFragmentActivity stays null.
     */
    public UserCenterFragment() {

    }

    public UserCenterFragment(FragmentActivity mFragmentActivity) {
        this.mFragmentActivity = mFragmentActivity;
    }

    /**
     * Built on the first delete request and reused after that.
     */
    private CustomPromptDialog deleteDialog;            //注销帐号对话框

    /*
     * 功能：显示用户中心界面
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View convertView = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Views must be looked up before the listener and visibility setup that dereference them;
        // account data is filled in later, from onResume.
        findViews(convertView);
        initClickListener();
        initViews();

        return convertView;
    }

    private void findViews(View view) {
        btnUserEdit = (ImageButton) view.findViewById(R.id.btnUserEdit);
        ivUserHead = (ImageView) view.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) view.findViewById(R.id.tvUserNickNameDetail);
        tvUserAccount = (TextView) view.findViewById(R.id.tvUserAccount);

        ivAlbumRightArrow = (ImageButton) view.findViewById(R.id.btnUserEdit);
        rlMyAlbum = (RelativeLayout) view.findViewById(R.id.rlMyAlbum);

        ivSetRightArrow = (ImageView) view.findViewById(R.id.ivSetRightArrow);
        rlCommonSet = (RelativeLayout) view.findViewById(R.id.rlCommonSet);

        ivAboutRightArrow = (ImageView) view.findViewById(R.id.ivAboutRightArrow);
        rlAbout = (RelativeLayout) view.findViewById(R.id.rlAbout);

        ivHelpRightArrow = (ImageView) view.findViewById(R.id.ivHelpRightArrow);
        rlHelp = (RelativeLayout) view.findViewById(R.id.rlHelp);

        btnLogout = (Button) view.findViewById(R.id.btnLogout);

        scrvUserCenter = (ZoomScrollView) view.findViewById(R.id.scrvUserCenter);
        rlFriend = (RelativeLayout) view.findViewById(R.id.rlFriend);
        rlShare = (RelativeLayout) view.findViewById(R.id.rlShare);
        vAlbumDivider = view.findViewById(R.id.vAlbumDivider);

        btnDeleteUser = (Button) view.findViewById(R.id.btnDeleteUser);
    }

    /**
     * 功能：初始化点击事件接口
     */
    private void initClickListener() {
        btnUserEdit.setOnClickListener(this);        //用户编辑信息主要包括头像
        rlCommonSet.setOnClickListener(this);        //普通设置
        rlAbout.setOnClickListener(this);            //关于
        rlHelp.setOnClickListener(this);            //帮助
        rlMyAlbum.setOnClickListener(this);            //我的相册

        btnLogout.setOnClickListener(this);            //退出登录
        btnDeleteUser.setOnClickListener(this);            //注销用户

        rlShare.setOnClickListener(this);
        rlFriend.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 功能：初始化页面UI
     */
    private void initViews() {
        // Under either app type, the album divider, friend and share rows and the delete-account
        // button end up hidden, so their click branches are not reachable through the UI.
        if (getAppType() != AppConstant.APP_TYPE_PERSONAL) {
            vAlbumDivider.setVisibility(View.GONE);

            rlFriend.setVisibility(View.GONE);
            rlShare.setVisibility(View.GONE);
            btnDeleteUser.setVisibility(View.GONE);

        } else {
            vAlbumDivider.setVisibility(View.GONE);

            rlFriend.setVisibility(View.GONE);
            rlShare.setVisibility(View.GONE);
            btnDeleteUser.setVisibility(View.GONE);
        }

    }

    /**
     * 功能：初始化数据
     */
    private void initData() {
        // Built here rather than in onCreateView, so each resume gets a fresh presenter bound to
        // the current activity.
        userCenterPresenter = new UserCenterPresenterImpl(this.getActivity(), this);

        // Requires the singleton to hold account info by the time the fragment resumes, because
        // its fields are read directly below.
        DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();

        tvUserName.setText(accountInfo.nickName);
        tvUserAccount.setText(accountInfo.phoneNo);
        String imageUrl = accountInfo.userIcon;
        // With a URL, Picasso shows the default portrait while loading and on failure. With no
        // URL, the default is loaded directly, which replaces any avatar left in the view from an
        // earlier resume.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(this.getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.user_head_potraits)
                    .error(R.drawable.user_head_potraits)
                    .into(ivUserHead);
        } else {
            Picasso.with(this.getActivity())
                    .load(R.drawable.user_head_potraits)
                    .into(ivUserHead);
        }
        Log.e("TAG", "nickname:" + accountInfo.nickName + " headimageUrl:" + imageUrl);

    }

    /**
     * 功能：点击的事件的处理
     */
    @Override
    public void onClick(View view) {
        // Dispatch by view id; ids not listed below are ignored.
        int viewId = view.getId();
        if (viewId == R.id.btnUserEdit) {
            //绑定用户信息
            Intent intentUserInfo = new Intent(getActivity(), UserInfoActivity.class);
            startActivity(intentUserInfo);

        } else if (viewId == R.id.rlAbout) {
            //跳转关于界面
            Intent intent = new Intent();
            // Started by class name with no compile-time reference; if no such activity is
            // declared, the ActivityNotFoundException becomes a toast instead of a crash.
            intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.about.view.impl.AboutActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "基线关于activity未找到!");
            }

        } else if (viewId == R.id.rlHelp) {
            //跳转帮助界面
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.about.view.impl.HelpActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "基线帮助activity未找到!");
            }

        } else if (viewId == R.id.rlMyAlbum) {
            Intent intentAlbum = new Intent(getActivity(), AlbumActivity.class);
            startActivity(intentAlbum);

        } else if (viewId == R.id.btnLogout) {
            // A new dialog is created on each logout tap, unlike the cached delete dialog;
            // cancelling does nothing.
            final CustomPromptDialog logoutConfirmDialog = new CustomPromptDialog(getActivity(), new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    //退出登录
                    userCenterPresenter.logout();
                }

                @Override
                public void onCancel() {
                }
            });
            logoutConfirmDialog.setPromptText(R.string.confirm_to_logout);            //确定退出登录？
            logoutConfirmDialog.show();

			/*点击弹出帐号删除对话框*/
        } else if (viewId == R.id.btnDeleteUser) {
            deleteUser();

        } else if (viewId == R.id.rlFriend) {    //好友列表
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.friend.view.impl.FriendListActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "好友列表activity未找到!");
            }

        } else if (viewId == R.id.rlShare) {    //分享列表
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "hik.business.ga.hikan.usercenter.devshare.view.impl.ShareListActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(getActivity(), "分享列表activity未找到!");
            }
        }
    }

    /**
     * 功能：删除用户的二次确认对话框
     */
    private void deleteUser() {
        // Cached after first creation, so the listener and prompt text are set only once.
        if (this.deleteDialog == null) {
            this.deleteDialog = new CustomPromptDialog(this.getActivity(), new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    userCenterPresenter.deleteUser();
                }

                @Override
                public void onCancel() {
                }
            });
            deleteDialog.setPromptText(R.string.confirm_to_delete_user);            //确定删除帐号？
        }
        deleteDialog.show();
    }

    /**
     * 功能：注销用户回调成功，返回到登录界面
     */
    @Override
    public void onLogoutSuccess() {
        Intent intent = new Intent(getActivity(), DemoLoginActivity.class);
        // Passes INTENT_KEY_USER_CENTER_LOGOUT as true to the login screen; finishing the host
        // activity afterwards closes the screen that held this fragment.
        intent.putExtra(UIConstant.INTENT_KEY_USER_CENTER_LOGOUT, true);        //保存用户中心退出的intent信息
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showToast(String content) {
        // Uses Toast directly, while the navigation errors above go through ToastUtil.
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Description: 根据AppType获取所在应用
     */
    private int getAppType() {

        // Casts the Application to IHikanApplication, so the host app must implement it, and the
        // fragment must be attached because getActivity() is dereferenced.
        return ((IHikanApplication) getActivity().getApplication()).getAppType();
    }
}
