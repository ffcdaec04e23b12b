package ma.ocp.otalent.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Card flip between the two faces of a list icon. With showFront true the back face turns in and
 * the front face is hidden (a row being selected); with false the front face turns back in and
 * the back face is hidden.
 */
public class FlipAnimator {

    public static void flipView(Context context, View back, View front, boolean showFront) {
        View in = showFront ? back : front;
        View out = showFront ? front : back;

        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
        // The face starts edge-on from behind and turns to face the user over 300 ms. It stays
        // transparent for the first half, while it would show its mirrored side.
        in.setAlpha(0f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(in, View.ROTATION_Y, -180f, 0f).setDuration(300);
        ObjectAnimator appear = ObjectAnimator.ofFloat(in, View.ALPHA, 0f, 1f).setDuration(1);
        appear.setStartDelay(150);

        AnimatorSet flip = new AnimatorSet();
        flip.playTogether(rotate, appear);
        flip.start();
    }
}
