/*
 * Builds an image banner from a list of AbsBanner items and drives a SliderLayout with it. The
 * constructor stores the slider and list and fills in defaults. The chainable setters only record
 * options in fields. apply then reads them in a fixed order: initData makes one slider view per
 * item, initSliderView pushes the transformer, indicator, description animation and duration to
 * the layout, and start decides whether to cycle. Options must therefore be set before apply,
 * except setCustomIndicator, which acts on the layout at once.
 */
package com.classic.common.views.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.classic.common.views.banner.animations.DescriptionAnimation;
import com.classic.common.views.banner.indicators.PagerIndicator;
import com.classic.common.views.banner.interfaces.AbsBanner;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.classic.common.views.banner.slidertypes.BaseSliderView;
import com.classic.common.views.banner.slidertypes.SliderView;
import com.classic.common.views.banner.slidertypes.TextSliderView;

import java.util.List;

/**
 * 便捷且灵活的banner展示控制类 <br/>
 * <p>
 * 没有继承关系,自由控制展示方式 <br/>
 * 该banner只为图片定制,如有更高要求的最好另寻它处 <br/>
 * </p>
 */
public class BannerController<T extends AbsBanner> {
    /**
     * Auto-cycle interval used until setBannerDuration is called, passed unchanged to
     * SliderLayout.setDuration.
     */
    public static final int DEFAULT_BANNER_DURATION = 3 * 1000;
    // bundle中存放banner实体的键
    public static final String PARAMS_BANNER = "banner";

    /**
     * Holds the application context rather than the one passed in, and is used to create every
     * slider view.
     */
    private Context context;
    // 图片
    private List<T> list;
    // 图片容器
    private SliderLayout mSlider;
    /**
     * Read only inside initData, so a listener set after apply does not reach sliders already
     * built.
     */
    private IBannerClickListener<T> listener;
    private PagerIndicator.IndicatorVisibility indicatorVisibility;
    /**
     * Chooses TextSliderView over SliderView for each item and gates the description text;
     * defaults to true.
     */
    private boolean isShowDescription;
    // 加载失败的资源id
    private int errorResId;
    // 为空的资源id
    private int emptyResId;
    // 是否启用描述信息动画
    private boolean isAnimDescription;

    private int duration;
    private SliderLayout.Transformer transformer;
    private SliderLayout.PresetIndicators presetIndicator;

    public BannerController(Context context, SliderLayout mSlider, List<T> list) {
        // getApplicationContext keeps the controller from holding a reference to the caller's own
        // context.
        this.context = context.getApplicationContext();
        this.mSlider = mSlider;
        this.list = list;
        // Defaults are filled after the fields are assigned, so any setter called later overrides
        // them.
        initDefaultConfig();
    }

    /**
     * 加载错误的图标处理
     */
    public BannerController setErrorImage(int resId) {
        this.errorResId = resId;
        return this;
    }

    /**
     * 加载图片为空时显示的资源
     */
    public void setEmptyResId(int resId) {
        // Zero means no empty-image resource; unlike the other setters this returns nothing, so it
        // cannot be chained.
        emptyResId = resId;
    }

    /**
     * banner点击事件
     */
    public BannerController setBannerClickListener(IBannerClickListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置banner轮播时长
     */
    public BannerController setBannerDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 返回banner轮播时长
     */
    public int getBannerDuration() {
        return duration;
    }

    /**
     * 设置banner轮播样式
     */
    public BannerController setTransformer(SliderLayout.Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /**
     * 设置banner预设指示符
     */
    public BannerController setPresetIndicator(SliderLayout.PresetIndicators presetIndicator) {
        this.presetIndicator = presetIndicator;
        return this;
    }

    /**
     * 显示指示符
     */
    public BannerController displayIndicator() {
        this.indicatorVisibility = PagerIndicator.IndicatorVisibility.Visible;
        return this;
    }

    /**
     * 隐藏指示符
     */
    public BannerController hiddenIndicator() {
        this.indicatorVisibility = PagerIndicator.IndicatorVisibility.Invisible;
        return this;
    }

    /**
     * 显示描述信息
     */
    public BannerController displayDescription() {
        this.isShowDescription = true;
        return this;
    }


    /**
     * 隐藏描述信息
     */
    public BannerController hiddenDescription() {
        this.isShowDescription = false;
        return this;
    }

    /**
     * enable anim Description
     */
    public BannerController enableAnimDescription() {
        this.isAnimDescription = true;
        return this;
    }

    /**
     * 开始
     */
    public BannerController apply() {
        // Order matters: sliders are added before the layout is configured, and start needs the
        // list to choose between cycling and staying still. Each call adds every item to the
        // layout again.
        initData();
        initSliderView();
        start();
        return this;
    }

    /**
     * 初始化默认样式
     */
    private void initDefaultConfig() {
        transformer = SliderLayout.Transformer.Default;
        duration = DEFAULT_BANNER_DURATION;
        presetIndicator = SliderLayout.PresetIndicators.Right_Bottom;
        indicatorVisibility = PagerIndicator.IndicatorVisibility.Visible;
        isShowDescription = true;
    }

    /**
     * Initialization data
     */
    private void initData() {
        // A null or empty list adds no slider; start then treats the banner as still.
        if (list == null || list.isEmpty())
            return;
        for (T item : list) {
            BaseSliderView baseSliderView;
            if (isShowDescription) {
                baseSliderView = new TextSliderView(context);
            } else {
                baseSliderView = new SliderView(context);
            }
            if (isShowDescription && !TextUtils.isEmpty(item.getBannerDescription())) {
                String description = item.getBannerDescription();
                // Descriptions longer than 16 characters are cut to 15 plus an ellipsis: a
                // 20-character text becomes 15 characters and "...", 18 in all, while a
                // 16-character one stays whole.
                if (description.length() > 16) {
                    description = description.substring(0, 15);
                    description = description + "...";
                }
                // 设置描述信息
                baseSliderView.description(description);
            }
            // 设置图片加载错误占位图
            if (errorResId != 0) {
                baseSliderView.error(errorResId);
            }
            // An item with no URL shows emptyResId when it is non-zero; otherwise no image is set
            // on that slider. A zero errorResId likewise skips the error call above.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                if (emptyResId != 0) {
                    baseSliderView.image(emptyResId);
                }
            } else {
                baseSliderView.image(item.getImageUrl());
            }

            // bannerClick
            if (listener != null) {
                baseSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        // The bundle is attached below, after this listener is created but before
                        // any click can happen, so by click time it holds the item; the checks
                        // cover sliders without it.
                        if (slider != null && slider.getBundle() != null && slider
                                .getBundle().getSerializable(PARAMS_BANNER) != null) {
                            // The unchecked cast holds because initData stores an item of type T
                            // under PARAMS_BANNER.
                            listener.onBannerClick((T) slider
                                    .getBundle()
                                    .getSerializable(PARAMS_BANNER));
                        }
                    }
                });
            }
            // 携带实体数据
            baseSliderView.bundle(new Bundle());
            // Stores the item itself, which AbsBanner makes Serializable, so the click handler can
            // hand it back.
            baseSliderView.getBundle().putSerializable(PARAMS_BANNER, item);
            // 将baseSliderView添加到banner
            mSlider.addSlider(baseSliderView);
        }
    }

    /**
     * Initializing the Banner View
     */
    private void initSliderView() {
        // Applies the options recorded by the setters; setControllerStill in start may hide the
        // indicator again afterwards.
        mSlider.setPresetTransformer(transformer);//设置动画
        mSlider.setPresetIndicator(presetIndicator);//设置指示器
        mSlider.setIndicatorVisibility(indicatorVisibility);
        if (isAnimDescription) {
            // Only added when enableAnimDescription was called before apply.
            mSlider.setCustomAnimation(new DescriptionAnimation());
        }
        mSlider.setDuration(duration);// 设置轮播时长
    }

    /**
     * Set your own indicator style
     *
     * @param seC when select
     * @param unSeC when unselected
     */
    public BannerController setCustomIndicator(int seC, int unSeC) {
        // Acts on the layout's indicator immediately rather than at apply, so it works before or
        // after apply.
        mSlider.getPagerIndicator()
                .setIndicatorStyleResource(seC, unSeC);
        return this;
    }

    /**
     * 启动banner轮播
     */
    public void start() {
        if (mSlider != null) {
            // Cycling needs at least two items; with zero, one or a null list the banner is frozen
            // instead.
            if (list != null && list.size() > 1) {
                mSlider.startAutoCycle();
            } else {
                setControllerStill();
                stop();
            }
        }
    }

    /**
     * 停止banner轮播
     */
    public void stop() {
        if (mSlider != null) {
            mSlider.stopAutoCycle();
        }
    }

    /**
     * 如果只有一张图片 则banner不需要滑动
     */
    public void setControllerStill() {
        if (mSlider != null) {
            mSlider.stopAutoCycle();
            // Overrides displayIndicator: with fewer than two items the indicator is hidden and
            // scrolling is turned off.
            mSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            mSlider.setNoScroll(true);
        }
    }
}
