/*
 * Shows one date group's images as a three-column grid of thumbnails and opens the detail screen
 * when one is tapped. Each cell's ImageView carries its Image as a tag, and a single shared click
 * listener reads it back. On a tap the code walks every group in the shared all-groups list to
 * build one flat list and the tapped item's position in it. It then packs both into a Parcel,
 * writes that to a file in the app's files directory on a new thread, and starts
 * AlbumDetailIjkActivity from that thread once the file is closed.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.bean.Image;
import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumDetailIjkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumDateGridAdapter extends BaseAdapter {

	private final static String TAG = "AlbumDateGridAdapter";	
	private Context mContext;
	private int mScreenWidth;
	/**
	 * Images of the one date group this grid shows; the caller's list is kept as is, not copied.
	 */
	private ArrayList<Image>  mImageList = null;
	/**
	 * Every date group, read only on a tap so the detail screen gets images from all dates, not
	 * just this one.
	 */
	private ArrayList<ImagesManagerListItem> mAllImageList = null;
	private Handler mHandler = null;
	
	public AlbumDateGridAdapter(Context context, int screenWidth, ArrayList<Image> list,  ArrayList<ImagesManagerListItem> alllist) {
		this.mContext = context;
		this.mScreenWidth = screenWidth;
		this.mImageList = list;
		this.mAllImageList = alllist;
		this.mHandler = new Handler();
	}

	@Override
	public int getCount() {
		int size = 0;
		if (mImageList != null) {
			size = mImageList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		Image bean = null;
		// Out-of-range positions return null instead of throwing.
		if ((position >= 0) && (getCount() > position)) {
			bean = mImageList.get(position);
		}
		return bean;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only when it carries a holder; otherwise a fresh cell is
		// inflated and the click listener is attached once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_album_date, parent, false);
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);			
			holder.ivVideoMark = (ImageView) convertView.findViewById(R.id.ivVideoMark);
			holder.ivPhoto.setOnClickListener(mPhotoOnClickListener);
			convertView.setTag(holder);			
		}

		Image bean = mImageList.get(position);
		if (bean != null){
			// The tag is how the click handler learns which Image was tapped.
			holder.ivPhoto.setTag(bean);
			holder.ivPhoto.setVisibility(View.VISIBLE);
			// type 3 is a video
			if (bean.getType() == 3){
				holder.ivVideoMark.setVisibility(View.VISIBLE);
			}else{
				holder.ivVideoMark.setVisibility(View.GONE);
			}

			holder.ivPhoto.setTag(bean);
			File file = new File(bean.getThumbnailsPath());
			// A missing thumbnail file falls back to the error drawable, so a recycled cell never
			// keeps the previous item's picture.
			if (file.exists()){
				Picasso.with(mContext).load(file).
						placeholder(R.drawable.alarm_load_err_small).
						into(holder.ivPhoto);
			}else{
				Picasso.with(mContext).load(R.drawable.alarm_load_err_small).into(holder.ivPhoto);
			}

		}else{
			// A null entry hides the cell but keeps its space, and clears the tag and bitmap so
			// nothing stale shows or can be tapped.
			holder.ivPhoto.setVisibility(View.INVISIBLE);
			holder.ivVideoMark.setVisibility(View.GONE);
			holder.ivPhoto.setTag(null);
			holder.ivPhoto.setImageBitmap(null);
		}

		RelativeLayout.LayoutParams phParams = (RelativeLayout.LayoutParams)(holder.ivPhoto.getLayoutParams());
		int nGridSpaceLR = (int)mContext.getResources().getDimension(R.dimen.album_subitem_margin_left_right);					
		int nVGridSpace = (int) mContext.getResources().getDimension(R.dimen.album_subitem_grid_vertical_space);
		// Screen width minus the left and right margins and the two gaps between columns, split
		// three ways, with height at 3:4 of that width; e.g. width 1080, margin 30 and gap 15 give
		// (1080 - 60 - 30) / 3 = 330 wide and 247 high.
		double nGridWidth  = ((mScreenWidth - nGridSpaceLR * 2) - 2 * nVGridSpace) / 3.0;
		int nGridHeight= (int)(nGridWidth * 3.0 / 4.0);		
		phParams.height = nGridHeight;
		holder.ivPhoto.setLayoutParams(phParams);
		return convertView;
	}

	public static class ViewHolder {
		public RelativeLayout rlAlbumDateRoot;
		public ImageView ivPhoto;
		public ImageView ivVideoMark;
	}

	private View.OnClickListener mPhotoOnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			normalImageClick(v);
		}
	};
	
	//点击以正常大小显示
	private void normalImageClick(View v) {
		Image image = null;				
		ImageView imagev = (ImageView) v;
		image = (Image) imagev.getTag();
		String selectImage = image.getThumbnailsPath();
		Log.e(TAG, "selectImage:" + selectImage);
		// Stays -1 when no thumbnail path matches, and then the detail screen is not opened.
		int index = -1;
		int tmpIndex = 0;
		ArrayList<Image> imageDatas = new ArrayList<Image>();		
		if (selectImage != null){
			// tmpIndex counts positions across the flattened list: a match at the first slot of
			// the second group, after a first group of 4 images, gives index 4. Matching ignores
			// case, and if several paths match, the last one wins.
			for(int i = 0; i < mAllImageList.size(); i++){
				ArrayList<Image> list = mAllImageList.get(i).getImageList();
				int size = list.size();
				for(int j = 0; j < size; j++){
					Image tmpImage = list.get(j);
					if (selectImage.equalsIgnoreCase(tmpImage.getThumbnailsPath())){				
						index = tmpIndex;
					}					
					imageDatas.add(tmpImage);
					tmpIndex++;
				}
			}
		}			
					
		if ( index >= 0 ){
			// the selected index and image list are handed to the detail screen through a file
			final Parcel parcel = Parcel.obtain();
			// The index is written before the list, so the bundle file must be read back in that
			// same order.
			parcel.writeInt(index);		
			parcel.writeList(imageDatas);
			final String bundleFile = mContext.getFilesDir()+"/bundle";
			Log.e(TAG, "bundleFile:" + bundleFile);
			Thread t = new Thread(){
				@Override
				public void run() {
					// The Parcel is marshalled and then recycled on the worker thread, after which
					// it must not be touched.
					byte[] btBundle = parcel.marshall();
					parcel.recycle();
					Log.e(TAG, "bundle data.length:" + btBundle.length);
					FileOutputStream fout = null;
					try {						
						File fBundle = new File(bundleFile);
						if (fBundle != null) {
							// An existing bundle is deleted first so only the new contents are in
							// the file.
							if (fBundle.exists() && fBundle.delete()) {
								Log.e(TAG, "normalImageClick file deleted");
							}							
							fout = new FileOutputStream(fBundle);
							fout.write(btBundle);
							fout.flush();
							fout.close();
							fout = null;
							// The activity starts only after the file is written and closed; any
							// exception while writing skips the launch.
							Intent myIntent = new Intent(mContext, AlbumDetailIjkActivity.class);									
							mContext.startActivity(myIntent);
							Log.e(TAG, "goto ImageDetailActivity");
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (fout != null){
							try {
								fout.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}					
				}
			};
			t.start();		
		}					
	}		
}
