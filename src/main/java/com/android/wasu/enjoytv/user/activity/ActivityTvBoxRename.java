/*
 * Lets the user pick a new name for a bound set-top box. Three preset room rows and an "other" row
 * share one click listener, and each row's tag (0, 1, 2 or 99) tells roomName which string to
 * return. showRenameDialog offers a free-text name, and renameBox sends the chosen name with the
 * box id to ChannelApi, whose callback gets both this activity and the box.
 */
package com.android.wasu.enjoytv.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.user.widget.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class ActivityTvBoxRename extends TActivity {
    long boxId;
    private final int inputMode = 1;
    private TextView otherNameView = null;
    private List<RelativeLayout> roomLayouts = new ArrayList<RelativeLayout>();
    int selectedIndex = -1;

    /**
     * Static forwarder that lets the click listener and dialog reach the private renameBox.
     */
    static void access$5800(ActivityTvBoxRename rename, TvboxBindInfo info) {
        rename.renameBox(info);
    }

    /**
     * Static forwarder to the private roomName, mapping a row tag to its display name.
     */
    static String access$6600(ActivityTvBoxRename rename, int position) {
        return rename.roomName(position);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Insertion order sets the tags assigned below: the first layout gets 0, the second 1 and
        // the third 2.
        roomLayouts.add((RelativeLayout)findViewById(R.id.tvBoxName0));
        roomLayouts.add((RelativeLayout)findViewById(R.id.tvBoxName1));
        roomLayouts.add((RelativeLayout)findViewById(R.id.tvBoxName2));

        ((TextView)findViewById(R.id.tvBox_title_living_room)).setText(getResources().getString(R.string.mine_tv_box_name0)+">");
        ((TextView)findViewById(R.id.tvBox_title_master_bedroom)).setText(getResources().getString(R.string.mine_tv_box_name1)+">");
        ((TextView)findViewById(R.id.tvBox_title_bedroom)).setText(getResources().getString(R.string.mine_tv_box_name2)+">");

        int position = 0;
        for(RelativeLayout view:roomLayouts){
            view.setTag(position);
            view.setOnClickListener(clickListener);
            position++;
        }

        otherNameView = (TextView)findViewById(R.id.tvBoxNameOther);
        // Tag 99 marks the "other" row; roomName gives its own string for 99.
        otherNameView.setTag(99);
        otherNameView.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Box id taken from the "id" extra; it is 0 when the caller did not pass one.
        boxId= intent.getLongExtra("id",0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the preset name for tags 0, 1, 2 and 99, and "" for any other tag.
     */
    private String roomName(int position){
        String name = "";
        switch (position){
            case 0:
                name = getResources().getString(R.string.mine_tv_box_name0);
                break;
            case 1:
                name = getResources().getString(R.string.mine_tv_box_name1);
                break;
            case 2:
                name = getResources().getString(R.string.mine_tv_box_name2);
                break;
            case 99:
                name = getResources().getString(R.string.mine_tv_box_name_other);
                break;
        }
        return name;
    }

    final View.OnClickListener clickListener = new TvBoxNameClickListener(this);

    private InputDialog renameDialog;
    final void showRenameDialog() {
        if (renameDialog != null) {
            // Reuses the dialog after clearing its earlier input; the first call creates it.
            renameDialog.clear();//清空之前的数据
            renameDialog.show();
        } else {
            renameDialog = new TvBoxRenameInputDialog(this, this, R.string.op_tv_box_name, R.string.mine_confirm, R.string.mine_cancel);
            renameDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tv_box_rename;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mine_title_tv_box_rename);
    }

    private void renameBox(final TvboxBindInfo info) {

        // Sends the name and id already set on info; the callback receives the same info object.
        ChannelApi.renameStb(context, info.getName(), info.getId(), new TvBoxRenameCallback(this, info));
    }

}
