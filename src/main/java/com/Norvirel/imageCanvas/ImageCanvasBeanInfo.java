/*
 * Gives builder tools a colour icon for the image canvas bean, loading one of two gif resources
 * through SimpleBeanInfo according to the requested size.
 */
package com.Norvirel.imageCanvas;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ImageCanvasBeanInfo extends SimpleBeanInfo {

    // return the icon for the requested icon type
    public Image getIcon(int iconType) {
        Image img = null;
        switch(iconType) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("ImageCanvas.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("ImageCanvasL.gif");
                break;
        }
        // Monochrome or unknown icon types match no case, so null is returned.
        return img;
    }
}
