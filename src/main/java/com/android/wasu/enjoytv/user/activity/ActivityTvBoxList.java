/*
 * Lists the set-top boxes bound to the account and lets the user connect, disconnect, rename or
 * delete them. initData reads the launch extras and creates a StbManager that reports back through
 * stbListener. initViews wires the views and the adapter, then fetchBoxList asks ChannelApi for
 * the bound list. The boxes list is shared by BoxAdapter, the row holders and the operation
 * methods, and those methods act on the entry at selectedIndex, so that field must hold a valid
 * index before they are called. The connected box's id and name are mirrored into shared
 * preferences under "sp_stb_id" and "sp_stb_name".
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.cache.BindStbCache;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.StbManager;
import com.android.wasu.enjoytv.user.bean.StbMgrListener;
import com.android.wasu.enjoytv.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.user.widget.ConfirmDialog;
import com.android.wasu.enjoytv.user.widget.InputDialog;
import com.android.wasu.enjoytv.user.widget.LoadingDialog;
import com.classic.core.util.CollectionUtils;
import com.classic.core.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定STB列表
 */
public class ActivityTvBoxList extends TActivity {
    private TextView addButton = null;
    TextView manageButton = null;
    private ListView listView = null;
    List<TvboxBindInfo> boxes = new ArrayList<TvboxBindInfo>();
    BoxAdapter adapter;

    // UI STUFF
    boolean editMode = false;

    /**
     * Starts as a dp value, and initStyles overwrites it with pixels. For example, -175 dp becomes
     * about -350 px on a 2x screen, so initStyles must run only once or the value would be
     * converted again.
     */
    private int deleteOffsetDp = -175;
    private int arrowOffsetDp = 4;

    // Delete function
    private ConfirmDialog deleteDialog = null;
    int pendingIndex = -1;

    // Rename function
    private InputDialog renameDialog;
    String newName;
    /**
     * Index into boxes used by the connect, disconnect, rename and delete methods; -1 means no row
     * is chosen yet.
     */
    int selectedIndex = -1;

    // Color
    private int connectedColor = 0;
    /**
     * Stays 0 until initStyles loads the real colors, so rows drawn before then would use color 0.
     */
    private int disconnectedColor = 0;

    /**
     * Static forwarder that lets code outside this class reach the private manageBox.
     */
    static void access$6700(ActivityTvBoxList list, TvboxBindInfo info, int position) {
        list.manageBox(info, position);
    }

    /**
     * Static forwarder to the private updateListState, used the same way as the one above.
     */
    static void access$7000(ActivityTvBoxList list, boolean flag) {
        list.updateListState(flag);
    }

    public static void start(Activity from) {
        from.startActivity(new Intent(from, ActivityTvBoxList.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tv_box_list;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mine_title_tv_box);
    }

    private final int renameRequestCode = 17;
    private final int deleteRequestCode = 18;

    boolean fromWebview = false;
    /**
     * Launch extra that is passed through unchanged to the capture screen; -1 when the caller did
     * not supply it.
     */
    int codeShowFlag = -1;
    private String codeJumpUrl = "";
    private String codeJumpTitle = "";

    private StbManager boxManager;
    int operateType;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        fromWebview = intent.getBooleanExtra("from_webview", false);
        codeShowFlag = intent.getIntExtra("codeShowFlag", -1);
        codeJumpUrl = intent.getStringExtra("codeJumpUrl");
        codeJumpTitle = intent.getStringExtra("codeJumpTitle");
        // stbListener is a field initializer, so it is already set when the manager receives it
        // here.
        boxManager = new StbManager(context, stbListener);
    }

    MultipleStatusView statusView;

    @Override
    public void initViews() {
        super.initViews();

        listView = (ListView) findViewById(R.id.tvBoxList);
        statusView = (MultipleStatusView) findViewById(R.id.stb_list_multipleStatusView);
        statusView.setOnRetryClickListener(new TvBoxListRetryListener(this));
        // 设置管理按钮
        manageButton = (TextView) findViewById(R.id.toolbar_attached_btn);
        manageButton.setTextColor(Color.parseColor("#3c3c3c"));
        manageButton.setText(R.string.mine_manager);
        manageButton.setOnClickListener(manageClickListener);
        // 设置添加按钮
        addButton = (TextView) findViewById(R.id.tvBoxAdd);
        addButton.setOnClickListener(addClickListener);
        // The adapter reads the outer boxes field, so it always shows whatever list that field
        // currently holds.
        adapter = new BoxAdapter(this);
        listView.setAdapter(adapter);
        setItemClickListener();
        // Styles are converted before the first fetch, so offsets and colors are in pixels and
        // loaded by the time rows render.
        initStyles();
        fetchDialog = new LoadingDialog(this);
        fetchBoxList();
    }

    final View.OnClickListener manageClickListener = new TvBoxManageClickListener(this);

    /**
     * With an empty list, flag true sends the user straight to the capture screen to bind a box.
     * Flag false shows the empty state, hides the manage button, resets its label and leaves edit
     * mode. A non-empty list shows the content and the manage button.
     */
    private void updateListState(boolean flag) {
        if (CollectionUtils.isEmpty(boxes)) {
            if (flag) {
                openCaptureActivity();
            } else {
                statusView.showEmpty();
                manageButton.setVisibility(View.GONE);
                manageButton.setText(R.string.mine_manager);
                editMode = false;
            }
        } else {
            statusView.showContent();
            manageButton.setVisibility(View.VISIBLE);
        }
    }

    final View.OnClickListener addClickListener = new TvBoxAddClickListener(this);

    private void initStyles() {
        deleteOffsetDp = DensityUtils.dp2px(this, deleteOffsetDp);
        arrowOffsetDp = DensityUtils.dp2px(this, arrowOffsetDp);
        connectedColor = getResources().getColor(R.color.color_007aff);
        disconnectedColor = getResources().getColor(R.color.color_f49018);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new TvBoxItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // onNewIntent checks for null, so a late new intent does not touch an adapter that has
        // already been released.
        adapter = null;
        super.onDestroy();
    }

    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initViews, which already started a server fetch, so the reload
        // below runs only on later resumes.
        if (!resumed) {
            resumed = true;
            return;
        }
        // Replaces the shared list with the cached bind list; the adapter picks this up because it
        // reads the field on every call.
        boxes = BindStbCache.getInstance().getBindList();
        updateListState(false);
        if (!boxes.isEmpty()) {
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(adapter!=null){
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event finishes the screen, because a repeat count of 0 excludes
        // auto-repeated presses; the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    final void connectSelectedBox() {

        // Disconnects the first connected box found, which keeps at most one box connected once
        // the selected box is connected below.
        for (TvboxBindInfo info : boxes) {
            if (info.isConnect()) {
                info.disconnect();
                break;
            }
        }

        // Connects the selected box and stores its id and name, so other code reading the
        // preferences sees it as the current box.
        TvboxBindInfo box = boxes.get(selectedIndex);
        box.connect();
        WasuApplication.getSpHelper().put("sp_stb_id", box.getId());
        WasuApplication.getSpHelper().put("sp_stb_name", box.getName());
        adapter.notifyDataSetChanged();
    }

    final void disconnectBox() {
        // Clears the stored id and name so that no box is recorded as current.
        TvboxBindInfo box = boxes.get(selectedIndex);
        box.disconnect();
        WasuApplication.getSpHelper().remove("sp_stb_id");
        WasuApplication.getSpHelper().remove("sp_stb_name");
        adapter.notifyDataSetChanged();
    }

    final void deleteSelectedBox() {
        Log.d("tvbox", "Delete finish! Remove item, index = " + selectedIndex);
        // If the removed box was the connected one, its stored id and name are cleared so the
        // preferences do not point at a deleted box.
        TvboxBindInfo info = boxes.remove(selectedIndex);
        if (info.isConnect()) {
            WasuApplication.getSpHelper().remove("sp_stb_id");
            WasuApplication.getSpHelper().remove("sp_stb_name");
        }
        adapter.notifyDataSetInvalidated();
        // Keeps the selection near the removed row. With 3 boxes, deleting index 0 leaves size 2
        // and selects 0; deleting index 2 fails 2 < 1 and selects the last index, 1.
        if (selectedIndex < (boxes.size() - 1)) {
            listView.setSelection(selectedIndex);
        } else {
            listView.setSelection(boxes.size() - 1);
        }
        // flag false means an emptied list shows the empty state rather than reopening the capture
        // screen.
        updateListState(false);
    }

    final void renameSelectedBox() {
        // Renames the entry in place. If it is the connected box, the stored name is rewritten so
        // it matches the new one.
        TvboxBindInfo info = boxes.get(selectedIndex);
        info.name = newName;
        if (info.isConnect()) {
            WasuApplication.getSpHelper().put("sp_stb_id", info.getId());
            WasuApplication.getSpHelper().put("sp_stb_name", info.getName());
        }
        adapter.notifyDataSetChanged();
        // Dismisses renameDialog, so this must only be called once showRenameDialog has created
        // that dialog.
        renameDialog.dismiss();
    }

    // Delete dialog
    final void showDeleteDialog() {
        // The first call constructs the dialog; later calls reuse it.
        if (deleteDialog != null) {
            deleteDialog.show();
            return;
        }
        deleteDialog = new TvBoxDeleteDialog(this, this, R.string.op_confirm_delete, R.string.mine_confirm, R.string.mine_cancel);
        deleteDialog.show();
    }

    final void showRenameDialog() {
        if (renameDialog != null) {
            // On reuse, the dialog's previous input is cleared before it is shown again.
            renameDialog.clear();
            renameDialog.show();
        } else {
            renameDialog = new TvBoxListRenameDialog(this, this, R.string.op_tv_box_name, R.string.mine_confirm, R.string.mine_cancel);
            renameDialog.show();
        }
    }

    /**
     * Hands the row position and its data to StbManager, which reports results through
     * stbListener.
     */
    private void manageBox(TvboxBindInfo bi, int position) {
        boxManager.doManage(position, bi);
    }

    /**
     * Forwards the four launch extras it received unchanged, so the capture screen gets the same
     * context this list was opened with.
     */
    private void openCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("from_webview", fromWebview);
        intent.putExtra("codeShowFlag", codeShowFlag);
        intent.putExtra("codeJumpUrl", codeJumpUrl);
        intent.putExtra("codeJumpTitle", codeJumpTitle);
        startActivity(intent);
    }

    /**
     * Inner class, so each row reads the activity's editMode, colors and pixel offset directly.
     * getView copies position, connected and showOperation into it from the row's data.
     */
    public class ItemHolder {
        public ImageView deleteImage;
        public ImageView boxImage;
        public TextView nameView;
        public TextView statusView;
        public ImageView statusImage;
        public TextView renameView;
        public TextView deleteView;
        public LinearLayout leftLayout;
        public int position = -1;
        public boolean connected = false;
        public boolean showOperation = false;

        public void bindClicks() {
            renameView.setOnClickListener(new TvBoxRenameClickListener(this));
            deleteView.setOnClickListener(new TvBoxDeleteClickListener(this));
        }

        public void updateStatus() {
            // Connected rows use the first box image and connectedColor for name and status; other
            // rows use the second image and disconnectedColor.
            statusView.setText(connected ? R.string.mine_tv_box_connect : R.string.mine_tv_box_disconnect);
            if (connected) {
                boxImage.setImageResource(R.mipmap.tv_box_tv1);
                nameView.setTextColor(connectedColor);
                statusView.setTextColor(connectedColor);
            } else {
                boxImage.setImageResource(R.mipmap.tv_box_tv2);
                nameView.setTextColor(disconnectedColor);
                statusView.setTextColor(disconnectedColor);
            }
        }

        /**
         * Rename and delete labels show only when edit mode is on and this row's operations are
         * open; otherwise they are GONE.
         */
        public void refreshItem() {
            updateDeleteVisibility();
            updateStatusIcon();
            updateLeftMargin();
            renameView.setVisibility(editMode && showOperation ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(editMode && showOperation ? View.VISIBLE : View.GONE);
        }

        public void updateDeleteVisibility() {
            // The delete image is visible exactly while the screen is in edit mode.
            if (!editMode) {
                deleteImage.setVisibility(View.GONE);
            } else {
                deleteImage.setVisibility(View.VISIBLE);
            }
        }

        public void updateLeftMargin() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            // Shifts the left block by the negative pixel offset, for example -350 px, only when
            // edit mode is on and this row's operations are open; in every other case the margin
            // is 0.
            if (!editMode || !showOperation) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = deleteOffsetDp;
            }
            leftLayout.setLayoutParams(params);
        }

        public void updateStatusIcon() {
            // Outside edit mode the connect icon is shown only for the connected box; INVISIBLE
            // keeps its space so row layouts line up.
            if (!editMode)
            {
                statusImage.setImageResource(R.mipmap.tv_box_status_connect);
                if (connected){
                    statusImage.setVisibility(View.VISIBLE);
                }else{
                    statusImage.setVisibility(View.INVISIBLE);
                }
                    
            }else
            {
                // In edit mode, rows with open operations show the arrow icon, and the others drop
                // the icon with GONE.
                if (!showOperation) {
                    statusImage.setVisibility(View.GONE);
                } else {
                    statusImage.setImageResource(R.mipmap.tv_box_op_arrow);
                    statusImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * holders gains one entry per inflated row view, in inflation order, and getItem returns the
     * holder at that index.
     */
    public class BoxAdapter extends BaseAdapter {
        private List<ItemHolder> holders = new ArrayList<ItemHolder>();
        private LayoutInflater inflater;

        public BoxAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return boxes == null ? 0 : boxes.size();
        }

        @Override
        public Object getItem(int position) {
            return getHolder(position);
        }

        public ItemHolder getHolder(int position) {
            return holders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view and holder are made only when there is no view to recycle; a recycled
            // view carries its holder in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tv_box_bind_item, null);
                ItemHolder holder = createHolder(convertView);
                holder.bindClicks();
                convertView.setTag(holder);
                holders.add(holder);
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            // Every call rebinds the holder from the current data, so recycled rows never keep
            // another box's state.
            TvboxBindInfo dev = boxes.get(position);
            holder.position = position;
            holder.connected = dev.isConnect();
            holder.showOperation = dev.isShowOp;
            holder.nameView.setText(dev.name);
            holder.updateStatus();
            holder.refreshItem();
            return convertView;
        }

        private ItemHolder createHolder(View view) {
            ItemHolder holder = new ItemHolder();
            holder.deleteImage = (ImageView) view.findViewById(R.id.tvBoxDeleteImg);
            holder.boxImage = (ImageView) view.findViewById(R.id.tvBoxShowImg);
            holder.nameView = (TextView) view.findViewById(R.id.tvBoxShowName);
            holder.statusView = (TextView) view.findViewById(R.id.tvBoxStatus);
            holder.statusImage = (ImageView) view.findViewById(R.id.tvBoxStatusImg);
            holder.renameView = (TextView) view.findViewById(R.id.tvBoxRename);
            holder.deleteView = (TextView) view.findViewById(R.id.tvBoxDelete);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.tvBoxLeft);
            return holder;
        }

        /**
         * Clears the open-operations flag on every box and redraws through the activity's adapter
         * field.
         */
        public void hideAllOperations() {
            for (TvboxBindInfo item : boxes) {
                item.isShowOp = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private LoadingDialog fetchDialog = null;

    /**
     * The result arrives in TvBoxListFetchCallback. fetchDialog is created in initViews before
     * this first call.
     */
    final void fetchBoxList() {
        ChannelApi.queryBindStbList(context, new TvBoxListFetchCallback(this));
    }

    private StbMgrListener stbListener = new TvBoxStbListener(this);

}
