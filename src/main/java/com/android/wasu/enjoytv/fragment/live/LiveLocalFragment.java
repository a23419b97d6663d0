/*
 * Shows live channels for the user's city in the tab titled "本地". The city lives in shared
 * preferences under "sp_location_key". setView() reads it and either shows the location-failed
 * panel with a settings link or requests channels for that city. A ContentObserver on the allowed
 * location providers starts an AMap location request when GPS is switched on. A successful fix
 * writes the city to preferences and calls setView() again, so the list follows the new city.
 * Channels are copied into one list that the adapter shares, and refresh events, the event-bus
 * registration and the collect popup are handled as on the home tab.
 */
package com.android.wasu.enjoytv.fragment.live;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.adapter.LiveAdapter;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.lbs.MyLocation;
import com.android.wasu.enjoytv.comm.lbs.MyLocationListener;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.popup.ChannelMorePopWindow;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.controller.LiveCallback;
import com.android.wasu.enjoytv.data.live.controller.LiveDataAdapter;
import com.android.wasu.enjoytv.data.live.controller.LiveDataController;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveLocalFragment extends TabFragment implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;
    private LiveAdapter adapter;
    private String groupId;

    // 正常:0   刷新:1;
    private int viewStatus = 0;
    private BGARefreshLayout refreshLayout;
    private ChannelMorePopWindow morePopWindow;
    private String title;

    private boolean hasRegisterEventBus;

    /**
     * Created with the fragment, so it posts to the main thread; mGpsMonitor uses it to move work
     * off the thread that delivers its callbacks.
     */
    private Handler handler = new Handler();
    private MyLocation myLocation;

    private View locationFailView;
    private TextView tvLocationSet;
    /**
     * Set only for the "本地" tab and read only by mGpsMonitor, which is registered only for that
     * tab.
     */
    private LocationManager mLocationManager;
    private MultipleStatusView statusView;
    /**
     * Last city read from preferences by setView(). Until setView() runs, it is null, and the
     * silent updates pass that null on.
     */
    private String city;
    /**
     * One list for the fragment's lifetime. The adapter keeps this reference, so the loaders clear
     * and refill it in place and then notify the adapter instead of replacing it.
     */
    private List<LiveChannelBean> list = new ArrayList<>();

    /**
     * No channels are passed in: this tab always fetches them for the stored city.
     */
    public static LiveLocalFragment instance(int pos, String groupId, String groupTitle) {
        LiveLocalFragment fragment = new LiveLocalFragment();
        fragment.setTabPos(pos);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupTitle", groupTitle);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_other;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            title = bundle.getString("groupTitle");
        }
    }

    @Override
    public void initView(View parentView) {
        refreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.live_other_refresh);
        refreshLayout.setDelegate(this);

        statusView = (MultipleStatusView) parentView.findViewById(R.id.live_other_multipleStatusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView();
            }
        });

        locationFailView = parentView.findViewById(R.id.page_location_fail_raly);
        locationFailView.setVisibility(View.GONE);
        tvLocationSet = (TextView) parentView.findViewById(R.id.page_location_fail_setting_tv);
        // The fragment itself is the click listener, and viewClick() sends this link to the
        // wireless settings screen.
        tvLocationSet.setOnClickListener(this);

        listView = (ListView) parentView.findViewById(R.id.liveohter_listview);
        adapter = new LiveAdapter(activity, list);
        adapter.setMoreClick(moreClick);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getLocalCity();
    }

    private void getLocalCity() {
        // Only the "本地" tab watches the location setting and loads anything at start; other titles
        // leave the list empty here.
        if (title.equals("本地")) {
            //用于检测GPS定位是否开启
            mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            //注册监听
            activity.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor (Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);

            setView();
        }
    }

    private void setView() {
        // An empty stored city shows the location-failed panel and ends a pending pull refresh
        // itself, because no request will be made to end it. Otherwise the panel is hidden and the
        // city's channels are requested with isLocal 1.
        city = WasuApplication.getSpUtil().getStringValue("sp_location_key", "");

        if (StringUtil.isEmpty(city)) {
            locationFailView.setVisibility(View.VISIBLE);
            statusView.showContent();
            if (viewStatus == 1) {
                refreshLayout.endRefreshing();
                viewStatus = 0;
            }
        } else {
            locationFailView.setVisibility(View.GONE);
            getListData(city, 1);
        }
    }

    @Override
    public void onDestroyView() {
        registerEventBus(false);
        // Matches getLocalCity(): the observer and the location client exist only for the "本地"
        // tab, so only that tab releases them.
        if (title.equals("本地")) {
            activity.getContentResolver().unregisterContentObserver(mGpsMonitor);

            if (myLocation != null)
                myLocation.disableLocation();
        }
        super.onDestroyView();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        switch (v.getId()) {
            case R.id.page_location_fail_setting_tv:
                WasuUtil.startWirelessSettingsActivity(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveChannelBean bean = (LiveChannelBean) parent.getAdapter().getItem(position);

        if (bean != null)
            LiveDetailActivity.start(activity, bean.getId(), bean.getTitle(), bean.getNowEpg());
    }

    //请求直播数据并更新缓存
    private void updateListData(final String city, final int isLocal) {
        // Silent refresh. The callback is built with true and its result arrives through
        // onSuccessLocal. Errors are ignored, no loading view is shown, and an empty result still
        // switches to the empty state.
        ActionHelp.qryLiveList(activity, city, isLocal, new LiveCallback(true) {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onSuccessLocal(List<LiveChannelBean> channelList) {
                if (DataUtil.isEmpty(channelList)) {
                    statusView.showEmpty();
                } else {
                    list.clear();
                    list.addAll(channelList);
                    adapter.notifyDataSetChanged();
                    statusView.showContent();
                }
            }

            @Override
            public void onErrored(int code, String errorMsg) {

            }

            @Override
            public void onAfter() {
            }

        });
    }

    //请求直播数据并更新缓存
    private void getListData(final String city, final int isLocal) {
        // Shows the full-page loading view only when viewStatus is 0. onAfter ends a pull refresh
        // and resets viewStatus to 0. For example, a pull sets it to 1, the request runs without
        // the loading view, and onAfter stops the animation and returns it to 0.
        ActionHelp.qryLiveList(activity, city, isLocal, new LiveCallback(true) {
            @Override
            public void onBefore(Request request) {
                if (viewStatus == 0)
                    statusView.showLoading();
            }

            @Override
            public void onSuccessLocal(List<LiveChannelBean> channelList) {
                if (DataUtil.isEmpty(channelList)) {
                    statusView.showEmpty();
                } else {
                    list.clear();
                    list.addAll(channelList);
                    adapter.notifyDataSetChanged();
                    statusView.showContent();
                }
            }

            @Override
            public void onErrored(int code, String errorMsg) {
                statusView.showError();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (viewStatus == 1) {
                    refreshLayout.endRefreshing();
                    viewStatus = 0;
                }
            }

        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The pull refresh goes through setView() rather than straight to the request, so the
        // stored city is read again and an empty city ends the refresh at once.
        viewStatus = 1;
        setView();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Same popup flow as the home tab: the row position comes from the view's int tag, the popup
     * is created lazily once, and the position is stored on it for collectClick.
     */
    private View.OnClickListener moreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            LiveChannelBean bean = list.get(position);

            if (morePopWindow == null) {
                morePopWindow = new ChannelMorePopWindow(getContext());
                morePopWindow.setCollectClick(collectClick);
            }

            int[] pos = morePopWindow.calculatePopWindowPos(v, parentView);
            morePopWindow.backgroundAlpha(0.8f);
            morePopWindow.setText(bean.isCollect());
            morePopWindow.setTag(position);
            morePopWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, pos[1] - morePopWindow.getHeight());
        }
    };

    /**
     * Toggles "add"/"del" from the current collected state. Success updates the bean and redraws
     * the rows; nothing is removed from this list.
     */
    private View.OnClickListener collectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (morePopWindow.isShowing())
                morePopWindow.dismiss();
            int position = (int) v.getTag();
            final LiveChannelBean bean = list.get(position);

            LiveDataController.liveAction(getActivity(), bean.isCollect() ? "del" : "add", bean.getId(), bean.getTitle(), new LiveDataAdapter() {
                @Override
                public void onError(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionSuccess(String collectType, String collectId) {
                    bean.setIsCollect(collectType);
                    Toast.makeText(context, getString(bean.isCollect() ? R.string.channel_collect_text : R.string.channel_uncollect_text), Toast.LENGTH_LONG).show();

                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void requestPermission() {
        // Asks for fine location with request code 100 only when it is not yet granted; the
        // outcome comes back through onFailed for denials.
        if (!AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .send();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // A permission the user always denies can only be granted from system settings, so the
        // settings dialog is shown; any other denial only shows a toast.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, requestCode).show();
        } else {
            ToastUtil.showToast(context, "权限授权失败，不能正常使用该功能");
        }
    }

    /**
     * Creates the location client once and enables it on every call. Success stores the city and
     * reloads through setView(). Failure also calls setView(), and since the stored value is not
     * cleared, a city saved earlier still loads.
     */
    private void locationLogic() {
        if (myLocation == null) {
            myLocation = new MyLocation(new MyLocationListener() {
                @Override
                public void locationFinish(AMapLocation mapLocation) {
                    ToastUtil.showToast(activity, "定位成功");
                    WasuApplication.getSpUtil().putStringValue("sp_location_key", mapLocation.getCity());
                    setView();
                }

                @Override
                public void locationFail() {
                    ToastUtil.showToast(activity, "定位失败");
                    setView();
                }
            });
        }

        myLocation.enableLocation();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers only while visible. The silent update runs only for "本地", with whatever city
        // setView() last read.
        if (getUserVisibleHint())
            registerEventBus(true);
        if ("本地".equals(title))
            updateListData(city, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Unlike onResume, this runs the silent update for any title and may run before setView()
        // has set city.
        if (isVisibleToUser) {
            registerEventBus(true);
            updateListData(city, 1);
        } else {
            registerEventBus(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    //收到直播页刷新事件时回到顶部并刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealRefreshEvent(RefreshIndexTabEvent event) {
        if ("live".equals(event.getTabName())) {
            refreshLayout.beginRefreshing();
            listView.setSelection(0);
        }
    }

    //决定是否注册事件总线
    private void registerEventBus(boolean isRegister) {
        if (isRegister && hasRegisterEventBus) return;

        //注册事件总线
        if (isRegister && !hasRegisterEventBus) {
            EventBus.getDefault().register(this);
            hasRegisterEventBus = true;
        } else if (!isRegister && hasRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            hasRegisterEventBus = false;
        }
    }

    // 定位打开监听
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled = mLocationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.d("LiveOtherFragment", "gps enabled? " + enabled + "-----" + selfChange);

            if (enabled) {
                //已打开定位设置
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        locationLogic();
                    }
                });
            }
        }
    };
}
