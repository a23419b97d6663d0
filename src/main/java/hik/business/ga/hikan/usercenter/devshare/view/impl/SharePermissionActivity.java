/*
 * Lets the user toggle four sharing permissions and returns them as a comma-separated string of
 * five 0/1 flags. The "intent_key_permission" extra is split into perms, and initView turns
 * entries 1 to 4 into check-mark visibility. Taps on the rows flip that visibility. The toolbar
 * back area rebuilds the string from the visible marks through getSettings before returning it
 * with RESULT_OK. After setup, the marks' visibility is the only state the toggles change, and
 * perms is not read again.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.usercenter.R;

public class SharePermissionActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlPlaybackClickArea;
    RelativeLayout rlTalkClickArea;
    RelativeLayout rlAlarmPushClickArea;
    RelativeLayout rlCloudControlClickArea;

    ImageView ivPlayback;
    ImageView ivAlarmPush;
    ImageView ivTalk;
    ImageView ivCloudControl;

    /**
     * Holds the incoming extra, or null if absent, until getSettings replaces it with the rebuilt
     * string.
     */
    private String permission = null;

    /**
     * Default flags used when no extra arrives. Slot 0 is on; slots 1 to 4 are playback, alarm
     * push, talk and cloud control, all off.
     */
    String[] perms = {"1", "0", "0", "0", "0"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_permission);
        findViews();
        initClickListener();
        initData();
        initView();
    }

    private void findViews() {
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivPlayback = (ImageView) findViewById(R.id.ivPlayback);
        ivTalk = (ImageView) findViewById(R.id.ivTalk);
        ivAlarmPush = (ImageView) findViewById(R.id.ivAlarmPush);
        ivCloudControl = (ImageView) findViewById(R.id.ivCloudControl);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlPlaybackClickArea = (RelativeLayout) findViewById(R.id.rlPlaybackClickArea);
        rlTalkClickArea = (RelativeLayout) findViewById(R.id.rlTalkClickArea);
        rlAlarmPushClickArea = (RelativeLayout) findViewById(R.id.rlAlarmPushClickArea);
        rlCloudControlClickArea = (RelativeLayout) findViewById(R.id.rlCloudControlClickArea);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        rlPlaybackClickArea.setOnClickListener(this);
        rlTalkClickArea.setOnClickListener(this);
        rlAlarmPushClickArea.setOnClickListener(this);
        rlCloudControlClickArea.setOnClickListener(this);
    }

    private void initData() {
        permission = getIntent().getStringExtra("intent_key_permission");

        // The extra is split without checks, so it must hold at least five comma-separated
        // integers, such as "1,0,1,0,0". Fewer entries make initView throw
        // ArrayIndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException.
        if (permission != null && permission.length() != 0) {
            perms = permission.split(",");
        }
    }

    private void initView() {
        tvCustomToolBarTitle.setText(R.string.share_permission);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        // Forcing slot 0 to "1" changes only the array; the returned string gets its leading 1
        // from getSettings regardless.
        if (Integer.parseInt(perms[0]) != 1) {
            perms[0] = "1";
        }
        // For example, "1,1,0,1,0" shows the playback and talk marks and hides alarm push and
        // cloud control.
        if (Integer.parseInt(perms[1]) == 1) {
            ivPlayback.setVisibility(View.VISIBLE);
        } else {
            ivPlayback.setVisibility(View.GONE);
        }
        if (Integer.parseInt(perms[2]) == 1) {
            ivAlarmPush.setVisibility(View.VISIBLE);
        } else {
            ivAlarmPush.setVisibility(View.GONE);
        }
        if (Integer.parseInt(perms[3]) == 1) {
            ivTalk.setVisibility(View.VISIBLE);
        } else {
            ivTalk.setVisibility(View.GONE);
        }
        if (Integer.parseInt(perms[4]) == 1) {
            ivCloudControl.setVisibility(View.VISIBLE);
        } else {
            ivCloudControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // This back area is the only place a result is set. It saves the marks first, so the
        // returned extra matches what is on screen.
        if (viewId == R.id.rlToolBarBackClickArea) {
            getSettings();
            Intent i = new Intent();
            i.putExtra("intent_key_permission", permission);
            setResult(RESULT_OK, i);
            finish();
        } else if (viewId == R.id.rlPlaybackClickArea) {
            // Each row toggles its mark between VISIBLE and GONE; getSettings later reads these
            // states back as 1 or 0.
            if (ivPlayback.getVisibility() != View.VISIBLE) {
                ivPlayback.setVisibility(View.VISIBLE);
            } else {
                ivPlayback.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.rlTalkClickArea) {
            if (ivTalk.getVisibility() != View.VISIBLE) {
                ivTalk.setVisibility(View.VISIBLE);
            } else {
                ivTalk.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.rlAlarmPushClickArea) {
            if (ivAlarmPush.getVisibility() != View.VISIBLE) {
                ivAlarmPush.setVisibility(View.VISIBLE);
            } else {
                ivAlarmPush.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.rlCloudControlClickArea) {
            if (ivCloudControl.getVisibility() != View.VISIBLE) {
                ivCloudControl.setVisibility(View.VISIBLE);
            } else {
                ivCloudControl.setVisibility(View.GONE);
            }
        }
    }

    private void getSettings() {
        // The appends must follow the slot order that initView reads: playback, alarm push, talk,
        // then cloud control.
        StringBuilder sb = new StringBuilder("1,");

        if (ivPlayback.getVisibility() == View.VISIBLE) {
            sb.append("1,");
        } else {
            sb.append("0,");
        }

        if (ivAlarmPush.getVisibility() == View.VISIBLE) {
            sb.append("1,");
        } else {
            sb.append("0,");
        }

        if (ivTalk.getVisibility() == View.VISIBLE) {
            sb.append("1,");
        } else {
            sb.append("0,");
        }
        if (ivCloudControl.getVisibility() == View.VISIBLE) {
            sb.append("1,");
        } else {
            sb.append("0,");
        }
        // Every append ends with a comma, so the last character is dropped: "1,1,0,1,0," becomes
        // "1,1,0,1,0".
        permission = sb.toString();
        permission = permission.substring(0, permission.length() - 1);
    }
}
