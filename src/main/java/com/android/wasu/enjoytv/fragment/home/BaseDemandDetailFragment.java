/*
 * Base for the detail fragments of a playable item, with a factory that picks the concrete
 * fragment from the program type. The collect, download and UI methods here are defaults that
 * return false or do nothing. setPlayCallback stores the INoticeToPlay callback, and setIsVoice
 * stores the voice flag as protected state.
 */
package com.android.wasu.enjoytv.fragment.home;

import com.android.wasu.enjoytv.data.home.interfaces.INoticeToPlay;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.classic.core.fragment.BaseFragment;

public abstract class BaseDemandDetailFragment extends BaseFragment {

    protected INoticeToPlay callback;


    protected boolean isVoice = false;

    /**
     * @param fromType      1.影片列表点击item    2.专题页
     * @param partContentId 唯一id 专辑id 或者 点播视频id
     * @param contentId     影视id
     */
    public static BaseDemandDetailFragment newInstance(int fromType, int programType, String partContentId, String contentId,
                                                       int downloadType, String downloadTitle, boolean needShowAnthology) {
        BaseDemandDetailFragment demandDetailFragment = null;
        // Types -1, 13, 16 and 36 go to MovieFragment, which does not take needShowAnthology. Type
        // 37 goes to HotDramaFragment only when fromType is 2, the topic page, and to
        // TVProgramFragment otherwise. Every other type also gets TVProgramFragment. For example,
        // programType 37 with fromType 1 yields a TVProgramFragment.
        switch (programType){
            case -1:
            case 13:
            case 16:
            case 36:
                demandDetailFragment = MovieFragment.newInstance(fromType, partContentId, contentId, downloadType, programType, downloadTitle);
                break;
            case 37:
                if (fromType == 2) {
                    demandDetailFragment = HotDramaFragment.newInstance(fromType, partContentId, contentId, downloadType, programType, downloadTitle, needShowAnthology);
                } else {
                    demandDetailFragment = TVProgramFragment.newInstance(fromType, partContentId, contentId, downloadType, programType, downloadTitle, needShowAnthology);
                }
                break;
            default:
                demandDetailFragment = TVProgramFragment.newInstance(fromType, partContentId, contentId, downloadType, programType, downloadTitle, needShowAnthology);
                break;
        }
        return demandDetailFragment;
    }

    public boolean updateCollectUI(CollectionBean collectionBean) {
        return false;
    }

    public void setPlayCallback(INoticeToPlay callback) {
        this.callback = callback;
    }


    public boolean collect() {
        return false;
    }

    public void download() {

    }

    public void setDownloadStatue(boolean isShow) {

    }

    public void hideCollectAndDownload() {

    }

    public void setIsVoice(boolean isVoice) {
        this.isVoice = isVoice;
    }
}
