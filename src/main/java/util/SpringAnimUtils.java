/*
 * Spring-driven view animations built on one shared Rebound SpringSystem. Each call creates a new
 * spring with tension 50 and friction 8, then attaches a listener that writes the spring value
 * into a view property on every update. Setting the end value last starts the motion. The optional
 * end listener fires when the spring comes to rest.
 */
package util;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.Locale;

public class SpringAnimUtils {

    /**
     * Every spring in these helpers is created on this single shared system.
     */
    public static SpringSystem springSystem = SpringSystem.create();

    static public void animateTranslationX(final View target, float from, float to) {
        animateTranslationX(target, from, to, null);
    }

    /**
     * Moves the view's translationX from from to to. With this low friction the spring can
     * overshoot to briefly before settling.
     */
    static public void animateTranslationX(final View target, float from, float to, final AnimationEndListener listener) {
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(from);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                target.setTranslationX((float) spring.getCurrentValue());
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        // The end value is set only after the listener is attached, so the view receives the very
        // first update.
        spring.setEndValue(to);
    }

    /**
     * Unlike the X variant, there is no end callback here.
     */
    static public void animateTranslationY(final View target, float from, float to) {
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(from);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                target.setTranslationY((float) spring.getCurrentValue());
            }
        });
        spring.setEndValue(to);
    }

    /**
     * The spring runs from 1 to 0. At 1 the translation is minus dx and minus dy and the scale is
     * 0.6. At 0 both are back to rest and the scale is 1. Example: from (100,200) and to (300,500)
     * give dx=200 and dy=300. The view starts shifted by (-200,-300) at 0.6 scale, and at 0.5 it
     * sits at (-100,-150) with scale 0.8.
     */
    static public void zoomInFromPoint(final View target, Point from, Point to, final AnimationEndListener listener) {
        final int dx = to.x - from.x;
        final int dy = to.y - from.y;
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(1);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                target.setTranslationX((float) -spring.getCurrentValue() * dx);
                target.setTranslationY((float) -spring.getCurrentValue() * dy);
                // An overshoot below 0 briefly pushes the scale above 1.
                float scale = (float) (1 - spring.getCurrentValue()) * 0.4f + 0.6f;
                target.setScaleX(scale);
                target.setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.setEndValue(0);
    }

    /**
     * This is the mirror of zoomInFromPoint. The spring runs from 0 to 1, so the view moves from
     * rest by (dx,dy) while its scale shrinks from 1 toward 1 - 0.4 = 0.6.
     */
    static public void zoomOutToPoint(final View target, Point from, Point to, final AnimationEndListener listener) {
        final int dx = to.x - from.x;
        final int dy = to.y - from.y;
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(0);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                target.setTranslationX((float) spring.getCurrentValue() * dx);
                target.setTranslationY((float) spring.getCurrentValue() * dy);
                float scale = 1 - (float) spring.getCurrentValue() * 0.4f;
                target.setScaleX(scale);
                target.setScaleY(scale);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.setEndValue(1);
    }

    static public void animateAlpha(final View target, float from, float to) {
        animateAlpha(target, from, to, null);
    }

    /**
     * Sets alpha directly from the spring value. As with the other helpers, an overshoot can carry
     * it past to before it settles.
     */
    static public void animateAlpha(final View target, float from, float to, final AnimationEndListener listener) {
        Spring spring = springSystem.createSpring();
        spring.setCurrentValue(from);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 8));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                target.setAlpha((float) spring.getCurrentValue());
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.setEndValue(to);
    }

    static public class Point {
        public int x;
        public int y;

        @Override
        public String toString() {
            // A fixed locale keeps the digit formatting the same whatever the device language.
            return String.format(Locale.CHINA, "{x=%d, y=%d}", x, y);
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

}
