/*
 * Presenter calls for loading, aborting and locating album photos.
 */
package hik.business.ga.hikan.devicevideo.album.presenter;

public interface IAlbumPresenter {
    void startLoadPhotos();
    void abortLoadPhotos();
    String getmSDcardPicturePath();
}
