/*
 * Fills a grid with the friends a share was sent to, showing at most twelve cells. refreshData
 * trims the input, sets isListFull when more than eleven friends remain, and refreshes. getView
 * then draws the twelfth cell as a "more" entry instead of a friend, and a click on that cell
 * calls showMoreFriends. Example: 15 friends give subList(0, 12), so 12 cells with isListFull
 * true: cells 0 to 10 show friends and cell 11 shows the more icon; 11 friends are all shown and
 * isListFull is false.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.view.impl.ShareDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享详情好友Grid
 */

public class ShareDetailFriendGridAdapter extends BaseAdapter implements View.OnClickListener {
    // 分享给好友列表最大显示数目
    private static final int FRIEND_LIST_MAX_SIZE = 11;
    private List<DX_FriendInfo> list;
    private Context context;

    // 是否显示更多
    private boolean isListFull = false;
    private DisplayMetrics dm = new DisplayMetrics();

    private ShareDetailActivity.OnGridItemClick listener = null;


    /**
     * The list stays null until refreshData runs, so getCount returns 0 before that.
     */
    public ShareDetailFriendGridAdapter(Context context, ShareDetailActivity.OnGridItemClick listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 刷新数据
     * @param friendList
     */
    public void refreshData(List<DX_FriendInfo> friendList) {
        // 列表过长时只保留前12条
        if (friendList != null) {
            if (friendList.size() > FRIEND_LIST_MAX_SIZE) {
                // subList returns a view of the caller's list, not a copy, and holds
                // FRIEND_LIST_MAX_SIZE + 1 = 12 items.
                list = friendList.subList(0, FRIEND_LIST_MAX_SIZE + 1);
            } else {
                list = friendList;
            }
        } else {
            // Null input becomes an empty list, so the grid shows no cells.
            list = new ArrayList<>();
        }
        processList();
        notifyDataSetChanged();
    }

    // 检查list是否超出限制
    private void processList() {
        // With more than eleven items the last cell becomes the more entry; an exact count of 12
        // also qualifies.
        if (list != null && list.size() > FRIEND_LIST_MAX_SIZE) {
            isListFull = true;
        } else {
            isListFull = false;
        }
    }

    @Override
    public int getCount() {
        return list != null ?
                isListFull ? list.size() : list.size()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_share_detail_friend, null);
            viewHolder = new ViewHolder(convertView);
            // 头像点击用于显示更多好友
            viewHolder.ivFriendIco.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is rewritten on each bind; onClick compares it with FRIEND_LIST_MAX_SIZE to
        // detect the more cell.
        viewHolder.ivFriendIco.setTag(position);
        // Cancels any image load still pending for this recycled cell, so a late picture for its
        // old position cannot overwrite the new one.
        Picasso.with(context).cancelRequest(viewHolder.ivFriendIco);

        DX_FriendInfo item = (DX_FriendInfo) getItem(position);
        // position为11且列表已满时显示 更多图标
        if (position == FRIEND_LIST_MAX_SIZE && isListFull) {
            // The friend at index 11 is fetched by getItem but not drawn; this cell shows the more
            // icon and label instead.
            viewHolder.ivFriendIco.setImageResource(R.drawable.friend_more);
            viewHolder.tvFriendName.setText(R.string.more);
        } else {
            // 默认头像; 备注名为空时显示好友名
            viewHolder.ivFriendIco.setImageResource(R.drawable.user_head_potraits);
            // The memo is preferred and the friend name is used only when the memo is empty.
            if (TextUtils.isEmpty(item.memo)) {
                viewHolder.tvFriendName.setText(item.friendName);
            } else {
                viewHolder.tvFriendName.setText(item.memo);
            }

            // 如果用户头像有url值, 则换上用户头像
            if (TextUtils.isEmpty(item.friendIcon)) {
                viewHolder.ivFriendIco.setImageResource(R.drawable.login_header);
            } else {
                // login_header stays visible until the friend's picture loads into the view.
                Picasso.with(context).load(item.friendIcon).placeholder(R.drawable.login_header).into(viewHolder.ivFriendIco);
            }
        }

        return convertView;
    }

    // 控件点击事件
    @Override
    public void onClick(View v) {

        // 用tag区分点击类型
        int tag = (int) v.getTag();
        // Only the cell whose tag equals FRIEND_LIST_MAX_SIZE triggers an action; taps on other
        // avatars do nothing.
        switch (tag) {
            case FRIEND_LIST_MAX_SIZE: //显示更多好友
                listener.showMoreFriends();
        }
    }

    /**
     * 内部使用的ViewHolder
     */
    static class ViewHolder {
        RoundedImageView ivFriendIco;
        TextView tvFriendName;
        LinearLayout llRoot;

        /**
         * Each child view is looked up once per inflated cell and reused on later binds.
         */
        ViewHolder(View view) {
            ivFriendIco = (RoundedImageView) view.findViewById(R.id.ivFriendIco);
            tvFriendName = (TextView) view.findViewById(R.id.tvFriendName);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
        }
    }
}
