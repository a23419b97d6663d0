/*
 * Turns digit button presses into number commands for the parent RemoteActivity, joining digits
 * typed in quick succession into one string. initData checks once whether a box is bound. Without
 * one, every press only shows a tip dialog whose confirm button opens the box list. With one,
 * inputNuming appends the digit to targetCommand and re-arms a delayed Handler message, and the
 * handler sends the buffered string through sendNumber and then clears it. targetCommand and
 * firstTime are shared by the press path and the handler.
 */
package com.android.wasu.enjoytv.fragment.user.remote;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxList;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.constant.CommandEnum;
import com.android.wasu.enjoytv.widget.RemoteTipDialog;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.StringUtil;

/**
 * 遥控器数字键盘Fragment
 */
public class RemoteFragmentNumber extends BaseFragment {

    /**
     * Created lazily on the first press without a box and reused after that, so the confirm
     * listener is attached only once.
     */
    private RemoteTipDialog tipDialog;
    /**
     * Serves both as the window for joining digits and as the delay before sending, so changing it
     * changes both.
     */
    private int nInterval = 2000; // 时间间隔/ms
    /**
     * Time of the previous press in ms. Starting at 0 makes the first press always begin a new
     * buffer, because the current time is far more than 2000 ms past the epoch.
     */
    private long firstTime = 0; // 记录上一次按钮点击时间
    /**
     * Digits waiting to be sent. An empty string means nothing is pending, and sendNumber treats
     * it as a no-op.
     */
    private String targetCommand = "";
    /**
     * Set only in initData, so it reflects the stored user at that moment and not later changes.
     */
    private boolean isConnect = true;

    public static RemoteFragmentNumber instance() {
        return new RemoteFragmentNumber();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.remote_fragment_number;
    }

    @Override
    public void initData() {
        super.initData();
        // as RemoteActivity decides: a box is there once the bound user is stored
        isConnect = WasuApplication.getSpUtil().getObjectFromShare("sp_user") != null;
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        ImageView number0 = (ImageView) contentView.findViewById(R.id.numberBt0);
        ImageView number1 = (ImageView) contentView.findViewById(R.id.numberBt1);
        ImageView number2 = (ImageView) contentView.findViewById(R.id.numberBt2);
        ImageView number3 = (ImageView) contentView.findViewById(R.id.numberBt3);
        ImageView number4 = (ImageView) contentView.findViewById(R.id.numberBt4);
        ImageView number5 = (ImageView) contentView.findViewById(R.id.numberBt5);
        ImageView number6 = (ImageView) contentView.findViewById(R.id.numberBt6);
        ImageView number7 = (ImageView) contentView.findViewById(R.id.numberBt7);
        ImageView number8 = (ImageView) contentView.findViewById(R.id.numberBt8);
        ImageView number9 = (ImageView) contentView.findViewById(R.id.numberBt9);
        // Each button uses the fragment itself as its click listener, and viewClick maps the
        // clicked id to a digit.
        number0.setOnClickListener(this);
        number1.setOnClickListener(this);
        number2.setOnClickListener(this);
        number3.setOnClickListener(this);
        number4.setOnClickListener(this);
        number5.setOnClickListener(this);
        number6.setOnClickListener(this);
        number7.setOnClickListener(this);
        number8.setOnClickListener(this);
        number9.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Ids other than the ten digit buttons fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.numberBt0:
                inputNuming(CommandEnum.NUM0.getValue());
                break;
            case R.id.numberBt1:
                inputNuming(CommandEnum.NUM1.getValue());
                break;
            case R.id.numberBt2:
                inputNuming(CommandEnum.NUM2.getValue());
                break;
            case R.id.numberBt3:
                inputNuming(CommandEnum.NUM3.getValue());
                break;
            case R.id.numberBt4:
                inputNuming(CommandEnum.NUM4.getValue());
                break;
            case R.id.numberBt5:
                inputNuming(CommandEnum.NUM5.getValue());
                break;
            case R.id.numberBt6:
                inputNuming(CommandEnum.NUM6.getValue());
                break;
            case R.id.numberBt7:
                inputNuming(CommandEnum.NUM7.getValue());
                break;
            case R.id.numberBt8:
                inputNuming(CommandEnum.NUM8.getValue());
                break;
            case R.id.numberBt9:
                inputNuming(CommandEnum.NUM9.getValue());
                break;
            default:
                break;
        }
    }

    /**
     * Only message 1 is ever posted. handleMessage does not check what, so it sends whatever
     * targetCommand holds and then empties it.
     */
    private Handler handler = new Handler() {
        // 处理接收到的消息的方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendNumber(targetCommand);
            targetCommand = "";
        }
    };

    /**
     * Skips an empty string and skips when the fragment is detached (getActivity() returns null)
     * or the activity is destroyed. The cast assumes the host is a RemoteActivity.
     */
    private void sendNumber(String targetCommand) {
        if (!StringUtil.isEmpty(targetCommand)) {
            RemoteActivity parentActivity = (RemoteActivity) getActivity();
            if (parentActivity != null && !parentActivity.isDestroyed()) {
                parentActivity.doCommand(targetCommand);
            }
        }
    }

    public void inputNuming(String num) {
        //判断是否链接了设备
        if (!isConnect) {
            if (tipDialog == null) {
                tipDialog = new RemoteTipDialog(activity);
                tipDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the box list so the user can bind a box, then closes the dialog.
                        ActivityTvBoxList.start(activity);
                        tipDialog.dismiss();
                    }
                });
            }
            tipDialog.show();
        } else {
            long secondTime = System.currentTimeMillis();
            // The window counts from the previous press, not from the first digit. For example,
            // "1" at 0 ms and "2" at 1500 ms buffer "12", which is sent at 3500 ms. A press at
            // 4000 ms then starts a new buffer.
            if (secondTime - firstTime <= nInterval) {
                targetCommand = targetCommand + num;
            } else {
                targetCommand = num;
            }
            // Every press removes the pending message and posts a new one, so the whole buffer is
            // sent once, 2000 ms after the last press.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, nInterval);
            // Stored after the comparison, so the next press is measured from this one.
            firstTime = secondTime;
        }
    }

}
