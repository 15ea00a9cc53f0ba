package com.ralrobex.playfun.gp.effect.config;

import android.view.animation.Interpolator;

/**
 * How a particle's opacity (0-255) follows its age in ms: startAlpha until fadeInStart, rising to
 * peakAlpha over the next fadeInDuration ms, held, then falling to endAlpha over the
 * fadeOutDuration ms that end at fadeOutEnd. The interpolator shapes both fades.
 */
public class ParticleConfig {
    private final int startAlpha;
    private final int peakAlpha;
    private final int endAlpha;
    private final long fadeInStart;
    private final long fadeInDuration;
    private final long fadeOutDuration;
    private final long fadeOutEnd;
    private final Interpolator interpolator;

    public ParticleConfig(int startAlpha, int peakAlpha, int endAlpha, long fadeInStart,
                          long fadeInDuration, long fadeOutDuration, long fadeOutEnd,
                          Interpolator interpolator) {
        this.startAlpha = startAlpha;
        this.peakAlpha = peakAlpha;
        this.endAlpha = endAlpha;
        this.fadeInStart = fadeInStart;
        this.fadeInDuration = fadeInDuration;
        this.fadeOutDuration = fadeOutDuration;
        this.fadeOutEnd = fadeOutEnd;
        this.interpolator = interpolator;
    }

    public int getAlpha(long age) {
        if (age <= fadeInStart) {
            return startAlpha;
        }
        if (age < fadeInStart + fadeInDuration) {
            return blend(startAlpha, peakAlpha, (age - fadeInStart) / (float) fadeInDuration);
        }
        if (age < fadeOutEnd - fadeOutDuration) {
            return peakAlpha;
        }
        return blend(peakAlpha, endAlpha,
                Math.min(1f, (age - fadeOutEnd + fadeOutDuration) / (float) fadeOutDuration));
    }

    private int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * interpolator.getInterpolation(fraction));
    }
}
