/*
 * Shows a fixed layout: supplies only its layout resource to BaseFragment and adds no behavior.
 */
package com.android.wasu.enjoytv.fragment.home;

import com.android.wasu.enjoytv.R;
import com.classic.core.fragment.BaseFragment;

public class WorldCupCompetitionFragment extends BaseFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_world_cup_competition;
    }
}
