/*
 * Builds a right-side options panel for video playback: collect and download buttons, volume and
 * brightness seek bars, and five speed and five aspect-ratio choices, all forwarded to one
 * OnMoreListener. The constructor inflates the layout and sizes the window to 250dp wide and full
 * height at the right edge. It then wires the listeners and preselects the 1.0x speed and the
 * first ratio. setLiving and setLookBack together decide the visibility of the collect/download
 * row, hiding it when either flag is set. show and dismiss also call ScreenUtil.showNavigationBar
 * with false.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.ConversionUtil;
import com.classic.core.utils.ScreenUtil;

public class MoreDialog extends Dialog {

    private Context mContext;
    private LinearLayout llCD;
    private TextView tvCollection;
    private TextView tvDownload;
    private SeekBar sbAudio;
    private SeekBar sbBrightness;
    private LinearLayout llSpeed;
    private LinearLayout llRatio;
    /**
     * Index i of speedViews maps to speeds 0.5, 0.75, 1.0, 1.25 and 1.5. Index i of ratioViews
     * maps to ratio codes 0 to 4. Both arrays hold exactly five views, which the loops hard-code.
     */
    private View[] speedViews;
    private View[] ratioViews;

    private boolean isLiving = false;
    private boolean isBack = false;

    public interface OnMoreListener {
        void cllectionClick();

        void downLoadClick();

        void setSpeed(float speed);

        void setRatio(int ratio);

        void onAudioSeek(int progress);

        void onBrightnessSeek(int progress);
    }

    /**
     * May be null; every callback checks it, and while it is null speed and ratio taps change no
     * selection either.
     */
    private OnMoreListener mListener;

    public MoreDialog(Context context) {
        super(context, R.style.WaSuEnjoyTV_Dialog_More);
        mContext = context;
        initView();
        // Must follow initView, because it attaches listeners to the views found there.
        initistener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_demand_more, null);
        llCD = (LinearLayout) view.findViewById(R.id.video_demand_more_gv);
        tvCollection = (TextView) view.findViewById(R.id.video_demand_more_collection);
        tvDownload = (TextView) view.findViewById(R.id.video_demand_more_download);
        sbAudio = (SeekBar) view.findViewById(R.id.video_demand_more_audio_bar);
        sbBrightness = (SeekBar) view.findViewById(R.id.video_demand_more_brightness_bar);
        llSpeed = (LinearLayout) view.findViewById(R.id.video_demand_more_speed);
        speedViews = new View[5];
        speedViews[0] = view.findViewById(R.id.video_demand_more_speed50);
        speedViews[1] = view.findViewById(R.id.video_demand_more_speed75);
        speedViews[2] = view.findViewById(R.id.video_demand_more_speed100);
        speedViews[3] = view.findViewById(R.id.video_demand_more_speed125);
        speedViews[4] = view.findViewById(R.id.video_demand_more_speed150);
        llRatio = (LinearLayout) view.findViewById(R.id.video_demand_more_ratio);
        ratioViews = new View[5];
        ratioViews[0] = view.findViewById(R.id.video_demand_more_ratio_auto);
        ratioViews[1] = view.findViewById(R.id.video_demand_more_ratio_match);
        ratioViews[2] = view.findViewById(R.id.video_demand_more_ratio_wrap);
        ratioViews[3] = view.findViewById(R.id.video_demand_more_ratio16);
        ratioViews[4] = view.findViewById(R.id.video_demand_more_ratio4);
        // At construction both flags are still false, so llCD ends up visible; the second check
        // decides the result.
        if (isLiving) {
            llCD.setVisibility(View.INVISIBLE);
        } else {
            llCD.setVisibility(View.VISIBLE);
        }
        if (isBack) {
            llCD.setVisibility(View.INVISIBLE);
        } else {
            llCD.setVisibility(View.VISIBLE);
        }

        setCanceledOnTouchOutside(true);
        setContentView(view);
        // 250dp is converted to pixels for the window width, and the height fills the screen.
        getWindow().setLayout(ConversionUtil.dp2px(mContext, 250f), ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.RIGHT);
        this.getWindow().setWindowAnimations(R.style.window_anim_style);
    }

    private void initistener() {
        tvCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cllectionClick();
                }
            }
        });
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.downLoadClick();
                }
            }
        });
        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so progress set through setAudioSeek is forwarded to
                // the listener too.
                if (mListener != null) {
                    mListener.onAudioSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Like the audio bar, this also forwards progress set from code through
                // setBrightness.
                if (mListener != null) {
                    mListener.onBrightnessSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        View.OnClickListener speedClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // All five are cleared before the tapped one is selected, so exactly one speed
                    // is highlighted; tapping the speed125 view calls setSpeed(1.25f).
                    for (int i = 0; i < 5; i++) {
                        speedViews[i].setSelected(false);
                    }
                    v.setSelected(true);
                    switch (v.getId()) {
                        case R.id.video_demand_more_speed50:
                            mListener.setSpeed(0.5f);
                            break;
                        case R.id.video_demand_more_speed75:
                            mListener.setSpeed(0.75f);
                            break;
                        case R.id.video_demand_more_speed100:
                            mListener.setSpeed(1);
                            break;
                        case R.id.video_demand_more_speed125:
                            mListener.setSpeed(1.25f);
                            break;
                        case R.id.video_demand_more_speed150:
                            mListener.setSpeed(1.5f);
                            break;
                    }
                }
            }
        };
        View.OnClickListener ratioClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The same single-selection rule applies, and the tapped view's id picks the
                    // ratio code passed to setRatio.
                    for (int i = 0; i < 5; i++) {
                        ratioViews[i].setSelected(false);
                    }
                    v.setSelected(true);
                    switch (v.getId()) {
                        case R.id.video_demand_more_ratio_auto:
                            mListener.setRatio(0);
                            break;
                        case R.id.video_demand_more_ratio_match:
                            mListener.setRatio(1);
                            break;
                        case R.id.video_demand_more_ratio_wrap:
                            mListener.setRatio(2);
                            break;
                        case R.id.video_demand_more_ratio16:
                            mListener.setRatio(3);
                            break;
                        case R.id.video_demand_more_ratio4:
                            mListener.setRatio(4);
                            break;
                    }
                }
            }
        };
        for (int i = 0; i < 5; i++) {
            speedViews[i].setOnClickListener(speedClick);
            ratioViews[i].setOnClickListener(ratioClick);
        }
        // Index 2 is the 1.0x view and index 0 the first ratio view, matching the defaults before
        // any tap.
        speedViews[2].setSelected(true);
        ratioViews[0].setSelected(true);
    }

    public void setLiving(boolean b) {
        isLiving = b;
        // The row is hidden when either flag is set, e.g. setLiving(false) while isBack is true
        // keeps it invisible.
        if (isLiving || isBack) {
            llCD.setVisibility(View.INVISIBLE);
        } else {
            llCD.setVisibility(View.VISIBLE);
        }
    }

    public void setSpeedVisible(boolean visible) {
        llSpeed.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * position must be 0 to 4 in speedViews order, otherwise the array access throws
     * ArrayIndexOutOfBoundsException. It only changes the highlight and does not call the
     * listener.
     */
    public void setSpeedSelect(int position) {
        for (int i = 0; i < 5; i++) {
            speedViews[i].setSelected(false);
        }
        speedViews[position].setSelected(true);
    }

    public void setLookBack(boolean b) {
        isBack = b;
        // While live, look-back changes leave the row's visibility untouched.
        if (!isLiving) {
            if (isBack) {
                llCD.setVisibility(View.INVISIBLE);
            } else {
                llCD.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void dismiss() {
        // This cast requires the dialog to be built with an Activity context. dismiss passes the
        // activity's window, while show passes the dialog's own window.
        ScreenUtil.showNavigationBar(((Activity)mContext).getWindow(), false);
        super.dismiss();
    }

    @Override
    public void show() {
        ScreenUtil.showNavigationBar(getWindow(), false);
        super.show();
    }

    public void setListener(OnMoreListener listener) {
        mListener = listener;
    }

    public void setAudioSeek(int progress) {
        // The change reaches the listener's onAudioSeek when the value actually changes.
        sbAudio.setProgress(progress);
    }
    public void setBrightness(int progress) {
        sbBrightness.setProgress(progress);
    }

    public void setCollected(boolean selected){
        // Only sets the highlight; the listener is not called.
        tvCollection.setSelected(selected);
    }

    public void setDownloaded(boolean downloaded){
        tvDownload.setSelected(downloaded);
    }
}
