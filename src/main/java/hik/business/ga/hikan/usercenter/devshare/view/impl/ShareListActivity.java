/*
 * Shows a two-page sharing screen: a ViewPager holds two fragments, and two tab areas above it
 * switch pages and are restyled whenever the page changes. onCreate must look up the views before
 * the listener, toolbar and adapter setup use them. The page-change listener is attached last, so
 * the initial setCurrentItem(0) does not restyle the tabs. The toolbar's right text opens
 * ShareSettingActivity, tagged as coming from this list. Backing out first tries to launch a
 * portal activity by class name, then this screen finishes.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class ShareListActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    TextView tvMyShare;
    ImageView ivMyShare;
    RelativeLayout rlMyShare;

    TextView tvShareToMe;
    ImageView ivShareToMe;
    RelativeLayout rlShareToMe;

    ViewPager vpShare;

    /**
     * Holds the two page fragments in tab order: index 0 pairs with rlMyShare and index 1 with
     * rlShareToMe, the same indexes that onClick and onPageSelected use.
     */
    private List<Fragment> fragmentList;
    private FragmentManager fm;

    /**
     * The call order matters: every init step reads fields that findViews assigns, so moving
     * findViews later causes NullPointerExceptions.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initListeners();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);

        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);

        tvMyShare = (TextView) findViewById(R.id.tvMyShare);
        ivMyShare = (ImageView) findViewById(R.id.ivMyShare);
        rlMyShare = (RelativeLayout) findViewById(R.id.rlMyShare);

        tvShareToMe = (TextView) findViewById(R.id.tvShareToMe);
        ivShareToMe = (ImageView) findViewById(R.id.ivShareToMe);
        rlShareToMe = (RelativeLayout) findViewById(R.id.rlShareToMe);

        vpShare = (ViewPager) findViewById(R.id.vpShare);
    }

    private void initClickListener() {
        rlMyShare.setOnClickListener(this);
        rlShareToMe.setOnClickListener(this);
        tvCustomToolBarRight.setOnClickListener(this);
    }

    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.share_status);

        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.start_share);

        // The toolbar back area goes through onBackPressed, so tapping it and pressing the system
        // back key take the same path.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The portal screen is named by a string, so it is resolved only at run time. When no such
        // activity exists, the ActivityNotFoundException is caught and a toast is shown instead.
        // super.onBackPressed then finishes this screen in either case.
        Intent intent = new Intent();
        intent.setClassName(ShareListActivity.this, "hik.business.ga.hikan.login.PortalActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(ShareListActivity.this, "主界面activity未找到!");
        }
        super.onBackPressed();
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyShareFragmentImpl());
        fragmentList.add(new ShareToMeFragmentImpl());

        fm = getSupportFragmentManager();
        // A limit of 2 keeps both pages alive off screen, so swiping between them does not tear
        // down either fragment's view.
        vpShare.setOffscreenPageLimit(2);
        // The adapter hands out the prebuilt instances from fragmentList instead of creating new
        // ones, so the page count is the list size, two.
        vpShare.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        vpShare.setCurrentItem(0);
    }

    private void initListeners() {
        vpShare.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second page. The selected tab gets
                // the theme colour and a visible indicator. The other tab gets gray and an
                // INVISIBLE indicator, which still keeps its layout space.
                if (position == 0) {
                    tvMyShare.setTextColor(getResources().getColor(R.color.theme_color));
                    ivMyShare.setVisibility(View.VISIBLE);
                    tvShareToMe.setTextColor(getResources().getColor(R.color.assist_gray));
                    ivShareToMe.setVisibility(View.INVISIBLE);

                } else {
                    tvMyShare.setTextColor(getResources().getColor(R.color.assist_gray));
                    ivMyShare.setVisibility(View.INVISIBLE);
                    tvShareToMe.setTextColor(getResources().getColor(R.color.theme_color));
                    ivShareToMe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tab taps only move the pager; when the page actually changes, onPageSelected does the
        // restyling, so the styling logic lives in one place.
        if (viewId == R.id.rlMyShare) {
            vpShare.setCurrentItem(0);
        } else if (viewId == R.id.rlShareToMe) {
            vpShare.setCurrentItem(1);
        } else if (viewId == R.id.tvCustomToolBarRight) {
            // The extra tells ShareSettingActivity it was opened from this list.
            Intent intent = new Intent(ShareListActivity.this, ShareSettingActivity.class);
            intent.putExtra(UIConstant.INTENT_KEY_SHARE_SETTING_FROM, UIConstant.FROM_SHARE_LIST);
            startActivity(intent);
        }
    }

}
