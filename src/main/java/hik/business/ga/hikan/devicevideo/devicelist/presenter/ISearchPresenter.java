/*
 * Contract for running a paged camera search and reading the search input.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

public interface ISearchPresenter {
    void search(String searchContent, boolean refreshOrLoadMore, List<DX_CameraInfo> list);
    void getInputContent();
}
