/*
 * Checks the search text read from the view, then pages camera results from DXOpenSDK into a list
 * that the caller owns and passes in. Refresh and load-more follow the device-list pattern: a null
 * cursor with the list cleared on success, or the last item's cameraId as the cursor and the page
 * appended. Every outcome ends in either handleGetMsgListSuccess or handleGetMsgListFail, so the
 * view can stop its loading state.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.ISearchPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.view.ISearchActivity;

import java.util.List;

public class SearchPresenterImpl implements ISearchPresenter {

    private Context context;
    private ISearchActivity searchView;

    /*当前列表数据量*/
    private int size = 0;
    /*一次请求数据量*/
    private int pageSize = 20;


    public SearchPresenterImpl(Context context, ISearchActivity searchView) {
        this.context = context;
        this.searchView = searchView;
    }


    @Override
    public void search(final String searchContent, final boolean headerOrFooter, final List<DX_CameraInfo> list) {
        // Validation runs on the view's current input, but the request sends the searchContent
        // argument; the two are not checked against each other.
        String content = searchView.getInputContent();
        if (content != null && content.length()!=0) {
            //去掉空格、回车、换行符、制表符
            if (content.trim().length() == 0) {
                searchView.showToast("请输入有效内容");
                searchView.handleGetMsgListFail(headerOrFooter);
            } else if (content.length() > 32){
                searchView.showToast("搜索内容过长，请重新输入");
                searchView.handleGetMsgListFail(headerOrFooter);
            } else {

                if (list == null) {
                    searchView.handleGetMsgListFail(headerOrFooter);
                } else {
                    size = list.size();


                    /**设置请求的设备id*/
                    Integer currentId = null;

                    /**如果是下拉*/
                    if (headerOrFooter == true) {
                        /**是下拉，则确定请求数量是20还是50*/
                        if(size == 0) {
                            pageSize = 20;
                        } else if(size > 50) {
                            pageSize = 50;
                        } else {
                            pageSize = 20;
                        }
                    } else {/**是上拉，则传递上次的最后一个id*/
                        // With an empty list, load-more sends a null cursor like a refresh does
                        // but does not clear the list on success.
                        if (size > 0)
                        {
                            currentId = list.get(size - 1).cameraId;
                        }
                        pageSize = 20;
                    }

                    DXOpenSDK.getInstance().getCameraList(currentId, searchContent, pageSize, null, new BaseHttpCallBack(context) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            //下拉刷新，先清空原列表
                            if (headerOrFooter){
                                // The caller's list is changed in place and cleared only after a
                                // successful response.
                                list.clear();
                            }

                            List<DX_CameraInfo> tmp = ((DX_CameraListRspModel)object).cameraList;
                            // A null page still reports success after its toast; an empty page
                            // adds nothing and shows the no-more-devices toast.
                            if (tmp == null)
                            {
                                searchView.showToast("获取数据失败");
                            } else {
                                if (tmp.size() > 0) {
                                    for (DX_CameraInfo info:tmp) {
                                        list.add(info);
                                    }
                                } else {
                                    searchView.showToast("没有更多设备");
                                }
                            }
                            searchView.handleGetMsgListSuccess(headerOrFooter);
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            // The error message from the server is shown to the user as it is.
                            searchView.showToast(errMsg);
                            searchView.handleGetMsgListFail(headerOrFooter);
                        }

                        @Override
                        public void onSpecialError() {
                            searchView.handleGetMsgListFail(headerOrFooter);
                        }
                    });
                }
            }

        } else {
            searchView.showToast("请输入内容");
            searchView.handleGetMsgListFail(headerOrFooter);
        }
    }

    @Override
    public void getInputContent() {
    }
}
