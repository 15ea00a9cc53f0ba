/*
 * Runs a frame loop on the main looper. Every 16 ms it turns elapsed time into new stream
 * particles, drops expired ones and redraws a full-size overlay view added to the content. The
 * loop and the overlay exist only while a stream is on or particles remain. Position, rotation and
 * alpha are computed from each particle's age at draw time, so particles keep no per-frame state.
 * The range setters are read when a particle is created, so they must be called before emitting to
 * take effect. Calls belong on the main thread, where the handler runs.
 */
package com.ralrobex.playfun.gp.p.system;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.playfun.gp.effect.config.ParticleConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Particles of one drawable drawn over the activity's content. Each leaves the emitter at a random
 * speed (dp per ms) and direction (degrees counterclockwise from the right, so 90 is up), with a
 * random scale, starting angle and spin (degrees per ms), and disappears after its time to live.
 * emitAt starts a steady stream that emit moves and stop ends; emitFrom fires one burst.
 */
public class ParticleSystem {
    /**
     * About 60 frames a second.
     */
    private static final long FRAME_MS = 16;

    private final ViewGroup parent;
    private final Drawable drawable;
    private final int maxParticles;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View field;
    /**
     * The defaults give full size and any direction; speeds stay 0, so particles do not move until
     * setSpeedRange is called.
     */
    private float minSpeed, maxSpeed, minScale = 1, maxScale = 1, minSpin, maxSpin;
    private float minAngle, maxAngle, minDirection, maxDirection = 360;
    private ParticleConfig config;
    private float emitterX, emitterY;
    private int perSecond;
    private float pending;
    private long lastFrame;
    private boolean running;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.parent = activity.findViewById(android.R.id.content);
        // mutate gives this system its own drawable state, so the per-particle setAlpha in
        // drawParticles does not change other users of the same resource.
        this.drawable = activity.getDrawable(drawableRes).mutate();
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        // Speeds are given in dp per ms, and multiplying by density turns them into pixels per ms.
        this.density = activity.getResources().getDisplayMetrics().density;
        this.field = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawParticles(canvas);
            }
        };
    }

    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    public void setConfig(ParticleConfig config) {
        this.config = config;
    }

    public void setRotationRange(float minSpin, float maxSpin, int minAngle, int maxAngle) {
        this.minSpin = minSpin;
        this.maxSpin = maxSpin;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    public void setDirectionRange(float min, float max) {
        minDirection = min;
        maxDirection = max;
    }

    /**
     * Emits perSecond particles a second from (x, y) of the content until stop().
     */
    public void emitAt(int x, int y, int perSecond) {
        // The emitter is placed before start, so the first frame's particles leave from (x, y).
        emit(x, y);
        this.perSecond = perSecond;
        start();
    }

    /**
     * Moves the emitter.
     */
    public void emit(int x, int y) {
        emitterX = x;
        emitterY = y;
    }

    /**
     * Ends the stream; particles already out live on until their time is up.
     */
    public void stop() {
        // With perSecond at 0 the frame loop adds nothing, and once the last particle expires it
        // removes the overlay and stops.
        perSecond = 0;
    }

    /**
     * One burst of count particles from the centre of the view.
     */
    public void emitFrom(View view, int count) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            // Both locations are window coordinates, so their difference is the view's offset
            // within the content; a 40 by 40 view at (100, 300) over content at (0, 80) bursts
            // from (120, 240).
            add(at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f, now);
        }
        start();
    }

    private void start() {
        // The guard adds the overlay only once; adding the same view again while it has a parent
        // would throw IllegalStateException.
        if (!running) {
            running = true;
            parent.addView(field, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Resetting lastFrame keeps time spent before this start from turning into a burst of
            // stream particles.
            lastFrame = SystemClock.uptimeMillis();
            handler.post(frame);
        }
    }

    private void add(float x, float y, long now) {
        // Past maxParticles, new particles are dropped rather than queued.
        if (particles.size() < maxParticles) {
            particles.add(new Particle(x, y, now));
        }
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Fractional particles carry over between frames: at 30 a second and 16 ms frames each
            // frame adds 0.48, so one particle appears about every other frame.
            pending += perSecond * (now - lastFrame) / 1000f;
            for (; pending >= 1; pending--) {
                add(emitterX, emitterY, now);
            }
            lastFrame = now;
            for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
                // Age is measured from the creation time, so a particle lasts timeToLive ms
                // whatever the frame rate.
                if (now - it.next().birth >= timeToLive) {
                    it.remove();
                }
            }
            field.invalidate();
            // Keeps looping while the stream is on or particles remain; otherwise it tears down,
            // so a later emit starts afresh.
            if (perSecond > 0 || !particles.isEmpty()) {
                handler.postDelayed(this, FRAME_MS);
            } else {
                running = false;
                parent.removeView(field);
            }
        }
    };

    private void drawParticles(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        int halfWidth = drawable.getIntrinsicWidth() / 2;
        int halfHeight = drawable.getIntrinsicHeight() / 2;
        // Bounds centred on the origin make the translate, rotate and scale below act about the
        // particle's centre.
        drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        for (Particle p : particles) {
            long age = now - p.birth;
            canvas.save();
            // Position is the start point plus velocity times age; 0.2 dp per ms at density 2
            // moves 200 px in 500 ms.
            canvas.translate(p.x + p.speedX * age, p.y + p.speedY * age);
            canvas.rotate(p.angle + p.spin * age);
            canvas.scale(p.scale, p.scale);
            // One drawable serves every particle, so its alpha is set again before each draw; with
            // no config it is fully opaque.
            drawable.setAlpha(config == null ? 255 : config.getAlpha(age));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private float between(float min, float max) {
        // Uniform between the two bounds; equal bounds give that exact value.
        return min + random.nextFloat() * (max - min);
    }

    private class Particle {
        final float x, y, speedX, speedY, scale, angle, spin;
        final long birth;

        Particle(float x, float y, long birth) {
            double direction = Math.toRadians(between(minDirection, maxDirection));
            float speed = between(minSpeed, maxSpeed) * density;
            this.x = x;
            this.y = y;
            this.speedX = (float) (speed * Math.cos(direction));
            // Screen y grows downward, so the sign is flipped: direction 90 gives speedX 0 and a
            // negative speedY, moving up.
            this.speedY = (float) (-speed * Math.sin(direction));
            this.scale = between(minScale, maxScale);
            this.angle = between(minAngle, maxAngle);
            this.spin = between(minSpin, maxSpin);
            this.birth = birth;
        }
    }
}
