/*
 * Adapter for picking friends to delete. Each row always shows a checkbox, and checking or
 * unchecking records the row position in checkList, which the caller reads through getCheckList.
 * It reuses the friend row layout and FriendListAdapter's ViewHolder, and binds avatar and display
 * name the same way. refresh does not clear checkList, so stored positions refer to whatever list
 * is current when they are read.
 */
package hik.business.ga.hikan.usercenter.friend.adapter;

import android.content.Context;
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
 * 删除好友Adapter
 */

public class FriendRemoveListAdatper extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    Context context;

    List<DX_FriendInfo> list;

    LayoutInflater inflater;

    /**
     * Null until the first check, so getCheckList returns null rather than an empty list when
     * nothing was ever checked.
     */
    List<Integer> checkList = null;


    public FriendRemoveListAdatper(Context context,List<DX_FriendInfo> list){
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
        FriendListAdapter.ViewHolder holder;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.list_item_friend, parent,false);
            holder = new FriendListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (FriendListAdapter.ViewHolder) convertView.getTag();
        }

        // Reads list directly, so this relies on a non-null list. getCount reports 0 for a null
        // list, so no rows are requested in that case.
        final DX_FriendInfo info = list.get(position);
        if (info.friendIcon==null||info.friendIcon.length()==0){
            Picasso.with(context).cancelRequest(holder.ivUserHead);
            holder.ivUserHead.setImageResource(R.drawable.login_header);
        }else{
            Picasso.with(context)
                    .load(info.friendIcon)
                    .placeholder(R.drawable.login_header)
                    .into(holder.ivUserHead);
        }

        if (info.memo==null||info.memo.length()==0){
            holder.tvUserName.setText(info.friendName);
        }else{
            holder.tvUserName.setText(info.memo);
        }

        // Rebound on each getView so that position matches this row. Since it is set before
        // setChecked below, a recycled box whose state flips runs check or unCheck for the new
        // position, which agrees with checkList.
        holder.chkChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    check(position);
                }else{
                    unCheck(position);
                }
            }
        });

        holder.chkChoice.setVisibility(View.VISIBLE);
        // Checked state comes only from checkList, so a recycled view shows its new position's
        // state instead of the previous row's.
        if(checkList == null || !checkList.contains(position)){
            holder.chkChoice.setChecked(false);
        }else{
            holder.chkChoice.setChecked(true);
        }

        return convertView;
    }

    public void refresh(List<DX_FriendInfo> data) {
        list = data;
        notifyDataSetChanged();
    }

    private void check(int data){
        if(checkList == null){
            checkList = new ArrayList<>();
        }
        // indexOf guards against duplicates; for example, checking position 2 twice leaves
        // checkList as [2].
        if(checkList.indexOf(data) == -1){
            checkList.add(data);
        }
    }

    private void unCheck(int data){
        if(checkList == null){
            return;
        }
        int index = checkList.indexOf(data);
        if(index != -1){
            // Removes by the int index found above, which is the element equal to data.
            checkList.remove(index);
        }
    }

    public List<Integer> getCheckList(){
        return checkList;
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
