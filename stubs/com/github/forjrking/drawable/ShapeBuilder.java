// Stand-in for DrawableDsl (com.github.forJrking:DrawableDsl, JitPack only): builds a GradientDrawable from
// corners (dp), a solid colour resource and a stroke (colour resource or "#RRGGBB" string, width in dp).
package com.github.forjrking.drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.talrator.common.base.BaseApplication;

public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    private static int color(int res) {
        return BaseApplication.context.getColor(res);
    }

    public ShapeBuilder corner(float radius) {
        drawable.setCornerRadius(dp(radius));
        return this;
    }

    public ShapeBuilder corner(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        drawable.setCornerRadii(new float[]{dp(leftTop), dp(leftTop), dp(rightTop), dp(rightTop),
                dp(rightBottom), dp(rightBottom), dp(leftBottom), dp(leftBottom)});
        return this;
    }

    public ShapeBuilder solid(int colorRes) {
        drawable.setColor(color(colorRes));
        return this;
    }

    public ShapeBuilder stroke(int colorRes, float width) {
        drawable.setStroke((int) dp(width), color(colorRes));
        return this;
    }

    public ShapeBuilder stroke(String color, float width) {
        drawable.setStroke((int) dp(width), Color.parseColor(color));
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
