/*
 * Shows a page with reset instructions, a back area and one confirm button. The confirm button
 * calls toWifiSetting on the host, which is cast to AddDeviceActivity, so this fragment works only
 * inside that activity. Back goes through the activity's onBackPressed.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.R;

/**
 * Description:恢复出厂设置页面
 */

public class WifiResetFragment extends Fragment implements View.OnClickListener {

    RelativeLayout rlToolBarBackClickArea;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    ImageView ivCustomToolBarSpecial;
    Button btnResetOK;
    TextView tvCustomToolBarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findViews must run before initClickListener and initView, which use the bound views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_reset, null);
        initData();
        findViews(view);
        initClickListener();
        initView();
        return view;
    }

    private void initData() {

    }

    private void findViews(View view) {
        rlToolBarBackClickArea = view.findViewById(R.id.rlToolBarBackClickArea);
        ivCustomToolBarMenu = view.findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = view.findViewById(R.id.rlToolBarMenuClickArea);
        ivCustomToolBarSpecial = view.findViewById(R.id.ivCustomToolBarSpecial);
        btnResetOK = view.findViewById(R.id.btnResetOK);
        tvCustomToolBarTitle = (Button) view.findViewById(R.id.tvCustomToolBarTitle);
    }

    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        btnResetOK.setOnClickListener(this);
    }

    private void initView() {
        // The toolbar menu area is hidden, so the page offers only back and confirm.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.restart_device);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Unlike the other guide pages, this one has no callback interface and calls the activity
        // directly.
        if (id == R.id.rlToolBarBackClickArea) {
            getActivity().onBackPressed();
        } else if (id == R.id.btnResetOK) {
            ((AddDeviceActivity)getActivity()).toWifiSetting();
        }
    }
}
