/*
 * Fills a list of detectors with a name, a type icon and an on or paused status for the current
 * mode. setData supplies the list without refreshing, while setMode stores the mode and refreshes.
 * getView reads each detector's enable flag for that mode to choose the status text and color. Row
 * views are recycled through a ViewHolder stored as the view's tag, and the pinned-header hooks
 * report state 0 and change nothing.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

public class DetectorListViewAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter{
    private Context mContext;
    private List<DX_DetectorInfo> mDataList;
    /**
     * Shared scratch holder that every getView call reassigns, so it is meaningful only inside
     * that call.
     */
    private ViewHolder viewHolder;
    /**
     * Mode code read by the switch in getView. The value 8 selects the at-home flag until setMode
     * changes it.
     */
    private int mode = 8;

    public DetectorListViewAdapter(Context context){
        mContext = context;
    }

    /**
     * Stores the reference as given. Unlike setMode, it does not refresh, so the caller has to
     * trigger the refresh.
     */
    public void setData(List<DX_DetectorInfo> dectData){
        mDataList = dectData;
    }

    public void setMode(int safeMode){
        mode = safeMode;
        notifyDataSetChanged();
    }

    public int getCount(){
        int count = 0;

        if (mDataList != null) {
            count = mDataList.size();
        }

        return count;
    }

    /**
     * Returns null for a null list or for a position outside 0..count-1. getView then leaves that
     * row unfilled.
     */
    public Object getItem(int position){
        DX_DetectorInfo item = null;

        if (mDataList != null) {

            if (position >= 0) {
                if (getCount() > position) {
                    item = mDataList.get(position);
                }
            }
        }
        return item;
    }

    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent){

        // A recycled row already carries its holder as its tag, so the child views are looked up
        // only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_detector_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DX_DetectorInfo item = (DX_DetectorInfo)getItem(position);

        if (item != null) {

            viewHolder.tvDetectorName.setText(item.detectorTypeName);

            // 按当前安防模式取该探测器的布防状态
            int modeEnable = 1;
            switch (mode){
                case 16:
                    modeEnable = item.outerEnable;
                    break;
                case 8:
                    modeEnable = item.atHomeEnable;
                    break;
                case 0:
                    modeEnable = item.sleepEnable;
                    break;
                default:
                    break;
            }


            // Only a flag of exactly 1 counts as on; any other value shows the detector as paused.
            if (modeEnable == 1) {
                viewHolder.tvStatus.setText(R.string.on_defence);
                viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
            else{
                viewHolder.tvStatus.setText(R.string.pause_defence);
                viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.assist_gray));
            }

            setDetectorCover(item.detectorType, viewHolder.ivDetectorCover);

        }

        return convertView;
    }


    /**
     * Matches the type string case-insensitively against the detector type constants. A null or
     * unrecognized type falls back to the alertor icon.
     */
    private void setDetectorCover(String detectorType, ImageView view){

        if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_pir);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_fire);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_magnetometer);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_gas);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_waterlogging);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_callhelp);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_telecontrol);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_alertor);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_curtain);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(detectorType)) {
            view.setImageResource(R.drawable.detector_move_magnetometer);
        } else {
            view.setImageResource(R.drawable.detector_alertor);
        }
    }

    /**
     * Returns state 0 for every position, and configurePinnedHeader leaves the header untouched.
     */
    @Override
    public int getPinnedHeaderState(int i) {
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int i, int i1) {

    }

    static class ViewHolder {

        ImageView ivDetectorCover;
        TextView tvDetectorName;
        TextView tvStatus;

        ViewHolder(View view){
            ivDetectorCover = (ImageView)view.findViewById(R.id.ivDetectorCover);
            tvDetectorName = (TextView)view.findViewById(R.id.tvDetectorName);
            tvStatus = (TextView)view.findViewById(R.id.tvStatus);
        }
    }
}
