/*
 * Adapter for a friend list that can switch into a multi-select mode with one checkbox per row.
 * getView binds the display name (memo if non-empty, else friendName) and the avatar, plus a
 * checkbox listener. The listener records the row position in checkList and, when a pre-selected
 * friend list was supplied, keeps that list in step by friendId. After each check change it
 * broadcasts the current checkList size with action CHECKED_FRIEND_NUM. setChoiceMode does not
 * call notifyDataSetChanged, so a mode change only shows on the next redraw.
 */
package hik.business.ga.hikan.usercenter.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友管理Adapter
 */

public class FriendListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    Context context;

    List<DX_FriendInfo> list;

    LayoutInflater inflater;

    /**
     * Holds positions, not friend ids, of checked rows. It is created lazily on the first check,
     * so getCheckList returns null until then.
     */
    List<Integer> checkList = null;

    /** 已选的好友列表 */
    List<DX_FriendInfo> checkedFriendInfos = null;

    /**
     * When false, rows hide their checkbox and checked state is neither shown nor restored.
     */
    boolean choiceMode = false;

    /**
     * Set by setAddFriend and never cleared in this class. Together with a non-empty
     * checkedFriendInfos, it makes getView take checked state from friend ids instead of
     * positions.
     */
    boolean addFriend = false;

    public FriendListAdapter(Context context,List<DX_FriendInfo> list){
        this.context=context;
        this.list=list;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.list_item_friend, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final DX_FriendInfo info = list.get(position);

        if (info.memo==null||info.memo.length()==0){
            holder.tvUserName.setText(info.friendName);
        }else{
            holder.tvUserName.setText(info.memo);
        }

        // An empty icon URL cancels any Picasso load still pending for this recycled ImageView, so
        // a late image from an earlier row cannot replace the default header.
        if (info.friendIcon==null||info.friendIcon.length()==0){
            Picasso.with(context).cancelRequest(holder.ivUserHead);
            holder.ivUserHead.setImageResource(R.drawable.login_header);
        }else{
            Picasso.with(context)
                    .load(info.friendIcon)
                    .placeholder(R.drawable.login_header)
                    .into(holder.ivUserHead);
        }

        // A new listener is attached on every bind so that position refers to this row. Because it
        // is set before the setChecked calls below, each setChecked that actually flips the box
        // also runs check or unCheck and sends the count broadcast.
        holder.chkChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    check(position);
                }else{
                    unCheck(position);
                }

                Intent i = new Intent("CHECKED_FRIEND_NUM");
                int num = 0;
                if(checkList != null){
                    num = checkList.size();
                }
                i.putExtra("intent_key_check_friend_num", num);
                context.sendBroadcast(i);
            }
        });

        if(choiceMode){
            holder.chkChoice.setVisibility(View.VISIBLE);
            // In add mode with pre-selected friends, a row is checked when its friendId appears in
            // checkedFriendInfos. For example, if the supplied list holds row 3's friendId, row 3
            // shows checked. checkList is not consulted in this branch.
            if(addFriend && checkedFriendInfos != null && checkedFriendInfos.size() != 0){
                for(DX_FriendInfo inf : checkedFriendInfos){
                    if(inf.friendId == info.friendId){
                        holder.chkChoice.setChecked(true);
                        return convertView;
                    }
                }
                holder.chkChoice.setChecked(false);
                return convertView;
            }
            if(checkList == null || !checkList.contains(position)){
                holder.chkChoice.setChecked(false);
            }else{
                holder.chkChoice.setChecked(true);
            }
        }else{
            holder.chkChoice.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void refresh(List<DX_FriendInfo> data) {
        list = data;
        notifyDataSetChanged();
    }

    public void setChoiceMode(boolean mode){
        choiceMode = mode;
    }

    /**
     * Adds the position only once. The friend at that position is appended to checkedFriendInfos
     * only when that list was already supplied, is non-empty, and has no entry with the same
     * friendId.
     */
    private void check(int data){
        if(checkList == null){
            checkList = new ArrayList<>();
        }
        if(checkList.indexOf(data) == -1){
            checkList.add(data);
        }

        if(checkedFriendInfos == null || checkedFriendInfos.size() == 0){
            return;
        }

        DX_FriendInfo tmpInfo = (DX_FriendInfo) getItem(data);
        boolean addOrNot = true;
        for(DX_FriendInfo info : checkedFriendInfos){
            if(info.friendId == tmpInfo.friendId){
                addOrNot = false;
                break;
            }
        }

        if(addOrNot){
            checkedFriendInfos.add(tmpInfo);
        }
    }

    /**
     * Reverse of check: drops the position if present, then removes the first checkedFriendInfos
     * entry with this friendId. A null checkList means nothing was ever checked, so the method
     * returns at once.
     */
    private void unCheck(int data){
        if(checkList == null){
            return;
        }
        int index = checkList.indexOf(data);
        if(index != -1){
            // index is a primitive int, so this removes the element at the index found by indexOf,
            // which is the matching position value.
            checkList.remove(index);
        }

        if(checkedFriendInfos == null || checkedFriendInfos.size() == 0){
            return;
        }

        DX_FriendInfo tmpInfo = (DX_FriendInfo) getItem(data);
        for(int i = 0; i < checkedFriendInfos.size(); i++){
            DX_FriendInfo info = checkedFriendInfos.get(i);
            if(info.friendId == tmpInfo.friendId){
                checkedFriendInfos.remove(i);
                break;
            }
        }
    }

    public List<Integer> getCheckList(){
        return checkList;
    }

    /**
     * Kept by reference, so check and unCheck add to and remove from the caller's own list.
     */
    public void setCheckedFriendInfos(List<DX_FriendInfo> infos){
        this.checkedFriendInfos = infos;
    }

    public void setAddFriend(){
        this.addFriend = true;
    }

    static class ViewHolder{
        TextView tvUserName;
        CheckBox chkChoice;
        RoundedImageView ivUserHead;
        ViewHolder(View view){
            ivUserHead = (RoundedImageView) view.findViewById(R.id.ivUserHead);
            tvUserName = (TextView) view.findViewById(R.id.tvUserNickNameDetail);
            chkChoice = (CheckBox) view.findViewById(R.id.chkChoice);
        }
    }
}
