/*
 * Renames a detector, either from typed text or from a name picked in a four-column grid of
 * suggestions, and sends the new name to the DX SDK. onCreate reads the detector and camera from
 * the intent, fills the field with the detector's current name, and adds a watcher that removes a
 * fixed set of characters on every edit. Tapping the toolbar's right-hand text submits the name.
 * Pressing back sets no result.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.widget.recyclerview.AutoHeightGridLayoutManager;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.adapter.DetectorNameRecyclerAdapter;

public class DetectorNameModifyActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG= "DetectorNameActivity";

    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    RelativeLayout rlToolBarBackClickArea;
    EditText etDetectorName;
    ImageView ivClear;
    RecyclerView recNameList;

    private DX_DetectorInfo mDectorInfo= null;
    private DX_CameraInfo         mCameraInfo= null;

    /**
     * Built when the activity is constructed, before onCreate; its select listener is attached in
     * initViews only when a detector is present.
     */
    private DetectorNameRecyclerAdapter mAdapter= new DetectorNameRecyclerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_name_modify);

        findViews();
        // Views are found first because every later step uses them, and initData must run before
        // initViews reads the detector.
        intClickListener();
        initToolBar();
        initData();
        initViews();
    }

    private void findViews(){
        ivCustomToolBarBack= (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarLeft= (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle= (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu= (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight= (TextView) findViewById(R.id.tvCustomToolBarRight);
        rlToolBarBackClickArea= (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        etDetectorName= (EditText) findViewById(R.id.etDetectorName);
        ivClear= (ImageView) findViewById(R.id.ivClear);
        recNameList= (RecyclerView) findViewById(R.id.recNameList);
    }

    private void intClickListener(){
        tvCustomToolBarRight.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);

        tvCustomToolBarTitle.setText(R.string.modify_name);

        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData(){
        mDectorInfo= getIntent().getParcelableExtra("intent_detector_info");
        // finish() does not stop onCreate, so initViews checks the detector for null again.
        if (null== mDectorInfo){
            finish();
        }

        mCameraInfo= getIntent().getParcelableExtra("intent_camera_info");
        if (null== mCameraInfo){
            finish();
        }
    }

    private void initViews(){
        // The grid is set up before the null check, so the list is attached even when no detector
        // was passed.
        recNameList.setLayoutManager(new AutoHeightGridLayoutManager(this,4));
        recNameList.setAdapter(mAdapter);
        recNameList.setItemAnimator(new DefaultItemAnimator());

        if (null== mDectorInfo){
            return;
        }

        // The field starts with detectorTypeName, the same field that is updated on a successful
        // rename, and the cursor is moved to the end.
        etDetectorName.setText(mDectorInfo.detectorTypeName);
        final int textLen= etDetectorName.getText().length();
        etDetectorName.setSelection(textLen);

        mAdapter.setNameSelectListener(new DetectorNameRecyclerAdapter.DetectorNameSelectListener() {
            @Override
            public void onDetectorNameSelected(String selName) {
                // Picking a suggestion replaces the whole text, which then passes through the
                // character filter below.
                etDetectorName.setText(selName);
                final int textLen= etDetectorName.getText().length();
                etDetectorName.setSelection(textLen);
            }
        });

        // Strips punctuation and special symbols from the entered name
        etDetectorName.addTextChangedListener(new TextWatcher() {
            // Holds the text seen before each change and, after filtering, the filtered text. Each
            // setText below re-enters this watcher, and the loop stops on the nested pass where
            // filtering no longer changes the text.
            String tmp = "";
            // This string is searched with indexOf as a plain list of characters, not applied as a
            // regex, so the brackets and backslashes in it are removed as well.
            String digits = "[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor is forced to the end after every change, so an edit in the middle of
                // the name moves the cursor to the end.
                etDetectorName.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!str.equals(tmp)) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        // A character is kept only if it is absent from the list. For example,
                        // "Door#1" becomes "Door1", because '#' is in the list.
                        if (digits.indexOf((int) str.charAt(i)) < 0) {
                            sb.append(str.charAt(i));
                        }
                    }
                    tmp = sb.toString();
                    etDetectorName.setText(tmp);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id= view.getId();
        if (id == R.id.ivClear){
            // Clearing also goes through the watcher, and an empty field can still be submitted.
            etDetectorName.setText("");
        }else if (id == R.id.tvCustomToolBarRight){
            changeDetectorName();
        }
    }

    private void changeDetectorName(){
        // Sends the field's current text as it is, even when empty. On success the detector takes
        // the new name and goes back in the result; a failure is only logged.
        final String newName = etDetectorName.getText().toString();
        DXOpenSDK.getInstance().changeDetectorName(mCameraInfo.deviceSerial,mDectorInfo.detectorSerial,
                newName,
                new BaseHttpCallBack(DetectorNameModifyActivity.this) {
                    @Override
                    public void onBaseSuccess(int code, Object object) {
                        Log.e(TAG,"rename detector name success");
                        mDectorInfo.detectorTypeName = newName;
                        // Uses the same extra key that initData reads, so the caller gets back the
                        // detector with its new name.
                        setResult(RESULT_OK, new Intent().putExtra("intent_detector_info", mDectorInfo));
                        finish();
                    }

                    @Override
                    public void onBaseError(int errCode, String errMsg) {
                        Log.e(TAG,"rename detector name failed!");
                    }

                    @Override
                    public void onSpecialError() {

                    }
                });
    }
}
