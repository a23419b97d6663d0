/*
 * Collects a free-text feedback message, checks it locally and submits it through DXOpenSDK,
 * closing the screen when the request succeeds. onCreate binds the views, wires the click
 * listeners, stores the activity as context, then sets up the toolbar and the type-picker dialog.
 * Taps on the back area, the menu area and the type row all go through onClick to finish,
 * doComplete or doSelectType. The type dialog reports its choice through dialogListener, which
 * writes the chosen label into tvType; only the trimmed text is passed to feedback.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.about.dialog.CustomSelectDialog;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    TextView tvType;
    EditText etContent;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlType;

    private Context context;
    private CustomSelectDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ga_hikan_usercenter_activity_feedback);
        findViews();
        initClickListener();
        // Must come before initView, which builds the dialog with context; clicks can only arrive
        // after onCreate returns, so assigning it after the listeners are set is harmless.
        context = this;
        initToolBar();
        initView();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        tvType = (TextView) findViewById(R.id.tvType);
        etContent = (EditText) findViewById(R.id.etContent);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        rlType = (RelativeLayout) findViewById(R.id.rlType);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        rlToolBarMenuClickArea.setOnClickListener(this);
        rlType.setOnClickListener(this);
    }

    private void initToolBar() {
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        // The menu icon is hidden and the right-hand text is shown instead; taps on the menu click
        // area are routed to doComplete by onClick.
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarRight.setText(R.string.completed_send);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarTitle.setText(R.string.feedback);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Built here so that dialogListener's bug and advice branches, which call dismiss without
        // a null check, always find a dialog.
        dialog = new CustomSelectDialog(context, dialogListener);

    }

    /**
     * Passed to CustomSelectDialog's constructor and handles its buttons: bug and advice set
     * tvType's label and close the dialog, while cancel only closes it.
     */
    private View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tvDialogBug) {
                tvType.setText(R.string.feedback_type_bug);
                dialog.dismiss();

            } else if (vId == R.id.tvDialogAdvice) {
                tvType.setText(R.string.feedback_type_advice);
                dialog.dismiss();

            } else if (vId == R.id.tvDialogCancel) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        }
    };


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rlToolBarBackClickArea) {// 返回按钮的点击事件
            finish();

        } else if (vId == R.id.rlToolBarMenuClickArea) {// 完成按钮的点击事件
            doComplete();

        } else if (vId == R.id.rlType) {// 选择反馈类型
            doSelectType();

        }
    }

    /**
     * 提交按钮的点击事件
     */
    private void doComplete() {
        // Trimmed, so input made only of spaces counts as empty and shows the empty-content toast
        // without sending a request.
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(context, R.string.feedback_content_empty);

        } else {
            // 这里的反馈内容有特殊字符的时候提示
            if (RegExUtil.containSpecialChar(content)) {
                // Rejected before any network call; returning leaves the screen open so the text
                // can be edited.
                ToastUtil.showToast(context, R.string.feedback_content_error);
                return;
            }
            // The request is asynchronous; on success a toast is shown and the activity finishes,
            // on error the screen stays open.
            DXOpenSDK.getInstance().feedback(content, new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int what, Object data) {
                    ToastUtil.showToast(FeedbackActivity.this.context, R.string.feedback_success);
                    finish();
                }

                @Override
                public void onBaseError(int errorCode, String errMsg) {
                    // Falls back to the local feedback_error string when no message comes back, so
                    // the toast is not blank.
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = getString(R.string.feedback_error);
                    }
                    ToastUtil.showToast(FeedbackActivity.this.context, errMsg);
                }

                @Override
                public void onSpecialError() {

                }
            });
        }
    }

    /**
     * 点击选择反馈类型的点击事件
     */
    private void doSelectType() {
        // Re-creates the dialog only if it is null; normally initView has already built it, so the
        // same instance is shown each time.
        if (dialog == null) {
            dialog = new CustomSelectDialog(context, dialogListener);
        }
        dialog.show();

    }
}
