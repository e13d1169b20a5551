package TordaRen;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * A Panel that paints itself and its lightweight children into an off-screen image of its size
 * and then copies that image to the screen, so stacked canvases do not flicker on repaint.
 */
class DoubleBuffer extends Panel {
	private Image imgBuffer = null;

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (imgBuffer == null || imgBuffer.getWidth(null) != d.width || imgBuffer.getHeight(null) != d.height)
			imgBuffer = createImage(d.width, d.height);
		if (imgBuffer == null) {
			// not displayable yet, or no size
			super.paint(g);
			return;
		}
		Graphics gBuffer = imgBuffer.getGraphics();
		gBuffer.setColor(getBackground());
		gBuffer.fillRect(0, 0, d.width, d.height);
		super.paint(gBuffer);
		gBuffer.dispose();
		g.drawImage(imgBuffer, 0, 0, this);
	}
}
