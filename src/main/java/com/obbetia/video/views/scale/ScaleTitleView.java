/*
 * Title view that scales with progress v. The a override grows from minScale to full size as v
 * goes from 0 to 1, and the b override shrinks from full size to minScale.
 */
package com.obbetia.video.views.scale;

import android.content.Context;

public class ScaleTitleView extends net.lucode.hackware.magicindicator.b.a.c.a_2 {
    private float minScale = 0.75f;

    public ScaleTitleView(Context content) {
        super(content);
    }

    @Override
    public void a(int i, int i1, float v, boolean b) {
        super.a(i, i1, v, b);
        // With the default minScale of 0.75, v = 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        setScaleX(minScale + (1 - minScale) * v);
        setScaleY(minScale + (1 - minScale) * v);
    }

    @Override
    public void b(int i, int i1, float v, boolean b) {
        super.b(i, i1, v, b);
        setScaleX(1 + (minScale - 1) * v);
        setScaleY(1 + (minScale - 1) * v);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
