/*
 * Shows the about screen: the app version, read when the view is set up, and a phone row. The row
 * uses this fragment as its click listener, and viewClick handles its id by opening a confirm
 * dialog. Confirming that dialog opens the dialer and then closes the dialog.
 */
package com.android.wasu.enjoytv.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.AppInfoUtil;

public class AboutFragment extends BaseFragment {
    private RelativeLayout mLayoutTel = null;
    private DialogEx mDialog = null;

    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frag_about;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        String versionName = AppInfoUtil.getVersionName(WasuApplication.getContext());
        TextView versionTxt = (TextView) parentView.findViewById(R.id.about_app_version);
        // Prefixes the version name with V, so 2.1.0 is shown as V2.1.0.
        versionTxt.setText(String.format("V%s", versionName));

        mLayoutTel = (RelativeLayout) parentView.findViewById(R.id.about_item_tel);

        mLayoutTel.setOnClickListener(this);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.about_item_tel:
                showDialDialog();
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void showDialDialog() {
        // The dialog is built once and kept; later taps reuse the same instance by calling show on
        // it again.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = new DialogEx(getActivity(), getString(R.string.mine_service_call), R.string.mine_confirm, R.string.mine_cancel) {
                @Override
                public void confirm() {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:55501"));
                    // 系统会响应我们的Intent
                    AboutFragment.this.startActivity(intent);
                    // Closes the dialog once the dialer has been handed the intent.
                    cancel();
                }
            };
        }
    }
}
