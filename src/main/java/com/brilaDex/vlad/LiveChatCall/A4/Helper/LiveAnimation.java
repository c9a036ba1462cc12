/*
 * Draws eight copies of a drawable that rise from below the view to above its top, each with its
 * own random size, horizontal position, opacity and speed. The constructors load the drawable and
 * compute the base size and speed. onSizeChanged fills the particle array, and that has to happen
 * before advance or onDraw touch a particle. While the view is attached, a TimeAnimator passes
 * each frame's elapsed time to advance and then invalidates, so onDraw paints the new positions. A
 * particle whose bottom edge passes above the top is reset below the bottom edge, so the stream
 * keeps repeating.
 */
package com.brilaDex.vlad.LiveChatCall.A4.Helper;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brilaDex.vlad.LiveChatCall.A4.R;

import java.util.Random;

public class LiveAnimation extends View {

    /**
     * Eight slots, all null until onSizeChanged fills them.
     */
    public final Particle[] particles = new Particle[8];
    /**
     * Fixed seed 10, so every instance draws the same sequence of sizes, positions and opacities.
     */
    public final Random random = new Random(10);

    public Drawable icon;
    /**
     * Half the icon's larger intrinsic side in pixels; a particle's drawn radius is this times its
     * scale.
     */
    public float iconSize;
    /**
     * Base upward speed in pixels per second, equal to 300 dp, e.g. 900 px/s at density 3; each
     * particle multiplies it by its own alpha and scale.
     */
    public float speed;

    /**
     * Exists only while attached: created in onAttachedToWindow and set to null on detach.
     */
    public TimeAnimator animator;

    public LiveAnimation(Context context) {
        super(context);
        initialize();
    }

    public LiveAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public LiveAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Initializes the animation.
     */
    public final void initialize() {
        // Load 'like' icon
        setIcon(R.drawable.like);

        // Use half of the icon's largest side as the base radius
        iconSize = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()) / 2f;

        // Compute a reasonable speed
        speed = 150 * 2f * getResources().getDisplayMetrics().density;
    }

    /**
     * Loads the drawable used for the particles.
     *
     * @param drawableId resource id of the drawable to load
     */

    public void setIcon(int drawableId) {
        icon = ContextCompat.getDrawable(getContext(), drawableId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                // Frames before layout are skipped, so advance does not run before onSizeChanged
                // has created the particles; below KitKat this check is not available and every
                // frame advances.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isLaidOut()) {
                    return;
                }

                // Update particle positions
                advance(deltaTime);

                // And redraw
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling first stops further time updates; dropping the listeners then leaves the
        // animator with no reference back to this view.
        animator.cancel();
        animator.setTimeListener(null);
        animator.removeAllListeners();
        animator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        for (Particle particle : particles) {
            float radius = particle.scale * iconSize;

            // Skip out-of-range particles
            if (particle.y + radius < 0) continue;
            // Also skips particles still wholly below the bottom edge, which is where
            // resetParticle places them.
            if (particle.y - radius > height) continue;

            // Draw particle
            int count = canvas.save();
            canvas.translate(particle.x, particle.y);
            // The turn follows the bottom edge's position: a full turn at the bottom and none at
            // the top; e.g. height 1000, y 400 and radius 100 give (500 / 1000) × 360 = 180
            // degrees.
            canvas.rotate((particle.y + radius) / height * 360f);
            int intRadius = Math.round(radius);
            // Bounds are centred on the translated origin, so the icon is drawn centred on the
            // particle in a square whose side is twice the radius.
            icon.setBounds(-intRadius, -intRadius, intRadius, intRadius);
            // Alpha can reach about 1.5, so the drawable's value is capped at 255.
            icon.setAlpha(Math.min(255, Math.round(255 * particle.alpha)));
            icon.draw(canvas);
            // Undoes the translate and rotate so the next particle starts from the untransformed
            // canvas.
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Adjust particles to fit new size
        for (int i = 0; i < particles.length; i++) {
            // Every size change replaces all particles, each placed below the new bottom edge.
            Particle particle = new Particle();
            resetParticle(particle, newWidth, newHeight);
            particles[i] = particle;
        }
    }

    /**
     * Advances the animation.
     *
     * @param dt amount of millisecond to advance the animation
     */
    public final void advance(float dt) {
        // Compute time since the last frame in seconds
        dt /= 1000f;

        int width = getWidth();
        int height = getHeight();

        // Advance particles
        for (Particle particle : particles) {
            // y grows downward, so subtracting moves the particle up; e.g. 400 px/s over a 16 ms
            // frame moves it 6.4 px.
            particle.y -= particle.speed * dt;
            float radius = particle.scale * iconSize;
            // Reset happens only once the whole icon is above the top edge.
            if (particle.y + radius < 0) {
                resetParticle(particle, width, height);
            }
        }
    }

    public final void resetParticle(Particle particle, int width, int height) {
        // Scale falls in [0.4, 0.9).
        particle.scale = 0.4f + random.nextFloat() * 0.5f;
        particle.x = random.nextFloat() * width;
        particle.y = height;
        // The icon starts just off screen below the bottom edge, and up to a quarter of the height
        // further down, so particles arrive staggered.
        particle.y += iconSize * particle.scale;
        particle.y += random.nextFloat() * height / 4;
        // Larger particles tend to be more opaque and, through the next line, faster; e.g. scale
        // 0.5 and a random 0.5 give alpha 0.4 + 0.4 = 0.8 and speed 0.8 × 0.5 = 0.4 times the
        // base.
        particle.alpha = 0.8f * particle.scale + random.nextFloat() * 0.8f;
        particle.speed = speed * particle.alpha * particle.scale;
    }

    /**
     * Plain holder of one particle's state.
     */
    public static class Particle {
        public float x;
        /**
         * Centre of the particle in view pixels.
         */
        public float y;
        public float speed;
        public float scale;
        public float alpha;
    }

}
