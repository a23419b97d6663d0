/*
 * Offers a fixed list of nine place names for naming a detector. The clicked name is highlighted
 * in blue and passed to a DetectorNameSelectListener. The selected index lives in selPosition,
 * which getSelItem turns back into a name.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.R;

public class DetectorNameRecyclerAdapter extends RecyclerView.Adapter<DetectorNameRecyclerAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Sole source of both the item count and the selectable names; the array order defines the
     * positions.
     */
    private String[] placeNames = {"厨房", "餐厅", "客厅", "客房里", "卧室", "书房", "窗户", "大厅", "车库了"};
    /**
     * -1 until the first click.
     */
    private int selPosition = -1;

    public DetectorNameRecyclerAdapter(Context context){
        mContext = context;
    }

    public interface DetectorNameSelectListener{
        public void onDetectorNameSelected(String name);
    }


    /**
     * Returns an empty string while selPosition is negative, such as before any click or when a
     * click resolved to no adapter position.
     */
    public String getSelItem(){

        String itemStr = "";

        if (placeNames.length > 0 && selPosition >= 0) {
            itemStr = placeNames[selPosition];
        }

        return itemStr;
    }

    private DetectorNameSelectListener mListener;
    public void setNameSelectListener(DetectorNameSelectListener listener){
        mListener = listener;
    }

    @Override
    public DetectorNameRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_common_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvPlaceName.setText(placeNames[position]);

        if (selPosition == position) {
            holder.tvPlaceName.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
        }
        else{
            holder.tvPlaceName.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return placeNames.length;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout llRoot;
        private TextView tvPlaceName;

        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout)itemView.findViewById(R.id.llRoot);
            tvPlaceName = (TextView)itemView.findViewById(R.id.tvPlaceName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition returns -1 when the holder has no current position, and the
            // listener then receives an empty name. The full refresh moves the blue highlight from
            // the old row to the new one.
            selPosition = getAdapterPosition();
            if (mListener != null) {
                mListener.onDetectorNameSelected(getSelItem());
            }
            notifyDataSetChanged();
        }
    }
}
