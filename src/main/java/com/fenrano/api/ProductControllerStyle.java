package com.fenrano.api;

/**
 * A product's look for the shared controls; its toast config picks the toast layout and place.
 */
public class ProductControllerStyle {
    private final ToastConfig toastConfig;

    public ProductControllerStyle(ToastConfig toastConfig) {
        this.toastConfig = toastConfig;
    }

    public ToastConfig getToastConfig() {
        return toastConfig;
    }

    /**
     * The layout must hold a TextView R.id.message; an ImageView R.id.icon is optional.
     */
    public static class ToastConfig {
        private final int layoutRes;
        private final int gravity;
        private final int xOffset;
        private final int yOffset;

        public ToastConfig(int layoutRes, int gravity, int xOffset, int yOffset) {
            this.layoutRes = layoutRes;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public int getGravity() {
            return gravity;
        }

        public int getXOffset() {
            return xOffset;
        }

        public int getYOffset() {
            return yOffset;
        }
    }
}
