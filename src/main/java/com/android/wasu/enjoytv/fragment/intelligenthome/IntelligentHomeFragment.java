/*
 * Shows a three-column grid of home-service entries, each an icon with a label, and opens a
 * different screen when one is tapped. initView sets up a RecyclerView with an inline adapter. The
 * adapter reads the parallel resource arrays by position and stores that position in each item
 * view's tag. viewClick reads the tag back to choose which screen to start.
 */
package com.android.wasu.enjoytv.fragment.intelligenthome;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.classic.core.fragment.BaseFragment;
import com.haomiao.login.StartActivity;

public class IntelligentHomeFragment extends BaseFragment{
    /**
     * Icons are indexed by adapter position alongside NAMES. The item count comes from NAMES, so
     * only the first three images are displayed.
     */
    private final int[] IMGS = {R.mipmap.img_intelligent_home_wasu_eyes, R.mipmap.img_intelligent_home_family_call, R.mipmap.img_intelligent_home_remote_control,
            R.mipmap.img_intelligent_home_wisdom_education, R.mipmap.img_intelligent_home_party_develop};

    private final int[] NAMES = {R.string.intelligent_home_wasu_eyes, R.string.intelligent_home_family_call, R.string.intelligent_home_remote_control};

    private RecyclerView mLayoutContain;

    private RecyclerView.Adapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_intelligent_home;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        mLayoutContain = (RecyclerView) parentView.findViewById(R.id.intellegent_home_recyclerview);
        // A span count of 3 lays items out in rows of three, so the three current entries fill a
        // single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        mLayoutContain.setLayoutManager(layoutManager);
        mAdapter = new RecyclerView.Adapter<ViewBlock>() {
            @Override
            public ViewBlock onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewBlock(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intelligent_home, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewBlock holder, int position) {
                holder.img.setImageResource(IMGS[position]);
                holder.name.setText(NAMES[position]);
                // The position is stored as a tag because one shared listener, the fragment
                // itself, handles every item, and viewClick switches on that tag.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(IntelligentHomeFragment.this);
            }

            @Override
            public int getItemCount() {
                return NAMES.length;
            }


        };

        mLayoutContain.setAdapter(mAdapter);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // The tag is the adapter position, boxed as an Integer. Positions 0 to 2 map to the three
        // entries; any other value does nothing.
        switch ((int)v.getTag()){
            case 0:
                Intent intentHK = new Intent();
                // The target is given as a fully qualified class name string, resolved at runtime
                // within this app's package. If no such activity is declared, startActivity throws
                // ActivityNotFoundException.
                intentHK.setClassName(activity, "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity");
                startActivity(intentHK);

                break;
            case 1:
                Intent intent = new Intent(activity, StartActivity.class);
                startActivity(intent);
                break;
            case 2:
                RemoteActivity.start(activity);
                break;
            default:
                break;
        }
    }

    private class ViewBlock extends RecyclerView.ViewHolder{

        private TextView name;
        private ImageView img;

        public ViewBlock(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.text);
            this.img = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
