/*
 * Tab strip for a ViewPager: a row of text tabs with a coloured line underneath, built in code
 * inside an Activity. setTabs and every style setter rebuild all tabs and the line through
 * refreshTabs, which also selects tab 0 again. setCurTab highlights one tab, restores the previous
 * tab's colour and moves the pager when its page count matches the tab count. setViewPager adds an
 * IndicatorPageListener to the pager.
 */
package com.obbetia.irredkey.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class Indicator extends LinearLayout {
    private Context context;
    private RelativeLayout lineContainer;
    private LinearLayout tabContainer;
    private List<String> tabTitles;
    private ViewPager viewPager;
    private TextView selectedTextView;
    View lineView;
    /**
     * -1 marks a colour, size or resource as unset and selects a default; opaque white is also -1
     * as a colour int, so passing white gives the default instead.
     */
    private int textColor = -1;
    private int textSize = -1;
    private int lineColor = -1;
    private int lineHeight;
    private int selectedTextColor = -1;
    private int tabCount;
    private int lineWidth;
    int tabWidth;
    private int textHeight;
    private int lineBackgroundRes = -1;


    public Indicator(Context context) {
        // The two-argument constructor already throws for a non-Activity context, so the check
        // below is reached only with an Activity.
        this(context, null);
        if (context instanceof Activity) {
            this.context = context;
        } else {
            throw new IllegalThreadStateException("上下文必须为Activity的上下文,当前context=" + context.getClass().getName());
        }
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.context = context;
        } else {
            throw new IllegalThreadStateException("上下文必须为Activity的上下文,当前context=" + context.getClass().getName());
        }
        initViews();
        tabTitles = new ArrayList<String>();
    }


    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(params);
        addView(tabContainer);
        lineContainer = new RelativeLayout(context);
        lineContainer.setLayoutParams(params);
        addView(lineContainer);
    }

    public void setTabs(List<String> list) {
        tabTitles.clear();
        tabTitles.addAll(list);
        tabCount = list.size();
        refreshTabs();
    }

    private void refreshTabs() {
        if (tabTitles == null && tabTitles.size() <= 0) {
            return;
        }
        if (tabContainer == null) return;
        // drop tabs and line from an earlier refresh before rebuilding
        tabContainer.removeAllViews();
        if (lineContainer != null) {
            lineContainer.removeAllViews();
        }
        // refreshLine must run before the loop because it sets tabWidth, which fixes each tab's
        // width; the weight branch applies only while tabWidth is 0, as when the display is
        // narrower in pixels than the tab count.
        refreshLine();
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (tabWidth > 0) {
            p.width = tabWidth;
        } else {
            p.weight = 1;
        }
        int tabIndex = 0;
        for (int i = 0; i < tabTitles.size(); i++, tabIndex++) {
            Log.e("Indicator", "refreshTabs");
            LinearLayout view = new LinearLayout(context);
            view.setLayoutParams(p);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setTag(tabIndex);
            TextView tab = createTabView(i);
            view.addView(tab);
            view.setOnClickListener(new TabClickListener(this));
            tabContainer.addView(view);
        }
        // Every rebuild selects the first tab again and, with a matching pager adapter, moves the
        // pager to page 0.
        setCurTab(0);
        //手动刷新布局
        measure(0, 0);
        requestLayout();
    }

    private void refreshLine() {
        if (tabTitles == null && tabTitles.size() <= 0) {
            return;
        }
        if (lineContainer == null) return;
        //动态创建横线
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            //获取总的占屏
            int width = activity.getWindowManager().getDefaultDisplay().getWidth();
            Log.d("Indicator", "width=" + width);
            int count = tabTitles.size();
            if (count == 0)
                return;
            Log.d("Indicator", "count=" + count);
            // Integer division gives each tab an equal share: 3 titles on a 1080-pixel display
            // give 360.
            tabWidth = width / count;
            params.width = lineWidth > 0 ? lineWidth : tabWidth;
            params.height = lineHeight > 0 ? lineHeight : context.getResources().getDimensionPixelSize(R.dimen.height);
            // The line is centred under the first tab. With tabWidth 360 and lineWidth 120, the
            // left margin is (360-120)/2 = 120; with no lineWidth, the line spans the whole tab
            // and the margin is 0.
            params.setMargins((tabWidth - params.width) / 2, 0, 0, 0);
            lineView = new View(context);
            lineView.setLayoutParams(params);
            if (lineColor != -1) {
                lineView.setBackgroundColor(lineColor);
            } else {
                lineView.setBackgroundColor(Color.RED);
            }
            // A background resource, when set, replaces the colour chosen above.
            if (lineBackgroundRes != -1) {
                lineView.setBackgroundResource(lineBackgroundRes);
            }

            lineContainer.addView(lineView);
        } else {
            Log.e("Indicator", "上下文异常");
        }
    }

    private TextView createTabView(int tabIndex) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(tabTitles.get(tabIndex));
        if (textColor != -1) {
            tab.setTextColor(textColor);
        } else {
            tab.setTextColor(Color.BLACK);
        }
        // The size is in sp and is applied only after setTextSize has been called.
        if (textSize > -1) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (textHeight > 0) {
            tab.setHeight(textHeight);
        }
        return tab;
    }

    final void setCurTab(int tabIndex) {
        // The previously selected tab is set back to the normal colour before the new tab is
        // highlighted.
        if (selectedTextView != null) {
            if (textColor != -1) {
                selectedTextView.setTextColor(textColor);
            } else {
                selectedTextView.setTextColor(Color.BLACK);
            }
        }
        //得到tab
        LinearLayout t = (LinearLayout) tabContainer.getChildAt(tabIndex);
        // An index with no tab, such as 0 on an empty strip, leaves the highlight and the pager
        // unchanged, although the previous tab has already been reset.
        if (t != null) {
            TextView tab = (TextView) t.getChildAt(0);
            if (tab != null) {
                if (selectedTextColor != -1) {
                    tab.setTextColor(selectedTextColor);
                } else {
                    tab.setTextColor(Color.RED);
                }

                selectedTextView = tab;
            }
            // The pager is moved only when its adapter has exactly one page per tab title.
            if (viewPager != null && tabTitles != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == tabTitles.size()) {
                viewPager.setCurrentItem(tabIndex);
            }
        }

    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored, and each non-null call adds another page listener without
        // removing the earlier ones.
        if (viewPager != null) {
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
        }
    }

    /**
     * Each style setter rebuilds the whole strip, so setting several styles rebuilds it several
     * times; styles set before setTabs take effect when the tabs are built.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        refreshTabs();
    }

    public void setLineBackground(int resId) {
        lineBackgroundRes = resId;
        refreshTabs();
    }

    public void setTextColors(int textColor, int selectedColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedColor;
        refreshTabs();
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        refreshTabs();
    }

    public void setTextHeight(int height) {
        this.textHeight = height;
        refreshTabs();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        refreshTabs();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        refreshTabs();
    }
}
