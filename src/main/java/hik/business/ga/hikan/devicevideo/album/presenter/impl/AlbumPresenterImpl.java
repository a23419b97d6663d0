/*
 * Connects the album screen to AlbumModel, keeping the activity as IAlbumActivity and building the
 * model from that same activity. Starting a load shows the progress bar and hands the model a
 * callback that forwards each loaded item to the view. That callback also asks the view to check
 * for an empty list when loading ends. Aborting hides the progress bar and hands the model a
 * callback that clears the view's list. The card picture path is read straight from the model.
 */
package hik.business.ga.hikan.devicevideo.album.presenter.impl;

import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;
import hik.business.ga.hikan.devicevideo.album.model.AlbumModel;
import hik.business.ga.hikan.devicevideo.album.presenter.IAlbumPresenter;
import hik.business.ga.hikan.devicevideo.album.view.IAlbumActivity;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;

public class AlbumPresenterImpl implements IAlbumPresenter {
    private AlbumModel mAlbumModel = null;
    private IAlbumActivity mAlbumView = null;
    public AlbumPresenterImpl(AlbumActivity albumActivity) {
        mAlbumView = albumActivity;
        mAlbumModel = new AlbumModel(albumActivity);
    }

    @Override
    public void startLoadPhotos() {
        mAlbumView.showLoading();
        mAlbumModel.startLoadLocalPhotos(new AlbumModel.ImageLoadCallback() {
            @Override
            public void updateImageList(ImagesManagerListItem dateImageInfo) {
                mAlbumView.updateListItem(dateImageInfo);
            }

            @Override
            public void onFinishLoadImage() {
                mAlbumView.checkHasImageData();
            }
        });
    }

    @Override
    public void abortLoadPhotos() {
        mAlbumView.hideLoading();
        mAlbumModel.abortLoadLocalPhotos(new AlbumModel.ImageLoadAbortCallback() {
            @Override
            public void clearImageList() {
                mAlbumView.clearListItem();
            }
        });
    }

    @Override
    public String getmSDcardPicturePath() {
        return mAlbumModel.getmSDcardPicturePath();
    }
}
