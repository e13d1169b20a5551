package com.Norvirel.imageCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

/**
 * A component that shows an image, painted in one of several styles.
 */
public class ImageCanvas extends Component {

    protected int paintStyle;                  //the paint style that we are using.

    public final int NORMAL = 0;               //draw the image at its scaled size, positioned by the alignment values
    public final int STRETCH_IMAGE_TO_CANVAS = 1;  //scale the image bigger or smaller according to the size of the canvas.
    public final int STRETCH_CANVAS_TO_IMAGE = 2;  //stretch the canvas according to the size of the image.
    public final int TILE = 3;                 //tile the image

    protected final int MAX_STYLE = 3;         // variable to check the style against

    protected boolean transparent;             //is the canvas transparent (no background drawn)

    protected float scaleX = 1.0f;             //the scale value to be applied to the displayed image on the X axis.
    protected float scaleY = 1.0f;             //the scale value to be applied to the displayed image on the Y axis.


    protected float imageAlignmentX = 0.5f;    //0 = left aligned image, .5 = centered, 1 = right aligned
    protected float imageAlignmentY = 0.5f;    //0 = top aligned image, .5 = centered, 1 = bottom aligned


    protected String toolTipText;              //tool tip text for the canvas

    protected String imageURLString;           //the String representing the URL of the image to be displayed.
    protected URL imageURL;                    //the URL of the image to be displayed.
    protected Image image;                     //the actual image to be displayed.

    protected int unloadedWidth = 64;          //the width used if the image width is not yet known
    protected int unloadedHeight = 128;        //the height used if the image height is not yet known

    protected boolean imageLoaded;             //if the image is loaded.
    protected boolean imageBroken;             //if the image has been broken.

    public ImageCanvas() {
        setForeground(Color.black);
    }

    protected void setImageURL(URL newImageURL) {
        imageURL = newImageURL;
        // Toolkit images load in the background. The size stays -1 until loading reports it
        // through imageUpdate.
        image = getToolkit().getImage(imageURL);
    }

    public void paint(Graphics g) {
        // paint goes through update. The background is filled only in NORMAL and while the image
        // is not loaded.
        update(g);
    }


    public void update(Graphics g) {
        if (image != null) {


            // get the image size (-1 if not yet known)
            int imageWidth = image.getWidth(this);
            int imageHeight = image.getHeight(this);

            // fix up imageLoaded
            if ((imageWidth != -1) && (imageHeight != -1)) {
                imageLoaded = true;
            }
            int canvasWidth = getSize().width;
            int canvasHeight = getSize().height;


            int currentX = 0;
            int currentY = 0;


            if (imageLoaded == true) {

                // use defaults if the image size is not known
                if (imageWidth == -1) {
                    imageWidth = unloadedWidth;
                }

                if (imageHeight == -1) {
                    imageHeight = unloadedHeight;
                }



                //apply the scaling
                int scaledWidthX = Math.max(1, (int) ((imageWidth * scaleX)));
                int scaledHeightY = Math.max(1, (int) ((imageHeight * scaleY)));



                switch (paintStyle) {
                    // normal
                    case NORMAL: {
                        if (transparent == false) {
                            g.setColor(getBackground());
                            g.fillRect(0, 0, canvasWidth, canvasHeight);
                        }
                        // calculate the x and y to centre the image, set by the alignment parameters
                        int x = (int) ((canvasWidth - scaledWidthX) * imageAlignmentX);
                        int y = (int) ((canvasHeight - scaledHeightY) * imageAlignmentY);

                        g.drawImage(image, x, y, scaledWidthX, scaledHeightY, this);
                    }
                    break;

                    //fit the image to the canvas
                    case STRETCH_IMAGE_TO_CANVAS: {
                        if (imageLoaded == true) {
                            g.drawImage(image, 0, 0, canvasWidth, canvasHeight, this);
                        }

                    }
                    break;

                    // fit the canvas to the image
                    case STRETCH_CANVAS_TO_IMAGE: {

                        // Resizes only without a layout manager, which would otherwise set the
                        // size itself.
                        if ((getParent() == null || getParent().getLayout() == null)) {
                            setSize(scaledWidthX, scaledHeightY);
                        }

                        if (imageLoaded == true) {
                            g.drawImage(image, 0, 0, scaledWidthX, scaledHeightY, this);
                        }

                    }
                    break;
                    // Tile the image
                    case TILE: {
                        // Tiles start at 0,0 and the last row and column may be cut off, for
                        // example width 100 and tile 30 gives x = 0, 30, 60, 90.
                        while (currentX < canvasWidth) {
                            while (currentY < canvasHeight) {
                                if (imageLoaded == true) {
                                    g.drawImage(image, currentX, currentY, scaledWidthX, scaledHeightY, this);
                                }
                                currentY += scaledHeightY;
                            }
                            currentX += scaledWidthX;
                            currentY = 0;
                        }

                    }
                    break;
                    default: {
                    }
                    break;
                }
            } else {
                // the image is not loaded, draw a rectangle

                if (transparent == false) {
                    g.setColor(getBackground());
                    g.fillRect(0, 0, canvasWidth, canvasHeight);
                }
                // draw an 'X' box in the middle of the canvas to show loading has failed
                if (imageBroken == true) {

                    int width = 32;
                    int height = 32;
                    // Centres a fixed 32 by 32 box, for example canvas 100 gives x = 34.
                    int x = (int) ((canvasWidth - width) * 0.5);
                    int y = (int) ((canvasHeight - height) * 0.5);
                    g.setColor(Color.white);
                    g.fill3DRect(x, y, width, height, true);
                    g.setColor(Color.red);
                    g.drawString("X", x + 4, y + 16);

                } else {
                    //draw an border rectangle which will show where the canvas is positioned until the image is loaded.
                    g.setColor(getForeground());
                    g.drawRect(0, 0, canvasWidth - 1, canvasHeight - 1);
                }
            }
        }
    }


    /**
     * ABORT or ERROR switches to the broken box and requests a repaint within 1000 ms. ALLBITS
     * marks the image complete. The super result decides whether more updates arrive.
     */
    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y, int width, int height) {
        if ((infoflags & ABORT) != 0) {
            imageBroken = true;
            imageLoaded = false;
            repaint(1000L);

        }
        if ((infoflags & ERROR) != 0) {
            imageBroken = true;
            imageLoaded = false;
            repaint(1000L);
        }
        if ((infoflags & ALLBITS) != 0) {
            imageBroken = false;
            imageLoaded = true;
        }
        return super.imageUpdate(img, infoflags, x, y, width, height);
    }

    /**
     * Accessor method: Set the Image property
     * The image property is the actual image to be displayed.
     */

    public void setImage(Image newImage) {
        // A new image starts as not loaded and not broken until its size or imageUpdate says
        // otherwise.
        imageBroken = false;
        imageLoaded = false;
        image = newImage;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Warning the image is currently assumed to be a URL.
     */

    public void setImageURL(String newImageURLString) {
        try {
            // A malformed string prints a stack trace and keeps the previous image and string.
            setImageURL(new URL(newImageURLString));
            imageURLString = newImageURLString;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getImageURL() {
        return imageURLString;
    }

    /**
     *
     * Validate the paintStyle property if it is correct then we invalidate the component
     */

    public void setPaintStyle(int newStyle) {
        // The check assumes the styles are numbered 0 to MAX_STYLE without gaps. A new style needs
        // MAX_STYLE raised.
        if (newStyle < NORMAL || newStyle > MAX_STYLE) {
            throw new IllegalArgumentException("illegal value");
        } else {
            paintStyle = newStyle;
            // Invalidating lets the container lay out again, since STRETCH_CANVAS_TO_IMAGE changes
            // the preferred size.
            invalidate();
        }
    }

    public int getPaintStyle() {
        return paintStyle;
    }

    public void setTransparent(boolean newTransparent) {
        transparent = newTransparent;
    }

    public boolean getTransparent() {
        return transparent;
    }

    public void setScaleX(float newScale) {
        scaleX = newScale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float newScale) {
        scaleY = newScale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setToolTipText(String text) {
        toolTipText = text;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setImageAlignmentX(float newImageAlignment) {
        // Values outside 0 to 1 would place the image beyond the canvas edges even when it fits.
        if ((newImageAlignment < 0.0f) || (newImageAlignment > 1.0f)) {
            throw new IllegalArgumentException("illegal value");
        } else {
            imageAlignmentX = newImageAlignment;
        }
    }

    public float getImageAlignmentX() {
        return imageAlignmentX;
    }

    public void setImageAlignmentY(float newImageAlignment) {
        if ((newImageAlignment < 0.0f) || (newImageAlignment > 1.0f)) {
            throw new IllegalArgumentException("illegal value");
        } else {
            imageAlignmentY = newImageAlignment;
        }
    }

    public float getImageAlignmentY() {
        return imageAlignmentY;
    }
}
