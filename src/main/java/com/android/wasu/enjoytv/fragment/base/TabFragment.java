/*
 * Base for fragments that sit as tabs inside a parent fragment. It records the tab index, can pass
 * a refresh to every sibling tab, and asks an injected State whether it is the current tab.
 * refresh, onCurrent and onLeave are empty hooks here.
 */
package com.android.wasu.enjoytv.fragment.base;

import android.support.v4.app.Fragment;

import com.android.wasu.enjoytv.comm.interfaces.ITabRefresh;
import com.classic.core.fragment.BaseFragment;

import java.util.List;

public abstract class TabFragment extends BaseFragment implements ITabRefresh {

    protected int tabPos;

    public void setTabPos(int tabPos) {
        this.tabPos = tabPos;
    }

    public int getTabPos() {
        return tabPos;
    }

    /**
     * 刷新所用tabPagerFragments
     */
    public void refreshTabFragment(Object obj) {
        // Every child of the parent's child fragment manager is cast to TabFragment, this one
        // included, so the parent must host only TabFragments or a ClassCastException follows; a
        // null list skips the loop.
        List<Fragment> fragList = getParentFragment().getChildFragmentManager().getFragments();
        if (fragList != null) {
            for (int i = 0; i < fragList.size(); i++) {
                TabFragment fragment = (TabFragment) fragList.get(i);
                fragment.refresh(obj);
            }
        }
    }

    @Override
    public void refresh(Object obj) {
    }

    private State state;

    public void setState(State state) {
        this.state = state;
    }

    protected final boolean isCurrent() {
        // setState must have been called first; with no State set, this throws a
        // NullPointerException.
        return state.isCurrent(this);
    }

    public void onCurrent() {

    }

    public void onLeave() {

    }

    public interface State {
        boolean isCurrent(TabFragment fragment);
    }
}
