/*
 * Drives LiveAnimation's particles by hand. The test opens the live chat screen, freezes the
 * choreographer, lays the view out at 480×600, then calls advance with chosen millisecond steps.
 * It checks three things: all 8 particles start below the bottom edge with positive speed, advance
 * moves each one up by speed × ms / 1000, and a particle that has passed the top respawns below
 * the view at an x within its width.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.view.View;

import com.brilaDex.vlad.LiveChatCall.A4.Helper.LiveAnimation;
import com.brilaDex.vlad.LiveChatCall.A4.Helper.LiveAnimation.Particle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveAnimationTest {

    @Test
    public void advanceMovesUpAndRespawns() {
        // Frames would otherwise keep moving the particles between the asserts; paused, only
        // explicit advance calls move them.
        ShadowChoreographer.setPaused(true);
        Host.setUp(true);
        Activity main = Host.launch().get();
        main.findViewById(R.id.chat_live_btn).performClick();
        LiveAnimation anim = Host.next(main).get().findViewById(R.id.live_animation);
        anim.setVisibility(View.VISIBLE);
        anim.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        // The particles are placed on layout, so their starting positions depend on these 480×600
        // bounds.
        anim.layout(0, 0, 480, 600);
        float[] y = new float[8];
        for (int i = 0; i < 8; i++) {
            Particle p = anim.particles[i];
            // The particle's top edge, y minus its scaled icon size, must lie below the view's 600
            // px height.
            assertTrue(p.y - p.scale * anim.iconSize > 600);
            assertTrue(p.speed > 0);
            y[i] = p.y;
        }
        anim.advance(250);
        for (int i = 0; i < 8; i++) {
            Particle p = anim.particles[i];
            // 250 ms is a quarter second, so a particle with speed 200 must rise by 50 px.
            assertEquals(y[i] - p.speed * 0.25f, p.y, 0.01f);
        }
        Particle p = anim.particles[3];
        // The particle is put exactly at the upper bound where respawning begins.
        p.y = -p.scale * anim.iconSize;
        anim.advance(0);
        // advance(0) moves nothing, and a particle sitting exactly on the bound is kept, so
        // respawning needs y strictly past it.
        assertEquals(-p.scale * anim.iconSize, p.y, 0f);
        anim.advance(1);
        // One more millisecond moves it past the bound, and it comes back fully below the view.
        assertTrue(p.y - p.scale * anim.iconSize > 600);
        assertTrue(p.x >= 0 && p.x < 480);
    }
}
