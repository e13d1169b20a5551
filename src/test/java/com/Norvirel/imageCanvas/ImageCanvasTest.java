/*
 * Paints ImageCanvas instances into a 40x40 green image and reads single pixels to check where and
 * how the picture was drawn. Each canvas is 40x30 with a white background and shows a 10x10 red
 * image whose only blue pixel is its top-left corner, so finding the blue pixel gives the drawn
 * origin. Further tests cover a failed image load, rejected property values and the bean icons.
 */
package com.Norvirel.imageCanvas;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.beans.BeanInfo;
import javax.swing.ImageIcon;
import org.junit.Test;

public class ImageCanvasTest {
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

	// A 10x10 red image whose top-left pixel is blue.
	static BufferedImage image() {
		BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 10, 10);
		img.setRGB(0, 0, BLUE);
		return img;
	}

	static BufferedImage paint(ImageCanvas canvas) {
		BufferedImage screen = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		Graphics g = screen.getGraphics();
		g.setColor(Color.green);
		g.fillRect(0, 0, 40, 40);
		canvas.paint(g);
		return screen;
	}

	static ImageCanvas canvas(int style) {
		ImageCanvas canvas = new ImageCanvas();
		canvas.setBackground(Color.white);
		canvas.setSize(40, 30);
		canvas.setImage(image());
		canvas.setPaintStyle(style);
		return canvas;
	}

	@Test
	public void paintsEachStyle() {
		ImageCanvas canvas = canvas(0);
		BufferedImage screen = paint(canvas);
		// Centring puts the origin at ((40-10)/2, (30-10)/2) = (15, 10).
		assertEquals(BLUE, screen.getRGB(15, 10));      // centred
		assertEquals(WHITE, screen.getRGB(2, 2));       // background filled
		// Row 35 lies below the 30-pixel-high canvas, so the green screen shows through.
		assertEquals(0xFF00FF00, screen.getRGB(2, 35)); // outside the canvas
		canvas.setImageAlignmentX(1.0f);
		canvas.setImageAlignmentY(0.0f);
		// Alignment X 1 and Y 0 put the origin at (40-10, 0) = (30, 0).
		assertEquals(BLUE, paint(canvas).getRGB(30, 0));
		canvas.setTransparent(true);
		assertEquals(0xFF00FF00, paint(canvas).getRGB(2, 2));

		canvas = canvas(canvas.STRETCH_IMAGE_TO_CANVAS);
		screen = paint(canvas);
		// Stretched to 40x30, the blue pixel grows to cover only about the top-left 4x3 block, so
		// both points are red.
		assertEquals(RED, screen.getRGB(39, 29));
		assertEquals(RED, screen.getRGB(10, 10));

		canvas = canvas(canvas.TILE);
		// Scale 2 makes each tile 20x10, so tile origins, and the blue pixels, fall at x 0 and 20
		// and y 0, 10 and 20.
		canvas.setScaleX(2.0f);
		screen = paint(canvas);
		assertEquals(BLUE, screen.getRGB(20, 10));
		assertEquals(RED, screen.getRGB(10, 10));
		assertEquals(BLUE, screen.getRGB(20, 20));

		canvas = canvas(canvas.STRETCH_CANVAS_TO_IMAGE);
		canvas.setScaleY(2.0f);
		screen = paint(canvas);
		assertEquals(new Dimension(10, 20), canvas.getSize());
		assertEquals(RED, screen.getRGB(5, 15)); // drawn at the scaled size
	}

	@Test
	public void showsBrokenBoxWhenImageFails() {
		ImageCanvas canvas = canvas(0);
		canvas.setSize(40, 40);
		canvas.setImage(Toolkit.getDefaultToolkit().getImage("missing.gif"));
		// Reporting ERROR directly stands for a failed load without waiting for the toolkit.
		canvas.imageUpdate(canvas.getImage(), ImageObserver.ERROR, 0, 0, 0, 0);
		BufferedImage screen = paint(canvas);
		assertEquals(WHITE, screen.getRGB(30, 30));
		boolean red = false;
		for (int x = 4; x < 36; x++)
			for (int y = 4; y < 36; y++)
				red |= screen.getRGB(x, y) == RED;
		assertTrue("no red X", red);
	}

	@Test
	public void refusesIllegalStyleAndAlignment() {
		ImageCanvas canvas = new ImageCanvas();
		// Styles outside 0..3 and alignments outside 0..1 must each throw, and the rejected style
		// leaves the default in place.
		for (Runnable r : new Runnable[] {() -> canvas.setPaintStyle(4), () -> canvas.setPaintStyle(-1),
				() -> canvas.setImageAlignmentX(1.5f), () -> canvas.setImageAlignmentY(-0.1f)}) {
			try {
				r.run();
				fail("accepted an illegal value");
			}
			catch (IllegalArgumentException e) {
			}
		}
		assertEquals(canvas.NORMAL, canvas.getPaintStyle());
	}

	@Test
	public void beanInfoGivesBothColourIcons() {
		ImageCanvasBeanInfo info = new ImageCanvasBeanInfo();
		assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
		assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconHeight());
		assertNull(info.getIcon(BeanInfo.ICON_MONO_16x16));
	}
}
