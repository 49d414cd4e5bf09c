// Stand-in for the navigation engine's guide point (com.didi.hawiinav.v2.request.params.GuidePoint, not served).
package com.didi.hawiinav.v2.request.params;

public class GuidePoint {
    private boolean needRecommendGp;
    private String guidePointExtend;

    public boolean isNeedRecommendGp() { return needRecommendGp; }

    public void setNeedRecommendGp(boolean needRecommendGp) { this.needRecommendGp = needRecommendGp; }

    public String getGuidePointExtend() { return guidePointExtend; }

    public void setGuidePointExtend(String guidePointExtend) { this.guidePointExtend = guidePointExtend; }
}
