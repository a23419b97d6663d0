/*
 * Builds the tab pages of the live channel screen from a list of channel groups. setGroupData
 * first passes the list through changePayChannel. That method pads the name of the group called
 * "付费", gives it an icon and moves the group called "收藏" to the front. setGroupData then creates
 * one fragment per group: a LiveLocalFragment for the group named "本地" and a LiveHomeFragment,
 * carrying that group's channel list, for every other group. getPageTitle draws the icon of a
 * marked group as an ImageSpan inside its padded title. fragments and groupList are kept in the
 * same order, so one index addresses both.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.live.bean.LiveChannelBean;
import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.fragment.live.LiveHomeFragment;
import com.android.wasu.enjoytv.fragment.live.LiveLocalFragment;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveTabAdapter extends FPagerAdapter {

    private static final String TAG = LiveTabAdapter.class.getSimpleName();

    private Context context;
    /**
     * Created on the first setGroupData and cleared rather than replaced on later calls.
     */
    private List<TabFragment> fragments;
    private List<LiveGroupBean> groupList;

    public LiveTabAdapter(FragmentManager fm,  Context context) {
        super(fm);
        this.context = context;
    }

    public void setGroupData(List<LiveGroupBean> groupList,  Map<String, List<LiveChannelBean>> groupMapList) {

        // The caller's list is edited in place, so the caller also sees the renaming and
        // reordering.
        List<LiveGroupBean> list = changePayChannel(groupList);
        this.groupList = list;
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // changePayChannel returns null for an empty group list
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LiveGroupBean group = list.get(i);
                if (group.getgName().equals("本地")) {
                    // Index i is passed to each fragment as its tab position.
                    LiveLocalFragment localFragment = LiveLocalFragment.instance(i, group.getgId(), group.getgName());
                    fragments.add(localFragment);
                } else {
                    // The channel list is looked up by group id; a group with no entry in the map
                    // gets null.
                    LiveHomeFragment homeFragment = LiveHomeFragment.instance(i, group.getgId(), group.getgName(), groupMapList.get(group.getgId()));
                    fragments.add(homeFragment);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return DataUtil.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // resId is nonzero only for groups marked by changePayChannel, so all other titles are
        // returned as plain strings.
        int resId = DataUtil.isEmpty(groupList) ? 0 : groupList.get(position).getResId();
        String pageTitle = DataUtil.isEmpty(groupList) ? "" : groupList.get(position).getgName();
        if (resId > 0) {
            Drawable drawable = context.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString ss = new SpannableString(pageTitle);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // For "付费" followed by six spaces, the length is 8 and the first space is at index 2,
            // so the span covers indices 2 to 6 of the padding.
            ss.setSpan(span, pageTitle.indexOf(" "), pageTitle.length() - pageTitle.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return pageTitle;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // When there are no fragments, every old page reports POSITION_NONE, so the pager discards
        // them after a reload that produced no groups.
        return fragments != null && fragments.size() == 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the same list object after
     * editing it.
     */
    private List<LiveGroupBean> changePayChannel(List<LiveGroupBean> groupList) {
        if (DataUtil.isEmpty(groupList)) {
            LogUtil.d(TAG, "groupList is empty");
            return  null;
        } else {

            for (int i = 0; i < groupList.size(); i++) {
                LiveGroupBean bean = groupList.get(i);
                if ("付费".equals(bean.getgName())) {
                    // The trailing spaces leave room for the icon span applied in getPageTitle.
                    bean.setgName("付费      ");
                    bean.setResId(R.mipmap.ic_paid_2free);
                }
                if ("收藏".equals(bean.getgName())) {
                    // Removing the entry at i and reinserting it at 0 shifts the earlier entries
                    // right by one. Index i+1 therefore still holds the next unvisited group, and
                    // the loop neither skips nor revisits any group.
                    groupList.remove(bean);
                    groupList.add(0,bean);
                }

            }
        }
        return groupList;
    }
}
