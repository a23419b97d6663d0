/*
 * Shows one camera share's details, its up to three time windows and its permission texts, and
 * lets the user edit them on two child screens. The share arrives as the
 * "intent_key_share_camera_info" extra; without it the activity finishes and skips view setup.
 * Tapping the period section opens SharePeriodActivity with request code 0 and the permission
 * section opens SharePermissionActivity with code 1; onActivityResult copies their results into
 * mShareCamInfo and redraws. Leaving through the back key or the toolbar arrow returns the edited
 * share to the caller with RESULT_OK under the same extra key.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;

import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.util.ShareInfoTextUtil;

import java.util.ArrayList;

public class SharedDeviceDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivCustomToolBarSpecial;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout llCustomToolBar;
    TextView tvTitleTimePeriod;
    TextView tvTimeStart1;
    TextView tvTimeEnd1;
    LinearLayout llTime1;
    TextView tvTimeStart2;
    TextView tvTimeEnd2;
    LinearLayout llTime2;
    TextView tvTimeStart3;
    TextView tvTimeEnd3;
    LinearLayout llTime3;
    TextView tvTimeFull;
    RelativeLayout rlTimePeriod;
    TextView tvTitleRepDates;
    TextView tvShareDates;
    ImageView ivSharePeriodArrow;
    TextView tvPrivilegeTitle;
    ImageView ivPrivilegeArrow;
    LinearLayout activitySharedDeviceDetail;
    RelativeLayout rlPermission;
    RelativeLayout rlShareSection;
    TextView tvSharePrivilege;
    TextView tvSharePrivilege2;
    private static final String TAG = "SharedDeviceDetail";
    /**
     * The share being shown; read from the launch intent, edited in place by child-screen results
     * and sent back in onBackPressed.
     */
    private DX_CameraShareResultInfo mShareCamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_device_detail);
        // Views must be bound before the listeners and toolbar setup below use them.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        // finish() does not stop onCreate, so this return keeps initViews from reading a null
        // share.
        if (mShareCamInfo == null) {
            return;
        }
        initViews();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        rlToolBarSpecialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        tvTitleTimePeriod = (TextView) findViewById(R.id.tvTitleTimePeriod);
        tvTimeStart1 = (TextView) findViewById(R.id.tvTimeStart1);
        tvTimeEnd1 = (TextView) findViewById(R.id.tvTimeEnd1);
        llTime1 = (LinearLayout) findViewById(R.id.llTime1);
        tvTimeStart2 = (TextView) findViewById(R.id.tvTimeStart2);
        tvTimeEnd2 = (TextView) findViewById(R.id.tvTimeEnd2);
        llTime2 = (LinearLayout) findViewById(R.id.llTime2);
        tvTimeStart3 = (TextView) findViewById(R.id.tvTimeStart3);
        tvTimeEnd3 = (TextView) findViewById(R.id.tvTimeEnd3);
        llTime3 = (LinearLayout) findViewById(R.id.llTime3);
        tvTimeFull = (TextView) findViewById(R.id.tvTimeFull);
        rlTimePeriod = (RelativeLayout) findViewById(R.id.rlTimePeriod);
        tvTitleRepDates = (TextView) findViewById(R.id.tvTitleRepDates);
        tvShareDates = (TextView) findViewById(R.id.tvShareDates);
        ivSharePeriodArrow = (ImageView) findViewById(R.id.ivSharePeriodArrow);
        tvPrivilegeTitle = (TextView) findViewById(R.id.tvPrivilegeTitle);
        ivPrivilegeArrow = (ImageView) findViewById(R.id.ivPrivilegeArrow);
        activitySharedDeviceDetail = (LinearLayout) findViewById(R.id.activity_shared_device_detail);

        rlPermission=(RelativeLayout)findViewById(R.id.rlPermission);
        tvSharePrivilege=(TextView)findViewById(R.id.tvSharePrivilege);
        tvSharePrivilege2=(TextView)findViewById(R.id.tvSharePrivilege2);
        rlShareSection=(RelativeLayout)findViewById(R.id.rlShareSection);
    }

    private void initClickListener(){
        // Both sections route to onClick, which tells them apart by view id.
        rlShareSection.setOnClickListener(this);
        rlPermission.setOnClickListener(this);
    }

    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);

        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        // The toolbar back arrow goes through onBackPressed so it also sets the result with the
        // edited share.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads the share from the launch intent and finishes the activity when the extra is absent;
     * onCreate then returns early.
     */
    private void initData() {
        Intent intent = getIntent();
        mShareCamInfo = intent.getParcelableExtra("intent_key_share_camera_info");
        if (mShareCamInfo == null) {
            finish();
        }
    }

    private void initViews() {
        // All three rows start hidden; showTimeZone shows only those with both ends set.
        llTime1.setVisibility(View.GONE);
        llTime2.setVisibility(View.GONE);
        llTime3.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(mShareCamInfo.cameraName);
        showTimeZone();
        rlTimePeriod.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // The result always carries the current share, edited or not, before super.onBackPressed
        // closes the screen.
        intent.putExtra("intent_key_share_camera_info",mShareCamInfo);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    /**
     * Each of the three windows is shown only when both its start and end text are non-empty;
     * start "08:00" with an empty end hides that row.
     */
    private void showTimeZone() {
        if (mShareCamInfo != null) {
            if (TextUtils.isEmpty(mShareCamInfo.timerStart1) || TextUtils.isEmpty(mShareCamInfo.timerEnd1)) {
                llTime1.setVisibility(View.GONE);
            } else {
                llTime1.setVisibility(View.VISIBLE);
                tvTimeStart1.setText(mShareCamInfo.timerStart1);
                tvTimeEnd1.setText(mShareCamInfo.timerEnd1);
            }
            if (TextUtils.isEmpty(mShareCamInfo.timerStart2) || TextUtils.isEmpty(mShareCamInfo.timerEnd2)) {
                llTime2.setVisibility(View.GONE);
            } else {
                llTime2.setVisibility(View.VISIBLE);
                tvTimeStart2.setText(mShareCamInfo.timerStart2);
                tvTimeEnd2.setText(mShareCamInfo.timerEnd2);
            }
            if (TextUtils.isEmpty(mShareCamInfo.timerStart3) || TextUtils.isEmpty(mShareCamInfo.timerEnd3)) {
                llTime3.setVisibility(View.GONE);
            } else {
                llTime3.setVisibility(View.VISIBLE);
                tvTimeStart3.setText(mShareCamInfo.timerStart3);
                tvTimeEnd3.setText(mShareCamInfo.timerEnd3);
            }
            // Permissions are redrawn together with the time rows, so one call refreshes both
            // sections.
            showPermissions();
        }
    }

    /**
     * Turns the permission value into display texts through ShareInfoTextUtil and splits them
     * across two lines, four texts at most on the first.
     */
    private void showPermissions(){
        ArrayList<String> arrDetailPermissions= ShareInfoTextUtil.getDetailPermissionText(mShareCamInfo.permission);
        StringBuilder strPer1 = new StringBuilder();
        StringBuilder strPer2 = new StringBuilder();
        int permissSize=arrDetailPermissions.size();
        // With four or fewer texts, e.g. three, all go on the first line and the second is hidden;
        // an empty list leaves the first line blank.
        if(permissSize<=4) {
            for (int i=0;i<permissSize;i++) {
                String strPermission=arrDetailPermissions.get(i);
                strPer1.append(strPermission);
            }
            tvSharePrivilege2.setVisibility(View.GONE);
            tvSharePrivilege.setText(strPer1);
        }else{
            // With six texts, the first four join on line one and the last two on line two, with
            // no separator added between them.
            for (int j = 0; j < permissSize; j++) {
                if (j < 4) {
                    strPer1.append(arrDetailPermissions.get(j));
                } else {
                    strPer2.append(arrDetailPermissions.get(j));
                }
            }
            tvSharePrivilege2.setVisibility(View.VISIBLE);
            tvSharePrivilege.setText(strPer1);
            tvSharePrivilege2.setText(strPer2);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.rlShareSection) {
            Intent intentPeriod=new Intent(SharedDeviceDetailActivity.this,SharePeriodActivity.class);
            // These extra keys must match the ones read back in onActivityResult for request code
            // 0.
            intentPeriod.putExtra("intent_key_timer_start_one",mShareCamInfo.timerStart1);
            intentPeriod.putExtra("intent_key_timer_start_two",mShareCamInfo.timerStart2);
            intentPeriod.putExtra("intent_key_timer_start_three",mShareCamInfo.timerStart3);
            intentPeriod.putExtra("intent_key_timer_end_one",mShareCamInfo.timerEnd1);
            intentPeriod.putExtra("intent_key_timer_end_two",mShareCamInfo.timerEnd2);
            intentPeriod.putExtra("intent_key_timer_end_three",mShareCamInfo.timerEnd3);
            intentPeriod.putExtra("intent_key_timer_period",mShareCamInfo.timerPeriod);
            // Request code 0 marks the period screen's result in onActivityResult.
            startActivityForResult(intentPeriod,0);
        } else if (viewId == R.id.rlPermission) {
            Intent intentPermission=new Intent(SharedDeviceDetailActivity.this,SharePermissionActivity.class);
            intentPermission.putExtra("intent_key_permission",mShareCamInfo.permission);
            // Request code 1 marks the permission screen's result.
            startActivityForResult(intentPermission,1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                // A cancelled screen or a result with no data leaves the share unchanged.
                if(resultCode==RESULT_OK&&data!=null){
                    // All seven timer fields are replaced; a key missing from the result becomes
                    // null, and showTimeZone then hides that row.
                    mShareCamInfo.timerStart1 = data.getStringExtra("intent_key_timer_start_one");
                    mShareCamInfo.timerEnd1 = data.getStringExtra("intent_key_timer_end_one");
                    mShareCamInfo.timerStart2 = data.getStringExtra("intent_key_timer_start_two");
                    mShareCamInfo.timerEnd2 = data.getStringExtra("intent_key_timer_end_two");
                    mShareCamInfo.timerStart3 = data.getStringExtra("intent_key_timer_start_three");
                    mShareCamInfo.timerEnd3 = data.getStringExtra("intent_key_timer_end_three");
                    mShareCamInfo.timerPeriod = data.getStringExtra("intent_key_timer_period");
                    showTimeZone();
                    Log.e(TAG,"所选择的分享时段："+
                            mShareCamInfo.timerStart1+" "+mShareCamInfo.timerEnd1+" "+
                            mShareCamInfo.timerStart2+" "+mShareCamInfo.timerEnd2+" "+
                            mShareCamInfo.timerStart3+" "+mShareCamInfo.timerEnd3+" "+
                            mShareCamInfo.timerPeriod);
                }
                break;
            case 1:
                if(resultCode==RESULT_OK&&data!=null){
                    String permissions=data.getStringExtra("intent_key_permission");
                    // The new permission value replaces the old one, and showPermissions rebuilds
                    // both text lines from it.
                    mShareCamInfo.permission = permissions;
                    showPermissions();
                    Log.e(TAG,"所选择的分享权限："+permissions);
                }
                break;
            default:
                break;
        }
    }
}
