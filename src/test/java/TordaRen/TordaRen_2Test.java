/*
 * Starts the game the way a standalone run does before each test and stops it afterwards, then
 * drives it through its exposed fields, direct tick() calls and synthetic mouse events on its
 * canvases. Helpers find a slot by its ObjCorrect value and name the item a slot shows by matching
 * its Image against the images the game loads by file name. The tests check image loading, how
 * each round lays out items, shapes and stores, hover and click scoring, the voice steps that
 * tick() walks through, and Ticker timing on its own.
 */
package TordaRen;

import static org.junit.Assert.*;

import com.Norvirel.imageCanvas.ImageCanvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TordaRen_2Test {
	TordaRen_2 game;

	// As main() starts it: standalone, init(), start().
	@Before
	public void startGame() {
		game = new TordaRen_2();
		game.isStandalone = true;
		game.init();
		game.start();
	}

	@After
	public void stopGame() {
		game.stop();
	}

	ImageCanvas[] slots() {
		return new ImageCanvas[] {game.imageCanObject1, game.imageCanObject2, game.imageCanObject3, game.imageCanObject4,
			game.imageCanObject5, game.imageCanObject6, game.imageCanObject7, game.imageCanObject8};
	}

	static void send(ImageCanvas canvas, int id) {
		// dispatchEvent delivers the event on the calling thread, so the game's listener has
		// already run when the next assertion reads its fields.
		canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Returns the index of the n-th (counting from 0) slot whose ObjCorrect equals iCorrect; n is
	 * decremented only on a match, so with ObjCorrect {0,1,0,1,…}, slot(1, 1) skips index 1 and
	 * returns 3.
	 */
	int slot(int iCorrect, int n) {
		for (int i = 0; i < 8; i++)
			if (game.ObjCorrect[i] == iCorrect && n-- == 0)
				return i;
		throw new AssertionError("no such slot");
	}

	// The item a slot shows, found through the Toolkit's image cache, e.g. "Assets/GameGIF/Object_s_02".
	String itemOf(Image img) {
		for (String[] shape : game.objectsFileName)
			for (String name : shape)
				if (game.getImage(game.getCodeBase(), name + ".gif") == img)
					return name;
		throw new AssertionError("not an item image");
	}

	@Test
	public void standaloneStartLoadsEveryImage() throws Exception {
		MediaTracker tracker = new MediaTracker(game);
		List<Image> images = new ArrayList<>();
		for (ImageCanvas c : new ImageCanvas[] {game.imageCanAnimation, game.imageCanBackground, game.imageCanShape,
				game.imageCanZoeAnim, game.imageCanStore})
			images.add(c.getImage());
		for (Image[] row : game.imgObjects)
			images.addAll(List.of(row));
		images.addAll(List.of(game.imgShapes));
		images.addAll(List.of(game.imgStore1, game.imgStore2, game.imgStore3));
		for (Image img : images)
			tracker.addImage(img, 0);
		// waitForAll returns false if some image is still loading after 10 seconds.
		assertTrue(tracker.waitForAll(10000));
		assertFalse(tracker.isErrorAny());
		for (Image img : images)
			assertTrue(img.getWidth(null) > 0);
		// With no stub and no standalone flag there is no code base, and init() reports it.
		assertThrows(RuntimeException.class, new TordaRen_2()::init);
	}

	@Test
	public void roundsPlaceThreeTargetItemsCycleShapesAndStores() {
		Image[] stores = {game.imgStore1, game.imgStore2, game.imgStore3};
		Set<Integer> shapes = new HashSet<>();
		// init() laid out round 1 of the first cycle of four shapes.
		for (int round = 1; round <= 12; round++) {
			if (round > 1)
				game.MixObjects();
			assertSame(stores[(round - 1) % 3], game.imageCanStore.getImage());
			assertSame(game.imgShapes[game.shapeType], game.imageCanShape.getImage());
			assertTrue(shapes.add(game.shapeType));
			if (round % 4 == 0)
				shapes.clear();
			Set<String> items = new HashSet<>();
			int iCorrect = 0;
			for (int i = 0; i < 8; i++) {
				String item = itemOf(slots()[i].getImage());
				assertTrue("item twice: " + item, items.add(item));
				// The letter after "Object_" gives the item's shape as its index in "cost", e.g.
				// 's' gives 2, and only items of the round's shape may be marked correct.
				int iShape = "cost".indexOf(item.charAt(item.indexOf("Object_") + 7));
				assertEquals(iShape == game.shapeType ? 1 : 0, game.ObjCorrect[i]);
				assertEquals(0, game.ObjStatus[i]);
				iCorrect += game.ObjCorrect[i];
			}
			assertEquals(3, iCorrect);
		}
	}

	@Test
	public void hoverShowsHoverImageAndScoredItemKeepsItsImage() {
		// The test treats column 0 of imgObjects as the resting image, 1 as the hover image and 2
		// as the scored image.
		int i = slot(1, 0);
		ImageCanvas canvas = slots()[i];
		send(canvas, MouseEvent.MOUSE_ENTERED);
		assertSame(game.imgObjects[i][1], canvas.getImage());
		send(canvas, MouseEvent.MOUSE_EXITED);
		assertSame(game.imgObjects[i][0], canvas.getImage());
		send(canvas, MouseEvent.MOUSE_RELEASED);
		send(canvas, MouseEvent.MOUSE_ENTERED);
		assertSame(game.imgObjects[i][2], canvas.getImage());
		send(canvas, MouseEvent.MOUSE_EXITED);
		assertSame(game.imgObjects[i][2], canvas.getImage());
	}

	@Test
	public void wrongItemPlaysWrongVoiceAndScoresNothing() {
		int i = slot(0, 0);
		send(slots()[i], MouseEvent.MOUSE_RELEASED);
		assertEquals(4, game.tickFunction);
		assertEquals(0, game.NumberOfCorrect);
		assertEquals(0, game.ObjStatus[i]);
		assertSame(game.imgObjects[i][0], slots()[i].getImage());
	}

	@Test
	public void correctItemScoresOnce() {
		int i = slot(1, 0);
		send(slots()[i], MouseEvent.MOUSE_RELEASED);
		assertEquals(1, game.ObjStatus[i]);
		assertEquals(1, game.NumberOfCorrect);
		assertEquals(5, game.tickFunction);
		assertSame(game.imgObjects[i][2], slots()[i].getImage());
		send(slots()[i], MouseEvent.MOUSE_RELEASED);
		assertEquals(1, game.NumberOfCorrect);
	}

	@Test
	public void thirdCorrectItemEndsRoundAndWrongClicksAreIgnored() {
		for (int n = 0; n < 3; n++)
			send(slots()[slot(1, n)], MouseEvent.MOUSE_RELEASED);
		assertEquals(3, game.NumberOfCorrect);
		assertEquals(10, game.tickFunction);
		send(slots()[slot(0, 0)], MouseEvent.MOUSE_RELEASED);
		assertEquals(10, game.tickFunction);
	}

	@Test
	public void voiceStepsShowGameStartNewRoundAndEnd() throws Exception {
		// With the ticker stopped, the direct tick() calls below are the only steps, so
		// tickFunction cannot move on between assertions.
		game.ticker.stop();
		game.tick();
		assertTrue(game.panelGame.isVisible());
		assertFalse(game.panelOpening.isVisible());
		assertEquals(2, game.tickFunction);

		// Jumping to step 10 is the step the third correct item leads to in the test above.
		game.tickFunction = 10;
		game.tick();
		assertEquals(11, game.tickFunction);
		assertSame(game.imgStore1, game.imageCanStore.getImage());
		game.tick();
		assertEquals(3, game.tickFunction);
		assertSame(game.imgStore2, game.imageCanStore.getImage());
		assertEquals(0, game.NumberOfCorrect);
		game.tick();
		assertEquals(0, game.tickFunction);
		assertTrue(game.isPlaying);

		int[] count = {0};
		// A counting ticker with a 10 ms period stands in so the test can see whether the final
		// tick() stops it: over 100 ms a running one would add about ten counts.
		game.ticker = new Ticker(10, () -> count[0]++);
		game.ticker.start();
		game.tick();
		int iStopped = count[0];
		Thread.sleep(100);
		assertEquals(iStopped, count[0]);
		assertFalse(game.isPlaying);
		assertFalse(game.imageCanZoeAnim.isVisible());
	}

	@Test
	public void shapeIconPlaysHelpOnlyWhenNoVoicePlays() {
		// While the opening voice plays, hovering the shape icon must leave both the ticker and
		// the step unchanged.
		Ticker opening = game.ticker;
		send(game.imageCanShape, MouseEvent.MOUSE_ENTERED);
		assertSame(opening, game.ticker);
		assertEquals(1, game.tickFunction);

		// Ticking from step 0 ends playback, so the next hover is free to start the help voice
		// with a new ticker.
		game.tickFunction = 0;
		game.tick();
		assertFalse(game.isPlaying);
		send(game.imageCanShape, MouseEvent.MOUSE_ENTERED);
		assertTrue(game.isPlaying);
		assertNotSame(opening, game.ticker);
	}

	@Test
	public void tickerWaitsThePeriodSetInTickAndStops() throws Exception {
		List<Long> times = new ArrayList<>();
		Ticker[] ticker = new Ticker[1];
		ticker[0] = new Ticker(100, () -> {
			// The list is shared with the ticker thread, so both sides lock it.
			synchronized (times) {
				times.add(System.nanoTime());
				ticker[0].setPeriod(600);
			}
		});
		// Stopped after 50 ms of a 100 ms period and then watched for 300 ms, this first run must
		// never fire.
		ticker[0].start();
		Thread.sleep(50);
		ticker[0].stop();
		Thread.sleep(300);
		assertTrue("a stopped ticker fired", times.isEmpty());

		ticker[0].setPeriod(100);
		long lStart = System.nanoTime();
		// Starting again creates a new thread because stop() cleared the old one; the first tick
		// comes about 100 ms in and sets the period to 600, so the second comes near 700 ms and a
		// third would fall past the 1000 ms window.
		ticker[0].start();
		Thread.sleep(1000);
		ticker[0].stop();
		synchronized (times) {
			assertEquals(2, times.size());
			assertTrue((times.get(0) - lStart) / 1000000 < 500);
			// 590 rather than 600 leaves room for the coarse clock that wait() and
			// currentTimeMillis() use.
			assertTrue((times.get(1) - times.get(0)) / 1000000 >= 590);
		}
		// 800 ms is longer than the 600 ms period, so a ticker that kept running after stop()
		// would have added a third time.
		Thread.sleep(800);
		assertEquals(2, times.size());
	}
}
