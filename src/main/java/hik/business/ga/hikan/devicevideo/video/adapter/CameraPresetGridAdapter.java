/*
 * Feeds a grid of camera preset tiles, each showing a snapshot and a name, plus an optional
 * trailing add tile. Two pieces of state decide what appears: the preset list and the showDelete
 * flag. When there are fewer than PRESET_LIST_SIZE_MAX presets and delete mode is off, getCount
 * reports one extra slot, and getView draws that slot as a plus icon. In delete mode each preset
 * shows a delete icon whose click passes the tile position to OnGridItemClick.deletePreset.
 * refreshListDelete removes an index from the same list in place.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_PresetInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.R;

import java.util.List;

public class CameraPresetGridAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = CameraPresetGridAdapter.class.getSimpleName();

    /**
     * Cap on presets. Once the list reaches this count, the add tile is no longer offered.
     */
    public static final int PRESET_LIST_SIZE_MAX = 12;            //最大个数

    private Context context;
    private LayoutInflater inflater;
    private OnGridItemClick listener;

    private List<DX_PresetInfo> list;
    private boolean showDelete = false;    //标识是否显示删除的方式

    public CameraPresetGridAdapter(Context context, List<DX_PresetInfo> list, OnGridItemClick listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
    }

    /**
     * Also changes getCount, since the add slot is never counted in delete mode.
     */
    public void showDeleteOrNot(boolean isShow) {
        this.showDelete = isShow;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, which refreshListDelete later mutates.
     */
    public void refreshData(List<DX_PresetInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * An index at or past the end is ignored, and no refresh happens.
     */
    public void refreshListDelete(int deleteIndex) {
        if (list != null && deleteIndex < list.size()) {
            list.remove(deleteIndex);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero tiles, so even the add tile is hidden until one preset
        // exists. With 5 presets and delete mode off there are 6 tiles; with 12 presets there are
        // 12.
        if (list != null && list.size() != 0) {
            if (list.size() < PRESET_LIST_SIZE_MAX && !showDelete) {
                //没有达到要添加的上限，且不是删除状态
                return list.size() + 1;
            } else {
                return list.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The add slot sits at position list.size(), so it returns null.
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder and the delete-click listener are created once per inflated view.
            // Recycled views reuse them and only rebind the data below.
            convertView = inflater.inflate(R.layout.list_item_preset, null ,false);
            viewHolder = new ViewHolder();
            viewHolder.ivPresetPic = (ImageView) convertView.findViewById(R.id.ivPresetPic);
            viewHolder.tvPresetName = (TextView) convertView.findViewById(R.id.tvPresetName);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            viewHolder.ivDelete.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list == null || list.size() == 0 || position > list.size()) {

        } else {
            // The tag carries the tile position, so the shared onClick can tell which preset to
            // delete.
            viewHolder.ivDelete.setTag(position);
            // Position list.size() is the add slot, which exists only under the same conditions
            // getCount checks.
            if (list.size() < PRESET_LIST_SIZE_MAX && !showDelete && position == list.size()) {
                //加号的提示
                Picasso.with(context)
                        .load(R.drawable.ptz_preset_add)
                        .into(viewHolder.ivPresetPic);
                viewHolder.tvPresetName.setVisibility(View.GONE);
                viewHolder.ivDelete.setVisibility(View.GONE);
            } else {
                //实际预置点信息
                DX_PresetInfo presetInfo = list.get(position);
                if (presetInfo != null) {
                    // A preset without a picture URL shows the error image directly. Otherwise
                    // that same image serves as the placeholder and the fallback.
                    if (TextUtils.isEmpty(presetInfo.picUrl)) {
                        Picasso.with(context)
                                .load(R.drawable.alarm_load_err_small)
                                .into(viewHolder.ivPresetPic);
                    } else {
                        Picasso.with(context)
                                .load(presetInfo.picUrl)
                                .placeholder(R.drawable.alarm_load_err_small)
                                .error(R.drawable.alarm_load_err_small)
                                .into(viewHolder.ivPresetPic);
                    }
                    viewHolder.tvPresetName.setText(presetInfo.presetName);
                    viewHolder.tvPresetName.setVisibility(View.VISIBLE);
                    // Visibility is set in both branches because a recycled view may still carry
                    // the previous tile's state.
                    if (showDelete) {
                        viewHolder.ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivDelete.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position set in getView.
        int deleteIndex = (int) (v.getTag());
        listener.deletePreset(deleteIndex);
    }

    private class ViewHolder {
        ImageView ivPresetPic;
        TextView tvPresetName;
        ImageView ivDelete;


    }

    /**
     * Callbacks to the hosting screen. Within this adapter, only deletePreset is invoked.
     */
    public interface OnGridItemClick {
        void doPreset(int index);

        void addPreset();

        void deletePreset(int deleteIndex);
    }
}
