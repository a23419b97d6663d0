/*
 * Renames a bound set-top box, identified by a long id passed in the intent, to one of three
 * preset room names or to a name the user types. initPre reads the id. initView tags the three
 * preset rows 0, 1 and 2 and the "other" row 99, and all four rows share one click listener. The
 * listener sends a preset row's name straight to the server, while the "other" row opens an input
 * dialog first. On success the box info is registered globally, the id and name are cached in
 * shared preferences, and the page closes.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.constant.GlobalDataMgrImpl;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.widget.TipInputDialog;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机顶盒重命名
 *
 */
public class ActivityTvBoxRename extends TActivity {
    private final int FLAG = 0x01;

    /**
     * 其他
     */
    private TextView mTextOther = null;
    /**
     * 从上一个界面传递过来的stbId和stbName的id标识
     */
    private long id;
    /**
     * Preset rows in the order added; a row's position here becomes its tag, which getName maps
     * back to a name string.
     */
    private List<RelativeLayout> nameList = new ArrayList<>();
    /**
     * 当前点击的item
     *
     * @see #renameListener
     */
    private int currentClickItem = -1;
    /**
     * 输入有新的名字弹窗
     */
    private TipInputDialog tipInputDialog;

    public ActivityTvBoxRename() {

    }

    /**
     * A non-numeric or null id string makes Long.parseLong throw NumberFormatException, so the id
     * becomes 0; for example "123" gives 123L and "abc" gives 0L. Nothing happens if activity is
     * null.
     */
    public static void start(Activity activity, String id, String name) {
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityTvBoxRename.class);
            // initPre读取的是long类型的id
            long stbId = 0L;
            try {
                stbId = Long.parseLong(id);
            } catch (NumberFormatException e) {
                stbId = 0L;
            }
            intent.putExtra("id", stbId);
            intent.putExtra("name", name);
            activity.startActivity(intent);
        }
    }


    @Override
    public void initView() {
        super.initView();

        // The order of these adds must match cases 0, 1 and 2 in getName, because the loop below
        // tags each row with its index.
        nameList.add((RelativeLayout) findViewById(R.id.tvBoxName0));
        nameList.add((RelativeLayout) findViewById(R.id.tvBoxName1));
        nameList.add((RelativeLayout) findViewById(R.id.tvBoxName2));

        ((TextView) findViewById(R.id.tvBox_title_living_room)).setText(getResources().getString(R.string.mine_tv_box_name0) + ">");
        ((TextView) findViewById(R.id.tvBox_title_master_bedroom)).setText(getResources().getString(R.string.mine_tv_box_name1) + ">");
        ((TextView) findViewById(R.id.tvBox_title_bedroom)).setText(getResources().getString(R.string.mine_tv_box_name2) + ">");

        int i = 0;
        for (RelativeLayout lay : nameList) {
            lay.setTag(i);
            lay.setOnClickListener(renameListener);
            i++;
        }
        mTextOther = (TextView) findViewById(R.id.tvBoxNameOther);
        // The value 99 must match both the check in onClick and case 99 in getName.
        mTextOther.setTag(99);//为了取数据方便，针对其他，设置其tag为99
        mTextOther.setOnClickListener(renameListener);
    }

    @Override
    public void initPre() {
        super.initPre();

        // A missing extra gives 0, the same value start uses when the id string could not be
        // parsed.
        id = getIntent().getLongExtra("id", 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * itemClickListener
     * 依据item号，取得相应的数据及显示信息
     */
    final View.OnClickListener renameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view given this listener must carry an Integer tag, because the tag is cast to
            // int here.
            currentClickItem = (int) v.getTag();
            if (currentClickItem == 99) {
                showRenameDialog();
            } else {
                // Preset rows rename at once, with no confirmation, using the localized name for
                // that row.
                TvboxBindInfo bind = new TvboxBindInfo(id, getName(currentClickItem));
                renameStb(bind);
            }
        }
    };

    /**
     * Returns the preset label for tags 0, 1, 2 and 99; any other position returns the empty
     * string.
     */
    private String getName(int position) {
        String s = "";
        switch (position) {
            case 0:
                s = getResources().getString(R.string.mine_tv_box_name0);
                break;
            case 1:
                s = getResources().getString(R.string.mine_tv_box_name1);
                break;
            case 2:
                s = getResources().getString(R.string.mine_tv_box_name2);
                break;
            case 99:
                s = getResources().getString(R.string.mine_tv_box_name_other);
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * 名称输入dialog
     */
    private void showRenameDialog() {
        // The dialog is built on first use and then kept, so later clicks just show it again and
        // refocus its input.
        if (tipInputDialog != null) {
            tipInputDialog.show();
            tipInputDialog.outoGetFocus();
        } else {
            tipInputDialog = new TipInputDialog(this, R.string.op_tv_box_name,
                    R.string.mine_confirm, R.string.mine_cancel) {
                @Override
                public void confirm(String s) {
                    // Empty input shows a toast and leaves the dialog open. Non-empty input sends
                    // the rename and hides the dialog before the server answers.
                    if (!StringUtil.isEmpty(s)) {
                        TvboxBindInfo bind = new TvboxBindInfo(id, s);
                        renameStb(bind);
                        hide();
                    } else {
                        Toast.makeText(ActivityTvBoxRename.this, getResources().getString(R.string.op_tv_box_name_is_null), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            tipInputDialog.outoGetFocus();
        }
    }


    @Override
    public int getLayoutResId() {

        return R.layout.activity_mine_tv_box_rename;
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.mine_title_tv_box_rename);
    }

    /**
     * 重命名
     */
    private void renameStb(final TvboxBindInfo info) {
        // On error the server message is shown and the page stays open, so the user can pick
        // another name.
        ActionHelp.stbRename(activity, info.getName(), info.getId(), new TextCallback() {
            @Override
            public void onSuccessed(String response) {
                // The same id and name go to the global manager and to the sp_stb_id and
                // sp_stb_name preferences before the page finishes.
                info.connect();
                GlobalDataMgrImpl.getInstance().addTvbox(info);
                // 缓存至SharedPreferencesUtil
                WasuApplication.getSpUtil().putLongValue("sp_stb_id", info.getId());
                WasuApplication.getSpUtil().putStringValue("sp_stb_name", info.getName());
                finish();

            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
