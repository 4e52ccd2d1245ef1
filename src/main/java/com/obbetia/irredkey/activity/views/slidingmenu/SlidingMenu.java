package com.obbetia.irredkey.activity.views.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the content, hidden while the content covers it: showing it slides the content
 * aside, leaving the behind offset of it in view; a horizontal swipe on the content (unless touch
 * mode 2, none) or toggle() opens and closes it. Used for a whole screen (attachToActivity,
 * setMenu) and inside a list row (a layout's first child is the menu, the second the content).
 */
public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** How far a swipe must go before the menu follows it. */
    public enum Sensitivity {
        Low(3), Normal(2), High(1);

        final int slopFactor;

        Sensitivity(int f) {
            slopFactor = f;
        }
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private static final long SLIDE_MILLIS = 250;

    private View menu;
    private View content;
    private int behindOffset;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private int slop;
    private float downX;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            menu = getChildAt(0);
            content = getChildAt(1);
            menu.setVisibility(INVISIBLE);
        }
    }

    public void setAboveSensitivity(Sensitivity s) {
        slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 * s.slopFactor;
    }

    /** Mode 0: the menu is on the left (the only mode the app uses). */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int dimenId) {
    }

    public void setShadowDrawable(int drawableId) {
    }

    public void setFadeDegree(float degree) {
    }

    /** How much of the content stays in view while the menu shows. */
    public void setBehindOffset(int px) {
        behindOffset = px;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnClosedListener(OnClosedListener l) {
        closedListener = l;
    }

    /** Puts this menu around the activity's content. */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View above = root.getChildAt(0);
        if (above != null) {
            root.removeView(above);
            setContent(above);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutId) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        addView(menu, 0);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Slides the content aside; disabled sliding stops only the swipe, not this. */
    public void showMenu() {
        if (content == null) {
            return;
        }
        menuShowing = true;
        if (menu != null) {
            menu.setVisibility(VISIBLE);
        }
        content.animate().translationX(Math.max(0, getWidth() - behindOffset)).setDuration(SLIDE_MILLIS);
    }

    public void showContent() {
        showContent(true);
    }

    /** Puts the content back (sliding it, if animate); the closed listener hears of it once it is back. */
    public void showContent(boolean animate) {
        final boolean was = menuShowing;
        menuShowing = false;
        Runnable closed = new Runnable() {
            @Override
            public void run() {
                if (menu != null) {
                    menu.setVisibility(INVISIBLE);
                }
                if (was && closedListener != null) {
                    closedListener.onClosed();
                }
            }
        };
        if (content == null) {
            closed.run();
        } else if (animate) {
            content.animate().translationX(0).setDuration(SLIDE_MILLIS).withEndAction(closed);
        } else {
            content.animate().cancel();
            content.setTranslationX(0);
            closed.run();
        }
    }

    public void closeMenu() {
        showContent();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || content == null || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - downX) > slop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (slidingEnabled && content != null && touchModeAbove != TOUCHMODE_NONE
                && ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx > slop) {
                showMenu();
            } else if (dx < -slop) {
                showContent();
            }
        }
        return true;
    }
}
