/*
 * Shows a list of friends received from the launching screen, lets the user tick some of them, and
 * hands the ticked ones back as the activity result. onCreate must run its steps in order: views
 * are looked up before listeners attach, and the adapter is built from the incoming list before
 * initView attaches it. The adapter's checked indices point into the same friendList, so the
 * remove button can map them back to friend objects. Cancel finishes without setting a result, so
 * the caller receives Android's default cancelled result.
 */
package hik.business.ga.hikan.usercenter.friend.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_FriendInfo;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.view.impl.ShareSettingActivity;
import hik.business.ga.hikan.usercenter.friend.adapter.FriendRemoveListAdatper;

import java.util.ArrayList;
import java.util.List;

public class RemoveFriendActivity extends AppCompatActivity implements View.OnClickListener {

	RelativeLayout rlToolBarBackClickArea;
	TextView tvCustomToolBarLeft;
	TextView tvCustomToolBarTitle;
	RelativeLayout rlToolBarMenuClickArea;
	TextView tvCustomToolBarRight;


	PullToRefreshPinnedSectionListView prlvFriend;

	FriendRemoveListAdatper adapter = null;

	/**
	 * Filled from the intent extras and passed to the adapter; the indices from
	 * adapter.getCheckList() are positions in this list.
	 */
	List<DX_FriendInfo> friendList = null;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remove_friend);
		findViews();
		initClickListener();
		initData();
		initView();
	}

	private void findViews() {
		rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
		tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
		tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
		rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
		tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);

		prlvFriend = (PullToRefreshPinnedSectionListView) findViewById(R.id.prlvFriend);
	}

	private void initClickListener() {
		tvCustomToolBarLeft.setOnClickListener(this);
		tvCustomToolBarRight.setOnClickListener(this);
	}

	private void initData() {
		// Reading the extras must happen before initView, which attaches this adapter to the list
		// view.
		friendList = getIntent().getExtras().getParcelableArrayList("intent_key_checked_friend_from_share_view_data");
		adapter = new FriendRemoveListAdatper(this, friendList);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tvCustomToolBarLeft.setVisibility(View.VISIBLE);
		tvCustomToolBarLeft.setText(R.string.cancel);

		tvCustomToolBarRight.setVisibility(View.VISIBLE);
		tvCustomToolBarRight.setText(R.string.remove_friend);

		tvCustomToolBarTitle.setText(R.string.remove_friend_title);

		rlToolBarBackClickArea.setVisibility(View.GONE);
		rlToolBarMenuClickArea.setVisibility(View.GONE);

		// The creator still supplies a header and footer, but pulling is switched off just below,
		// so the list acts as a plain static list.
		prlvFriend.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
			@Override
			public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
				return headerOrFooter ? new PullToRefreshHeader(context)
						: new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
			}
		});
		prlvFriend.setMode(IPullToRefresh.Mode.DISABLED);

		prlvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getChildAt counts only the rows on screen, so the adapter position is shifted by
				// the first visible one; for example, position 12 with first visible 9 gives child
				// 3.
				int firstPosition = parent.getFirstVisiblePosition();
				int pos = position - firstPosition;
				RelativeLayout ll = (RelativeLayout) parent.getChildAt(pos);
				// The row layout is expected to hold its CheckBox as the first child; tapping
				// anywhere on the row flips it.
				CheckBox box = (CheckBox) ll.getChildAt(0);
				box.setChecked(!box.isChecked());
			}
		});

		ListView actualListView = prlvFriend.getRefreshableView();
		actualListView.setAdapter(adapter);
		// The divider is the assist gray color, one pixel high.
		actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
		actualListView.setDividerHeight(1);
		actualListView.setBackgroundColor(Color.WHITE);

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tvCustomToolBarLeft) {
			finish();
		} else if (viewId == R.id.tvCustomToolBarRight) {
			List<Integer> tmp = adapter.getCheckList();
			// If nothing is ticked, a toast asks the user to choose and the screen stays open.
			if (tmp == null || tmp.size() == 0) {
				ToastUtil.showToast(RemoveFriendActivity.this, R.string.choose_friend_to_remove);
				return;
			}

			ArrayList<DX_FriendInfo> infos = new ArrayList<>();
			// Friends are collected in check-list order; for example, checks [0, 2] give
			// friendList[0] then friendList[2].
			for (int i : tmp) {
				infos.add(friendList.get(i));
			}
			Bundle b = new Bundle();
			b.putParcelableArrayList("intent_key_checked_friend_info_list", infos);
			// The intent only carries the result back via setResult; it does not start
			// ShareSettingActivity.
			Intent i = new Intent(RemoveFriendActivity.this, ShareSettingActivity.class);

			i.putExtras(b);
			setResult(Activity.RESULT_OK, i);
			finish();
		}

	}
}
