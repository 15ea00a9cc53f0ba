/*
 * Plays a full-screen star particle animation and then moves on to the navigation browser screen.
 * onCreate fires an opening burst near the bottom-right corner and starts a 1300 ms timer whose
 * ticks walk the emitter up the screen. When the timer finishes, a second system bursts from the
 * container, and 700 ms later openBrowser starts the next screen and finishes this one. The timer
 * and the handler are both kept in fields so that onDestroy can stop whatever is still pending.
 */
package com.ralrobex.playfun.gp.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.common.BaseActivity;
import com.ralrobex.playfun.gp.effect.config.ParticleConfig;
import com.ralrobex.playfun.gp.p.system.ParticleSystem;

public class ClearIngActivity extends BaseActivity {
    private ParticleSystem particleSystem;
    private FrameLayout container;
    private ParticleSystem burstSystem;
    private CountDownTimer timer;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_animation);
        container = findViewById(R.id.clean_container);

        // The local variable hides the field until it is assigned to it at the end of this block.
        // The anonymous timer below captures the local variable, not the field.
        ParticleSystem particleSystem = new ParticleSystem(this, 150,
                R.drawable.star, 700L);
        particleSystem.setSpeedRange(0.3f, 0.5f);
        particleSystem.setScaleRange(0.01f, 0.7f);
        particleSystem.setConfig(new ParticleConfig(50, 200, 50, 0L, 300L, 200L, 700L,
                new DecelerateInterpolator()));
        particleSystem.setRotationRange(0.07f, 0.08f, 0, 180);
        particleSystem.setDirectionRange(90.0f, 180.0f);
        this.particleSystem = particleSystem;

        final int containerMaxWidth = getResources().getDisplayMetrics().widthPixels;
        final int containerMaxHeight = getResources().getDisplayMetrics().heightPixels;
        // The emitter starts 100 px in from the right and bottom edges of the display.
        particleSystem.emitAt(containerMaxWidth - 100, containerMaxHeight - 100, 150);

        // The timer ticks every 40 ms, which gives about 32 ticks over the run.
        timer = new CountDownTimer(1300, 40) {
            int containerHeight = containerMaxHeight;

            @Override
            public void onTick(long millisUntilFinished) {
                // Moves the emitter up the screen along a cosine curve
                if (containerHeight > 0) {
                    // The x position is W*(1+0.8*cos(3πh/H))/2, so it swings between 10% and 90%
                    // of the width. With W=1080 and H=1920, the first tick uses h=1920,
                    // cos(3π)=-1, and x = 108.
                    particleSystem.emit((int) (containerMaxWidth * (1 + 0.8 * Math.cos(3 * containerHeight * Math.PI / containerMaxHeight)) / 2),
                            containerHeight);
                    // Each tick moves up by H/20 pixels. With H=1920 the step is 96, so h reaches
                    // 0 after 20 ticks (800 ms), and the remaining ticks only call stop.
                    containerHeight -= containerMaxHeight / 20;
                } else {
                    particleSystem.stop();
                }
            }

            @Override
            public void onFinish() {
                particleSystem.stop();
                burstSystem = new ParticleSystem(ClearIngActivity.this, 150,
                        R.drawable.star, 700L);
                burstSystem.setSpeedRange(0.3f, 0.5f);
                burstSystem.setScaleRange(0.01f, 0.7f);
                burstSystem.setDirectionRange(90.0f, 180.0f);
                burstSystem.setConfig(new ParticleConfig(50, 200, 50, 0L, 300L, 200L, 700L,
                        new DecelerateInterpolator()));
                burstSystem.emitFrom(container, 150);

                // openBrowser runs 700 ms after the burst, matching the 700 ms given to the
                // particle system.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBrowser();
                    }
                }, 700);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        particleSystem.stop();
        // Leaving before the end cancels the burst and the browser launch still to come.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    private void openBrowser() {
        Intent intent = new Intent(this, NavigationBrowserActivity.class);
        startActivity(intent);
        // Finishing here means that pressing back from the browser does not replay the animation.
        finish();
    }
}
