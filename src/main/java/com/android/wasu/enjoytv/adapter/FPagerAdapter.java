/*
 * Extends FragmentPagerAdapter so that every page it creates is also collected in fragmentList,
 * while subclasses still supply getItem and the page count. instantiateItem reattaches a fragment
 * already held under the pager tag or adds a new one. All of this work is batched into one
 * transaction, which finishUpdate commits and runs at once.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    protected List<Fragment> fragmentList;

    public FPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragmentList = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction is shared by all instantiateItem calls of an update pass until
        // finishUpdate commits it.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Uses the same tag format as FragmentPagerAdapter, so a fragment the FragmentManager
        // already holds is found and reattached instead of being created again.
        String name = makeFragmentName(container.getId(), (int) getItemId(position));
        Fragment fragment = fragmentManager.findFragmentByTag(name);

        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // Only newly created fragments are appended; a reattached one is not added twice.
            fragmentList.add(fragment);
            transaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit right away so the added fragments exist before the pager lays them
            // out.
            fragmentManager.executePendingTransactions();
        }
    }

    private String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

}
