/*
 * Guides the user through preparing a device before Wi-Fi configuration and sends them on either
 * to Wi-Fi setup or to a reset page. onCreateView reads the entry type from the arguments, binds
 * the views, styles the tip text, and hands the type to a presenter built with this fragment as
 * its view. changeBtnVisibility decides which of the two instruction sections is visible. Clicks
 * are forwarded to the host through WifiPrepareCallbacks, which the host activity must implement
 * because onAttach casts it.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.presenter.impl.WifiPreparePresenterImpl;
import hik.business.ga.hikan.devicevideo.deviceadd.view.IWifiPrepareFragment;

/**
 * Description:WIFI配网准备工作页面
 */

public class WifiPrepareFragmentImpl extends Fragment implements IWifiPrepareFragment, View.OnClickListener {

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    RelativeLayout rlToolBarSpecialClickArea;
    RelativeLayout llCustomToolBar;
    TextView tvAboutTips;
    Button btnManualFirst;
    TextView tvManualAlready;
    LinearLayout llManual;
    Button btnQrAlready;
    TextView tvQrNo;
    LinearLayout llQrCode;

    private WifiPreparePresenterImpl presenter;
    /**
     * Entry type read from FROM_TYPE; it stays 0 until initData runs.
     */
    private int type = 0;

    /**
     * The two confirm buttons lead to toWifiSetting, and the two underlined text links lead to
     * toResetDevice.
     */
    public interface WifiPrepareCallbacks {
        void toWifiSetting();
        void toResetDevice();
    }

    private WifiPrepareCallbacks callbacks = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callbacks = (WifiPrepareCallbacks) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_prepare, null);
        // initData must run before initView, which passes type to the presenter. findViews must
        // run before initClickListener and initView.
        initData();
        findViews(view);
        initClickListener();
        initView();
        return view;
    }

    private void initData() {
        Bundle args = getArguments();
        // The arguments are read without a null check, so this fragment must be created through
        // newInstance.
        type = args.getInt("FROM_TYPE");
        presenter = new WifiPreparePresenterImpl(this);
    }

    private void findViews(View view) {
        ivCustomToolBarBack = view.findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = view.findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = view.findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = view.findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = view.findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = view.findViewById(R.id.tvCustomToolBarRight);
        rlToolBarSpecialClickArea = view.findViewById(R.id.rlToolBarSpecialClickArea);
        llCustomToolBar = view.findViewById(R.id.customToolBar);
        tvAboutTips = view.findViewById(R.id.tvAboutTips);
        btnManualFirst = view.findViewById(R.id.btnManualFirst);
        tvManualAlready = view.findViewById(R.id.tvManualAlready);
        llManual = view.findViewById(R.id.llManual);
        btnQrAlready = view.findViewById(R.id.btnQrAlready);
        tvQrNo = view.findViewById(R.id.tvQrNo);
        llQrCode = view.findViewById(R.id.llQrCode);
    }

    private void initClickListener() {
        btnManualFirst.setOnClickListener(this);
        btnQrAlready.setOnClickListener(this);
        tvManualAlready.setOnClickListener(this);
        tvQrNo.setOnClickListener(this);
        rlToolBarBackClickArea.setOnClickListener(this);
    }

    private void initView() {
        tvCustomToolBarTitle.setText(R.string.init);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        // setPaintFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on right after.
        tvManualAlready.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvManualAlready.getPaint().setAntiAlias(true);

        tvQrNo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvQrNo.getPaint().setAntiAlias(true);

        String tmp = tvAboutTips.getText().toString();
        SpannableString ss = new SpannableString(tmp);
        // Colours the first "30" in the tip text red. Example: in "ab30" the index is 2 and the
        // span covers 2 to 4. The text must contain "30", because indexOf returns -1 otherwise and
        // setSpan rejects a negative start.
        int index = tmp.indexOf("30");
        ss.setSpan(new ForegroundColorSpan(Color.RED),index,index+2,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAboutTips.setText(ss);

        // Called last, so any view method the presenter calls finds the views already bound.
        presenter.updateView(type);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnManualFirst || id == R.id.btnQrAlready) {
            if (callbacks != null) {
                callbacks.toWifiSetting();
            }
        } else if (id == R.id.tvManualAlready || id == R.id.tvQrNo) {
            if (callbacks != null) {
                callbacks.toResetDevice();
            }
        } else if (id == R.id.rlToolBarBackClickArea) {
            getActivity().onBackPressed();
        }
    }

    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("FROM_TYPE", type);
        Fragment fragment = new WifiPrepareFragmentImpl();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTvTips(int res) {
        // Replaces the whole text, so the red span set in initView does not carry over to the new
        // text.
        tvAboutTips.setText(res);
    }

    @Override
    public void changeBtnVisibility(int type) {
        // FROM_QRCODE (513) shows the QR section, FROM_MANUAL (514) the manual one, and 0 neither.
        // Other values keep the visibility given by the layout.
        switch (type) {
            case AddDeviceActivity.FROM_QRCODE:
                llQrCode.setVisibility(View.VISIBLE);
                llManual.setVisibility(View.GONE);
                break;

            case AddDeviceActivity.FROM_MANUAL:
                llQrCode.setVisibility(View.GONE);
                llManual.setVisibility(View.VISIBLE);
                break;

            case 0:
                llManual.setVisibility(View.GONE);
                llQrCode.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }
}
