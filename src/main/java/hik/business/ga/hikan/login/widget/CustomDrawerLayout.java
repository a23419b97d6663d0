/*
 * Lets touches through while the drawer is flagged as open. When the flag set through
 * setDrawerOpenState is true, any event with x inside 250dp of the left edge goes to the children
 * instead of being intercepted. Every other event gets normal DrawerLayout interception. The flag
 * is not linked to the drawer's real state, so callers must update it when the drawer opens and
 * closes.
 */
package hik.business.ga.hikan.login.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * Description: 自定义DrawerLayout，根据需求需要在Drawer处于打开状态时，点击其边缘部分使Drawer关闭，而不是拦截此点击事件。
 */
public class CustomDrawerLayout extends DrawerLayout {
    private float height = -1;
    private boolean drawerOpenState = false;
    Context context;

    public CustomDrawerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //Drawer打开状态
    public boolean isDrawerOpenState() {
        return drawerOpenState;
    }

    //设置Drawer打开状态
    public void setDrawerOpenState(boolean drawerOpenState) {
        this.drawerOpenState = drawerOpenState;
    }

    //获取ActionBar高度
    private void getMenuHeight() {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        // Stores the action bar height in pixels into height, replacing the initial -1.
        height = context.getResources().getDimensionPixelSize(typedValue.resourceId);
    }

    //dp转px
    private float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to the scaled value but returns a float, so nothing is truncated: 250dp at
        // density 3.0 gives 750.5.
        return dpValue * scale + 0.5f;
    }

    /**
     * 处理拦截的触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //获取边缘部分点击事件
        float x = ev.getX();
        //listView的宽度
        if (drawerOpenState && x < dip2px(context, 250)) {
            //处于展开状态时，点击事件在menuView上但是处在边缘，不拦截
            return false;
        }else{
            // Reached when the flag is false or the touch lies past the 250dp band. For example,
            // at density 2.0 with the drawer open, a touch at x=520 exceeds 500.5 and is
            // intercepted as usual.
            return super.onInterceptTouchEvent(ev);
        }
    }
}
