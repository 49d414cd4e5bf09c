package com.fenrano.api;

/**
 * Holds the style the product sets; null until one is set, and the controls then use their own.
 */
public final class ProductControllerStyleManager {
    private static final ProductControllerStyleManager INSTANCE = new ProductControllerStyleManager();

    private volatile ProductControllerStyle style;

    private ProductControllerStyleManager() {
    }

    public static ProductControllerStyleManager getInstance() {
        return INSTANCE;
    }

    public ProductControllerStyle getStyle() {
        return style;
    }

    public void setStyle(ProductControllerStyle style) {
        this.style = style;
    }
}
