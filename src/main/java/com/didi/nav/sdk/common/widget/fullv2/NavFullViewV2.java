/*
 * Drives the full-screen navigation panel. It inflates nav_full_view_v2 into this layout and swaps
 * the top area among a normal guidance card, a big junction-picture card, an illegal-parking card
 * and an error/loading card, all above a bottom button bar held by NavAllButtonView. A presenter
 * given to initNavigationPresenter calls the interface methods, which either push guidance data
 * into the cards or switch cards with translationY animations run through NavAnimationHelper.
 * curNavCard names the card the latest switch targets, and the animation end steps check it so
 * that a later switch wins over an earlier one. Dynamic-route, road-yaw, yaw-reason and
 * multi-route windows are built on demand, added to a caller-given container or to this view, and
 * detached from their parent when hidden.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.map.outer.EnlargPicSetting;
import com.didi.map.sdk.fullscreen.StatusBarUtils;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.data.BigViewData;
import com.didi.nav.sdk.common.data.BigViewProgressData;
import com.didi.nav.sdk.common.data.CachedNavigationData;
import com.didi.nav.sdk.common.data.NavEndData;
import com.didi.nav.sdk.common.data.SimpleRoute;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.navigation.INavFullView;
import com.didi.nav.sdk.common.pb.model.UploadYawReasonModel;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavOmega;
import com.didi.nav.sdk.common.utils.NavAnimationHelper;
import com.didi.nav.sdk.common.utils.NavigationOmegaReport;
import com.didi.nav.sdk.common.utils.ToastHelper;
import com.didi.nav.sdk.common.utils.UtilsFunction;
import com.didi.nav.sdk.common.widget.NavOverviewMultiRouteCardView;
import com.didi.nav.sdk.common.widget.NavStatusBarWidget;
import com.didi.nav.sdk.common.widget.full.ABSNavRoadYawView;
import com.didi.nav.sdk.common.widget.full.INavRoadYawView;
import com.didi.nav.sdk.common.widget.full.INavYawReasonView;
import com.didi.nav.sdk.common.widget.full.LogoAndScalePresenter;
import com.didi.nav.sdk.common.widget.full.NavAllButtonView;
import com.didi.nav.sdk.common.widget.full.NavRoadYawView;
import com.didi.nav.sdk.common.widget.full.NavRoadYawViewV9;
import com.didi.nav.sdk.common.widget.full.NavYawReasonView;
import com.didi.nav.sdk.common.widget.full.NavYawReasonViewV9;
import com.didi.nav.sdk.common.widget.full.OnNavCloseCallback;
import com.didi.nav.sdk.common.widget.roadcondition.MapRoadConditionsHolder;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinRelativeLayout;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.fenrano.api.NavigationLaneDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements INavFullView for the presenter and extends SkinRelativeLayout, so skin changes arrive
 * through onSkin. The four constructors all end in the last one, which stores the skin and UI
 * flags before init builds the views.
 */
public class NavFullViewV2 extends SkinRelativeLayout implements INavFullView {


    /**
     * Music-stream controller fetched in init. onKeyDown uses it for the volume keys, and
     * isOnKeyDownAction reports whether it exists.
     */
    private AudioManager audioManager;
    /**
     * Set by setNavigationClickListener. It is told about big-card clicks only when the shown
     * picture is tagged TYPE_CROSS.
     */
    private DiDiNavigationContract.INavigationView.NavigationClickListener navigationClickListener;
    /**
     * Current skin. The constructor and onSkin replace this default, and updateSkin reads
     * background and color resource ids from it.
     */
    private SkinProvider skinProvider = DaySkinProvider.getInstance();
    /**
     * Current dynamic-route window: the V9 class when isNewStyle is set, otherwise the V2 class.
     * On close it is hidden and detached but not set to null, so only its visibility tells whether
     * it is showing.
     */
    private INavDynamicView navDynamicViewV2;
    /**
     * Current main/side road yaw window. hideRoadYawWindow sets it to null, so null means no
     * window is up.
     */
    private INavRoadYawView navRoadYawView;

    /**
     * Status bar background. It is created only when init runs with isAll true and stays null
     * otherwise, which is why updateSkin checks it.
     */
    private View navStatusBgView;
    // normal 卡片
    private View navCardView;
    /**
     * Normal guidance card, moved by the normal show and hide animations. Its height grows while a
     * following turn is shown.
     */
    private RelativeLayout navNormalCardView;
    /**
     * Rebuilt on every showMultiRouteCard call, after the previous instance is detached.
     */
    private NavOverviewMultiRouteCardView multiRouteCardView;
    // normal 卡片底部操作按钮
    private NavAllButtonView navAllButtonView;

    /**
     * Base pixel height of the normal card, read from the nav_normal_card_height dimension. It is
     * used for the following-turn growth and for the road-condition edge height.
     */
    private int nav_normal_card_height;

    //普通卡片与道路异常卡片相互切换的区域
    private FrameLayout navNormalCardLayout;
    /**
     * Holds the retry, loading and no-road views and is shown in place of navNormalCardView.
     * updateSkin gives it the normal card's background.
     */
    private FrameLayout navRoadErrorCardLayout;
    //大图区域控件
    private FrameLayout navBigView;
    //大图信息控件
    private NavBigInfoViewV2 navBigInfoView;
    /**
     * Its tag is the String TYPE_CROSS or TYPE_NAV_END, set by the two updateBigBitmap overloads.
     * The click handlers read the tag to choose which presenter hide call to make.
     */
    private NavBigBitmapViewV2 navBigBitmapView;
    /**
     * Set only by showDynamicView. hideDynamicView uses it to close the dynamic route scene.
     */
    private DiDiNavigationContract.INavigationPresenter navigationPresenter;
    /**
     * Set by initNavigationPresenter and used by most presenter calls in this class, several of
     * them without a null check.
     */
    private DiDiNavigationContract.INavigationPresenter mNavigationPresenter;
    private FrameLayout navIllegalParkingView;
    private NavBigInfoViewV2 navIllegalParkingInfoView;
    private NavIllegalParkingViewV2 navIllegalParkingTextView;
    private View navIllegalParkingDivide;
    /**
     * Current yaw reason window, or null when none is shown.
     */
    private INavYawReasonView navYawReasonView;
    /**
     * Pixel height of navBigView, computed by resizeBigViewLayout. getBigmodeTopMargin adds the
     * status bar height to it.
     */
    private int bigviewHeight;
    /**
     * Pixel height of the big picture view, also computed by resizeBigViewLayout. The big card
     * animations slide the picture by this distance.
     */
    private int bigBitmapHeight;
    private static final String NORMAL_CHANGE_SOURCE_TOVOICE = "changeNormalToBigVoice";

    /**
     * Voice assist permission flag. onNormalCardChanged and updateVoiceAssistBtnStatus combine it
     * with the card state, and the road-condition callback reserves 55 dp for it.
     */
    private boolean mIsAllowVoiceAssist;
    /**
     * Container the floating windows are added to: the caller's layout, or this view when the
     * caller passes null. Each show method reassigns it, and onDestroy drops the reference.
     */
    private ViewGroup baseBottomWindowViewGroup;
    /**
     * Values passed as the delay argument of NavAnimationHelper.startAnimation. ANIM_TIME_NONE is
     * also passed to the countdown starts of the dynamic route and road yaw windows.
     */
    private final static long ANIM_TIME_NONE = 0;
    private final static long ANIM_TIME_HIDE = 200;
    private final static long ANIM_TIME_SHOW = 250;
    private static final String TAG = "NavFullViewV2 ";

    /**
     * showYawReasonView creates this only after hideYawReasonView has cleared it, so each yaw
     * reason window gets a fresh model for its feedback upload.
     */
    private UploadYawReasonModel uploadYawReasonModel;
    /**
     * loading data view
     */
    private NavDataLoadingWidgetV2 navDataLoadingWidget;
    private NavDataRetryWidgetV2 navDataRetryWidget;//没有数据展示的view
    private NavRoadNetViewV2 navRoadNetView;//没有道路展示的view
    /**
     * Card animators, each non-null only while its animation runs; the end steps clear them. The
     * previous animator is handed back to startAnimation, and when the create callback then
     * receives oldAnimationIsCanceled as true, the new animation uses the view's current
     * translation instead of the full distance.
     */
    private Animator normalShowAnimator;
    private Animator normalHideAnimator;
    private Animator bigShowAnimatorSet;
    private Animator bigHideAnimatorSet;
    private Animator illegalShowAnimator;
    private Animator illegalHideAnimator;
    /**
     * Card kinds stored in curNavCard.
     */
    private static final int NAV_CARD_NORMAL = 0;
    private static final int NAV_CARD_BIGVIEW = 1;
    private static final int NAV_CARD_ILLEGAL = 2;
    private static final int NAV_CARD_BIGVOICE = 3;
    /**
     * Card the latest switch method targets. The switch animations check it in their end steps, so
     * an older animation that finishes late does not bring back a card a newer switch replaced.
     */
    private int curNavCard = NAV_CARD_NORMAL;
    private NavTouchToCloseView navTouchToCloseView;//触摸关闭布局
    private NavEdaEtaViewV2 navEdaEtaView;
    private NavStatusBarWidget navStatusBarWidget;
    private NavNormalViewV2 navNormalView;
    /**
     * Counts onViewAdded calls when the new UI X is off. Only the first call shows the
     * touch-to-close guide and sends its report.
     */
    private int mViewShowTimes = 0; // 记录 view 被添加显示的次数
    /**
     * Set by setOption. Until then it is null: the speed button stays hidden and getCurScene
     * returns -1.
     */
    private DiDiNavigationDefaultView.Option option;

    /**
     * Last state passed to onNormalCardChanged; it decides whether the voice assist button is
     * enabled.
     */
    private boolean isNormalCardShow; // 当前的navNormalCard状态
    /**
     * Handed to the touch-to-close guide on the first onViewAdded.
     */
    private boolean mIsShowTouchToCloseGuide = false;
    /**
     * When true, the touch-to-close view stays gone and closing goes through a button inside
     * navNormalView.
     */
    private boolean mIsUseNewUiX = false;

    public NavFullViewV2(Context context) {
        this(context,null);
    }

    public NavFullViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Defaults: the day skin, a 1.6 width-to-height ratio for the big picture, an inflated status
     * bar (isAll true), no guide and the older UI.
     */
    public NavFullViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, DaySkinProvider.getInstance(), 1.6f, true, false, false);
    }

    public NavFullViewV2(Context context, AttributeSet attrs, int defStyleAttr, SkinProvider skinProvider, float scale, boolean isAll, boolean isShowTouchToCloseGuide, boolean isUseNewUiX) {
        super(context, attrs, defStyleAttr);
        // The flags are stored before init because init applies the skin through updateSkin and
        // reads mIsUseNewUiX. The skinProvider field initializer has already run at this point, so
        // this assignment replaces the day default.
        this.skinProvider = skinProvider;
        mIsShowTouchToCloseGuide = isShowTouchToCloseGuide;
        mIsUseNewUiX = isUseNewUiX;
        init(scale, isAll);
    }

    /**
     * Forwards the scene to the ETA view and the whole option to the button bar. option must be
     * non-null because its fields are read directly. Calling this before initNavigationPresenter
     * lets that method forward useNewQuickBtn.
     */
    @Override
    public void setOption(DiDiNavigationDefaultView.Option option) {
        this.option = option;
        if (navEdaEtaView != null) {
            navEdaEtaView.setOption(option.cur_scene);
        }
        if (navAllButtonView != null) {
            navAllButtonView.setOption(option);
        }
        setUseChangeModeBtn(option.useChangeModeBtn);
    }

    /**
     * Wires the card clicks to the given presenter. With a null presenter, the clicks still send
     * their reports but reach no presenter. Report codes: "1" for the normal card and the big info
     * strip, "5" for the big picture, "3" for the ETA area.
     */
    private void initClickListener(final DiDiNavigationContract.INavigationPresenter presenter) {
        navAllButtonView.initClickListener(presenter);

        // normal 卡片 和 bigview 卡片的点击逻辑,点击进入 语音播报
        navNormalCardView.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.playManualVoice();
            }
            NavigationOmegaReport.navCardClickReport("1");
        });

        navIllegalParkingView.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.clickIllegalParkingView();
            }
        });

        navBigBitmapView.setOnClickListener(view -> {
            // A tag that is not a String, such as null before any big picture has been set, makes
            // the click do nothing.
            Object imageType = navBigBitmapView.getTag();
            if (!(imageType instanceof String)) {
                return;
            }

            // A crossing picture is closed through hideBigPicture, reported and passed on to the
            // outer click listener. A route-end picture is closed through hideNavEndBigPicture
            // with no report.
            if (imageType.equals("TYPE_CROSS")) {
                if (presenter != null) {
                    presenter.hideBigPicture(true, "click-BigBitmapView");
                }
                NavigationOmegaReport.navCardClickReport("5");
                if (navigationClickListener != null) {
                    navigationClickListener.onBigCardClick();
                }
            } else if (imageType.equals("TYPE_NAV_END")) {
                if (presenter != null) {
                    presenter.hideNavEndBigPicture(true, "click-BigBitmapView");
                }
            }
        });

        navBigInfoView.setOnClickListener(view -> {
            // Reads the picture view's tag rather than its own, so a click on the info strip and a
            // click on the picture react to the same picture type.
            Object imageType = navBigBitmapView.getTag();
            if (!(imageType instanceof String)) {
                return;
            }

            if (imageType.equals("TYPE_CROSS")) {
                if (presenter != null) {
                    presenter.hideBigPicture(true, "click-BigInfoView");
                }
                NavigationOmegaReport.navCardClickReport("1");
                if (navigationClickListener != null) {
                    navigationClickListener.onBigCardClick();
                }
            } else if (imageType.equals("TYPE_NAV_END")) {
                if (presenter != null) {
                    presenter.hideNavEndBigPicture(true, "click-BigInfoView");
                }
            }
        });

        navEdaEtaView.setOnClickListener(view -> {
            if (presenter != null) {
                presenter.playManualVoice();
            }
            NavigationOmegaReport.navCardClickReport("3");
        });


        // 重试按钮点击
        navDataRetryWidget.initRetryClickListener(v -> {
            if (presenter != null) {
                presenter.onDataRetryClick();
            }
        });

        navTouchToCloseView.setCloseStatusChangedListener(new NavTouchToCloseView.TouchToCloseStatusChangedListener() {

            @Override
            public void onCloseStatusChanged(DiDiNavigationContract.TouchToCloseStatus touchToCloseStatus) {
                // A completed release runs the close flow here first. The presenter then gets
                // every status change, including the release.
                if (touchToCloseStatus == DiDiNavigationContract.TouchToCloseStatus.ACTION_UP_EXECUTE) {
                    onCloseClick();
                }
                if (presenter != null) {
                    presenter.onCloseStatusChanged(touchToCloseStatus);
                }
            }

            @Override
            public void onTouchToCloseViewGone() {

            }
        });
    }

    /**
     * Stores the presenter, wires the card clicks to it and tells it that this V2 view is in use.
     * useNewQuickBtn is forwarded only when setOption ran earlier, since option is still null
     * otherwise.
     */
    @Override
    public void initNavigationPresenter(DiDiNavigationContract.INavigationPresenter navPresenter) {
        this.mNavigationPresenter = navPresenter;
        initClickListener(navPresenter);
        if (mNavigationPresenter != null) {
            mNavigationPresenter.setUseNavFullViewV2(true);
            if (option != null) {
                mNavigationPresenter.setUseNavNewQuickBtn(option.useNewQuickBtn);
            }
        }
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean isAllowNaviOverspeedAnim) {
        if (navAllButtonView != null) {
            navAllButtonView.setIsAllowNaviOverspeedAnim(isAllowNaviOverspeedAnim);
        }
    }

    @Override
    public MapRoadConditionsHolder getRoadConditionHolder() {
        return navAllButtonView.getRoadConditionsHolder();
    }

    /**
     * The flag is also stored, because later voice assist button updates and the road-condition
     * height read it.
     */
    @Override
    public void setIsAllowVoiceAssist(boolean isAllowVoiceAssist) {
        mIsAllowVoiceAssist = isAllowVoiceAssist;
        navAllButtonView.setIsAllowVoiceAssist(isAllowVoiceAssist);
    }

    @Override
    public void addOutLayout(View contentView) {
        navAllButtonView.addOutLayout(contentView);
    }

    @Override
    public void removeOutLayout() {
        navAllButtonView.removeOutLayout();
    }

    @Override
    public View addConditionOutLayout(View contentView) {
        return navAllButtonView.addConditionOutLayout(contentView);
    }

    @Override
    public void removeConditionOutLayout() {
        navAllButtonView.removeConditionOutLayout();
    }

    /**
     * Lets the base class handle the skin first, then stores the new provider and reapplies the
     * card backgrounds and the multi-route card colors.
     */
    @Override
    public void onSkin(SkinProvider skinProvider) {
        super.onSkin(skinProvider);
        this.skinProvider = skinProvider;
        updateSkin();
    }

    /**
     * The status bar color is applied only when the status bar was inflated. The normal card and
     * the error layout get the same background, so a switch between them keeps the same look.
     */
    public void updateSkin() {
        if (navStatusBgView != null) {
            navStatusBgView.setBackgroundColor(getResources().getColor(skinProvider.getResourceInt("STATUS_BAR_BG_COLOR_V2")));
        }
        int resContainer = skinProvider.getResourceInt("FULL_NAV_CARD_BG_V2");
        navNormalCardView.setBackgroundResource(resContainer);
        navRoadErrorCardLayout.setBackgroundResource(resContainer);
        skinProvider.getResourceInt("navBigCardBgIcon");
        if (multiRouteCardView != null) {
            multiRouteCardView.onSkin(skinProvider);
        }
    }

    @Override
    public void updateVoiceStatus(boolean voiceIsOpen) {
        if (navStatusBarWidget != null) {
            navStatusBarWidget.setNavVoiceOpen(voiceIsOpen);
        }
    }

    @Override
    public void updateEtaEda(int etaMin, int edaMin) {
        if (navEdaEtaView != null) {
            navEdaEtaView.updateEtaEda(etaMin, edaMin);
        }
    }

    @Override
    public void updateRouteLightLeft(int trafficLightLeft) {
        navEdaEtaView.updateRouteLightCnt(trafficLightLeft);
    }

    @Override
    public void updateBigViewProgress(BigViewProgressData progressData) {
        navBigInfoView.updateBigViewProgress(progressData);
    }

    /**
     * @return 当前navEdaEtaView上eta文本信息
     */
    @Override
    public String getETAText() {
        return navEdaEtaView.getETAText();
    }

    /**
     * @return 当前navEdaEtaView上eta文本信息格式化
     */
    @Override
    public String getFormatETAText() {
        return navEdaEtaView.getFormatETAText();
    }

    /**
     * @return 当前navEdaEtaView上eda文本信息
     */
    @Override
    public String getEDAText() {
        return navEdaEtaView.getEDAText();
    }

    @Override
    public void updateNextRoadName(String roadName) {
        // The road name goes to all three cards, so whichever card a switch brings in already
        // shows current data. The highway status and distance updates below use the same fan-out.
        navNormalView.updateNextRoadName(roadName);
        navBigInfoView.updateNextRoadName(roadName);
        navIllegalParkingInfoView.updateNextRoadName(roadName);
    }

    @Override
    public void updateHighWayStatus(boolean visible, int status, boolean isEntrance) {
        navNormalView.updateHighWayStatus(visible, status, isEntrance);
        navBigInfoView.updateHighWayStatus(visible, status, isEntrance);
        navIllegalParkingInfoView.updateHighWayStatus(visible, status, isEntrance);
    }

    @Override
    public void updateHighWayStatus(int highwayStatus) {
        navNormalView.updateHighWayStatus(highwayStatus);
        navBigInfoView.updateHighWayStatus(highwayStatus);
        navIllegalParkingInfoView.updateHighWayStatus(highwayStatus);
    }

    @Override
    public void updateDirectionIcon(Bitmap normalBitmap, Bitmap bigBitmap) {
        // The normal card takes the small icon; the big info strip and the illegal-parking strip
        // both take the big one.
        navNormalView.updateDirectionImage(normalBitmap);
        navBigInfoView.updateDirectionImage(bigBitmap);
        navIllegalParkingInfoView.updateDirectionImage(bigBitmap);
    }

    @Override
    public void updateDirectionText(String directionText) {
        // Only the normal card shows direction text.
        navNormalView.updateDirectionText(directionText);
    }

    /** The normal card grows by the following-turn row while it shows. */
    @Override
    public void updateContinueTurnDirection(Bitmap bitmap, String roadName, String directionText) {
        boolean show = navNormalView.updateContinueTurnDirection(bitmap, roadName, directionText);
        // Example: with nav_normal_card_height at 300 px and a 60 px next-direction row, the card
        // becomes 360 px while the row shows and goes back to 300 px when it does not.
        // requestLayout applies the changed height.
        navNormalCardView.getLayoutParams().height = nav_normal_card_height + (show ? getDetalHeightWithNextDirection() : 0);
        navNormalCardView.requestLayout();
    }

    @Override
    public int getDetalHeightWithNextDirection() {
        return navNormalView.getNextDirectionHeight();
    }

    @Override
    public void updateNextDistanceView(boolean goodDistance, final String distance, final String unitText) {
        navNormalView.updateNextDistance(goodDistance, distance, unitText);
        navBigInfoView.updateNextDistance(goodDistance, distance, unitText);
        navIllegalParkingInfoView.updateNextDistance(goodDistance, distance, unitText);
    }

    /**
     * The lane data goes to both the big picture and the button bar. While the big card is
     * current, the bar's lane view is hidden again right after the update.
     */
    @Override
    public void onLaneLinePicture(int valid, NavigationLaneDescriptor laneData, String laneBitmapPath) {
        navBigBitmapView.onLaneLinePicture(valid, laneData, laneBitmapPath);
        navAllButtonView.onLaneLinePicture(valid, laneData, laneBitmapPath);
        if (curNavCard == NAV_CARD_BIGVIEW) {
            navAllButtonView.hideLaneView();
        }
    }

    @Override
    public void updateReportStatus(boolean visible, int status) {
        navAllButtonView.updateReportStatus(visible, status);
    }

    /**
     * The two-argument form never forces the quick setting button.
     */
    @Override
    public void updateQuickSettingStatus(boolean visible, int status) {
        navAllButtonView.updateQuickSettingStatus(visible, status, false);
    }

    @Override
    public void updateQuickSettingStatus(boolean visible, int status, boolean forceShow) {
        navAllButtonView.updateQuickSettingStatus(visible, status, forceShow);
    }

    @Override
    public void updateBridgeStatus(boolean visible, int status) {
        navAllButtonView.updateBridgeStatus(visible, status);
    }

    @Override
    public boolean isNavBridgeBtnVisable() {
       if (navAllButtonView != null) {
           return navAllButtonView.isNavBridgeBtnVisable();
       }
       return false;
    }

    @Override
    public void updateMainSideStatus(boolean visible, int status) {
        navAllButtonView.updateMainSideStatus(visible, status);
    }

    @Override
    public boolean isNavMainSideBtnVisable() {
        if (navAllButtonView != null) {
            return navAllButtonView.isNavMainSideBtnVisable();
        }
        return false;
    }

    @Override
    public void updateZoomStatus(boolean visible, int status) {
        navAllButtonView.updateZoomStatus(visible, status);
    }

    @Override
    public void updateNavContinueBtnStatus(boolean visible) {
        if (navAllButtonView != null) {
            navAllButtonView.updateNavContinueBtnStatus(visible);
        }
    }

    @Override
    public boolean isNavContinueBtnVisible() {
        if (navAllButtonView != null) {
            return navAllButtonView.isNavContinueBtnVisible();
        }
        return false;
    }

    @Override
    public void updateHighSpeedImmersionStatus(boolean isImmersion) {
        if (navAllButtonView != null) {
            navAllButtonView.updateHighSpeedImmersionStatus(isImmersion);
        }
    }

    @Override
    public void updateHighSpeedBigViewModeStatus(boolean isBigViewMode) {
        if (navAllButtonView != null) {
            navAllButtonView.updateHighSpeedBigViewModeStatus(isBigViewMode);
        }
    }

    @Override
    public void onShowHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilityList) {
        if (navAllButtonView != null) {
            navAllButtonView.onShowHighwayFacility(highwayFacilityList);
        }
    }

    @Override
    public void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> highwayFacilityList) {
        if (navAllButtonView != null) {
            navAllButtonView.onUpdateHighwayFacility(highwayFacilityList);
        }
    }

    @Override
    public void onHideHighwayFacility() {
        if (navAllButtonView != null) {
            navAllButtonView.onHideHighwayFacility();
        }
    }

    @Override
    public void updatePayStatus(boolean visible, String payDesc, int status) {
        navAllButtonView.updatePayStatus(visible, payDesc, status);
    }

    /**
     * The bar receives both the stored permission flag and this request and decides from the two.
     */
    @Override
    public void updateVoiceAssistBtnStatus(boolean enable) {
        navAllButtonView.updateVoiceAssistBtnStatus(mIsAllowVoiceAssist, enable);
    }

    /**
     * Each button is hidden with -1 as its status, and the road condition view is hidden through
     * the holder taken from the bar.
     */
    @Override
    public void hideCommonView() {
        getRoadConditionHolder().hideRoadConditionView();
        updateQuickSettingStatus(false, -1);
        updateMainSideStatus(false, -1);
        updateBridgeStatus(false, -1);
        updatePayStatus(false, "", -1);
    }

    /**
     * The road condition view is always shown again. Each other button returns only when its flag
     * is true, and isForceShow applies only to quick setting.
     */
    @Override
    public void showCommonView(boolean isShowQuickSetting, boolean isShowDiverseView,
                               boolean isShowBridgeBtn, boolean isShowPayBtn, boolean isForceShow) {
        getRoadConditionHolder().showRoadConditionView();
        if (isShowQuickSetting) {
            updateQuickSettingStatus(true, -1, isForceShow);
        }
        if (isShowDiverseView) {
            updateMainSideStatus(true, -1);
        }
        if (isShowBridgeBtn) {
            updateBridgeStatus(true, -1);
        }
        if (isShowPayBtn) {
            updatePayStatus(true, "", -1);
        }
    }

    @Override
    public void updateNextDistanceValue(int distanceVal) {
        navNormalView.updateNextDistanceValue(distanceVal);
    }

    /**
     * Closes the dynamic route, road yaw and yaw reason windows first, so only one bottom window
     * is up. Any earlier multi-route card is detached, together with its pre-draw listener, before
     * a new card is built with the given style, routes and selected route id.
     */
    @Override
    public void showMultiRouteCard(ViewGroup baseBottomWindowLayout, boolean isDayStyle, List<SimpleRoute> routes,
                                   String routeId) {
        hideDynamicView();
        hideRoadYawWindow(false);
        hideYawReasonView("showMultiRouteCard");

        // A null container means the card goes into this view itself.
        if (baseBottomWindowLayout == null) {
            baseBottomWindowViewGroup = this;
        } else {
            baseBottomWindowViewGroup = baseBottomWindowLayout;
        }
        if (multiRouteCardView != null) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(multiRouteCardDrawListener);
            multiRouteCardView.setVisibility(GONE);
            removeViewByParent(multiRouteCardView);
        }
        multiRouteCardView = new NavOverviewMultiRouteCardView(getContext());
        multiRouteCardView.setDayNight(isDayStyle);
        multiRouteCardView.setRoutes(routes, routeId);
        // A tap on any route restarts the zoom-back timer. A tap on a route other than position 0
        // also shows a tip toast.
        multiRouteCardView.setOnItemClickListener((position, route) -> {
            // 重置归位计时
            if (mNavigationPresenter != null) {
                mNavigationPresenter.resetZoomBackTimer();
            }
            if (position != 0) {
                ToastHelper.showSighToast(getContext(), getContext().getString(R.string.nav_multi_route_click_option_route_tips));
            }
        });

        baseBottomWindowViewGroup.addView(multiRouteCardView);
        MR2Log.i(TAG, "view:" + baseBottomWindowViewGroup);
        // The listener is added after addView, so it runs on the first frame in which the new card
        // has been measured.
        multiRouteCardView.getViewTreeObserver().addOnPreDrawListener(multiRouteCardDrawListener);
    }

    /**
     * Detaches the card and its listener, then resets the bar's bottom margin to 0, undoing any
     * push the pre-draw listener applied.
     */
    @Override
    public void hideMultiRouteCard() {
        if (multiRouteCardView != null) {
            multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(multiRouteCardDrawListener);
            multiRouteCardView.setVisibility(GONE);
            removeViewByParent(multiRouteCardView);
        }
        ViewGroup.LayoutParams lp = navAllButtonView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
            layoutParams.bottomMargin = 0;
            navAllButtonView.setLayoutParams(layoutParams);
        }
    }

    public static int MarginTop;
    /**
     * Runs once per card, because it removes itself first. It reads mNavigationPresenter without a
     * null check, so the presenter must be set before a multi-route card is shown.
     */
    private final ViewTreeObserver.OnPreDrawListener multiRouteCardDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (multiRouteCardView != null) {
                multiRouteCardView.getViewTreeObserver().removeOnPreDrawListener(this);
            }

            NavigationAdapter.ViewMode curNavMode = mNavigationPresenter.getCurNavMode();
            MR2Log.i(TAG, "nav mode=" + curNavMode + ", view:" + baseBottomWindowViewGroup);
            // In LIGHT mode the bar is left where it is.
            if (curNavMode != NavigationAdapter.ViewMode.LIGHT) {
                if (baseBottomWindowViewGroup != null) {
                    int parentBottomY = baseBottomWindowViewGroup.getBottom();
                    int navViewBottom = navAllButtonView.getBottom();
                    int cardViewHeight = multiRouteCardView.getMeasuredHeight() + UtilsFunction.dip(getContext(), 5);
                    // Example: container bottom 2000 px, bar bottom 1800 px, so 200 px are free. A
                    // 250 px card plus 5 dp (15 px at density 3) needs 265 px, so the bar's bottom
                    // margin becomes 65 px, raising the bar to make room.
                    if (parentBottomY - navViewBottom < cardViewHeight) {
                        // card 放不下
                        ViewGroup.LayoutParams lp = navAllButtonView.getLayoutParams();
                        if (lp instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
                            layoutParams.bottomMargin = cardViewHeight - (parentBottomY - navViewBottom);
                            navAllButtonView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            // Returning false cancels drawing of this frame, so the next pass draws with the new
            // margin.
            return false;
        }
    };

    /**
     * Starts the bar's road-condition strip and gives it three callbacks: driven distance, the
     * height the strip may use, and orientation.
     */
    private void startRoadCondition() {
        navAllButtonView.startRoadCondition(new MapRoadConditionsHolder.OuterDataListener() {
            @Override
            public float getDrivedDistance() {
                // Without a presenter, the driven distance is 0.
                float distance = 0f;
                if (mNavigationPresenter != null) {
                    distance = mNavigationPresenter.getDrivedDistance();
                }
                return distance;
            }

            @Override
            public int getEdgependdingHeight() {
                // Example at density 2: view height 2340, status bar 80, normal card 450, and 2.5
                // dp comes to about 5 px, giving 2340 - 80 - 450 + 5 = 1815 px. When voice assist
                // is allowed, 55 dp (110 px) more is taken off, giving 1705 px.
                int edgependingHeight = NavFullViewV2.this.getHeight() - StatusBarUtils.getStatusBarHeight(NavFullViewV2.this.getContext()) - nav_normal_card_height + UtilsFunction.dip(NavFullViewV2.this.getContext(), 2.5f);
                if (mIsAllowVoiceAssist) {
                    edgependingHeight = edgependingHeight - UtilsFunction.dip(NavFullViewV2.this.getContext(), 55);
                }

                return edgependingHeight;
            }

            @Override
            public boolean isLandscape() {
                // This view always reports portrait.
                return false;
            }
        });
    }

    /**
     * As with lane pictures, a speed update leaves the bar's lane view hidden while the big card
     * is current.
     */
    @Override
    public void updateSpeedStatus(boolean show, NavSpeedInfo speedInfo) {
        navAllButtonView.updateNormalSpeedStatus(show, speedInfo);
        if (curNavCard == NAV_CARD_BIGVIEW) {
            navAllButtonView.hideLaneView();
        }
    }

    @Override
    public void resetGpsSpeedStatus() {
        navAllButtonView.resetGpsSpeedStatus();
    }

    /**
     * The tag is set before the picture so that a click picks hideBigPicture for a crossing
     * picture.
     */
    @Override
    public void updateBigBitmap(BigViewData bigViewData) {
        navBigBitmapView.setTag("TYPE_CROSS");
        navBigBitmapView.updateBigBitmap(bigViewData);
    }

    /**
     * The route-end tag makes a click pick hideNavEndBigPicture.
     */
    @Override
    public void updateBigBitmap(NavEndData navEndData) {
        navBigBitmapView.setTag("TYPE_NAV_END");
        navBigBitmapView.updateBigBitmap(navEndData);
    }

    @Override
    public void onCarPositionChange(int positionX, int positionY, float bearing) {
        navAllButtonView.onCarPositionChange(positionX, positionY, bearing);
    }

    /**
     * Closes every floating window, detaches the card and retry click listeners, destroys the
     * child widgets and drops the container reference. hideRoadYawWindow only acts, and only calls
     * the presenter, when a yaw window exists.
     */
    @Override
    public void onDestroy() {
        if (navEdaEtaView != null) {
            navEdaEtaView.onDestroy();
        }
        hideMultiRouteCard();
        hideDynamicView();
        hideRoadYawWindow(false);
        hideYawReasonView("onDestroy");
        navNormalCardView.setOnClickListener(null);
        navBigBitmapView.setOnClickListener(null);
        navBigInfoView.setOnClickListener(null);
        navEdaEtaView.setOnClickListener(null);
        navDataRetryWidget.initRetryClickListener(null);
        navDataRetryWidget.onDestroy();
        navDataLoadingWidget.onDestroy();
        navRoadNetView.onDestroy();
        if (navStatusBarWidget != null) {
            navStatusBarWidget.onDestroy();
        }
        navAllButtonView.onDestroy();
        navBigBitmapView.onDestroy();
        navTouchToCloseView.onDestroy();
        navNormalView.onDestroy();
        baseBottomWindowViewGroup = null;
    }

    /**
     * Builds the view tree and sets the starting state. All cards except the button bar start
     * hidden; they appear later through firstShowNavNormalCardView, showNavErrorView or the switch
     * methods.
     */
    private void init(float scale, boolean isAll) {
        // The status bar height is read once here; it sizes the status bar widget and becomes the
        // top margin of every card.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        inflate(getContext(), R.layout.nav_full_view_v2, this);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        navAllButtonView = (NavAllButtonView) findViewById(R.id.navAllButtonView);

        navCardView = findViewById(R.id.navCardView);
        navNormalCardLayout = (FrameLayout) findViewById(R.id.navNormalCardLayout);

        // Only with isAll is the status bar stub inflated. Its widget and background are sized to
        // the status bar height, with the GPS icon hidden and night mode kept on.
        if (isAll) {
            ViewStub navStatusBarViewStub = (ViewStub) findViewById(R.id.navStatusBarViewStub);
            View statusBarView = navStatusBarViewStub.inflate();
            navStatusBgView = statusBarView.findViewById(R.id.navStatusBgView);
            navStatusBgView.setVisibility(VISIBLE);
            navStatusBarWidget = (NavStatusBarWidget) statusBarView.findViewById(R.id.navStatusBarWidget);
            navStatusBarWidget.setGpsIconShow(false);
            navStatusBarWidget.setAlwaysNight(true);

            ViewGroup.LayoutParams lp = navStatusBarWidget.getLayoutParams();
            lp.height = statusBarHeight;
            navStatusBarWidget.setLayoutParams(lp);

            ViewGroup.LayoutParams lp1 = navStatusBgView.getLayoutParams();
            lp1.height = statusBarHeight;
            navStatusBgView.setLayoutParams(lp1);
        }

        navEdaEtaView = (NavEdaEtaViewV2) this.findViewById(R.id.navEdaEtaView);
        navNormalView = (NavNormalViewV2) findViewById(R.id.navNormalView);
        navTouchToCloseView = (NavTouchToCloseView) this.findViewById(R.id.navTouchToCloseView);
        navBigInfoView = (NavBigInfoViewV2) this.findViewById(R.id.navBigInfoViewV2);
        navBigBitmapView = (NavBigBitmapViewV2) this.findViewById(R.id.navBigBitmapView);

        navNormalCardView = (RelativeLayout)findViewById(R.id.navNormalCardView);
        navIllegalParkingView = (FrameLayout) findViewById(R.id.navIllegalParkingView);
        navIllegalParkingInfoView = (NavBigInfoViewV2) findViewById(R.id.navIllegalParkingInfoView);

        navRoadErrorCardLayout = (FrameLayout) findViewById(R.id.navRoadErrorCardLayout);
        navBigView = (FrameLayout) findViewById(R.id.navBigView);

        navRoadNetView = (NavRoadNetViewV2) findViewById(R.id.navRoadNetView);
        navIllegalParkingTextView = (NavIllegalParkingViewV2) this.findViewById(R.id.navIllegalParkingTextView);
        navIllegalParkingDivide = findViewById(R.id.navIllegalParkingDivide);
        navDataLoadingWidget = (NavDataLoadingWidgetV2) findViewById(R.id.navDataLoadingView);
        navDataRetryWidget = (NavDataRetryWidgetV2) findViewById(R.id.navDataRetryView);
        navDataRetryWidget.setVisibility(View.GONE);
        navDataLoadingWidget.setVisibility(View.GONE);
        navRoadNetView.setVisibility(View.GONE);
        navBigView.setVisibility(View.GONE);
        navRoadErrorCardLayout.setVisibility(GONE);
        navAllButtonView.setVisibility(VISIBLE);
        navIllegalParkingView.setVisibility(View.GONE);

        // The skin is applied after every card view has been looked up, because updateSkin sets
        // the backgrounds of the normal card and the error layout directly.
        updateSkin();
        navAllButtonView.onSkin(skinProvider);
        // Read before the big view and card margins are sized; the following-turn growth and the
        // road-condition height use it later.
        nav_normal_card_height = (int) getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height);
        resizeBigViewLayout(scale);
        resizeCardViewMargins(statusBarHeight);

        // With the new UI X, closing comes from a button in the normal card, and the tap calls
        // mNavigationPresenter directly, so the presenter must be set before that button is used.
        if (mIsUseNewUiX) {
            navTouchToCloseView.setVisibility(GONE);
            navNormalView.aJustForNewUiXClose(view -> {
                mNavigationPresenter.onCloseClick();
            });
        }
    }

    /**
     * Switches between the normal card and the no-road view, and only while the normal card layout
     * is visible; the big and illegal cards are left untouched.
     */
    @Override
    public void updateRoadNetCardView(boolean nearRoad) {
        if (nearRoad) {
            if (navNormalCardLayout.getVisibility() == VISIBLE) {
                // Back on the road with the error layout up: every error view and animation is
                // stopped, including a loading view, and the normal card is shown and reported as
                // shown.
                if (navRoadErrorCardLayout.getVisibility() == View.VISIBLE) {
                    navRoadNetView.stopAnimation();
                    navDataLoadingWidget.stopAnimation();
                    navRoadErrorCardLayout.setVisibility(GONE);
                    navRoadNetView.setVisibility(View.GONE);
                    navDataRetryWidget.setVisibility(View.GONE);
                    navDataLoadingWidget.setVisibility(View.GONE);
                    navNormalCardView.setVisibility(View.VISIBLE);
                    onNormalCardChanged("updateRoadNetCardView is NearRoad navNormalCardLayout 可见，navNormalCardView 不可见时", true);
                }
            } else {
                // When the normal card layout is hidden, being near a road only makes sure the
                // error layout is closed.
                navRoadErrorCardLayout.setVisibility(View.GONE);
            }
        } else {
            // Off the road: the no-road view with its animation replaces the normal card, and the
            // card is reported as hidden. Nothing changes while another card is in front.
            if (navNormalCardLayout.getVisibility() == VISIBLE) {
                navRoadErrorCardLayout.setVisibility(View.VISIBLE);
                navDataRetryWidget.setVisibility(View.GONE);
                navDataLoadingWidget.setVisibility(View.GONE);
                navRoadNetView.setVisibility(View.VISIBLE);
                navRoadNetView.startAnimation();
                //隐藏普通卡片
                navNormalCardView.setVisibility(View.GONE);
                onNormalCardChanged("updateRoadNetCardView is not NearRoad navNormalCardLayout 可见，navNormalCardView 可见时", false);
            }
        }
    }

    /**
     * Makes the normal card layout visible, which also hides the big and illegal cards, stops any
     * error animations and slides the card in after the ANIM_TIME_SHOW delay. The button bar is
     * made visible again once the slide ends.
     */
    @Override
    public void firstShowNavNormalCardView() {
        setNavNormalCardLayoutVisibility(VISIBLE, "firstShowNavNormalCardView");
        navRoadErrorCardLayout.setVisibility(GONE);
        navRoadNetView.stopAnimation();
        navDataLoadingWidget.stopAnimation();
        navNormalCardView.setVisibility(View.VISIBLE);
        showNormalCardAnimation(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                navAllButtonView.setVisibility(VISIBLE);
            }
        }, "firstShowNavNormalCardView", ANIM_TIME_SHOW);
        // The road-condition strip is started on each call, not only on the first.
        startRoadCondition();
    }

    /**
     * Puts the error layout in place of the normal card and shows one error view by code: 1 shows
     * retry, 2 shows loading, and 3 shows the no-road view. For each code the other two views are
     * hidden and their animations stopped.
     */
    @Override
    public void showNavErrorView(int errorCode) {
        setNavNormalCardLayoutVisibility(VISIBLE, "showNavErrorView-" + errorCode);
        navNormalCardView.setVisibility(GONE);
        // The card is reported as hidden before the code is examined; the default branch reverses
        // that report.
        onNormalCardChanged("showNavErrorView-" + errorCode, false);
        navRoadErrorCardLayout.setVisibility(View.VISIBLE);
        switch (errorCode) {
            case 1:
                //隐藏加载中和未查到道路
                navDataLoadingWidget.setVisibility(View.GONE);
                navDataLoadingWidget.stopAnimation();
                navRoadNetView.setVisibility(View.GONE);
                navRoadNetView.stopAnimation();
                //显示获取数据失败
                navDataRetryWidget.setVisibility(View.VISIBLE);
                break;
            case 3:
                //隐藏数据失败和加载中
                navDataRetryWidget.setVisibility(View.GONE);
                navDataLoadingWidget.setVisibility(View.GONE);
                navDataLoadingWidget.stopAnimation();
                //显示未查到道路
                navRoadNetView.setVisibility(View.VISIBLE);
                navRoadNetView.startAnimation();
                break;
            case 2:
                //隐藏数据失败和未查到道路
                navDataRetryWidget.setVisibility(View.GONE);
                navRoadNetView.setVisibility(View.GONE);
                navRoadNetView.stopAnimation();
                //显示加载中
                navDataLoadingWidget.setVisibility(View.VISIBLE);
                navDataLoadingWidget.startAnimation();
                break;
            // Any other code closes the error layout and reports the card as shown.
            default:
                navRoadErrorCardLayout.setVisibility(GONE);
                onNormalCardChanged("showNavErrorView-default code-" + errorCode, true);
                break;
        }

    }

    /**
     * Sets curNavCard first, so that end steps still pending from other switches see the big card
     * as the target.
     */
    @Override
    public void changeNormalToBig() {
        curNavCard = NAV_CARD_BIGVIEW;
        // A big-card hide still running from changeBigToNormal is cancelled, and the big layout is
        // hidden at once.
        cancelBigHideAnim();
        if (navRoadErrorCardLayout.getVisibility() != View.GONE) {
            navRoadErrorCardLayout.setVisibility(View.GONE);
        }
        if (navIllegalParkingView.getVisibility() != View.GONE) {
            navIllegalParkingView.setVisibility(View.GONE);
        }
        // The normal card slides out with no delay and the button bar is hidden; the big card
        // starts only after the slide ends.
        hideNavNormalCardView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                showNavBigCardView();
            }
        }, "changeNormalToBig", 0, false);
    }

    @Override
    public void changeBigToNormal(final NavAnimationHelper.AnimationEndCallback callback) {
        curNavCard = NAV_CARD_NORMAL;
        // A normal-card hide still running from changeNormalToBig is stopped, so its end step
        // cannot hide the restored normal layout or show the big card.
        if (normalHideAnimator != null) {
            normalHideAnimator.cancel();
            normalHideAnimator = null;
        }
        hideNavBigCardView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // Checked again at the end, because a switch to the big or illegal card may have
                // started while the big card was sliding out.
                if (curNavCard == NAV_CARD_NORMAL) {
                    setNavNormalCardLayoutVisibility(VISIBLE, "changeBigToNormal");
                    navNormalCardView.setVisibility(View.VISIBLE);

                    // 恢复 loading 页面
                    if (mNavigationPresenter != null && mNavigationPresenter.getNavigationRequestLoadingStatus()) {
                        showLoading();
                    }

                    // No delay here: the big card has already finished sliding out.
                    showNormalCardAnimation(callback, "changeBigToNormal", ANIM_TIME_NONE);

                }
            }
        });
    }

    /**
     * Replaces any current dynamic-route window with a new one: the V9 class when isNewStyle is
     * set, otherwise the V2 class. The window is added to the given container or to this view. The
     * presenter is stored for hideDynamicView, and the button handlers and the auto-close
     * countdown call it directly, so it must be non-null.
     */
    @Override
    public void showDynamicView(final ViewGroup baseBottomWindowLayout, long yellowProgressTime, String routeInfoTips,
                                int icon, int countDownTime, final DiDiNavigationContract.INavigationPresenter presenter,
                                boolean isDayStyle, int delayCachePixel, boolean hasAutoCancelTask, boolean hasNewRoute,
                                boolean hasCancelBtn, DynamicRouteListener.TextParam textParam, boolean isInZoomMode,
                                boolean isNewStyle) {
        navigationPresenter = presenter;
        if (baseBottomWindowLayout == null) {
            baseBottomWindowViewGroup = this;
        } else {
            baseBottomWindowViewGroup = baseBottomWindowLayout;
        }
        // The previous window's countdown is destroyed before it is detached, so it cannot fire a
        // route choice for the replaced window.
        if (navDynamicViewV2 != null) {
            navDynamicViewV2.setVisibility(GONE);
            navDynamicViewV2.destroyCountDown();
            removeViewByParent(navDynamicViewV2.getRealView());
        }
        navAllButtonView.hideMultiRouteTipsView();

        if (isNewStyle) {
            navDynamicViewV2 = new NavDynamicViewV9(getContext(), isNewStyle);
        } else {
            navDynamicViewV2 = new NavDynamicViewV2(getContext());
        }
        navDynamicViewV2.setDayAndNight(isDayStyle, delayCachePixel);
        baseBottomWindowViewGroup.addView(navDynamicViewV2.getRealView());
        // Confirm picks the new route only when it is selected in the window; otherwise it cancels
        // the switch.
        navDynamicViewV2.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navDynamicViewV2.isSelectedNewRoute()) {
                    //确认选择新路线
                    presenter.chooseDynamicRoute("confirm");
                } else {
                    //未选新路线，取消切换
                    presenter.cancelDynamicRoute("cancel");
                }
            }
        });
        navDynamicViewV2.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消选择新路线
                presenter.cancelDynamicRoute("cancel");
            }
        });
        navDynamicViewV2.setClickOldRouteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //高亮老路线
                presenter.highLightAvoidJamMapLine(navDynamicViewV2.getOldRouteId());
            }
        });
        navDynamicViewV2.setClickNewRouteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //高亮新路线
                presenter.highLightAvoidJamMapLine(navDynamicViewV2.getNewRouteId());
            }
        });
        if (navDynamicViewV2 != null) {
            navDynamicViewV2.setVisibility(VISIBLE);
            navDynamicViewV2.showDynamicView(yellowProgressTime, routeInfoTips, icon, countDownTime,
                    delayCachePixel, textParam, hasNewRoute, isInZoomMode);
            // When the countdown ends, the window says whether it is in change-route mode: if so,
            // the new route is chosen with reason "auto", otherwise the switch is cancelled with
            // reason "auto". The first flag is true when an auto-cancel task exists or a new route
            // is offered.
            navDynamicViewV2.startCountDown(countDownTime, new INavDynamicView.AutoCloseListner() {
                @Override
                public void onAutoClose(boolean isChangeRouteMode) {
                    if (isChangeRouteMode) {
                        //切新路线
                        presenter.chooseDynamicRoute("auto");
                    } else {
                        //倒计时后取消切换路线
                        presenter.cancelDynamicRoute("auto");
                    }
                }
            }, hasAutoCancelTask || hasNewRoute, hasCancelBtn, ANIM_TIME_NONE);
        }
    }

    /**
     * Stops the countdown and detaches the window, then asks the presenter stored by
     * showDynamicView to end the dynamic route scene, even when no window exists.
     */
    @Override
    public void hideDynamicView() {
        if (navDynamicViewV2 != null) {
            navDynamicViewV2.setVisibility(GONE);
            navDynamicViewV2.destroyCountDown();
            removeViewByParent(navDynamicViewV2.getRealView());
        }
        if (navigationPresenter != null) {
            navigationPresenter.hideDynamicRouteScene();
        }
    }

    @Override
    public void onAvoidJamHighLightRoute(String highLightRouteId) {
        if (navDynamicViewV2 != null) {
            navDynamicViewV2.setHighLightByRouteId(highLightRouteId);
        }
    }

    /**
     * Because closing hides the window without clearing the field, the check also needs VISIBLE.
     */
    @Override
    public boolean getNavDynamicViewVisible() {
        return navDynamicViewV2 != null && navDynamicViewV2.getVisibility() == VISIBLE;
    }

    /**
     * Replaces any current road yaw window: the V9 class for isNewStyle, otherwise the older
     * class. It adds the window to the given container or to this view, shows the confidence and
     * main-road flag from roadYawData and starts its timer.
     */
    @Override
    public void showRoadYawWindow(ViewGroup baseBottomWindowLayout, final CachedNavigationData.RoadYawData roadYawData, boolean isDayStyle, final int naviType, final String orderId, final String routeId, final String traceId, final long yellowProgressTime, final DiDiNavigationContract.INavigationPresenter presenter, boolean isNewStyle) {
        if (baseBottomWindowLayout == null) {
            baseBottomWindowViewGroup = this;
        } else {
            baseBottomWindowViewGroup = baseBottomWindowLayout;
        }
        // Callbacks of the old window are removed before it is detached, so its timer cannot act
        // on the new window.
        if (navRoadYawView != null) {
            navRoadYawView.setVisibility(GONE);
            navRoadYawView.removeAllCallbacks();
            removeViewByParent(navRoadYawView.getRealView());
        }
        navAllButtonView.hideMultiRouteTipsView();

        if (isNewStyle) {
            navRoadYawView = new NavRoadYawViewV9(getContext(), isNewStyle);
        } else {
            navRoadYawView = new NavRoadYawView(getContext());
        }
        navRoadYawView.setDayAndNight(isDayStyle);
        baseBottomWindowViewGroup.addView(navRoadYawView.getRealView());
        navRoadYawView.setRoadYawBtnClickListener(new ABSNavRoadYawView.IRoadYawBtnClickListener() {
            @Override
            public void onClick(float confidence, boolean currentMainRoad, boolean isCountdown) {
                MR2Log.i(TAG, "roadyaw onclick: , confidence: " + confidence + ", isSure: " + currentMainRoad + ", autoCancel: " + isCountdown);
                // Closing with currentMainRoad makes hideRoadYawWindow pass that choice to the
                // presenter's switchToYawRoadType.
                hideRoadYawWindow(currentMainRoad);
                // type_click is 0 when the user kept the main road, 1 for a manual choice of the
                // other road, and 2 when the choice came from the countdown. Example:
                // currentMainRoad false with isCountdown true reports 2.
                MapNavOmega.add("map_navi_yaw_maintoside")
                        .add("orderid", orderId)
                        .add("confidence", String.valueOf(confidence))
                        .add("type", String.valueOf(2))
                        .add("type_click", String.valueOf(currentMainRoad ? 0 : (!isCountdown ? 1 : 2)))
                        .add("navi_type", Integer.valueOf(naviType))
                        .add("dia_version", Integer.valueOf(roadYawData.dia_version))
                        .add("route_id", routeId)
                        .add("trace_id", traceId)
                        .add("yaw_type", Integer.valueOf(roadYawData.mainSideYawType))
                        .report();

            }
        });
        if (navRoadYawView != null) {
            navRoadYawView.setVisibility(VISIBLE);
            navRoadYawView.showRoadYawWindow(roadYawData.confidence, roadYawData.isMainRoad);
            navRoadYawView.startTimeTask(ANIM_TIME_NONE);
        }
    }

    /**
     * Returns false when no yaw window is showing; otherwise closes it as not-main-road and
     * returns true.
     */
    @Override
    public boolean forceCloseRoadYawWindow() {
        if (navRoadYawView == null || navRoadYawView.getVisibility() == GONE) {
            return false;
        }
        hideRoadYawWindow(false);
        return true;
    }

    /**
     * Each time the map becomes visible, the status bar clock is refreshed; hiding the map changes
     * nothing.
     */
    @Override
    public void onMapVisibility(boolean isVisible) {
        if (isVisible) {
            if (navStatusBarWidget != null) {
                navStatusBarWidget.updateTime();
            }
        }
    }

    /**
     * Does nothing when no window exists. Otherwise it removes callbacks, detaches the window and
     * clears the field, so a second call is a no-op. Only then does it reset the zoom-back and
     * pass the road choice to mNavigationPresenter, which must be set.
     */
    public void hideRoadYawWindow(boolean isMainRoad) {
        if (navRoadYawView != null) {
            navRoadYawView.removeAllCallbacks();
            navRoadYawView.setVisibility(GONE);
            removeViewByParent(navRoadYawView.getRealView());
            navRoadYawView = null;
            mNavigationPresenter.resetToDefaltZoomBack();
            mNavigationPresenter.switchToYawRoadType(isMainRoad);
        }
    }

    @Override
    public void showYawReasonView(final ViewGroup baseBottomWindowLayout, boolean isDayStyle, final int yawType, final String orderId, final String routeId, final long yawTime, final String bubbleContent, String yawReason, final DiDiNavigationContract.INavigationPresenter presenter, boolean isNewStyle) {
        if (baseBottomWindowLayout == null) {
            baseBottomWindowViewGroup = this;
        } else {
            baseBottomWindowViewGroup = baseBottomWindowLayout;
        }
        // Closes any earlier window first; that also clears uploadYawReasonModel, so the model
        // built below is always new.
        hideYawReasonView("onShow");
        if (uploadYawReasonModel == null) {
            uploadYawReasonModel = new UploadYawReasonModel(getContext());
        }

        if (isNewStyle) {
            navYawReasonView = new NavYawReasonViewV9(getContext(), isNewStyle);
        } else {
            navYawReasonView = new NavYawReasonView(getContext());
        }
        navYawReasonView.setData(isDayStyle,yawReason);

        baseBottomWindowViewGroup.addView(navYawReasonView.getRealView());
        // Close reports code 5, confirm 1, cancel 2, countdown tap 3 and auto-close 4. Only
        // confirm and cancel upload feedback, with codes 1 and 2 plus the bubble content, and show
        // a toast.
        navYawReasonView.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationOmegaReport.navYawReasonCloseReport(yawType, orderId, routeId, yawTime, 5);
                hideYawReasonView("onCloseClick");
            }
        });
        navYawReasonView.setSureClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationOmegaReport.navYawReasonCloseReport(yawType, orderId, routeId, yawTime, 1);
                if (uploadYawReasonModel != null) {
                    uploadYawReasonModel.uploadYawReason(getContext(), orderId, 1, bubbleContent);
                }
                hideYawReasonView("onSureClick");
                ToastHelper.showConfirmToast(getContext(), "收到反馈，平台将尽快核实优化");
            }
        });
        navYawReasonView.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationOmegaReport.navYawReasonCloseReport(yawType, orderId, routeId, yawTime, 2);
                if (uploadYawReasonModel != null) {
                    uploadYawReasonModel.uploadYawReason(getContext(), orderId, 2, bubbleContent);
                }
                hideYawReasonView("onCancelClick");
                ToastHelper.showConfirmToast(getContext(), "收到反馈，感谢您的上报");
            }
        });
        navYawReasonView.setCountDownClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationOmegaReport.navYawReasonCloseReport(yawType, orderId, routeId, yawTime, 3);
                hideYawReasonView("onCountDownClick");
            }
        });
        if (navYawReasonView != null) {
            navYawReasonView.setVisibility(VISIBLE);
            navYawReasonView.showYawReasonView(new INavYawReasonView.AutoCloseListener() {
                @Override
                public void onAutoClose() {
                    NavigationOmegaReport.navYawReasonCloseReport(yawType, orderId, routeId, yawTime, 4);
                    hideYawReasonView("onAutoClose");
                }
            });
        }
        // The show report is sent once per call, after the window and its listeners are set up.
        NavigationOmegaReport.navYawReasonShowReport(yawType, orderId, routeId, yawTime);

    }

    /**
     * Hides and detaches the window and clears the field. The upload model is cleared even when no
     * window exists.
     */
    private void hideYawReasonView(String action) {
        if (navYawReasonView != null) {
            navYawReasonView.hideYawReasonView(action);
            removeViewByParent(navYawReasonView.getRealView());
            navYawReasonView = null;
        }
        uploadYawReasonModel = null;
    }

    /**
     * Returns false when nothing is showing, logging the source. Otherwise the source becomes the
     * hide action passed to the window.
     */
    @Override
    public boolean forceCloseYawReasonView(String source) {
        if (navYawReasonView == null || navYawReasonView.getVisibility() == GONE) {
            MR2Log.i(TAG, "forceCloseYawReasonView hideYawReasonView source = " + source + ", already closed");
            return false;
        }
        hideYawReasonView(source);
        return true;
    }

    @Override
    public void updateGpsSignalView(boolean lowSignal) {
        navAllButtonView.onGpsSignalLow(lowSignal);
    }

    @Override
    public void updateGpsStatus(int status) {
        if (navNormalView != null) {
            navNormalView.setGpsStatus(status);
        }
    }

    /**
     * Shows or hides the whole button bar; the show and hide card animations call this too.
     */
    @Override
    public void updateAllNavBtnStatus(boolean visible) {
        navAllButtonView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setNavMjoLayoutVisible(boolean visible) {
        navAllButtonView.setNavMjoLayoutVisible(visible);
    }

    @Override
    public boolean getNavMjoLayoutVisible() {
        return navAllButtonView.getNavMjoLayoutVisible();
    }

    /**
     * True while the big card's layout is visible, including during its slide-in and slide-out.
     */
    @Override
    public boolean getBigViewVisible() {
        return navBigView.getVisibility() == VISIBLE;
    }

    /**
     * 显示普通卡片动作
     *
     * @param callback 回调
     * @param delay    显示延时
     */
    private void showNormalCardAnimation(final NavAnimationHelper.AnimationEndCallback callback, final String source, long delay) {
        MR2Log.i(TAG, "showNormalCardAnimation");
        // Slides navNormalCardView down to translationY 0 after the given delay. At its end, the
        // caller's callback runs, then the card is reported as shown and the animator cleared.
        // Example at density 3: a fresh slide starts at -435 px (145 dp).
        normalShowAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(delay, normalShowAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean oldAnimationIsCanceled) {
                // Starts from the view's current translation when oldAnimationIsCanceled is true,
                // otherwise from 145 dp above, and ends at 0.
                return ObjectAnimator.ofFloat(navNormalCardView, "translationY", getAnimationDistance(navNormalCardView, oldAnimationIsCanceled, 145), 0f);
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MR2Log.i(TAG, "showNormalCardAnimation onAnimationEnd");
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                onNormalCardChanged(source +"-onAnimationEnd", true);
                normalShowAnimator = null;
            }
        });
        normalShowAnimator.start();
        // The lane view, the speed button (only when option enables it) and the button bar are
        // shown right away, before the slide has finished.
        navAllButtonView.showLaneView();
        navAllButtonView.setSpeedViewVisibility(option != null && option.speedBtnVisible);
        updateAllNavBtnStatus(true);

    }

    /**
     * 隐藏普通卡片动作
     *
     * @param callback 回调
     */
    private void hideNavNormalCardView(final NavAnimationHelper.AnimationEndCallback callback, String source, long delay, boolean isShowAllNavBtn) {
        // The lane view is hidden and the button bar is shown or hidden by isShowAllNavBtn before
        // the slide-out starts.
        MR2Log.i(TAG, "hideNavNormalCardView");
        navAllButtonView.hideLaneView();
        updateAllNavBtnStatus(isShowAllNavBtn);
        doNormalCardHideAnimator(callback, source, delay);


    }

    /**
     * 卡片消失动画
     * @param callback  回调
     * @param delay 延时
     */
    private void doNormalCardHideAnimator(final NavAnimationHelper.AnimationEndCallback callback, String source, long delay) {
        // A running slide-in is cancelled first, so the two animators do not both move
        // translationY of the same card.
        if (normalShowAnimator != null) {
            normalShowAnimator.cancel();
            normalShowAnimator = null;
        }
        // The card is reported as hidden at the start of the slide, not at its end.
        onNormalCardChanged(source,false);
        normalHideAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(delay, normalHideAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean oldAnimationIsCanceled) {
                // A fresh slide moves the card from 0 to -145 dp, for example 0 to -290 px at
                // density 2.
                return ObjectAnimator.ofFloat(navNormalCardView, "translationY", 0f, getAnimationDistance(navNormalCardView, oldAnimationIsCanceled, 145));
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MR2Log.i(TAG, "hideNavNormalCardView onAnimationEnd");
                //隐藏normal layout
                setNavNormalCardLayoutVisibility(GONE, "doNormalCardHideAnimator-onAnimationEnd");
                callback.onAnimationEnd();
                normalHideAnimator = null;
            }
        });
        normalHideAnimator.start();
    }

    /**
     * Returns the view's current translationY when an earlier animation was cancelled, otherwise
     * -maxDistance dp in pixels. Example: 145 at density 2 gives -290; after a cancel at -120, it
     * gives -120.
     */
    private float getAnimationDistance(View view, boolean oldAnimationIsCanceled, int maxDistance) {
        return oldAnimationIsCanceled ? view.getTranslationY() : -UtilsFunction.dip(getContext(), maxDistance);
    }

    /**
     * Same rule, but maxDistance is already in pixels (the big bitmap height).
     */
    private float getAnimationDistanceWithTrueDistance(View view, boolean oldAnimationIsCanceled, int maxDistance) {
        // Example: with bigBitmapHeight at 838, a fresh animation uses -838 px.
        return oldAnimationIsCanceled ? view.getTranslationY() : -maxDistance;
    }


    /**
     * The button bar is hidden before the big card slides out; the following normal card show
     * makes it visible again.
     */
    private void hideNavBigCardView(final NavAnimationHelper.AnimationEndCallback callback) {
        updateAllNavBtnStatus(false);
        doBigHideAnimator(callback);
    }

    /**
     * Makes the big layout visible and slides the info strip down by 70 dp. The picture slides
     * down from its full height only after the strip has finished. The button bar comes back when
     * both are done.
     */
    private void showNavBigCardView() {
        navBigView.setVisibility(View.VISIBLE);
        // The picture stays invisible, yet keeps its place in the layout, until the strip's
        // animation ends, so it never shows behind the strip while the strip is still moving.
        navBigBitmapView.setVisibility(View.INVISIBLE);
        //设置曲线动画
        bigShowAnimatorSet = (AnimatorSet) new NavAnimationHelper().startAnimation(ANIM_TIME_NONE, bigShowAnimatorSet, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(final boolean oldAnimationIsCanceled) {
                AnimatorSet animatorSetCurve = new AnimatorSet();
                ObjectAnimator navBigInfoCurveAnim = ObjectAnimator.ofFloat(navBigInfoView, "translationY", getAnimationDistance(navBigInfoView, oldAnimationIsCanceled, 70), 0f);
                //动画监听
                navBigInfoCurveAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        navBigBitmapView.setVisibility(View.VISIBLE);
                    }
                });
                ObjectAnimator navBigBitmapCurveAnim = ObjectAnimator.ofFloat(navBigBitmapView, "translationY", getAnimationDistanceWithTrueDistance(navBigBitmapView, oldAnimationIsCanceled, getNavBigBitmapViewHeight()), 0f);
                //组合
                animatorSetCurve.play(navBigInfoCurveAnim).before(navBigBitmapCurveAnim);
                // play(...).before(...) runs the strip first and the picture second, so the
                // picture enters last.
                return animatorSetCurve;
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                bigShowAnimatorSet = null;
                updateAllNavBtnStatus(true);
            }
        });
        bigShowAnimatorSet.start();
    }

    /**
     * Slides the picture up by its height first, then the info strip by 70 dp, the reverse of the
     * show order. Afterwards it hides the big layout, releases the picture's bitmap and runs
     * callback, which must be non-null.
     */
    private void doBigHideAnimator(final NavAnimationHelper.AnimationEndCallback callback) {
        final ImageView bigImageView = navBigBitmapView.getNavBigBitmapImage();
        // The drawable is captured before the animation, so the end step can tell whether a new
        // picture arrived while the card was sliding out.
        final BitmapDrawable lastDrawable = UtilsFunction.getImageViewDrawable(bigImageView);
        bigHideAnimatorSet = (AnimatorSet) new NavAnimationHelper().startAnimation(ANIM_TIME_NONE, bigHideAnimatorSet, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean oldAnimationIsCanceled) {
                AnimatorSet animatorSetCurve = new AnimatorSet();
                ObjectAnimator navBigInfoCurveAnim = ObjectAnimator.ofFloat(navBigInfoView, "translationY", 0f, getAnimationDistance(navBigInfoView, oldAnimationIsCanceled, 70));
                ObjectAnimator navBigBitmapCurveAnim = ObjectAnimator.ofFloat(navBigBitmapView, "translationY", 0f, getAnimationDistanceWithTrueDistance(navBigBitmapView, oldAnimationIsCanceled, getNavBigBitmapViewHeight()));
                //组合
                animatorSetCurve.play(navBigBitmapCurveAnim).before(navBigInfoCurveAnim);
                return animatorSetCurve;
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                navBigView.setVisibility(View.GONE);
                //清除原有的bitmap, last drawable 和currnet drawable 一样
                BitmapDrawable drawable = UtilsFunction.getImageViewDrawable(bigImageView);
                // The image is cleared only when it still shows the captured drawable; a picture
                // set during the slide is kept.
                if (drawable != null && drawable == lastDrawable) {
                    MR2Log.i(TAG, "doBigHideAnimator release last drawable");
                    bigImageView.setBackgroundDrawable(null);
                }
                //bigImage占用内存很大。所以需要手动进行释放
                if (lastDrawable != null) {
                    // The captured bitmap is recycled even when a newer picture replaced it,
                    // unless it is already recycled.
                    MR2Log.i(TAG, "doBigHideAnimator release last Bitmap");
                    Bitmap lastBitmap = lastDrawable.getBitmap();
                    if (lastBitmap != null && !lastBitmap.isRecycled()) {
                        lastBitmap.recycle();
                    }
                }
                //恢复
                callback.onAnimationEnd();
                bigHideAnimatorSet = null;
            }
        });
        bigHideAnimatorSet.start();
    }

    /**
     * The volume keys change the music stream with the system volume panel and a sound, and are
     * consumed by returning true. All other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True once init has fetched the audio service.
     */
    @Override
    public boolean isOnKeyDownAction() {
        return audioManager != null;
    }

    /**
     * Stored for the big-card click handlers and also passed to the button bar when it exists.
     */
    @Override
    public void setNavigationClickListener(DiDiNavigationContract.INavigationView.NavigationClickListener clickListener) {
        this.navigationClickListener = clickListener;
        if (navAllButtonView != null) {
            navAllButtonView.setNavigationClickListener(clickListener);
        }
    }

    @Override
    public void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter) {
        if (navAllButtonView != null) {
            navAllButtonView.setLogoAndScalePresenter(logoAndScalePresenter);
        }

    }

    /**
     * Returns early when there is no context or application context.
     */
    @Override
    public void checkMediaVoice(String source, boolean currentMute) {
        if (getContext() == null || getContext().getApplicationContext() == null) {
            return;
        }
        int muteFlag = -1;
        // Only an unmuted state leads to the toast and the report, with flag 1. A muted state
        // sends nothing.
        if (!currentMute) {
            ToastHelper.showSighToast(getContext(), R.string.nav_close_voice_toast_text, 1);
            muteFlag = 1;
            MR2Log.i(TAG, "checkMediaVoice 关闭导航声音");
        }
        if (muteFlag != -1) {
            NavigationOmegaReport.checkMediaVoiceReport(source, String.valueOf(muteFlag));
        }
    }

    /**
     * The speed button shows only when the caller asks for it and option exists and enables it.
     */
    public void showSpeedView(boolean isShow) {
        navAllButtonView.setSpeedViewVisibility(isShow && option != null && option.speedBtnVisible);
    }

    @Override
    public void setNavCloseCallback(OnNavCloseCallback callback) {

    }

    @Override
    public View getRealNavigationView() {
        return this;
    }

    /**
     * Sizes the big picture area from the window width and the given ratio, and publishes the
     * picture size through EnlargPicSetting.
     */
    private void resizeBigViewLayout(float scale) {
        int windowsWidth = UtilsFunction.getWindowWidth(getContext());
        int width = (int) (windowsWidth - getResources().getDimensionPixelSize(R.dimen.nav_big_info_left_right_margin) * 2);
        ViewGroup.LayoutParams imgbganim = navBigBitmapView.getLayoutParams();
        // Example: window width 1080 px and margin 30 px give width 1080 - 60 = 1020. 1020 / 1.6 =
        // 637.5, and adding 0.5 before truncating rounds it to 638.
        int height = (int) ((width / scale) + 0.5f);
        // The info strip's height (nav_big_info_all_height_v2) is added, so with a 200 px strip
        // both the picture view and navBigView become 838 px.
        imgbganim.height = height + getResources().getDimensionPixelSize(R.dimen.nav_big_info_all_height_v2);
        navBigBitmapView.setLayoutParams(imgbganim);
        bigBitmapHeight = imgbganim.height;
        ViewGroup.LayoutParams imglayout = navBigView.getLayoutParams();
        imglayout.height = imgbganim.height;
        navBigView.setLayoutParams(imglayout);
        bigviewHeight = imglayout.height;
        // The ratio and the bare picture size, without the strip, are the values written to
        // EnlargPicSetting.
        EnlargPicSetting.whRatio = scale;
        EnlargPicSetting.width = width;
        EnlargPicSetting.height = height;
        MR2Log.i(TAG, "resizeBigViewLayout scale:" + scale + ", width:" + width + ", bh:" + bigBitmapHeight + ", " + bigviewHeight);
    }

    // 按顶部高度调整各卡片的位置
    private void resizeCardViewMargins(int topMarginHeight) {
        // Moves each card below the top strip by topMarginHeight. The casts rely on the parent
        // types given by the layout: LinearLayout for the normal card layout, the big view and the
        // illegal-parking view, and FrameLayout for the error layout and the normal card.
        MR2Log.i(TAG, "resizeCardViewMargins:" + topMarginHeight);
        int cardViewHeight = (int) getResources().getDimensionPixelSize(R.dimen.nav_normal_view_all_height);
        LinearLayout.LayoutParams cardViewLayoutParam = (LinearLayout.LayoutParams) navNormalCardLayout.getLayoutParams();
        // The normal card layout grows by the top margin, because the card inside it is pushed
        // down by the same amount.
        cardViewLayoutParam.height = cardViewHeight + topMarginHeight;
        navNormalCardLayout.setLayoutParams(cardViewLayoutParam);

        FrameLayout.LayoutParams roadErrorLayoutParam = (FrameLayout.LayoutParams) navRoadErrorCardLayout.getLayoutParams();
        roadErrorLayoutParam.topMargin = topMarginHeight;
        navRoadErrorCardLayout.setLayoutParams(roadErrorLayoutParam);

        FrameLayout.LayoutParams cardViewParam = (FrameLayout.LayoutParams) navNormalCardView.getLayoutParams();
        cardViewParam.topMargin = topMarginHeight;
        navNormalCardView.setLayoutParams(cardViewParam);

        ViewGroup.LayoutParams touchCloseViewParam = navTouchToCloseView.getLayoutParams();
        touchCloseViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The touch-to-close area covers the card, the top strip and 58 dp more. Example: card 300
        // px, top 80 px, and 58 dp at density 3 (174 px) give 554 px.
        touchCloseViewParam.height = cardViewHeight + topMarginHeight + UtilsFunction.dip(getContext(), 58);
        navTouchToCloseView.setLayoutParams(touchCloseViewParam);
        navTouchToCloseView.setJustifyHeight(cardViewHeight, topMarginHeight);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navBigView.getLayoutParams();
        layoutParams.topMargin = topMarginHeight;
        navBigView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams illegalParkingLayoutParam = (LinearLayout.LayoutParams) navIllegalParkingView.getLayoutParams();
        illegalParkingLayoutParam.topMargin = topMarginHeight;
        navIllegalParkingView.setLayoutParams(illegalParkingLayoutParam);
    }

    /**
     * Sets curNavCard, cancels a running big-card hide, fills in the illegal-parking title, and
     * slides the normal card out after the ANIM_TIME_HIDE delay with the button bar left visible.
     */
    @Override
    public void changeNormalToIllegal(String illegalId, String text) {
        curNavCard = NAV_CARD_ILLEGAL;
        cancelBigHideAnim();
        navIllegalParkingTextView.updateIllegalParkingTitle(illegalId, text);
        hideNavNormalCardView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // The illegal card appears only if no other switch happened during the slide-out.
                if (curNavCard == NAV_CARD_ILLEGAL) {
                    showIllegalParkingView(null);
                }
            }
        }, "changeNormalToIllegal", ANIM_TIME_HIDE, true);
    }

    /**
     * Slides the illegal card out, then brings the normal card back after the ANIM_TIME_SHOW
     * delay, but only if the normal card is still the target at that point.
     */
    @Override
    public void changeIllegalToNormal() {
        curNavCard = NAV_CARD_NORMAL;
        hideIllegalParkingView(new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (curNavCard == NAV_CARD_NORMAL) {
                    setNavNormalCardLayoutVisibility(VISIBLE, "changeIllegalToNormal");
                    showNormalCardAnimation(null, "changeIllegalToNormal", ANIM_TIME_SHOW);
                }
            }
        });
    }

    /**
     * Shows the illegal-parking card and slides it down from -145 dp (or from its current
     * translation after a cancel) after the ANIM_TIME_SHOW delay. The lane view, speed button and
     * button bar are shown at once.
     */
    public void showIllegalParkingView(final NavAnimationHelper.AnimationEndCallback endCallback) {
        MR2Log.i(TAG, "showIllegalParkingView");
        navIllegalParkingView.setVisibility(View.VISIBLE);
        illegalShowAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(ANIM_TIME_SHOW, illegalShowAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean oldAnimationIsCanceled) {
                return ObjectAnimator.ofFloat(navIllegalParkingView, "translationY", getAnimationDistance(navIllegalParkingView, oldAnimationIsCanceled, 145), 0f);
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MR2Log.i(TAG, "showIllegalParkingView onAnimationEnd");
                if (endCallback != null) {
                    endCallback.onAnimationEnd();
                }
                illegalShowAnimator = null;
            }
        });
        illegalShowAnimator.start();
        navAllButtonView.showLaneView();
        navAllButtonView.setSpeedViewVisibility(option != null && option.speedBtnVisible);
        updateAllNavBtnStatus(true);
    }

    /**
     * Slides the illegal-parking card up after the ANIM_TIME_HIDE delay and hides it at the end,
     * before the optional callback runs.
     */
    public void hideIllegalParkingView(final NavAnimationHelper.AnimationEndCallback endCallback) {
        MR2Log.i(TAG, "hideIllegalParkingView");
        illegalHideAnimator = (ObjectAnimator) new NavAnimationHelper().startAnimation(ANIM_TIME_HIDE, illegalHideAnimator, new NavAnimationHelper.CreateAnimatorCallback() {
            @Override
            public Animator onCreateAnimator(boolean oldAnimationIsCanceled) {
                return ObjectAnimator.ofFloat(navIllegalParkingView, "translationY", 0f, getAnimationDistance(navIllegalParkingView, oldAnimationIsCanceled, 145));
            }
        }, new NavAnimationHelper.AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                MR2Log.i(TAG, "hideIllegalParkingView onAnimationEnd");
                navIllegalParkingView.setVisibility(View.GONE);
                if (endCallback != null) {
                    endCallback.onAnimationEnd();
                }
                illegalHideAnimator = null;
            }
        });
        illegalHideAnimator.start();
    }



    @Override
    public void audioPermissionForbiden(boolean isForbidenAudioRecord) {
        navAllButtonView.audioPermissionForbiden(isForbidenAudioRecord);
    }

    @Override
    public void audioPermissionForbiddenInCallState(boolean isPermissionForbidden) {
        navAllButtonView.audioPermissionForbiddenInCallState(isPermissionForbidden);
    }

    /**
     * @return Bigmode TopMargin
     */
    @Override
    public int getBigmodeTopMargin() {
        // Example: status bar 80 px and bigviewHeight 838 px give 918 px.
        return StatusBarUtils.getStatusBarHeight(getContext()) + bigviewHeight;
    }

    private int getNavBigBitmapViewHeight() {
        return bigBitmapHeight;
    }

    /**
     * Forwarded by setOption with option.useChangeModeBtn; the button bar owns the button.
     */
    public void setUseChangeModeBtn(boolean useChangeModeBtn) {
        navAllButtonView.setUseChangeModeBtn(useChangeModeBtn);
    }

    /**
     * Records whether the normal card counts as shown and updates the voice assist button from
     * that.
     */
    private void onNormalCardChanged(String source, boolean isShow) {
        this.isNormalCardShow = isShow;
        MR2Log.i(TAG, "onNormalCardChanged:" + source + ", isShow:" + isShow + "， isAllow:" + mIsAllowVoiceAssist);
        // A visible Mjo layout disables the button whatever the other flags are.
        if (navAllButtonView.isMjoLayoutVisible()) {
            // Mjo 布局可见时不显示
            updateVoiceAssistBtnStatus(false);
        } else {
            // Otherwise the button is enabled only when voice assist is allowed and the card is
            // shown; every other combination disables it.
            if (mIsAllowVoiceAssist) {
                if (isNormalCardShow) {
                    updateVoiceAssistBtnStatus(true);
                } else {
                    updateVoiceAssistBtnStatus(false);
                    source.equals(NORMAL_CHANGE_SOURCE_TOVOICE);
                }
            } else {
                updateVoiceAssistBtnStatus(false);
            }
        }
    }

    /**
     * Does nothing for a null view or one with no parent; the parent is cast to ViewGroup before
     * removal.
     */
    private void removeViewByParent(View view) {
        if (view != null && view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            MR2Log.i(TAG, "removeViewByParent");
        }
    }

    /**
     * Used before a switch to the big or illegal card; cancels a big-card slide-out and hides the
     * big layout straight away.
     */
    private void cancelBigHideAnim() {
        if (bigHideAnimatorSet != null) {
            bigHideAnimatorSet.cancel();
            bigHideAnimatorSet = null;
            navBigView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading shows only while the normal card layout is visible; it appears in the error layout
     * and the card is reported as hidden.
     */
    @Override
    public void showLoading() {
        if (navNormalCardLayout.getVisibility() != VISIBLE) {
            MR2Log.i(TAG, "showLoading, but navNormalCardLayout not VISIBLE, return");
            return;
        }
        //卡片显示加载
        navRoadErrorCardLayout.setVisibility(View.VISIBLE);
        navDataRetryWidget.setVisibility(View.GONE);
        navRoadNetView.setVisibility(View.GONE);
        navDataLoadingWidget.setVisibility(View.VISIBLE);
        navDataLoadingWidget.startAnimation();
        onNormalCardChanged("showLoading", false);
    }

    @Override
    public void hideLoading() {
        // Acts only when the error layout is up and loading is the view it shows; a retry or
        // no-road view stays in place.
        if (navRoadErrorCardLayout.getVisibility() == VISIBLE && navDataLoadingWidget.getVisibility() == VISIBLE) {
            navDataLoadingWidget.stopAnimation();
            navRoadErrorCardLayout.setVisibility(GONE);
            navRoadNetView.setVisibility(GONE);
            navDataRetryWidget.setVisibility(GONE);
            navDataLoadingWidget.setVisibility(GONE);
            onNormalCardChanged("hideLoading", true);
        }
    }

    /**
     * Lets the button bar run its removal step, destroys the ETA view and hides the big layout.
     */
    @Override
    public void onRemove() {
        if (navAllButtonView != null) {
            navAllButtonView.onRemove();
        }
        if (navEdaEtaView != null) {
            navEdaEtaView.onDestroy();
        }
        navBigView.setVisibility(View.GONE);
    }

    @Override
    public void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
        if (navAllButtonView != null) {
            navAllButtonView.onDisplayTrafficCause(trafficCauseInfo);
        }
    }

    /**
     * Skipped with the new UI X. On the first call only, the touch-to-close guide is shown after
     * 500 ms and a report is sent.
     */
    @Override
    public void onViewAdded() {
        MR2Log.i(TAG, "onViewAdded");
        if (mIsUseNewUiX) {
            return;
        }

        mViewShowTimes ++;
        if (mViewShowTimes == 1) {
            postDelayed(() -> {
                navTouchToCloseView.showGuideView(mIsShowTouchToCloseGuide);
            }, 500);

            // The reported scene is cur_scene + 1, so scene 2 is reported as 3; without an option
            // it is 0.
            NavigationOmegaReport.naviGuideMaskShow(NavigationGlobalInfo.getInstance().getUserId(),
                    NavigationGlobalInfo.getInstance().getCityId(),
                    getCurScene() != -1 ? getCurScene() + 1 : 0); // 上报的场景值从 1 开始
        }
    }

    /**
     * Runs when the touch-to-close view reports a completed release; which step it takes depends
     * on which card is visible.
     */
    private void onCloseClick() {
        // With the normal card visible, the card slides out first and the presenter's close runs
        // at the end of the slide.
        if (navNormalCardView.getVisibility() == VISIBLE) {
            MR2Log.i(TAG, "onCloseClick, case 1");
            hideNavNormalCardView(() -> {
                if (mNavigationPresenter != null) {
                    mNavigationPresenter.onCloseClick();
                }
            }, "onCloseClick", 0,false);

        } else if (navRoadErrorCardLayout.getVisibility() == VISIBLE) {
            // With the error layout up, its animations are stopped and the presenter is closed at
            // once.
            MR2Log.i(TAG, "onCloseClick, case 2");

            if ( navRoadNetView != null && navRoadNetView.getVisibility() == VISIBLE) {
                navRoadNetView.stopAnimation();
            }
            if (navDataLoadingWidget != null && navDataLoadingWidget.getVisibility() == VISIBLE) {
                navDataLoadingWidget.stopAnimation();
            }

            if (mNavigationPresenter != null) {
                mNavigationPresenter.onCloseClick();
            }
        } else {
            // Any other state, such as the big card being in front, only logs.
            MR2Log.i(TAG, "onCloseClick, case 3");
        }
    }

    /**
     * Sets the normal card layout's visibility and makes the touch-to-close view follow it.
     */
    private void setNavNormalCardLayoutVisibility(int visibility, String from) {
        final boolean isVisibility = visibility == VISIBLE;
        MR2Log.i(TAG, "setNavNormalCardLayoutVisibility:" + isVisibility + ", refer:" + from);
        // Making the normal layout visible also hides the big and illegal cards, so they never
        // stay up behind it.
        if (isVisibility) {
            navBigView.setVisibility(View.GONE);
            navIllegalParkingView.setVisibility(GONE);
        }
        navNormalCardLayout.setVisibility(visibility);
        // With the new UI X the touch-to-close view stays gone in every state.
        if (mIsUseNewUiX) {
            navTouchToCloseView.setVisibility(GONE);
        } else {
            navTouchToCloseView.setVisibility(visibility);
        }
    }

    /**
     * -1 when setOption has not run yet.
     */
    private int getCurScene() {
        return option == null ? -1: option.cur_scene;
    }

    /**
     * Both tip methods do nothing when the button bar is missing.
     */
    @Override
    public void showZoomMultiRouteTips(String tips) {
        if (navAllButtonView != null) {
            navAllButtonView.showZoomMultiRouteTips(tips);
        }
    }

    @Override
    public void hideZoomMultiRouteTips() {
        if (navAllButtonView != null) {
            navAllButtonView.hideZoomMultiRouteTipsView();
        }
    }

}
