package com.pelnorio.mengyuan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The SMS code button: run() counts 60 s down on its label, then it can be tapped again. Each
 * second and the end are reported to its context when that context is an OnTimerLisenter.
 */
public class TimerButton extends AppCompatButton {
    private static final int SECONDS = 60;
    private OnTimerLisenter mListener;
    private CountDownTimer mTimer;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof OnTimerLisenter) {
            mListener = (OnTimerLisenter) context;
        }
    }

    /**
     * Refuses taps, as while a code is requested.
     */
    public void lock() {
        setEnabled(false);
    }

    public void unLock() {
        setEnabled(true);
    }

    public void run() {
        lock();
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) Math.round(millisUntilFinished / 1000.0);
                setText(time + "s");
                if (mListener != null) {
                    mListener.run(time);
                }
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                unLock();
                if (mListener != null) {
                    mListener.onTimeCountFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface OnTimerLisenter {
        void run(int time);

        void onTimeCountFinish();
    }
}
