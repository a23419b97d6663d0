/*
 * Backs a full-width gallery of album items, with one view type for pictures and one for videos.
 * Cell size comes from display metrics read once in the constructor, which casts the context to
 * FragmentActivity. A video cell shows a play button wired to whatever listener
 * setPlayClickListener last set and loads the item's thumbnail. A picture cell loads the big image
 * file.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.bean.Image;

import java.io.File;
import java.util.List;

public class AlbumDetailGalleryAdapter extends BaseAdapter {

	private final static String TAG = "AlbumDetailActivity";
	private final static int TYPE_PICTURE = 0;
	private final static int TYPE_VIDEO = 1;
	private final static int TYPE_MAX_COUNT = 2;

	private Context mContext = null;
	private List<Image> mImageList = null;
	private View.OnClickListener mPlayClickListener = null;
    /**
     * Filled only in the constructor, so cell sizes follow the display as it was at that moment.
     */
    DisplayMetrics dm = new DisplayMetrics();

	public AlbumDetailGalleryAdapter(Context context, List<Image> imagelist) {
		mContext = context;
		mImageList = imagelist;
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * getView attaches the listener current at bind time, so it should be set before cells are
	 * bound.
	 */
	public void setPlayClickListener(View.OnClickListener listener){
		this.mPlayClickListener = listener;
	}

	@Override
	public int getCount() {
		return (mImageList != null) ? mImageList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object rt = null;
		if ((mImageList != null) && (getCount() > 0) && (getCount() > position) && (position >= 0 ) ){
			rt = mImageList.get(position);
		}
		return rt;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Null or out-of-range items count as pictures and get no play button.
	 */
	@Override
	public int getItemViewType(int position) {
		Image image = (Image) getItem(position);
		if (image != null) {
			// image type 3 is a video
			return (image.getType() == 3) ? TYPE_VIDEO : TYPE_PICTURE;
		}
		return TYPE_PICTURE;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item_album_detail, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Pictures get the listener cleared, so a recycled video cell does not keep an active play
		// button.
		if (getItemViewType(position) == TYPE_VIDEO) {
			holder.btnPlay.setVisibility(View.VISIBLE);
			holder.btnPlay.setOnClickListener(mPlayClickListener);
		} else {
			holder.btnPlay.setVisibility(View.GONE);
			holder.btnPlay.setOnClickListener(null);
		}

        // 16:9 of the display width; e.g. 1080 px wide gives 607 px high.
        int nVideoHeight = (int) ((dm.widthPixels + 0.0) * 9 / 16);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dm.widthPixels, nVideoHeight);
        holder.ivPhoto.setLayoutParams(lp);

		// Cancels any pending load on this recycled view and blanks it, so an earlier item's image
		// cannot land here.
		Picasso.with(mContext).cancelRequest(holder.ivPhoto);
		holder.ivPhoto.setImageDrawable(null);
		Image image = (Image) getItem(position);
		if (image != null){
			File file = new File(image.getBigImagePath());
			// Nothing loads unless the big-image file exists, even for a video, which then shows
			// its thumbnail instead.
			if (file.exists()){
				if (getItemViewType(position) == TYPE_VIDEO) {
					File thumbnailsFile = new File(image.getThumbnailsPath());					
					if (thumbnailsFile.exists()){
						Picasso.with(mContext).load(thumbnailsFile).into(holder.ivPhoto);
					}										
				} else {
					Picasso.with(mContext).load(file).into(holder.ivPhoto);
				}				
				Log.e(TAG, "position:" + position + "  bigImagePath:" + image.getBigImagePath());
			}
		}		
		return convertView;
	}

	static class ViewHolder {
		ImageView ivPhoto;
		ImageButton btnPlay;

		ViewHolder(View view) {
			ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
			btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
		}
	}	
}
