/*
 * Binds a list of DX_CameraInfo records to rows of a pinned-section list; each row is either a
 * camera card or an alarm-box card, chosen by isModelAlarm. Construction measures the screen once
 * to size every cover at 16:9, so the context must be a FragmentActivity. getView stores the row
 * position in the tag of each clickable view and attaches one shared listener. That listener reads
 * the tag back, looks up the item and sends it to the more-options popup, a video player or the
 * alarm-box screen. Each of these actions first runs isDeviceDisable, which refuses and shows a
 * toast when the status is not 1 or the expiry time has passed.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.util.DisplayUtils;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.devicelist.popupwindow.DeviceMorePopupWindMgr;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>设备列表适配器</h1> 辅助设备列表控件的数据显示，当数据变化时，通过刷新界面更新视图。
 */
public class DeviceListViewAdapter extends BaseAdapter  implements PinnedSectionListView.PinnedSectionListAdapter {

  private static final String TAG = "DeviceListViewAdapter";
  private Context mContext;
  /**
   * Points to the holder of the row bound most recently and is overwritten on every getView call.
   */
  private ViewHolder viewHolder;
  /**
   * May be null, in which case getCount reports zero rows.
   */
  private List<DX_CameraInfo> mDeviceList = null;
  /**
   * This is the cover height in dp, computed by both constructors.
   */
  private int picHeight;
  /**
   * 页面中的控件
   */
  static class ViewHolder {
    public TextView tvDeviceName; // 设备名称
    public ImageButton btnMoreOptions; // 设备更多
    public TextView tvShareFrom; // 设备分享者
    public RelativeLayout rlDeviceMore; // 设备更多
    public ImageView ivDeviceCover; // 设备封面
    public TextView tvOffline; // 设备离线的字或分享授权区域
    public ImageView ivOfflineBg; // 设备离线的遮罩
    public ImageView ivActDetect; // 布防时显示
    public RelativeLayout rlDeviceCover;// 设备封面
    public ImageView ivDisable; // 禁用

    public RelativeLayout rlAlarmContent; // 报警盒子内容
    public RelativeLayout rlTitle; // 标题
    public ImageView ivAlarmCover; // 报警盒子封面
    public TextView tvAlarmOffline; // 设备离线的字
    public ImageView ivAlarmOfflineBg; // 报警盒子离线的遮罩
    public FrameLayout flCover;
    ViewHolder(View view) {
      tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
      btnMoreOptions = (ImageButton) view.findViewById(R.id.btnMoreOptions);
      tvShareFrom = (TextView) view.findViewById(R.id.tvShareFrom);
      rlDeviceMore = (RelativeLayout) view.findViewById(R.id.rlDeviceMore);
      ivDeviceCover = (ImageView) view.findViewById(R.id.ivDeviceCover);
      tvOffline = (TextView) view.findViewById(R.id.tvOffline);
      ivOfflineBg = (ImageView) view.findViewById(R.id.ivOfflineBg);
      ivActDetect = (ImageView) view.findViewById(R.id.ivActDetect);
      rlDeviceCover = (RelativeLayout) view.findViewById(R.id.rlDeviceCover);
      ivDisable = (ImageView)view.findViewById(R.id.ivDisable);

      rlAlarmContent = (RelativeLayout) view.findViewById(R.id.rlAlarmContent);
      rlTitle = (RelativeLayout) view.findViewById(R.id.rlTitle);
      ivAlarmCover = (ImageView) view.findViewById(R.id.ivAlarmCover);
      tvAlarmOffline = (TextView) view.findViewById(R.id.tvAlarmOffline);
      ivAlarmOfflineBg = (ImageView) view.findViewById(R.id.ivAlarmOfflineBg);
      flCover = (FrameLayout) view.findViewById(R.id.flCover);
    }
  }

  public DeviceListViewAdapter(Context context) {
    mDeviceList = new ArrayList<>();
    mContext = context;
    setCoverFrameLayoutHeight();
  }

  /**
   * <h1>设备列表适配器构造函数</h1>
   *
   * @param deviceList 设备列表
   */
  public DeviceListViewAdapter(Context context, List<DX_CameraInfo> deviceList) {
    // Keeps the caller's list object itself, so later changes to that list appear at the next
    // refresh.
    mDeviceList = deviceList;
    mContext = context;
    setCoverFrameLayoutHeight();
  }

  /**
   * <设置ListView数据>
   *
   * @param deviceList 设备列表
   */
  public void setData(List<DX_CameraInfo> deviceList) {
    // Does not notify observers, so the list shows the new data only after notifyDataSetChanged
    // runs.
    mDeviceList = deviceList;
  }

  @Override
  public int getCount() {
    int count = 0;
    if (null != mDeviceList) {
      count = mDeviceList.size();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    Object ot = null;
    // Returns null for a negative position or one at or past the end of the list.
    if (position >= 0) {
      if (getCount() > position) {
        ot = mDeviceList.get(position);
      }
    }

    return ot;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    //给控件配置属性
    if (null == convertView) {
      // A new row is inflated only when there is none to recycle, and its holder is kept in the
      // view's tag.
      convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_device_list, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    DX_CameraInfo item = (DX_CameraInfo) getItem(position);
    //控制后面这块的高
    viewHolder.tvDeviceName.setText(item.cameraName);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) viewHolder.flCover.getLayoutParams();
    // picHeight is held in dp, so it is converted to pixels for each row before the cover frame
    // height is set.
    layoutParams.height = DisplayUtils.dip2px(mContext, picHeight);
    viewHolder.flCover.setLayoutParams(layoutParams);
    // 可监控点
    if (!item.isModelAlarm()) {

      // 设备
      viewHolder.rlAlarmContent.setVisibility(View.GONE);
      viewHolder.rlDeviceCover.setVisibility(View.VISIBLE);

      // These tags are what mOnClickListener reads to find the item for a tap.
      viewHolder.btnMoreOptions.setTag(position);
      viewHolder.ivDeviceCover.setTag(position);
      viewHolder.tvOffline.setTag(position);

      // A title tap opens the alarm-box screen only for alarm rows; clearing the listener stops a
      // recycled row from keeping it.
      viewHolder.rlTitle.setOnClickListener(null);
      viewHolder.btnMoreOptions.setOnClickListener(mOnClickListener);
      viewHolder.ivDeviceCover.setOnClickListener(mOnClickListener);
      viewHolder.tvOffline.setOnClickListener(mOnClickListener);

      if (item.isOnline()) {
        // 在线.
        viewHolder.ivOfflineBg.setVisibility(View.GONE);
        viewHolder.tvOffline.setVisibility(View.GONE);
        viewHolder.ivDeviceCover.setVisibility(View.VISIBLE);
      } else {
        // 离线
        viewHolder.ivOfflineBg.setVisibility(View.VISIBLE);
        viewHolder.tvOffline.setVisibility(View.VISIBLE);
        viewHolder.ivDeviceCover.setVisibility(View.GONE);
        viewHolder.tvOffline.setTextColor(mContext.getResources().getColor(R.color.white));
      }

      if (item.isDefense()) { // 布防状态
        viewHolder.ivActDetect.setVisibility(View.VISIBLE);
      } else {
        viewHolder.ivActDetect.setVisibility(View.INVISIBLE);
      }

      viewHolder.tvDeviceName.setText(item.cameraName);

      // Shared devices show the sharer and no more button, and the name is limited to 8 ems
      // instead of 11.
      if (item.isShareToMe()) { // 分享给我的设备
        viewHolder.tvShareFrom.setText(mContext.getString(R.string.from) + item.fromFriend);
        viewHolder.tvShareFrom.setVisibility(View.VISIBLE);
        viewHolder.btnMoreOptions.setVisibility(View.GONE);
        viewHolder.tvDeviceName.setMaxEms(8);
      } else { // 我的设备
        viewHolder.tvShareFrom.setVisibility(View.GONE);
        viewHolder.btnMoreOptions.setVisibility(View.VISIBLE);
        viewHolder.btnMoreOptions.setImageResource(R.drawable.device_list_item_more);
        viewHolder.tvDeviceName.setMaxEms(11);
      }

      String imageUrl = item.picUrl;
      // 设备验证码
      String verifyCode =
          (String) SPUtil.get(mContext, item.deviceSerial,
              "");
      // Cancels any pending Picasso load for a previous row, so it cannot land on this recycled
      // image view.
      Picasso.with(mContext).cancelRequest(viewHolder.ivDeviceCover);
      // An item with isEncrypt equal to 1 and no saved verification code shows the encrypted
      // placeholder. Otherwise a non-empty URL loads through Picasso with a placeholder, and an
      // empty URL shows the no-camera image.
      if (1 == item.isEncrypt && TextUtils.isEmpty(verifyCode)) {
        viewHolder.ivDeviceCover.setImageResource(R.drawable.placeholder_dev_encrypt_big);
      } else if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.with(mContext).load(imageUrl)
            .placeholder(R.drawable.no_camera).into(viewHolder.ivDeviceCover);
      } else {
        viewHolder.ivDeviceCover.setImageResource(R.drawable.no_camera);
      }

      //安全设备状态与过期检测
      if (1 != item.status || DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
        viewHolder.ivDisable.setVisibility(View.VISIBLE);
      } else {
        viewHolder.ivDisable.setVisibility(View.GONE);
      }
    } else {
      //行业设备
      viewHolder.tvDeviceName.setMaxEms(12);
      viewHolder.rlDeviceCover.setVisibility(View.GONE);
      viewHolder.rlAlarmContent.setVisibility(View.VISIBLE);

      // Alarm rows show an arrow in place of the more button, with no listener attached.
      viewHolder.btnMoreOptions.setImageResource(R.drawable.date_arrow_right);
      viewHolder.btnMoreOptions.setVisibility(View.VISIBLE);
      viewHolder.btnMoreOptions.setOnClickListener(null);
      viewHolder.tvShareFrom.setVisibility(View.GONE);

      //安全设备状态与过期检测
      if (1 != item.status || DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
        viewHolder.ivDisable.setVisibility(View.VISIBLE);
      } else {
        viewHolder.ivDisable.setVisibility(View.GONE);
      }

      if (item.isOnline()) {
        viewHolder.tvAlarmOffline.setVisibility(View.GONE);

        viewHolder.rlTitle.setOnClickListener(mOnClickListener);
        viewHolder.rlTitle.setTag(position);

        viewHolder.ivAlarmCover.setOnClickListener(mOnClickListener);
        viewHolder.ivAlarmCover.setTag(position);
      } else { // 行业设备离线时，不能进入报警盒子列表
        viewHolder.tvAlarmOffline.setVisibility(View.VISIBLE);

        viewHolder.rlTitle.setOnClickListener(null);
        viewHolder.rlTitle.setTag(position);

        viewHolder.ivAlarmCover.setOnClickListener(null);
        viewHolder.ivAlarmCover.setTag(position);
      }
    }
    return convertView;
  }

  /**
   * <功能描述> 该类型的条目是否固定显示，这里都不固定
   *
   * @param viewType ViewType
   * @return boolean
   */
  @Override
  public boolean isItemViewTypePinned(int viewType) {
    return false;
  }

  /**
   * <功能描述> 根据position返回条目的视图类型，这里统一为0
   *
   * @param position 索引值
   * @return int
   */
  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /**
   * <封面点击事件>
   */
  public void onDeviceCoverClick(DX_CameraInfo item) {
    
    // 设备为禁用：点击没有任何响应，由于显示禁用所以只弹个提示
    if (isDeviceDisable(item)) {
      return;
    }
    //获取相机权限信息
    DX_CameraPrivilege camPrivilege = item.privilege;
    // A missing privilege record gets the same no-preview toast as a missing permission.
    if (null == camPrivilege) {
      Toast.makeText(mContext,
          mContext.getResources().getText(R.string.tip_device_list_time_no_preview_right),
          Toast.LENGTH_SHORT).show();
      return;
    }

    // 有预览权限
    if (DX_PermissionUtil.getFunctionPermission(camPrivilege.permission, DX_Function.PREVIEW)) {
      // 播放时间区间
      if (DX_TimeZoneUtil.getFunctionTimeZone(camPrivilege.timerPeriod, camPrivilege.timerZone)) {
        // Items with isOriginHik open an activity named by a class string, which may not be
        // present, so ActivityNotFoundException is caught and shown as a toast. Other items open
        // CameraPlayActivity.
        if (item.isOriginHik()) {
          // 行业设备
          Intent intentGa = new Intent();
          intentGa.setClassName(mContext, "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
          intentGa.putExtra("intent_camera_info", item);
          //视频播放界面
          try {
            mContext.startActivity(intentGa);
          } catch (ActivityNotFoundException e) {
            Log.e(TAG, "onPlayBackClick: 行业设备预览activity未找到!");
            ToastUtil.showToast(mContext, "行业设备预览activity未找到!");
          }
        } else {
          Log.e(TAG, "onDeviceCoverClick: b-ga-hikan-devicevideo中视频模块");
          //视频播放界面
          Intent intent = new Intent((FragmentActivity) mContext, CameraPlayActivity.class);
          intent.putExtra("intent_camera_info", item);
          mContext.startActivity(intent);
        }
      } else { //不在播放时间区间
        // The preview permission is held, but the current time falls outside the allowed period
        // and zone.
        Toast.makeText(mContext,
            mContext.getResources().getText(R.string.tip_device_list_time_outof_timeperiod),
            Toast.LENGTH_SHORT).show();
      }
    } else { // 当前时间没有播放权限
      Toast.makeText(mContext,
          mContext.getResources().getText(R.string.tip_device_list_time_no_preview_right),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 更多设备回调
   */
  private void btnMoreOptionsOnClick(DX_CameraInfo item) {
    if (isDeviceDisable(item)) {
      Log.e("DeviceListViewAdapter","监控点未启用");
      return;
    }

    // The screen size in pixels is passed to the popup manager along with the item.
    DisplayMetrics dm = new DisplayMetrics();
    ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    DeviceMorePopupWindMgr popDeviceMoreWnd =
        new DeviceMorePopupWindMgr((FragmentActivity) mContext, screenWidth, screenHeight);
    popDeviceMoreWnd.setCameraInfo(item);
    popDeviceMoreWnd.showPopupWindow();
  }

  /**
   * 报警盒子回调
   * @param item 设备信息
   */
  private void onAlarmCoverClick(DX_CameraInfo item) {
    // 设备为禁用：点击没有任何响应，由于显示禁用所以只弹个提示
    if (isDeviceDisable(item)) {
      return;
    }

    // The alarm-box screen receives the item under the same extra key the players use.
    Intent intentAlarm = new Intent(mContext, AlarmBoxActivityImpl.class);
    intentAlarm.putExtra("intent_camera_info", item);
    mContext.startActivity(intentAlarm);
  }

  private boolean isDeviceDisable(DX_CameraInfo item) {
    boolean isdisable = false;
    // Shows the toast itself, so callers only need to return when this is true.
    if ((1 != item.status || DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime))) {
      isdisable = true;
      ToastUtil.showToast(mContext, R.string.tip_device_is_not_enable);
    }
    return isdisable;
  }
  /**
   * 控件点击事件
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {

    /**
     * 根据控件id分发点击事件，tag中保存条目位置。
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
      // Each view given this listener has its position tag set in getView, so the unboxing cast
      // has an Integer to read.
      int position = (int) view.getTag();
      DX_CameraInfo item = (DX_CameraInfo) getItem(position);
      int viewId = view.getId();
      if (viewId == R.id.btnMoreOptions) { // 设备分享管理
        btnMoreOptionsOnClick(item);
      } else if (viewId == R.id.ivDeviceCover || viewId == R.id.tvOffline) { // 设备播放
        onDeviceCoverClick(item);
      } else if (viewId == R.id.rlTitle || viewId == R.id.ivAlarmCover) {  //报警盒子界面
        onAlarmCoverClick(item);
      }
    }
  };

  /**
   * Reads the status_bar_height resource id through reflection on the platform's internal
   * dimension class and resolves it to pixels. Any failure prints the stack trace and returns the
   * initial 38.
   */
  public int getBarHeight() {
    int sbar = 38;
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      sbar = mContext.getResources().getDimensionPixelSize(x);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return sbar;
  }

  private void setCoverFrameLayoutHeight(){
    DisplayMetrics dm = new DisplayMetrics();
    ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    // 封面宽高比16:9
    int picWidth = screenWidth - DisplayUtils.dip2px(mContext,10.0F);
    picHeight = DisplayUtils.px2dip(mContext,picWidth * 9 / 16);

  }
}
