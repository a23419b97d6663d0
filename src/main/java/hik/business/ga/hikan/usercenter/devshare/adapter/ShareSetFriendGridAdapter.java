/*
 * Shows the friends tied to a share as a grid that ends in an add cell and a remove cell. setData
 * appends two blank DX_FriendInfo entries to the given list, and only their place at the end marks
 * them as buttons. getView draws those last two positions as the add and remove cells and every
 * other position as a friend with name or memo and avatar. Taps on the avatar image reach onClick,
 * which passes the two button cells to the callback and ignores friend cells.
 */
package hik.business.ga.hikan.usercenter.devshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分享设置界面关联的好友adapter
 */
public class ShareSetFriendGridAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<DX_FriendInfo> list;
    private ShareSettingActivity.SelectFriendCallBack callBack;

    public ShareSetFriendGridAdapter(Context context, ShareSettingActivity.SelectFriendCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<DX_FriendInfo> list) {
        this.list = list;
        // The list passed in is changed: two entries are appended each time, so passing the same
        // list again adds two more.
        addDelAddItem();
    }


    /**
     * 在adapter的数据中添加增加与删除按钮
     */
    private void addDelAddItem() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // With three friends the list grows to five: position 3 becomes the add cell and position
        // 4 the remove cell.
        list.add(new DX_FriendInfo());   //最后两项表示增加与删除
        list.add(new DX_FriendInfo());
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_share_detail_friend, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.ivFriendIco.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the image view because onClick receives that view, not the
        // row.
        viewHolder.ivFriendIco.setTag(position);
        // Cancels any avatar load still running for the position this recycled view showed before,
        // so it cannot overwrite the current image.
        Picasso.with(mContext).cancelRequest(viewHolder.ivFriendIco);

        if (list == null || position < 0 || position >= list.size()) {

        } else {
            if (position == list.size() - 2) {
                viewHolder.ivFriendIco.setImageResource(R.drawable.friend_add);
                viewHolder.tvFriendName.setText(R.string.add_share_friend);
            } else if (position == list.size() - 1) {
                viewHolder.ivFriendIco.setImageResource(R.drawable.friend_remove);
                viewHolder.tvFriendName.setText(R.string.remove_share_friend);
            } else {
                // A non-empty memo is shown instead of the friend's own name.
                if (TextUtils.isEmpty(list.get(position).memo)) {
                    viewHolder.tvFriendName.setText(list.get(position).friendName);
                } else {
                    viewHolder.tvFriendName.setText(list.get(position).memo);
                }

                DX_FriendInfo friend = list.get(position);
//                加载好友头像
                if (!TextUtils.isEmpty(friend.friendIcon)) {
                    Picasso.with(mContext)
                            .load(friend.friendIcon)
                            .placeholder(R.drawable.login_header)
                            .into(viewHolder.ivFriendIco);
                } else {
                    viewHolder.ivFriendIco.setImageResource(R.drawable.login_header);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Log.e("TAG", "shareset friend Adapter click:" + position);
        // Uses the same last-two-positions rule as getView, so the list must still end in the two
        // entries from setData.
        if (position == list.size() - 2) {
            callBack.addFriend();
        } else if (position == list.size() - 1) {
            callBack.removeFriend();
        }
    }

    static class ViewHolder {
        LinearLayout llRoot;
        RoundedImageView ivFriendIco;
        TextView tvFriendName;

        ViewHolder(View view) {
            ivFriendIco = (RoundedImageView) view.findViewById(R.id.ivFriendIco);
            tvFriendName = (TextView) view.findViewById(R.id.tvFriendName);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
        }
    }
}
