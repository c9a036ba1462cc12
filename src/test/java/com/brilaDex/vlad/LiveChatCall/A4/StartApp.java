/*
 * Runs the app instead of checking it: boots it with a front camera, launches the LAUNCHER screen
 * and prints its class, title and visible texts. The view tree is walked depth-first from the
 * decor view. Buttons are marked, and hidden subtrees and empty texts are skipped.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: launches the manifest's LAUNCHER activity and prints
 * the screen's texts and buttons. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.setUp(true);
        Activity activity = Host.launch().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible is skipped with its whole subtree, so texts inside hidden
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Button is a kind of TextView, so buttons pass this check and are only told apart for the
        // label.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "  [button] " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
