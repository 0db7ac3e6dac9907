package util;

import android.view.View;

import b.a.a.d;
import b.a.a.e;
import b.a.a.g;
import b.a.a.k;

import java.util.Locale;

public class SpringAnimUtils {

    /**
     * One shared instance used by every animation in this class.
     */
    public static k springSystem = k.d();

    static public void animateTranslationX(final View target, float from, float to) {
        animateTranslationX(target, from, to, null);
    }

    static public void animateTranslationX(final View target, float from, float to, final AnimationEndListener listener) {
        e spring = springSystem.a();
        spring.c(from);
        spring.a(g.a(50, 8));
        spring.a(new d() {
            @Override
            public void c(e spring) {
                target.setTranslationX((float) spring.a());
            }

            @Override
            public void d(e spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.d(to);
    }

    /**
     * Unlike animateTranslationX, this takes no end listener.
     */
    static public void animateTranslationY(final View target, float from, float to) {
        e spring = springSystem.a();
        spring.c(from);
        spring.a(g.a(50, 8));
        spring.a(new d() {
            @Override
            public void c(e spring) {
                target.setTranslationY((float) spring.a());
            }
        });
        spring.d(to);
    }

    static public void zoomInFromPoint(final View target, Point from, Point to, final AnimationEndListener listener) {
        // Offsets from from to to. Example: from (100, 200) and to (300, 500) give dx 200 and dy
        // 300.
        final int dx = to.x - from.x;
        final int dy = to.y - from.y;
        e spring = springSystem.a();
        spring.c(1);
        spring.a(g.a(50, 8));
        spring.a(new d() {
            @Override
            public void c(e spring) {
                // At a read-out of 1 the view is shifted by (-dx, -dy) and scaled to 0.6. At 0 it
                // sits in place at full size.
                target.setTranslationX((float) -spring.a() * dx);
                target.setTranslationY((float) -spring.a() * dy);
                // A read-out of 1 gives 0.6, 0.5 gives 0.8, and 0 gives 1.0.
                float scale = (float) (1 - spring.a()) * 0.4f + 0.6f;
                target.setScaleX(scale);
                target.setScaleY(scale);
            }

            @Override
            public void d(e spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.d(0);
    }

    static public void zoomOutToPoint(final View target, Point from, Point to, final AnimationEndListener listener) {
        final int dx = to.x - from.x;
        final int dy = to.y - from.y;
        e spring = springSystem.a();
        spring.c(0);
        spring.a(g.a(50, 8));
        spring.a(new d() {
            @Override
            public void c(e spring) {
                // At a read-out of 1 the view is shifted by (dx, dy) and scaled to 0.6. At 0 it
                // sits in place at full size.
                target.setTranslationX((float) spring.a() * dx);
                target.setTranslationY((float) spring.a() * dy);
                float scale = 1 - (float) spring.a() * 0.4f;
                target.setScaleX(scale);
                target.setScaleY(scale);
            }

            @Override
            public void d(e spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.d(1);
    }

    static public void animateAlpha(final View target, float from, float to) {
        animateAlpha(target, from, to, null);
    }

    static public void animateAlpha(final View target, float from, float to, final AnimationEndListener listener) {
        e spring = springSystem.a();
        spring.c(from);
        spring.a(g.a(50, 8));
        spring.a(new d() {
            @Override
            public void c(e spring) {
                target.setAlpha((float) spring.a());
            }

            @Override
            public void d(e spring) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        spring.d(to);
    }

    static public class Point {
        public int x;
        public int y;

        @Override
        public String toString() {
            // A fixed locale keeps the output the same whatever the device's default locale.
            return String.format(Locale.CHINA, "{x=%d, y=%d}", x, y);
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

}
