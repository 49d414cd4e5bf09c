/*
 * Shows a bottom-aligned card with a notice line above a row of equal-width route items, one item
 * per route. setRoutes sets the notice text, shrinks it if it would wrap, sends an exposure
 * report, rebuilds every item and selects the first one. onSkin restyles the notice area and
 * passes the skin on to each existing item. setDayNight stores the mode so that items built later
 * use the same mode. A tap on an item goes to the registered listener with its index and route.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.fenrano.api.CollectionUtils;

import java.util.List;

public class NavOverviewMultiRouteCardView extends SkinLinearLayout {
    private static final String TAG = "NavOverviewMultiRouteVi";

    private final TextView tvNotice;
    private final ImageView ivNotice;
    private final LinearLayout mContentParentView;
    private final View mNoticeParentView;

    /**
     * Remembered so that setRoutes can give newly created items the current mode, because onSkin
     * only reaches items that already exist.
     */
    private boolean isNight = false;

    public NavOverviewMultiRouteCardView(Context context) {
        this(context, null);
    }

    public NavOverviewMultiRouteCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavOverviewMultiRouteCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot set to true, the layout's views become children of this view, which
        // the findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.nav_overview_multi_routes_view, this, true);

        this.setOrientation(LinearLayout.VERTICAL);

        mNoticeParentView = findViewById(R.id.fl_notice_view_bg);
        mContentParentView = findViewById(R.id.rv_multi_routes_content);
        // Clears any children declared in the layout, so every child is a NavMultiRouteItemView
        // added by setRoutes, as the casts in onSkin and refreshSelectState require.
        mContentParentView.removeAllViews();
        tvNotice = findViewById(R.id.tv_multi_routes_notice);
        ivNotice = findViewById(R.id.iv_notice);

        // Sets RelativeLayout parameters so that the card spans the full width and sits at the
        // bottom of a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);

        // Each child is cast to NavMultiRouteItemView, so adding any other view type to this
        // container would throw here.
        for (int i = 0;i < mContentParentView.getChildCount(); i++) {
            ((NavMultiRouteItemView)mContentParentView.getChildAt(i)).onSkin(skinProvider);
        }

        int txtColor = getColor(skinProvider.getResourceInt("ful_nav_multi_route_notice_txt_color"));
        Drawable drawable = getDrawable(skinProvider.getResourceInt("ful_nav_multi_route_notice_img"));
        Drawable bgNoticeDrawable = getDrawable(skinProvider.getResourceInt("ful_nav_multi_route_notice_view_bg"));
        Drawable bgContentDrawable = getDrawable(skinProvider.getResourceInt("ful_nav_multi_route_content_view_bg"));
        tvNotice.setTextColor(txtColor);
        ivNotice.setImageDrawable(drawable);
        mNoticeParentView.setBackground(bgNoticeDrawable);
        mContentParentView.setBackground(bgContentDrawable);
    }

    public void setRoutes(List<SimpleRoute> routes, String from) {
        // On an empty list the method returns before any change, so the previous notice, items and
        // selection remain.
        if (CollectionUtils.isEmpty(routes)) {
            MR2Log.e(TAG, "setRoutes routes is empty!");
            return;
        }
        String tips;

        // Two or more routes get the plural tip; exactly one route gets the single-route tip.
        if (routes.size() > 1) {
            tips = getContext().getString(R.string.nav_overview_multi_route_card_tips);
        } else {
            tips = getContext().getString(R.string.nav_overview_multi_route_card_tips_one_route);
        }
        tvNotice.setText(tips);

        // Measures the notice against UtilsFunction.getWindowWidth minus 54 dp; e.g. 1080 px at density 3
        // leaves 918 px. If the text wraps past one line, it drops to 13 dp.
        int width = UtilsFunction.getWindowWidth(getContext()) - UtilsFunction.dip(getContext(), 54);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(tips, 0, tips.length(),
                tvNotice.getPaint(), width).build();
        // The text size is only ever lowered here, never restored, so once a long tip has shrunk
        // the notice to 13 dp, later shorter tips keep that size.
        if (staticLayout.getLineCount() > 1) {
            tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

        // 多路线卡片曝光埋点
        NavigationOmegaReport.navMultiRouteCardShowReport(from, routes);

        // Rebuilds all items from scratch on every call rather than reusing old ones.
        mContentParentView.removeAllViews();
        for (int i = 0; i < routes.size(); i++) {
            final SimpleRoute route = routes.get(i);
            // Final copies of the route and index are captured by the click lambda, so each item
            // reports its own position.
            final int position = i;

            // A zero width with weight 1 gives each item an equal share of the row, for example a
            // third each with three routes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1F;

            NavMultiRouteItemView itemView = new NavMultiRouteItemView(getContext());
            itemView.setData(route, i);
            itemView.setDayNight(isNight);
            // The listener field is read when the click happens, so a listener set after setRoutes
            // still receives clicks, and a null listener ignores them.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, route);
                }
            });

            mContentParentView.addView(itemView, layoutParams);
        }

        // 选中第一项
        refreshSelectState(0);
    }

    /**
     * Stores the mode first, then restyles through the matching singleton skin provider.
     */
    public void setDayNight(boolean isNight) {
        this.isNight = isNight;
        onSkin(isNight ? NightSkinProvider.getInstance() : DaySkinProvider.getInstance());
    }

    private void refreshSelectState(int position) {
        int size = mContentParentView.getChildCount();
        for (int i = 0; i < size; i++) {
            NavMultiRouteItemView itemView = ((NavMultiRouteItemView)mContentParentView.getChildAt(i));
            itemView.setSelected(position == i);
            // Each item gets an equal share of UtilsFunction.getWindowWidth for its text sizing; e.g. 1080
            // px over 3 items gives 360 px each.
            itemView.resetTextSize(UtilsFunction.getWindowWidth(getContext()) / size);
        }
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SimpleRoute route);
    }
}
