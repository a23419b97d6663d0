/*
 * Binds a list of call records to rows of a swipe-menu list, each showing a remark or nickname
 * with the dialed number, a relative time, a head image and a direction icon. getView reuses rows
 * through a ViewHolder kept as the view's tag and picks which text views show from whether the
 * remark and nickname are present. Records with status 3, 4, -3 or -4 get their name or number
 * drawn in the remark color. Head images come from the memory cache, then the file cache, and
 * otherwise from a Volley request whose result fills both caches and triggers a redraw. Clicking a
 * row's detail area toggles its swipe menu through two shared flags.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.entity.Record;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.utils.ImageFileCache;
import com.utils.ImageMemoryCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
    private List<Record> list = new ArrayList<Record>();
    private Context context;
    /**
     * Set by getView to the row being bound; getBitmap reads the head image URL of the record at
     * this position, so it must run after pos is set for that row.
     */
    private int pos;
    private int mTouchPosition;
    ImageMemoryCache imageMemoryCache = null;
    ImageFileCache imageFileCache;
    /**
     * Holds the bitmap found by the latest getBitmap call, or null when neither cache had it.
     */
    Bitmap maps ;
    SwipeMenuListView listView;
    /**
     * True while any swipe menu is open, as reported by the list's menu state listener.
     */
    boolean falgs = false;
    /**
     * Shared across calls and reassigned on every getView, so it always refers to the holder of
     * the row most recently bound.
     */
    ViewHolder viewHolder = null;
    int remarkColor;
    /**
     * Set when a detail click opened a menu and cleared when any menu closes, so the next click
     * knows to close instead of open.
     */
    boolean falg;


    /**
     * The caller's list reference is kept directly, so later changes to it show up after
     * notifyDataSetChanged.
     */
    public RecordAdapter(List<Record> list, Context context, SwipeMenuListView listView) {
        this.list = list;
        this.context = context;
        this.listView = listView;
        imageMemoryCache = new ImageMemoryCache(context);
        imageFileCache = new ImageFileCache();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The position doubles as the id, so ids change when items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Reloaded from resources on every bind.
        remarkColor = context.getResources().getColor(R.color.rema);

        pos = position;

        // A fresh row is inflated only when there is no recycled view; the holder then caches the
        // child lookups so recycled rows skip findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(viewGroup.getContext(), R.layout.phonerecord_item, null);

            viewHolder.remark = (TextView) convertView.findViewById(R.id.record_name);
            viewHolder.number1 = (TextView) convertView.findViewById(R.id.record_num);
            viewHolder.number2 = (TextView) convertView.findViewById(R.id.rec_visibilty);
            viewHolder.date = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.image_head = (ImageView) convertView.findViewById(R.id.imag_head);
            viewHolder.date = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.image_or = (ImageView) convertView.findViewById(R.id.imag_ora);
            viewHolder.image_move = (RelativeLayout) convertView.findViewById(R.id.imag_xq);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The rec_visibilty view is hidden and hasnick shown whenever some name is available: a
        // non-empty remark, or an empty or null remark with a non-empty nickname. For example,
        // remark null and nickname non-empty shows hasnick; with both empty, the plain number view
        // is shown instead.
        if (list.get(position).getRemark() != null && list.get(position).getRemark().length() != 0) {
            convertView.findViewById(R.id.rec_visibilty).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.hasnick).setVisibility(View.VISIBLE);
        } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() != 0) {
            convertView.findViewById(R.id.rec_visibilty).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.hasnick).setVisibility(View.VISIBLE);
        } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() == 0) {
            convertView.findViewById(R.id.rec_visibilty).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.hasnick).setVisibility(View.INVISIBLE);
        } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() == 0) {
            convertView.findViewById(R.id.rec_visibilty).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.hasnick).setVisibility(View.INVISIBLE);
        } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() != 0) {
            convertView.findViewById(R.id.rec_visibilty).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.hasnick).setVisibility(View.VISIBLE);
        } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() == 0) {
            viewHolder.number1.setTextColor(Color.parseColor(""));
        }
        viewHolder.number2.setTextColor(Color.parseColor(""));
        if (list.get(position).getRemark() != null && list.get(position).getRemark().length() != 0) {
            viewHolder.remark.setTextColor(Color.parseColor(""));
        } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() != 0) {
            viewHolder.remark.setTextColor(Color.parseColor(""));
        } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() != 0) {
            viewHolder.remark.setTextColor(Color.parseColor(""));
        }

        // The over time in milliseconds is compared with the current time to produce a relative
        // span string.
        long mm = list.get(position).getOverTime();
        String createtime = DateUtils.getRelativeTimeSpanString(mm,
                Calendar.getInstance().getTimeInMillis(),
                65695L).toString();

        // A span string that starts with "0" is replaced by a fixed label instead.
        if (createtime.startsWith("0")) {
            viewHolder.date.setText("\u521a\u521a");
        } else {
            viewHolder.date.setText(createtime);
        }

        // The same name/number selection runs in both branches; these four statuses additionally
        // set remarkColor on whichever view holds the displayed text.
        if (list.get(position).status == 4 || list.get(position).status == 3 || list.get(position).status == -4 || list.get(position).status == -3) {
            if (list.get(position).getRemark() != null && list.get(position).getRemark().length() != 0) {
                viewHolder.remark.setText(list.get(position).getRemark());
                viewHolder.remark.setTextColor(remarkColor);
                viewHolder.number1.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() != 0) {
                viewHolder.remark.setText(list.get(position).getNickname());
                viewHolder.remark.setTextColor(remarkColor);
                viewHolder.number1.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() == 0) {
                // With no remark and no nickname, the dialed number goes into number2 alone and
                // the remark view is left untouched.
                viewHolder.number2.setText(list.get(position).getDial());
                viewHolder.number2.setTextColor(remarkColor);
            } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() != 0) {
                viewHolder.remark.setText(list.get(position).getNickname());
                viewHolder.remark.setTextColor(remarkColor);
                viewHolder.number1.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() == 0) {
                viewHolder.number2.setText(list.get(position).getDial());
                viewHolder.number2.setTextColor(remarkColor);
            }

        } else {
            // Other statuses set only text, leaving the colors set earlier in this method.
            if (list.get(position).getRemark() != null && list.get(position).getRemark().length() != 0) {
                viewHolder.remark.setText(list.get(position).getRemark());
                viewHolder.number1.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() != 0) {
                viewHolder.remark.setText(list.get(position).getNickname());
                viewHolder.number1.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() != null && list.get(position).getRemark().length() == 0 && list.get(position).getNickname().length() == 0) {
                viewHolder.number2.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() == 0) {
                viewHolder.number2.setText(list.get(position).getDial());
            } else if (list.get(position).getRemark() == null && list.get(position).getNickname().length() != 0) {
                viewHolder.remark.setText(list.get(position).getNickname());
                viewHolder.number1.setText(list.get(position).getDial());
            }
        }

        // Cached images are scaled to 200 by 200 pixels on every bind.
        maps = getBitmap(list.get(position).getHeadImage());
        if (maps != null) {
            viewHolder.image_head.setImageBitmap(Bitmap.createScaledBitmap(maps, 200, 200, true));
        } else {
            // Clearing first keeps a recycled row from showing the previous record's image while
            // the download runs.
            viewHolder.image_head.setImageDrawable(null);
            // Captured so the callback writes into this row's image view, even if the shared
            // viewHolder field has moved on by then.
            final ImageView headView = viewHolder.image_head;
            // A max width and height of 0 tell Volley not to downscale, and RGB_565 decodes
            // without an alpha channel.
            ImageRequest imageRequest = new ImageRequest(list.get(position).getHeadImage(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            headView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
                            // Saving to both caches lets the rebind started by
                            // notifyDataSetChanged find the image through getBitmap instead of
                            // requesting it again.
                            imageFileCache.saveBitmap(bitmap, list.get(position).getHeadImage());
                            imageMemoryCache.addBitmapToCache(list.get(position).getHeadImage(), bitmap);
                            notifyDataSetChanged();
                        }
                    }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                // On failure nothing is done, so the head stays blank and a later bind of this row
                // requests the image again.
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            PhoneApp.getRequestQueue().add(imageRequest);
        }

        // One listener is registered on the shared list view, and each bind replaces the previous
        // one.
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                falgs = true;
            }

            @Override
            public void onMenuClose(int position) {
                falgs = false;
                falg = false;
            }
        });

        // A click first closes any open menu; otherwise it toggles using falg, opening the menu at
        // position + 1 and closing it on the next click.
        viewHolder.image_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (falgs) {
                    listView.smoothCloseMenu();
                    falgs = false;
                } else if (!falg) {
                    listView.smoothOpenMenu(position + 1);
                    falg = true;
                } else if (falg) {
                    listView.smoothCloseMenu();
                    falg = false;
                }
            }
        });
        // Only positive statuses get the hc icon; zero and negative statuses get hr.
        if (list.get(position).status > 0) {
            viewHolder.image_or.setImageResource(R.mipmap.hc);
        } else {
            viewHolder.image_or.setImageResource(R.mipmap.hr);
        }

        return convertView;

    }

    /**
     * Checks the memory cache, then the file cache, copying a file hit into memory so the next
     * lookup is faster; returns null when both miss.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bmp = imageMemoryCache.getBitmapFromCache(list.get(pos).getHeadImage());
        if (bmp == null) {
            bmp = imageFileCache.getImage(list.get(pos).getHeadImage());
            if (bmp != null) {
                imageMemoryCache.addBitmapToCache(list.get(pos).getHeadImage(), bmp);
            }
        }
        return bmp;
    }

    /**
     * Holds the child views of one row so recycled rows can be rebound without searching the
     * layout again.
     */
    private class ViewHolder {
        TextView remark;
        TextView number1;
        TextView number2;
        TextView date;
        ImageView image_head;
        ImageView image_or;
        RelativeLayout image_move;
    }
}
