package com.fenrano.api;

/**
 * The engine's UI settings: the flags of {@link UiSettings2} plus the logo and scale placement.
 */
public class DidiUiSettings extends UiSettings2 {

    private int scaleAndLogoMode;
    private int scaleViewLeft;
    private int scaleViewBottom;
    private int logoLeft;
    private int logoBottom;

    public void setScaleAndLogoMode(int mode) {
        scaleAndLogoMode = mode;
    }

    public void setScaleViewLeft(int pxLeft) {
        scaleViewLeft = pxLeft;
    }

    public void setScaleViewBottom(int pxBottom) {
        scaleViewBottom = pxBottom;
    }

    /** The scale shows in modes 2, 3 and 4 (scale only, both, one of both). */
    public boolean isScaleViewVisible() {
        return scaleAndLogoMode >= 2 && scaleAndLogoMode <= 4;
    }

    public void setLogoLeft(int pxLeft) {
        logoLeft = pxLeft;
    }

    public void setLogoBottom(int pxBottom) {
        logoBottom = pxBottom;
    }
}
