/*
 * Shows a lottery dial that spins once to a random angle when the pointer is tapped, while a bulb
 * image ticks round in steps until then. onCreate wires the views and builds the dial animator,
 * whose random duration and angle are fixed for the life of the activity, then starts the endless
 * bulb animator. A pointer tap starts the dial and stops the bulb, and onDestroy cancels whichever
 * animator is still running.
 */
package com.ralrobex.playfun.gp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;

import java.util.Random;

public class LotteryAnimActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bulbView;
    private ObjectAnimator dialAnimator;
    private ValueAnimator bulbAnimator;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.icon_back) {
            finish();
        } else if (id == R.id.lottery_pointer) {
            // A tap while the dial is turning is ignored; once it has ended, a tap replays the
            // same animator from 0 to the same angle. The bulb is cancelled on the first spin and
            // is not restarted here.
            if (dialAnimator != null && !dialAnimator.isStarted()) {
                dialAnimator.start();
                if (bulbAnimator != null && bulbAnimator.isStarted()) {
                    bulbAnimator.cancel();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        initViews();
        // Each repeat, every 300 ms, turns the bulb 9 degrees, so after the 200 ms start delay it
        // steps a full circle in 40 repeats, 12 seconds.
        bulbAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        bulbAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bulbAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                bulbView.setRotation(bulbView.getRotation() + 9.0f);
            }
        });
        bulbAnimator.setStartDelay(200);
        bulbAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialAnimator != null && dialAnimator.isStarted()) {
            dialAnimator.cancel();
        }
        if (bulbAnimator != null && bulbAnimator.isStarted()) {
            bulbAnimator.cancel();
        }
    }

    private void initViews() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.lottery_pointer).setOnClickListener(this);
        ImageView dialView = findViewById(R.id.lottery_dial);
        bulbView = findViewById(R.id.lottery_bulb);

        dialAnimator = createDialAnimator(dialView);
    }

    private ObjectAnimator createDialAnimator(View target) {
        // Duration is 5000 to 5999 ms and the end angle 2000 to 2499 degrees, about five and a
        // half to seven turns, with deceleration so the dial slows to a stop.
        int duration = new Random().nextInt(1000) + 5000;
        float targetRotation = new Random().nextInt(500) + 2000f;
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(1f, targetRotation));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, rotation);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        return objectAnimator;
    }
}
