/*
 * Shows a three-page introduction in a ViewPager with a row of three indicator images, then leaves
 * either back to the caller or on to a login activity. The GUIDE_FROM extra, stored in from, picks
 * the exit: FROM_USER_CENTER just finishes, while FROM_LOGIN starts the login activity by class
 * name and then finishes. The adapter, the page-change listener and the touch listener share list,
 * from and currentPageIndex. The page-change listener keeps the index and the indicators in step,
 * and the touch listener uses that index to detect a left swipe past the last page.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private static final String TAG = "GuideActivity";
    /**
     * 引导页是从哪里跳转过来的
     */
    public static final String KEY_GUIDE_FROM = "GUIDE_FROM";
    /**
     * 注册登录过来的
     */
    public static final int FROM_LOGIN = 1;
    /**
     * 用户中心过来的
     */
    public static final int FROM_USER_CENTER = 2;


    ViewPager vpGuide;
    ImageView ivGuideSecond;
    ImageView ivGuideFirst;
    ImageView ivGuideThird;
    ImageButton btnGuide;
    /**
     * 页面集合
     */
    List<View> list;
    /**
     * 当前页索引
     */
    int currentPageIndex;

    private Intent intent;

    /**
     * 引导页面从哪里跳转过来去
     */
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViews();

        // Reads the same key as KEY_GUIDE_FROM; with no extra the caller is taken to be the login
        // flow, and a value other than 1 or 2 leaves the last page's button with no listener.
        from = getIntent().getIntExtra("GUIDE_FROM", FROM_LOGIN);

        // The three inflated pages are kept in list for the activity's lifetime; the adapter adds
        // and removes these same instances instead of inflating per position.
        list = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(GuideActivity.this);
        View v1 = lf.inflate(R.layout.view_guide_1, null);
        View v2 = lf.inflate(R.layout.view_guide_2, null);
        View v3 = lf.inflate(R.layout.view_guide_3, null);
        
        
        list.add(v1);
        list.add(v2);
        list.add(v3);

        // Each page object is the view itself, so isViewFromObject compares by identity and
        // instantiateItem returns the view it just added.
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; it stays in list so the pager can add it again when the
                // user scrolls back.
                container.removeView(list.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));
                // The exit listener is set each time the last page is instantiated, including
                // after it was destroyed and rebuilt; setting it again replaces the previous
                // listener.
                if (position == list.size() - 1) {
                    // Looks up the button inside the last page's own layout, replacing whatever
                    // findViews stored in this field.
                    btnGuide = (ImageButton) list.get(position).findViewById(R.id.btnGuide);

                    /**
                     * 最后一个引导页面按钮的点击事件
                     */
                    if (from == FROM_USER_CENTER) {
                        btnGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                    } else if(from == FROM_LOGIN) {
                        btnGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // Started by class name, so if no such activity exists in the app
                                // a toast is shown and the guide still finishes.
                                intent.setClassName(GuideActivity.this, "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showToast(GuideActivity.this, "基线登录activity未找到!");
                                }
                                finish();
                            }
                        });
                    }

                }
                return list.get(position);
            }
        });

        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 to 2 match the three inflated pages; only the selected page's
                // indicator gets guide_over, the other two get guide_default.
                switch (position) {
                    case 0:
                        ivGuideFirst.setImageResource(R.drawable.guide_over);
                        ivGuideSecond.setImageResource(R.drawable.guide_default);
                        ivGuideThird.setImageResource(R.drawable.guide_default);
                        break;
                    case 1:
                        ivGuideFirst.setImageResource(R.drawable.guide_default);
                        ivGuideSecond.setImageResource(R.drawable.guide_over);
                        ivGuideThird.setImageResource(R.drawable.guide_default);
                        break;
                    case 2:
                        ivGuideFirst.setImageResource(R.drawable.guide_default);
                        ivGuideSecond.setImageResource(R.drawable.guide_default);
                        ivGuideThird.setImageResource(R.drawable.guide_over);
                        break;
                    default:
                        break;
                }
                // Read by the touch listener; before any page change it keeps its default of 0,
                // the first page.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpGuide.setOnTouchListener(new View.OnTouchListener() {
            // Kept across the events of one gesture: ACTION_DOWN records startX and later events
            // compare endX with it.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On any page but the last every event returns false, so the ViewPager handles
                // swipes as usual.
                if (currentPageIndex == list.size() - 1) {// 最后一页进行左右滑动屏幕监听
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            endX = event.getX();
                            // A rightward move (endX greater than startX) returns false so the
                            // pager can scroll back; a leftward move falls through to return true
                            // and is consumed.
                            if (startX - endX < 0) {
                                return false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = event.getX();
                            WindowManager wm = (WindowManager) getSystemService(
                                    WINDOW_SERVICE);
                            Point outSize = new Point();
                            wm.getDefaultDisplay().getSize(outSize);
                            int windowWidth = outSize.x;
                            // On a 1080-pixel-wide display the leftward swipe must cover at least
                            // 1080 / 4 = 270 pixels; for FROM_LOGIN it then opens login, finishes
                            // and breaks to return true, otherwise, including FROM_USER_CENTER, it
                            // returns false.
                            if (startX - endX >= windowWidth / 4) {
                                if (from == FROM_LOGIN) {
                                    Intent intent = new Intent();
                                    intent.setClassName(GuideActivity.this, "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity");
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        ToastUtil.showToast(GuideActivity.this, "基线登录activity未找到!");
                                    }
                                    finish();
                                    break;
                                }
                            }
                            return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void findViews() {
        vpGuide = (ViewPager) findViewById(R.id.vpGuide);
        ivGuideSecond = (ImageView) findViewById(R.id.ivGuideSecond);
        ivGuideFirst = (ImageView) findViewById(R.id.ivGuideFirst);
        ivGuideThird = (ImageView) findViewById(R.id.ivGuideThird);
        // Whatever is found here is overwritten when the adapter instantiates the last page.
        btnGuide = (ImageButton) findViewById(R.id.btnGuide);
    }

    
}
