/*
 * Slides a set of views horizontally in a staggered wave using a Rebound SpringChain. bindViews
 * must run first to add one spring per view. The spring value, times the screen width, becomes
 * that view's translationX. showViews runs every spring from 0 to 1, moving the views from place
 * to one screen width right. hideViews runs them from -1 to 0, moving them from one screen width
 * left into place. The finish listener fires once every spring has come to rest.
 */
package util;

import android.content.Context;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;

import java.util.ArrayList;

public class StaggerAnimator {

    public SpringChain springChain;
    public int count;
    public Context context;
    /**
     * Set to count at each show or hide. Each spring's at-rest event lowers it, and the listener
     * fires when it reaches 0.
     */
    public int remaining;
    public FinishListener finishListener;

    public StaggerAnimator(Context context) {
        this.springChain = SpringChain.create();
        this.context = context;
    }

    /**
     * Call this once, before showViews or hideViews. A second call adds another set of springs to
     * the same chain. The friction and tension are set on the main config before the springs are
     * added.
     */
    public void bindViews(final ArrayList<View> views){
        count = views.size();
        springChain.getMainSpringConfig().friction = 10;
        springChain.getMainSpringConfig().tension = 50;
        final int screenWidth = ScreenUtils.getScreenWidth(context);

        for (int i = 0; i < count; i++) {
            final int finalI = i;
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    // Example: on a 1080 pixel wide screen, a value of -1 puts the view at -1080
                    // and a value of 0.5 puts it at 540.
                    views.get(finalI).setTranslationX((float) (spring.getCurrentValue() * screenWidth));
                }

                @Override
                public void onSpringAtRest(Spring spring) {
                    remaining--;
                    if(remaining == 0 && finishListener != null){
                        finishListener.onFinished();
                    }
                }
            });
        }

    }

    public void showViews(FinishListener finishListener){
        this.finishListener = finishListener;
        for (Spring spring : springChain.getAllSprings()) {
            spring.setCurrentValue(0);
        }
        remaining = count;
        // The last spring is the control spring, so the motion starts at the last view and passes
        // along the chain toward the first.
        springChain.setControlSpringIndex(count - 1).getControlSpring().setEndValue(1);
    }

    public void hideViews(FinishListener finishListener){
        this.finishListener = finishListener;
        for (Spring spring : springChain.getAllSprings()) {
            spring.setCurrentValue(-1);
        }
        remaining = count;
        springChain.setControlSpringIndex(count - 1).getControlSpring().setEndValue(0);
    }

    public interface FinishListener {
        void onFinished();
    }

}
