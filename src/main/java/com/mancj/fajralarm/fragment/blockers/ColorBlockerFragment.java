/*
 * Color-and-shape puzzle that silences the alarm. Four images show shape and color pairs from the
 * blocker, the title asks for one of them, and picking the right image updates the blocker. After
 * every pick, right or wrong, an animation plays. The board is then redrawn with fresh pairs,
 * unless the blocker is satisfied, in which case the alarm is cancelled.
 */
package com.mancj.fajralarm.fragment.blockers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mancj.fajralarm.R;
import com.mancj.fajralarm.alarm.blocker.ColorBlocker;

import java.util.Random;

public class ColorBlockerFragment extends BlockerFragment<ColorBlocker> {

    @BindView(R.id.color_1)
    ImageView colorImage1;

    @BindView(R.id.color_2)
    ImageView colorImage2;

    @BindView(R.id.color_3)
    ImageView colorImage3;

    @BindView(R.id.color_4)
    ImageView colorImage4;

    @BindView(R.id.left_counter)
    TextView leftCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.blocker_colors_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDescription(getString(R.string.alarm_color_blocker_description));
    }

    @Override
    public void initializeViews(boolean initialValue) {
        // Entry i of shapes is drawn in slot i of these four views.
        ImageView[] views = new ImageView[]{
                colorImage1, colorImage2, colorImage3, colorImage4
        };

        String shapes[][] = getBlocker().randomShapes();

        String pack = getActivity().getPackageName();

        Random random = new Random();
        // The answer slot, 0 to 3, is chosen independently of the pairs.
        int trueHolder = random.nextInt(4);
        for (int i = 0; i < shapes.length; i++) {
            // For a pair {a, b}, the drawable named a_b is looked up in the app package. The same
            // a and b are then looked up as string resources to build the title from find, the
            // color and the shape.
            String name = shapes[i][0] + "_" + shapes[i][1];
            int resId = getResources().getIdentifier(name, "drawable", pack);
            views[i].setImageResource(resId);
            views[i].setOnClickListener(i == trueHolder ? trueListener : fakeListener);
        }
        int shapeId = getResources().getIdentifier(shapes[trueHolder][0], "string", pack);
        int colorId = getResources().getIdentifier(shapes[trueHolder][1], "string", pack);

        setTitle(
                getString(R.string.find) + " " + getString(colorId) +
                        " " + getString(shapeId));

        // The _1_ placeholder in the counter text is replaced by the blocker's current value.
        leftCounter.setText(
                getString(R.string.color_left_desc)
                        .replace("_1_", getBlocker().getCurrentValue().toString()));

    }

    /**
     * A correct pick reports 0 to the blocker and then flashes. The alarm is cancelled, or a new
     * round is drawn, only when the flash ends.
     */
    private View.OnClickListener trueListener = (View v) -> {
        getBlocker().updateCondition(0);
        YoYo.with(Techniques.Flash)
                .duration(700)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if(getBlocker().isConditionSatisfied())
                        activity().cancelAlarm();
                        else
                        initializeViews(false);
                    }
                })
                .playOn(v);
    };

    /**
     * A wrong pick leaves the blocker unchanged; it shakes the image and reshuffles the board.
     */
    private View.OnClickListener fakeListener = (View v) -> {
        YoYo.with(Techniques.Shake)
                .duration(700)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        initializeViews(false);
                    }
                })
                .playOn(v);
    };

    /**
     * Left empty: success is checked after the flash in the correct-pick listener.
     */
    @Override
    public void onConditionSatisfied() {

    }
}
