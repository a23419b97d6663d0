/*
 * Hosts the main screen as a two-page pager: page 0 is the device list and page 1 the user center,
 * both built once and kept in a list that the pager adapter reads. The two bottom image buttons
 * jump to a page by index, and the page-change listener swaps icon and text colors so the selected
 * tab is highlighted. Setup in onCreate runs in a fixed order: views are found before listeners
 * are attached, and the fragment list is filled before the adapter that reads it is installed.
 * Pressing back reports RESULT_OK with an empty intent to the caller.
 */
package hik.business.ga.hikan.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl;
import hik.business.ga.hikan.login.account.view.impl.UserCenterFragment;
import hik.business.ga.hikan.login.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口页面
 */

public class PortalActivity extends AppCompatActivity implements View.OnClickListener, DeviceListFragmentImpl.DeviceListCallbacks {
    private static final String TAG = "PortalActivity";
    ScrollViewPager vpMain;
    ImageButton ibMyDevice,ibUserCenter;
    TextView tvMyDevice,tvUserCenter;
    private List<Fragment> list;
    private FragmentManager fm;
    private String KEY_CURRENT_PAGE = "CURRENT_PAGE";
    private int currentPage = -1;
    FrameLayout flDrawerMenu;

    /**
     * Same instance as page 0 of the list; assigned inside initData.
     */
    private DeviceListFragmentImpl deviceListFragment=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置软键盘显示模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must come before findViews, which looks up views in this layout; before it, every lookup
        // would return null.
        setContentView(R.layout.activity_portal);

        //初始化view
        findViews();

        //初始化点击事件监听器
        initClickListeners();

        //初始化数据
        initData();

        //初始化view
        initView();
    }


    private void findViews() {
        vpMain = (ScrollViewPager) findViewById(R.id.vpMain);
        ibMyDevice = (ImageButton) findViewById(R.id.ibMyDevice);
        ibUserCenter = (ImageButton) findViewById(R.id.ibUserCenter);
        flDrawerMenu = (FrameLayout) findViewById(R.id.flDrawerMenu);
        tvMyDevice = (TextView) findViewById(R.id.tvMyDevice);
        tvUserCenter = (TextView) findViewById(R.id.tvUserCenter);
    }

    private void initClickListeners() {
        ibMyDevice.setOnClickListener(this);
        ibUserCenter.setOnClickListener(this);
    }

    /**
     * The insertion order here fixes the page indices used by onClick and onPageSelected: device
     * list is 0, user center is 1.
     */
    private void initData() {
        list = new ArrayList<>();
        list.add(deviceListFragment=new DeviceListFragmentImpl());
        list.add(new UserCenterFragment(this));
    }

    private void initView() {
        fm = getSupportFragmentManager();

        // Returns the stored fragments by position rather than creating new ones, so the page
        // count is the list size of two set in initData.
        vpMain.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Only indexes 0 and 1 are handled; each branch gives one tab the selected icon
                // and main text color and greys the other.
                if (position == 0) {
                    ibMyDevice.setImageResource(R.drawable.main_attention_sel);
                    tvMyDevice.setTextColor(getResources().getColor(R.color.main_text));
                    ibUserCenter.setImageResource(R.drawable.main_user_center);
                    tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                }  else if (position == 1) {
                    ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                    tvUserCenter.setTextColor(getResources().getColor(R.color.main_text));
                    ibMyDevice.setImageResource(R.drawable.main_attention);
                    tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibMyDevice: {
                vpMain.setCurrentItem(0);
                break;
            }
            case R.id.ibUserCenter: {
                vpMain.setCurrentItem(1);
                break;
            }
        }
    }

    @Override
    public void openDrawerMenu() {

    }
    @Override
    public void onBackPressed() {

        Log.e(TAG, "onBackPressed: " );
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK; the intent carries no extras.
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
}
