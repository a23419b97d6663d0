/*
 * Lists bindable cameras in cells that are each one third of the screen wide, and tracks one
 * selected camera. Callers hand in the list with setData. A click records the selected position
 * and the clicked cell's x coordinate, then notifies an IpcSelectClickListener. getSelItem and
 * deleteSelItem then read or remove that selection. The cell width is recomputed from the display
 * metrics on every bind.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;

import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

public class BindableIpcRecyclerAdapter extends RecyclerView.Adapter<BindableIpcRecyclerAdapter.ViewHolder> {
    private static final String TAG = "BindableIpcAdapter";
    public interface IpcSelectClickListener{
        public void onIpcSelectClick(boolean isSelected);
    }

    /**
     * Divisor for the item width: on a display 1080 pixels wide, each item is 360 pixels.
     */
    private static int COLUMN_COUNTS = 3;
    private Context mContext;
    private List<DX_BindableCameraInfo> mCameraList;
    private DisplayMetrics dm = new DisplayMetrics();
    private float itemPos[]  = new float[2];
    /**
     * Holds 50 only until the first bind replaces it with the width derived from the display.
     */
    private int itemWidth = 50;
    /**
     * X position of the last clicked item view within its parent, captured in ViewHolder.onClick.
     */
    private float itemPosX = 0;

    public BindableIpcRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        itemPos[0] = 0;
        itemPos[1] = 1;
    }

    /**
     * Keeps the caller's list by reference, so deleteSelItem removes from that same list. No
     * refresh is triggered here.
     */
    public void setData(List<DX_BindableCameraInfo> cameraList){
        mCameraList = cameraList;
    }

    /**
     * -1 means nothing has been clicked yet. It is not adjusted when an item is removed, so
     * getSelItem clamps it before use.
     */
    private int selPosition = -1;
    private DX_BindableCameraInfo mSelCamera = null;

    private IpcSelectClickListener mListener = null;
    public void setSelectClickListener(IpcSelectClickListener listener){
        mListener = listener;
    }

    private boolean isItemCanSelect = true;
    /**
     * Nothing in this class sets the flag back to true. Afterwards, clicks no longer select, and
     * binds stop changing the check mark.
     */
    public void disEnableItemSelect(){
        isItemCanSelect = false;
    }

    /**
     * 删除选中的相机对象
     */
    public void deleteSelItem(){
        // Removes only when the stored position lies inside the list, and notifyItemRemoved
        // updates just that row.
        if (mCameraList != null && mCameraList.size() > 0 && selPosition >= 0 && selPosition < mCameraList.size()) {
            mCameraList.remove(selPosition);
            notifyItemRemoved(selPosition);
        }
    }

    /**
     * Clamps the stored position before reading it. With 2 items and selPosition 5, it becomes 1;
     * with -1, it becomes 0. So a non-empty list yields a camera even when none was clicked, while
     * an empty or null list returns null.
     */
    public DX_BindableCameraInfo getSelItem(){

        if (mCameraList != null && mCameraList.size() > 0) {
            if (selPosition >= mCameraList.size()) {
                selPosition = mCameraList.size() - 1;
            }

            if (selPosition == -1) {
                selPosition = 0;
            }

            mSelCamera = mCameraList.get(selPosition);
        }
        else{
            mSelCamera = null;
        }

        return mSelCamera;
    }


    public int getItemWidth(){
        return itemWidth;
    }

    public float getItemPosX(){
        return itemPosX;
    }

    @Override
    public BindableIpcRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_bindable_ipc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String camName = mCameraList.get(position).cameraName;

        holder.tvIpcName.setText(camName);
        if (isItemCanSelect) {
            if (position == selPosition) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            }
        }

        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.flRootView.getLayoutParams();
        layoutParams.width = dm.widthPixels / COLUMN_COUNTS;
        itemWidth = dm.widthPixels / COLUMN_COUNTS;
        holder.flRootView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {

        int ret = 0;

        if (mCameraList != null) {
            ret = mCameraList.size();
        }
        return ret;
    }


    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView ivIpcCover;
        public TextView tvIpcName;
        public LinearLayout llRoot;
        public FrameLayout flRootView;
        public ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIpcCover = (ImageView)itemView.findViewById(R.id.ivIpcCover);
            tvIpcName = (TextView)itemView.findViewById(R.id.tvIpcName);
            llRoot = (LinearLayout)itemView.findViewById(R.id.llRoot);
            flRootView = (FrameLayout)itemView.findViewById(R.id.flRootView);
            ivSelected = (ImageView)itemView.findViewById(R.id.ivSelected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            Log.e(TAG, "viewholder x=" + v.getX() + " y=" + v.getY());

            ImageView ivCover = (ImageView)v.findViewById(R.id.ivIpcCover);
            TextView tvName = (TextView)v.findViewById(R.id.tvIpcName);
            Log.e(TAG, "ivIpcCover x=" + ivCover.getX() + " y=" + ivCover.getY());
            Log.e(TAG, "tvIpcName x=" + tvName.getX() + " y=" + tvName.getY());

            // A full refresh is used instead of a single-item update so the previously selected
            // item hides its check mark. The listener receives true on every selecting click.
            if (isItemCanSelect) {
                itemPosX = v.getX();
                selPosition = getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onIpcSelectClick(true);
                }
            }
        }
    }
}
