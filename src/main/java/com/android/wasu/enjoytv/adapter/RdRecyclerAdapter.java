/*
 * RecyclerView adapter for the on-demand page: an optional banner carousel comes first, then one
 * item per module with its title, a change button and a grid of assets. Whether bannerInfos is
 * empty decides both the item count and the view types, and onBindViewHolder subtracts one from
 * the position when the banner is present so that modules index datas from 0. The banner is set up
 * when its holder is created, not when it is bound, and stopBanner halts it. Asset and banner
 * clicks go to PlayerJumpHelper, and change clicks go to the registered IChangeListener.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.core.utils.DataUtil;

import java.util.List;

/**
 * @Description: 点播适配器
 */
public class RdRecyclerAdapter extends RecyclerView.Adapter<RdRecyclerAdapter.RecommendViewHolder> {
	public static final int STATE_BANNER = 0;
	public static final int STATE_ASSERTS = 1;
	private Context context;
	private List<AssetsModuleBean> datas;
	private List<BannerInfo> bannerInfos;
	private RdRecyclerAdapter.IChangeListener listener;
	private int pictureForm;
	/**
	 * Created for the first banner holder and kept; later banner holders only call start on it.
	 */
	private BannerController<BannerInfo> bannerController;


	public RdRecyclerAdapter(Context context, List<AssetsModuleBean> datas, List<BannerInfo> bannerInfos) {
		this.context = context;
		this.datas = datas;
		this.bannerInfos = bannerInfos;
	}

	@Override
	public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecommendViewHolder holder;
		if (viewType == STATE_BANNER) {
			// Inflated with no parent, so the root's XML layout params are not applied; the slider
			// gets bannerLayoutParams explicitly instead.
			View banner = LayoutInflater.from(context).inflate(R.layout.demand_banner_layout, null);
			holder = new RecommendViewHolder(banner);
			holder.sliderLayout.setLayoutParams(WasuUtil.bannerLayoutParams());
			initBanner(holder.sliderLayout);
		} else {
			View assertsView = LayoutInflater.from(context).inflate(R.layout.recommend_assets_item, null);
			holder = new RecommendViewHolder(assertsView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecommendViewHolder holder, int fakePosition) {
		int type = getItemViewType(fakePosition);
		// With banners present, adapter position 1 maps to datas index 0; without them, positions
		// match datas directly.
		int position = fakePosition;
		if (!DataUtil.isEmpty(bannerInfos)) {
			position = fakePosition - 1;
		}

		// Banner items need no binding here, because initBanner already ran when their holder was
		// created.
		if (type == STATE_ASSERTS) {
			final AssetsModuleBean bean = datas.get(position);
			holder.type.setText(bean.getTagTitle());
			// A new grid adapter is made on every bind, and the change listener below captures it,
			// so the listener receives the adapter from this bind.
			final RdAssetsAdapter rdAssetsAdapter = new RdAssetsAdapter(context, bean.getList());
			rdAssetsAdapter.setPictureForm(pictureForm);
			if(pictureForm == 2){
				holder.gridView.setNumColumns(2);
			}else {
				holder.gridView.setNumColumns(3);
			}
			holder.gridView.setAdapter(rdAssetsAdapter);
			// Row count for the height helper: 3 for the small format and 2 when pictureForm is 2,
			// matching the column count set above.
			int line = pictureForm != 2 ? 3 : 2;
			WasuUtil.setGridViewHeightBasedOnChildren(holder.gridView, rdAssetsAdapter, line);
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

					AssetsBean assetsBean = bean.getList().get(pos);
					// context must be an Activity for this cast to succeed.
					PlayerJumpHelper.jump((Activity) context, assetsBean);
				}
			});

			holder.change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks do nothing until setChangeListener has been called.
					if (listener != null) {
						listener.changeData(rdAssetsAdapter, holder.change, bean.getList(), bean.getTag(), bean.getIsColumn());
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// Adds one item for the banner when bannerInfos is non-empty. For example, 2 banners and 3
		// modules give 4, banners with no modules give 1, and no banners give datas.size(), or 0
		// when datas is empty.
		return DataUtil.isEmpty(bannerInfos) ? DataUtil.isEmpty(datas) ? 0 : datas.size() : DataUtil.isEmpty(datas) ? 1 : datas.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0, and only when banners exist, has the banner type.
		return DataUtil.isEmpty(bannerInfos) ? STATE_ASSERTS : position == 0 ? STATE_BANNER : STATE_ASSERTS;
	}

	private void initBanner(SliderLayout sliderLayout) {
		if (!DataUtil.isEmpty(bannerInfos)) {
			// The first call builds, styles and applies a controller for this slider; later calls
			// reuse that controller and call start on it.
			if (bannerController == null) {
				bannerController = new BannerController<BannerInfo>(WasuApplication.getContext(), sliderLayout, bannerInfos)
						.setCustomIndicator(R.mipmap.icon_home_banner_point_select, R.mipmap.icon_home_banner_point_unselect)
						.setBannerClickListener(new IBannerClickListener<BannerInfo>() {
							@Override
							public void onBannerClick(BannerInfo bannerInfo) {
								PlayerJumpHelper.jump((Activity) context, bannerInfo);
							}
						});
				bannerController.setEmptyResId(R.mipmap.bg_default_banner);
				bannerController.setErrorImage(R.mipmap.bg_default_banner);
				bannerController.apply();
			} else {
				bannerController.start();
			}

		}
	}

	public void stopBanner() {
		if (bannerController != null) {
			bannerController.stop();
		}
	}

	protected class RecommendViewHolder extends RecyclerView.ViewHolder {
		public TextView type;
		public TextView change;
		public GridView gridView;
		public SliderLayout sliderLayout;

		public RecommendViewHolder(View itemView) {
			super(itemView);
			type = (TextView) itemView.findViewById(R.id.recommend_assets_item_name);
			change = (TextView) itemView.findViewById(R.id.recommend_assets_item_change);
			gridView = (GridView) itemView.findViewById(R.id.recommend_assets_item_gridview);
			// Both layouts share this holder: banner holders use only sliderLayout, and module
			// holders use only the other three fields.
			sliderLayout = (SliderLayout) itemView.findViewById(R.id.demand_banner_sliderLayout);
		}
	}

	public interface IChangeListener {
		public void changeData(RdAssetsAdapter adapter, View changeView, List<AssetsBean> list, String tag,int isColumn);

	}

	public void setChangeListener(IChangeListener listener) {
		this.listener = listener;
	}
	/**
	 * Read on each bind and passed to each new grid adapter, so it should be set before items are
	 * bound.
	 */
	public void setPictureForm(int pictureForm){
		this.pictureForm =pictureForm;
	}
}
