/*
 * Shows a video's title, director, actors and intro and lets the user collect or uncollect it.
 * bindDetail must run after a(View) has found the views: it checks CollectionManager for an entry
 * with the same content id, fills the texts and sets the collect button's selected state. Later
 * taps on the collect button alternate remove and add calls on CollectionManager, while collected,
 * collectionId, collection and toggleCount track which bean to pass.
 */
package com.android.wasu.enjoytv.demand.fragment;

import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.data.collection.CollectionManager;
import com.android.wasu.enjoytv.demand.bean.DemandDetailBean;
import com.android.wasu.enjoytv.user.bean.CollectionBean;
import com.classic.core.fragment.BaseFragment;

public class MovieFragment extends BaseFragment {
    private TextView nameText;
    private TextView directorText;
    private TextView introText;
    private TextView actorText;
    private TextView collectionButton;
    private TextView downloadButton;

    /**
     * Mirrors the collect button's selected state; changed only in bindDetail and
     * toggleCollection.
     */
    private boolean collected = false;
    /**
     * Stored collection id found at bind time; 0 means no stored entry was found.
     */
    private int collectionId = 0;
    private CollectionBean collection;
    /**
     * Counts removals; only the first removal goes through prepareCollection.
     */
    private int toggleCount = 0;

    public static MovieFragment newInstance() {
        return new MovieFragment();
    }

    @Override
    public int b() {
        return R.layout.fragment_video_details;
    }

    @Override
    public void a(View view) {
        super.a(view);
        nameText = (TextView) view.findViewById(R.id.demand_videodetails_name);
        downloadButton = (TextView) view.findViewById(R.id.demand_videodetails_download);
        collectionButton = (TextView) view.findViewById(R.id.demand_videodetails_collection_tv);
        directorText = (TextView) view.findViewById(R.id.demand_videodetails_director);
        introText = (TextView) view.findViewById(R.id.demand_videodetails_intro);
        actorText = (TextView) view.findViewById(R.id.demand_videodetails_actor);
        // Both buttons report to this fragment's onClick.
        collectionButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * A null aCollection skips the lookup, so collected and collectionId keep whatever values they
     * already had.
     */
    public void bindDetail(DemandDetailBean detail, CollectionBean aCollection) {
        collection = aCollection;
        if (collection != null) {
            // A match means the video is already collected; its collId is kept so the first
            // removal passes a bean carrying that id.
            CollectionBean coll = CollectionManager.getInstance().findByContentId(collection.getContentId());
            if (coll != null) {
                collected = true;
                collectionId = coll.getCollId();
            }
        }

        fillDetail(detail);
        setCollectState(collected);
    }

    private void fillDetail(DemandDetailBean detail) {
        if (detail != null) {
            nameText.setText(detail.getTitle());
            directorText.setText(CacheUtils.formatOrDefault("导演:  ", detail.getDirector(), "暂无信息"));
            actorText.setText(CacheUtils.formatOrDefault("主演:  ", detail.getActors(), "暂无信息"));
            // Appends the brief intro to the text the view already holds instead of replacing it.
            introText.setText(introText.getText().toString() + detail.getBriefIntro());
        }
    }

    /**
     * With a known stored id, writes it onto the current collection bean before returning it; with
     * collectionId 0 the bean is returned unchanged.
     */
    private CollectionBean prepareCollection() {
        if (collectionId != 0) {
            collection.setCollId(collectionId);
        }
        return collection;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.demand_videodetails_collection_tv:
                toggleCollection();
                break;

        }
    }

    /**
     * Example: bound as collected with collId 7, a first tap removes the bean stamped with 7,
     * unselects the button and sets toggleCount to 1; a second tap adds the bean and keeps the
     * returned one in collection; a third tap removes that returned bean directly.
     */
    private void toggleCollection() {
        if (collected) {
            // delete it
            if (toggleCount == 0) {
                CollectionManager.getInstance().remove(prepareCollection());
            } else {
                CollectionManager.getInstance().remove(collection);
            }
            // The button is flipped from the old flag before collected is updated, so the view and
            // the flag end up in step.
            setCollectState(!collected);
            toggleCount++;
            collected = false;
        } else {
            // collect it
            collection = CollectionManager.getInstance().add(prepareCollection());
            setCollectState(!collected);
            collected = true;
        }
    }

    private void setCollectState(boolean checked) {
        collectionButton.setSelected(checked);
    }
}
