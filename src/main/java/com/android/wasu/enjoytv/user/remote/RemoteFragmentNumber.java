/*
 * Collects digit taps in number mode into a multi-digit string before it reaches the TV. A tap
 * within inputTimeout (2000 ms) of the previous one is appended to inputBuffer, and a slower tap
 * starts a new buffer. Every tap also queues a delayed message on timeoutHandler. sendNumber
 * passes a non-empty string to the host RemoteActivity's sendCommand, so a number gets the same
 * toast, vibration and send path as any other key.
 */
package com.android.wasu.enjoytv.user.remote;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.classic.core.util.StringUtils;
import com.classic.core.fragment.BaseFragment;

public class RemoteFragmentNumber extends BaseFragment {
    RemoteDeviceDialog remoteDialog;
    /**
     * Longest gap in ms between taps that still extends the same number; it is also the delay of
     * each queued message.
     */
    private int inputTimeout = 2000;
    /**
     * Time of the last tap; because it starts at 0, the first tap always starts a new buffer,
     * since the current time is far past 2000 ms.
     */
    private long lastInputTime = 0;
    String inputBuffer = "";
    private boolean sendDirectly = true;
    /**
     * Receives message code 1 after each tap, delayed by inputTimeout.
     */
    private Handler timeoutHandler = new RemoteNumberHandler(this);


    public static RemoteFragmentNumber newInstance() {
        return new RemoteFragmentNumber();
    }

    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_number;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        ImageView numberButton0 = view.findViewById(R.id.numberBt0);
        ImageView numberButton1 = view.findViewById(R.id.numberBt1);
        ImageView numberButton2 = view.findViewById(R.id.numberBt2);
        ImageView numberButton3 = view.findViewById(R.id.numberBt3);
        ImageView numberButton4 = view.findViewById(R.id.numberBt4);
        ImageView numberButton5 = view.findViewById(R.id.numberBt5);
        ImageView numberButton6 = view.findViewById(R.id.numberBt6);
        ImageView numberButton7 = view.findViewById(R.id.numberBt7);
        ImageView numberButton8 = view.findViewById(R.id.numberBt8);
        ImageView numberButton9 = view.findViewById(R.id.numberBt9);

        numberButton0.setOnClickListener(RemoteFragmentNumber.this);
        numberButton1.setOnClickListener(RemoteFragmentNumber.this);
        numberButton2.setOnClickListener(RemoteFragmentNumber.this);
        numberButton3.setOnClickListener(RemoteFragmentNumber.this);
        numberButton4.setOnClickListener(RemoteFragmentNumber.this);
        numberButton5.setOnClickListener(RemoteFragmentNumber.this);
        numberButton6.setOnClickListener(RemoteFragmentNumber.this);
        numberButton7.setOnClickListener(RemoteFragmentNumber.this);
        numberButton8.setOnClickListener(RemoteFragmentNumber.this);
        numberButton9.setOnClickListener(RemoteFragmentNumber.this);

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.numberBt1:
                appendDigit("1");
                break;
            case R.id.numberBt2:
                appendDigit("2");
                break;
            case R.id.numberBt3:
                appendDigit("3");
                break;
            case R.id.numberBt4:
                appendDigit("4");
                break;
            case R.id.numberBt5:
                appendDigit("5");
                break;
            case R.id.numberBt6:
                appendDigit("6");
                break;
            case R.id.numberBt7:
                appendDigit("7");
                break;
            case R.id.numberBt8:
                appendDigit("8");
                break;
            case R.id.numberBt9:
                appendDigit("9");
                break;
            case R.id.numberBt0:
                appendDigit("0");
                break;
            default:
                break;
        }
    }

    /**
     * Returns without sending when StringUtils.isEmpty reports the number empty; the host is
     * checked for null and for being destroyed, because the fragment may be detached when this
     * runs.
     */
    final void sendNumber(String number) { // 发送数字
        if (StringUtils.isEmpty(number)) {
            return;
        }
        // The cast assumes this fragment is hosted by RemoteActivity.
        RemoteActivity activity = (RemoteActivity) getActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.sendCommand(number);
        }
    }

    public void appendDigit(String digit) {
        // When sendDirectly is false, each tap opens the device dialog, which is built once and
        // reused, and the digit is not buffered.
        if (!sendDirectly) {
            if (remoteDialog == null) {
                remoteDialog = new RemoteDeviceDialog(context);
                remoteDialog.setListener(new NumberDialogListener(this));
            }
            remoteDialog.show();
        } else {
            long now = System.currentTimeMillis();
            // Example: taps at 0 ms and 1500 ms give "12"; another tap 2500 ms after the second
            // gives "3", because that gap exceeds inputTimeout.
            if (now - lastInputTime <= inputTimeout) {
                inputBuffer += digit;
            } else {
                inputBuffer = digit;
            }
            timeoutHandler.sendEmptyMessageDelayed(1, inputTimeout);
            // Set after the comparison, so the next gap is measured from this tap.
            lastInputTime = now;
        }
    }
}
