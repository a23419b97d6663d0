/*
 * Callbacks the presenter uses to add or clear list items, toggle the progress bar, and check for
 * an empty album.
 */
package hik.business.ga.hikan.devicevideo.album.view;

import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;

public interface IAlbumActivity {
    void updateListItem(ImagesManagerListItem imagesManagerListItem);
    void clearListItem();
    void showLoading();
    void hideLoading();
    void checkHasImageData();
}
