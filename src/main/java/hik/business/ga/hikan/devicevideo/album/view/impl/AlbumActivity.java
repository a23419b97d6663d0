/*
 * Shows locally stored album images in a pinned-header list and keeps that list in step with
 * storage card state. onCreate builds the presenter, looks up views, sets up the toolbar and
 * adapter, then checks the card path and registers a receiver for media mount and removal
 * broadcasts. The presenter calls back through the IAlbumActivity methods to add items, clear the
 * list, toggle the progress bar and show the empty view. The mUnmounted flag is shared by
 * onResume, which reloads only while it is false, and rebake, which acts only when a broadcast
 * changes it.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.adapter.ImageMgListViewAdapter;
import hik.business.ga.hikan.devicevideo.album.bean.ImagesManagerListItem;
import hik.business.ga.hikan.devicevideo.album.presenter.IAlbumPresenter;
import hik.business.ga.hikan.devicevideo.album.presenter.impl.AlbumPresenterImpl;
import hik.business.ga.hikan.devicevideo.album.view.IAlbumActivity;

public class AlbumActivity extends AppCompatActivity implements IAlbumActivity {

    private final String TAG = "AlbumActivity";
    private IAlbumPresenter mPresenter;
    private ImageMgListViewAdapter mAdapter = null;

    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    PinnedHeaderListView lvPhotoList;
    ImageView ivNoPhotos;
    TextView tvNoPhotos;
    RelativeLayout rlNoPhotos;
    ProgressBar pbWaiting;
    RelativeLayout rlToolBarBackClickArea;

    /**
     * Starts false and turns true only when init finds no card path or a removal broadcast
     * arrives; it decides whether a resume or a mount broadcast starts loading.
     */
    private boolean mUnmounted;
    /**
     * Created and registered in init, which onCreate always runs, so onDestroy has a registered
     * receiver to remove.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The presenter, and its model, are built here, once the activity has its context and
        // before findViews, so neither may touch views until findViews has run.
        mPresenter = new AlbumPresenterImpl(this);
        findViews();

        initToolBar();
        initViews();
        init();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView)findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarLeft = (TextView)findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView)findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView)findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView)findViewById(R.id.tvCustomToolBarRight);
        lvPhotoList = (PinnedHeaderListView)findViewById(R.id.lvPhotoList);
        ivNoPhotos = (ImageView)findViewById(R.id.ivNoPhotos);
        tvNoPhotos = (TextView)findViewById(R.id.tvNoPhotos);
        rlNoPhotos = (RelativeLayout)findViewById(R.id.rlNoPhotos);
        pbWaiting = (ProgressBar)findViewById(R.id.pbWaiting);
        rlToolBarBackClickArea = (RelativeLayout)findViewById(R.id.rlToolBarBackClickArea);
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();

        // Each resume aborts first, so the list is cleared through the abort callback and a reload
        // does not append to items from an earlier pass; loading restarts only while the card
        // counts as mounted.
        mPresenter.abortLoadPhotos();
        if(!mUnmounted) {
            mPresenter.startLoadPhotos();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown aborts any load, then removes the receiver registered in init.
        mPresenter.abortLoadPhotos();
        unregisterReceiver(mReceiver);
    }

    private void initToolBar(){
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        tvCustomToolBarTitle.setText(R.string.my_album);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        mAdapter = new ImageMgListViewAdapter(this, screenWidth, screenHeight);
        lvPhotoList.setAdapter(mAdapter);
        // The list is passed as parent only for layout parameters; with attachToRoot false the
        // header is not added to the list by the inflater.
        lvPhotoList.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.view_album_list_pinned_header, lvPhotoList, false));
        lvPhotoList.setOnScrollListener(mAdapter);
    }

    private void init() {
        String sdCardPicturePath = mPresenter.getmSDcardPicturePath();
        // An empty path shows the empty view and marks the card unmounted, so a later mount
        // broadcast counts as a state change.
        if (TextUtils.isEmpty(sdCardPicturePath)) {//未装sd卡
            mUnmounted = true;
            showNoImagesView();
        }

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, final Intent intent) {

                onReceiveMediaBroadcast(intent);

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED); //sd卡存在，并且已经挂载
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);//sd卡存在，但是未被挂载
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED); //sd卡不存在
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL); //sd卡被移除
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT); //物理的移除sd卡
        // Media broadcasts carry a file: URI for the mount point, so without this data scheme the
        // filter would match none of the five actions.
        intentFilter.addDataScheme("file");
        this.registerReceiver(mReceiver, intentFilter);

    }


    /**
     * 处理sd卡设置广播
     */
    private void onReceiveMediaBroadcast(Intent intent) {
        Log.e(TAG, "onReceiveMediaBroadcast");
        String action = intent.getAction();

        // A mount maps to rebake(false), the four removal actions all map to rebake(true), and any
        // other action is ignored.
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {// sd卡已挂载
            rebake(false);
        } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || action.equals(Intent.ACTION_MEDIA_REMOVED)
                || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                || action.equals(Intent.ACTION_MEDIA_EJECT)) {
            Log.d(TAG, "onReceiveMediaBroadcast action:" + action);
            rebake(true);
        }
    }

    /**
     * 显示提示信息
     */
    private void showToast(int resId) {
        Toast toast = Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT);
        // Centers the short toast on screen rather than at the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Swaps the list for the empty view and hides the progress bar; the list is INVISIBLE rather
     * than GONE, so it keeps its layout space, and each view is null-checked.
     */
    private void showNoImagesView() {

        if (rlNoPhotos != null) {
            rlNoPhotos.setVisibility(View.VISIBLE);
        }

        if(lvPhotoList != null) {
            lvPhotoList.setVisibility(View.INVISIBLE);
        }

        if(pbWaiting != null) {//加载进度框
            pbWaiting.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of showNoImagesView for the list and empty view, while the progress bar is hidden in
     * both cases.
     */
    private void hideNoImagesView() {
        if (rlNoPhotos != null) {
            rlNoPhotos.setVisibility(View.INVISIBLE);
        }

        if(lvPhotoList != null) {
            lvPhotoList.setVisibility(View.VISIBLE);
        }

        if(pbWaiting != null) {//加载进度框
            pbWaiting.setVisibility(View.GONE);
        }
    }


    /**
     * sd卡是否卸载了
     *
     * @param unmounted true：未安装sd卡  false：已装sd卡
     */
    private void rebake(boolean unmounted) {
        // Example: with mUnmounted false, a REMOVED broadcast calls rebake(true), which aborts,
        // sets the flag, toasts and shows the empty view. A following EJECT also calls
        // rebake(true) but matches the flag, so nothing repeats.
        Log.e(TAG, "rebake:" + unmounted);
        // sd卡状态发生变化时停止加载并按新状态刷新界面
        if (unmounted != mUnmounted) {
            mPresenter.abortLoadPhotos();//停止数据加载
            mUnmounted = unmounted;
            if (mUnmounted) {//未安装sd卡
                showToast(R.string.images_playback_sdcard_unusable);
                showNoImagesView();
            } else {//已装sd卡
                hideNoImagesView();
                // Loading restarts only after the flag is cleared, which matches the guard in
                // onResume.
                mPresenter.startLoadPhotos();
            }
        }
    }

    @Override
    public  void updateListItem(ImagesManagerListItem addItem) {
        Log.e(TAG, "updateListItem");
        // A null item adds nothing, but the list is still refreshed below.
        if(addItem != null) {
            mAdapter.addItem(addItem);
        }

        // While the progress bar shows, the first item to arrive swaps the spinner for the list;
        // hideNoImagesView hides the bar, so later items skip this.
        if( pbWaiting != null && pbWaiting.getVisibility() == View.VISIBLE) {
            hideNoImagesView();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearListItem() {
        Log.e(TAG, "clearListItem");
        // Empties the adapter and redraws; reached through the abort callback the presenter hands
        // to the model.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if(pbWaiting != null) {//加载进度框
            pbWaiting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(pbWaiting != null) {//加载进度框
            pbWaiting.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkHasImageData() {
        // Runs once the model reports the load finished; a zero count shows the empty view, while
        // a nonzero count leaves the list as updateListItem set it.
        if(mAdapter.getCount() == 0 ) {//没有数据
            Log.d(TAG, "showNoImagesView");
            showNoImagesView();
        }
    }
}
