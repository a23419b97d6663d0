/*
 * Callbacks a search screen implements: it supplies the typed query, shows messages and is told
 * whether fetching search results succeeded.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view;

public interface ISearchActivity {
    // 搜索框内容
    String getInputContent();
    // 显示搜索请求提示语
    void showToast(String message);
    // 更新搜索结果
    void updateSearchResult();
    // 处理获取所有搜索结果失败
    void handleGetMsgListFail(boolean isRefresh);
    // 处理获取设备搜索结果成功
    void handleGetMsgListSuccess(boolean isRefresh);
}
