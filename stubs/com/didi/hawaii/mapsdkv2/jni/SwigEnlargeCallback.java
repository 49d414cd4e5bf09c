// Stand-in for the map engine's native (SWIG) interface, not in the tree: the images the junction enlargement asks Java for.
package com.didi.hawaii.mapsdkv2.jni;

public class SwigEnlargeCallback {

    public Object OnGetImage(int primaryColor, String fontName) {
        return null;
    }

    public Object OnGetActionBubble(String text, int bgColor, int strokeColor) {
        return null;
    }
}
