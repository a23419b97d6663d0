/*
 * Lists favorite items with a cover image, a name and a checkbox, and keeps the selection for bulk
 * delete. Check state lives in mCheckState, keyed by list position, while mSelectList holds the
 * chosen CollectionBean objects. checkAll, unCheckAll, setCheckEnable and delete rewrite this
 * state, and delete also removes rows through CollectionDao and reports through ClearDataListener
 * whether the list is now empty. getView takes checkbox visibility from the hosting
 * MyFavoriteActivity, so the context passed in must be that activity.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.MyFavoriteActivity;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteItemAdapter extends BaseAdapter {

    private static final String TAG = "FavoriteItemAdapter";
    public interface ClearDataListener{
        void isClear(boolean result);
        void checkboxClick();
    }

    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<CollectionBean> mMenuList;
    private List<CollectionBean> mSelectList;
    private boolean mCheckAble;

    private HashMap<Integer, Boolean> mCheckState;//checkbox状态，按位置保存
    private ClearDataListener listener;

    public FavoriteItemAdapter(Context context, List<CollectionBean> fvlist, boolean checkable) {
        this.mContext = context;
        this.mMenuList = fvlist;
        this.mCheckAble = checkable;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectList = new ArrayList<>();
        mCheckState = new HashMap<Integer,Boolean>();
        initMapCheck();
    }

    public void setListener(ClearDataListener listener) {
        this.listener = listener;
    }

    public void initMapCheck() {
        // Starts at the current map size, so only positions added since the last fill get a false
        // entry and existing states stay. For example, with 3 entries and 5 items it puts
        // positions 3 and 4; after clearMap or initData it refills every position.
        for (int i = mCheckState.size(); i < mMenuList.size(); i++) {
            mCheckState.put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getmCheckState(){
        return mCheckState;
    }

    public void clearMap() {
        mCheckState.clear();
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMenuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<CollectionBean> getMenuList() {
        return mMenuList;
    }
    public List<CollectionBean> getSelList(){
        return mSelectList;
    }

    public void checkAll() {
        // Does nothing when the list is empty or checking is disabled; otherwise it marks every
        // position and rebuilds mSelectList with all items.
        if (mMenuList.size()>0&&mCheckAble){
            mSelectList.clear();
            LogUtil.i(TAG, "Dev : checkAll: mMenuList.size()=" + mMenuList.size());
            for(int i =0;i<mMenuList.size();i++)
            {
                mCheckState.put(i, true);
                mSelectList.add(mMenuList.get(i));
            }
        }
    }

    public void unCheckAll() {
        if (mMenuList.size()>0&&mCheckAble) {
            mSelectList.clear();
            LogUtil.i(TAG, "Dev : uncheckAll: mMenuList.size()=" + mMenuList.size());
            for (int i = 0; i < mMenuList.size(); i++) {
                mCheckState.put(i, false);
            }
        }
    }

    public void delete(){
        LogUtil.i(TAG, "Dev : mSelectList.size:" + mSelectList.size() + ", mMenuList.size:" + mMenuList.size());
        // Each selected item is matched against the list with equals, and a match is deleted from
        // CollectionDao and from mMenuList.
        for(int i=0;i<mSelectList.size();i++)
        {
            for(int j=0;j<mMenuList.size();j++)
            {
                if (mSelectList.get(i).equals(mMenuList.get(j))) {
                    LogUtil.i(TAG, "Dev : remove:" + j);
                    CollectionDao.getInstance().delete(mMenuList.get(j));
                    mMenuList.remove(j);
                }
            }
        }
        mSelectList.clear();
        // Positions shift after removal, so every remaining position is reset to unchecked instead
        // of keeping its old state.
        for (int i = 0; i < mMenuList.size(); i++) {
            mCheckState.put(i, false);
        }
        // Reports isClear(true) when no favorites remain and false otherwise; nothing is reported
        // when no listener is set.
        if(DataUtil.isEmpty(mMenuList)){
            if(listener!=null)
                listener.isClear(true);
        }else{
            if(listener!=null)
                listener.isClear(false);
        }
        LogUtil.i(TAG, "Dev : mMenuList.size:" + mMenuList.size());
    }

    public void initData(){
        mSelectList.clear();
        mCheckState.clear();
    }

    /**
     * Switching checking mode clears every check but leaves mSelectList unchanged.
     */
    public void setCheckEnable(boolean state){
        mCheckAble = state;
        for (int i = 0; i < mMenuList.size(); i++) {
            mCheckState.put(i, false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_user_favorite, null);
        }
        CheckBox chk = (CheckBox) convertView.findViewById(R.id.favo_item_check);
        TextView tvSubject = (TextView) convertView.findViewById(R.id.favo_item_tvname);
        SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.favo_item_cover);
        FrescoHelper.load(mMenuList.get(position).getAssetImg(), img);
        tvSubject.setText(mMenuList.get(position).getAssetName());
        // Removing any listener first keeps setChecked from firing a change callback for the state
        // being restored.
        chk.setOnCheckedChangeListener(null);
        // mCheckState must hold an entry for this position because the Boolean is unboxed here, so
        // call initMapCheck after clearing the map or adding items.
        chk.setChecked(mCheckState.get(position));
        chk.setVisibility(((MyFavoriteActivity) mContext).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        return convertView;
    }

}
