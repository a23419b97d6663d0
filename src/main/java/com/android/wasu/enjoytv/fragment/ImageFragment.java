/*
 * Displays a single drawable resource whose id is passed in the fragment arguments under resId.
 * newInstance stores the id, initData copies it into imageRes, and initView applies it to the
 * image view, so this relies on initData running before initView.
 */
package com.android.wasu.enjoytv.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.wasu.enjoytv.R;
import com.classic.core.fragment.BaseFragment;

public class ImageFragment extends BaseFragment {

    private ImageView mImageView;
    private int imageRes;

    public static ImageFragment newInstance(int res) {
        ImageFragment imageFragment = new ImageFragment();
        Bundle params = new Bundle();
        params.putInt("resId", res);
        imageFragment.setArguments(params);
        return imageFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments exist only when the fragment was made through newInstance; without them this
        // line would throw a NullPointerException.
        imageRes = getArguments().getInt("resId");
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        // With no parent view, the image is simply not set.
        if (parentView != null) {
            mImageView = (ImageView) parentView.findViewById(R.id.iv);
            mImageView.setImageResource(imageRes);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_image;
    }
}
