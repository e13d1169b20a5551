/*
 * Runs a shape-sorting game, either as an applet or, through main, inside a Frame. An intro
 * animation and clip play first, then a store scene shows eight clickable items and a target
 * shape, and the player must click the three items of that shape. MixObjects builds each round: it
 * picks the shape, fills the eight slots and loads that shape's clips into szShapeAudioFiles and
 * iShapeAudioTime. A Ticker, given this applet as its Trigger, paces the voices: tickFunction
 * holds the next step, and tick plays that step's clip and sets the step after it, until a step
 * with no clip stops the ticker. init must run before start, and start before the voice and mouse
 * methods, because those use the ticker and sound that init and start create.
 */
package TordaRen;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class TordaRen_2 extends Applet implements Trigger {
	/**
	 * panelOpening holds the intro animation over its background, and panelGame holds the round.
	 * Both cover the same 550 by 285 area at the origin, and tick step 1 swaps which one is
	 * visible.
	 */
	DoubleBuffer panelOpening = new DoubleBuffer();
	com.Norvirel.imageCanvas.ImageCanvas imageCanAnimation = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanBackground = new com.Norvirel.imageCanvas.ImageCanvas();
	DoubleBuffer panelGame = new DoubleBuffer();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject1 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject2 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject3 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject4 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject5 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject6 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject7 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanObject8 = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanShape = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanZoeAnim = new com.Norvirel.imageCanvas.ImageCanvas();
	com.Norvirel.imageCanvas.ImageCanvas imageCanStore = new com.Norvirel.imageCanvas.ImageCanvas();
	/**
	 * One row per slot, where slot 0..7 matches imageCanObject1..8. Index [0] is the normal image,
	 * [1] is shown while the pointer is over an unscored slot, and [2] is shown once a correct
	 * slot is scored. MixObjects fills every row each round.
	 */
	Image imgObjects[][] = new Image[8][3];
	/**
	 * Indexed directly by shapeType: 0 circle, 1 octagon, 2 square, 3 triangle, as the load order
	 * in initComponents and the clip comments in MixObjects show.
	 */
	Image imgShapes[] = new Image[4];
	Image imgStore1 = null;
	Image imgStore2 = null;
	Image imgStore3 = null;
	/**
	 * Per-round clip table for the current shape, set by MixObjects: 0 help, 1 collect, 2 great, 3
	 * wrong, 4 congratulation. iShapeAudioTime holds the delay that goes to the ticker after each
	 * clip.
	 */
	String szShapeAudioFiles [] = new String[6];
	int iShapeAudioTime [] = new int[6];
	
	//Construct the applet
	public TordaRen_2() {
	
	}

	//Get a parameter value
	public String getParameter(String key, String def) {
		// When standalone, parameters come from system properties (for example -Dkey=value on the
		// command line); otherwise the applet tag's value is used, or def when the tag has none.
		return isStandalone ? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def);
	}

	// Without an applet stub (run from main()) the code base is the root the classes are loaded
	// from, images come from the Toolkit and clips from Applet.newAudioClip.
	public URL getCodeBase() {
		try {
			return isStandalone ? new URL(TordaRen_2.class.getResource("TordaRen_2.class"), "../") : super.getCodeBase();
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	public Image getImage(URL url) {
		return isStandalone ? Toolkit.getDefaultToolkit().getImage(url) : super.getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return isStandalone ? Applet.newAudioClip(url) : super.getAudioClip(url);
	}

	//Get Applet information
	public String getAppletInfo() {
		return "Applet Information";
	}

	//Get parameter info
	public String[][] getParameterInfo() {
		return null;
	}


	//Initialize the applet
	public void init() {
		try {
			initComponents();
		}
		catch(Exception e) {
		 // A failed setup is reported to the host, which then does not call start().
		 throw new RuntimeException(e);
		}
	}

	/**
	 * Lays out every component at a fixed position, because the null layouts do no resizing, and
	 * wires the mouse listeners. It then creates the ticker, the random source and the file
	 * tables, and ends by calling MixObjects to set up the first round.
	 */
	public void initComponents() throws Exception {

		//Objects Bar
		imgShapes[0]=getImage (getCodeBase(), "Assets/GameGIF/shape_circle.gif");
		imgShapes[1]=getImage (getCodeBase(), "Assets/GameGIF/shape_octagon.gif");
		imgShapes[2]=getImage (getCodeBase(), "Assets/GameGIF/shape_square.gif");
		imgShapes[3]=getImage (getCodeBase(), "Assets/GameGIF/shape_triangle.gif");

		//Opening Group
		Image imgIntroBackground = getImage (getCodeBase(), "Assets/IntroGIF/intro_background.gif");
		Image imgIntroAnim = getImage (getCodeBase(), "Assets/IntroGIF/ZoeIntroAnim.gif");

		//Game Group
		Image imgStoreBackground = getImage (getCodeBase(), "Assets/GameGIF/store_1_background.gif");
		Image imgZoeAnim = getImage (getCodeBase(), "Assets/GameGIF/ZeoAnim.gif");
		

		// These first images for the shape and item canvases are replaced by the MixObjects call
		// at the end of this method.
		Image imgShape = getImage (getCodeBase(), "Assets/GameGIF/shape_triangle.gif");
		Image imgObject1 = getImage (getCodeBase(), "Assets/GameGIF/Object_c_01.gif");
		Image imgObject2 = getImage (getCodeBase(), "Assets/GameGIF/Object_o_01.gif");
		Image imgObject3 = getImage (getCodeBase(), "Assets/GameGIF/Object_s_01.gif");
		Image imgObject4 = getImage (getCodeBase(), "Assets/GameGIF/Object_t_01.gif");
		Image imgObject5 = getImage (getCodeBase(), "Assets/GameGIF/Object_c_02.gif");
		Image imgObject6 = getImage (getCodeBase(), "Assets/GameGIF/Object_t_03.gif");
		Image imgObject7 = getImage (getCodeBase(), "Assets/GameGIF/Object_s_02.gif");
		Image imgObject8 = getImage (getCodeBase(), "Assets/GameGIF/Object_t_02.gif");		
		

		//panelOpening
		panelOpening.setVisible(true);
		panelOpening.setLayout (null);
		panelOpening.setLocation (new Point(0, 0));
		panelOpening.setSize (new Dimension(550, 285));

		//imageCanAnimation
		imageCanAnimation.setLocation (new Point(401, 89));
		imageCanAnimation.setVisible (true);
		imageCanAnimation.setEnabled (true);
		imageCanAnimation.setSize (new Dimension(90, 50));
		imageCanAnimation.setImage (imgIntroAnim);

		//imageCanBackground
		imageCanBackground.setLocation (new Point(0, 0));
		imageCanBackground.setVisible (true);
		imageCanBackground.setSize (new Dimension(550, 285));
		imageCanBackground.setImage (imgIntroBackground);

		//panelGame
		panelGame.setVisible (false);
		panelGame.setLayout (null);
		panelGame.setLocation (new Point(0, 0));
		panelGame.setSize (new Dimension(550, 285));


		//imageCanObject1
		imageCanObject1.setLocation (new Point(35, 37));
		imageCanObject1.setVisible (true);
		imageCanObject1.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject1.setSize (new Dimension(70, 80));
		imageCanObject1.setImage (imgObject1);
		imageCanObject1.setTransparent(true);

		//imageCanObject2
		imageCanObject2.setLocation (new Point(106, 37));
		imageCanObject2.setVisible (true);
		imageCanObject2.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject2.setSize (new Dimension(70, 80));
		imageCanObject2.setImage (imgObject2);
		imageCanObject2.setTransparent(true);	

		//imageCanObject3
		imageCanObject3.setLocation (new Point(200, 37));
		imageCanObject3.setVisible (true);
		imageCanObject3.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject3.setSize (new Dimension(70, 80));
		imageCanObject3.setImage (imgObject3);
		imageCanObject3.setTransparent(true);	

		//imageCanObject4
		imageCanObject4.setLocation (new Point(272, 37));
		imageCanObject4.setVisible (true);
		imageCanObject4.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject4.setSize (new Dimension(70, 80));
		imageCanObject4.setImage (imgObject4);
		imageCanObject4.setTransparent(true);	

		//imageCanObject5
		imageCanObject5.setLocation (new Point(35, 138));
		imageCanObject5.setVisible (true);
		imageCanObject5.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject5.setSize (new Dimension(70, 80));
		imageCanObject5.setImage (imgObject5);
		imageCanObject5.setTransparent(true);	

		//imageCanObject6
		imageCanObject6.setLocation (new Point(106, 138));
		imageCanObject6.setVisible (true);
		imageCanObject6.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject6.setSize (new Dimension(70, 80));
		imageCanObject6.setImage (imgObject6);
		imageCanObject6.setTransparent(true);	

		//imageCanObject7
		imageCanObject7.setLocation (new Point(200, 138));
		imageCanObject7.setVisible (true);
		imageCanObject7.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject7.setSize (new Dimension(70, 80));
		imageCanObject7.setImage (imgObject7);
		imageCanObject7.setTransparent(true);

		//imageCanObject8
		imageCanObject8.setLocation (new Point(272, 138));
		imageCanObject8.setVisible (true);
		imageCanObject8.setCursor (Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		imageCanObject8.setSize (new Dimension(70, 80));
		imageCanObject8.setImage (imgObject8);
		imageCanObject8.setTransparent(true);	

		//imageCanShape
		imageCanShape.setLocation (new Point(415, 20));
		imageCanShape.setVisible (true);
		imageCanShape.setSize (new Dimension(70, 70));
		imageCanShape.setImage (imgShape);

		//imageCanZoeAnim
		imageCanZoeAnim.setLocation (new Point(401, 154));
		imageCanZoeAnim.setVisible (true); 
		imageCanZoeAnim.setSize (new Dimension(125, 60));
		imageCanZoeAnim.setImage (imgZoeAnim);
		imageCanZoeAnim.setTransparent(true);

		//imageCanStore
		imageCanStore.setLocation (new Point(0, 0));
		imageCanStore.setVisible (true);
		imageCanStore.setSize (new Dimension(550, 285));
		imageCanStore.setImage (imgStoreBackground);

		// With a null layout, each child keeps exactly the location and size set above.
		this.setLocation (new Point(0, 0));
		this.setLayout (null);
		
		// AWT paints the child added first on top. So the animation goes in before its background,
		// and the item, shape and character canvases go in before imageCanStore, which keeps the
		// full-size backgrounds behind them.
		panelOpening.add (imageCanAnimation);
		panelOpening.add (imageCanBackground);
		panelGame.add (imageCanObject1);
		panelGame.add (imageCanObject2);
		panelGame.add (imageCanObject3);
		panelGame.add (imageCanObject4);
		panelGame.add (imageCanObject5);
		panelGame.add (imageCanObject6);
		panelGame.add (imageCanObject7);
		panelGame.add (imageCanObject8);
		panelGame.add (imageCanShape);
		panelGame.add (imageCanZoeAnim);
		panelGame.add (imageCanStore);
		this.add (panelOpening);
		this.add (panelGame);
		this.setSize (new Dimension(558, 312));


		//**************************************************************//


		imageCanObject1.addMouseListener (new MouseAdapter() {

			// Each item canvas gets the same three-event adapter. It forwards release, enter and
			// exit to that canvas's own methods, which call the shared handlers with slot index
			// 0..7.
			public void mouseReleased(MouseEvent evt) {
			imageCanObject1MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject1MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject1MouseExited (evt);
		}	
		
	} );

		imageCanObject2.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject2MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject2MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject2MouseExited (evt);
		}	
		
	} );

		imageCanObject3.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject3MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject3MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject3MouseExited (evt);
		}	
		
	} );

		imageCanObject4.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject4MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject4MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject4MouseExited (evt);
		}	
		
	} );

		imageCanObject5.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject5MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject5MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject5MouseExited (evt);
		}	
		
	} );

		imageCanObject6.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject6MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject6MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject6MouseExited (evt);
		}	
		
	} );

		imageCanObject7.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject7MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject7MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject7MouseExited (evt);
		}	
		
	} );

		imageCanObject8.addMouseListener (new MouseAdapter() {

			public void mouseReleased(MouseEvent evt) {
			imageCanObject8MouseReleased (evt);
			}

			public void mouseEntered(MouseEvent evt) {
			imageCanObject8MouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanObject8MouseExited (evt);
		}	
		
	} );

		// The shape canvas reacts only to the pointer entering it: imageCanShapeMouseEntered then
		// plays the help clip if nothing is playing.
		imageCanShape.addMouseListener (new MouseAdapter() {

			public void mouseEntered(MouseEvent evt) {
			imageCanShapeMouseEntered (evt);
			
			}

			public void mouseExited(MouseEvent evt) {
		    imageCanShapeMouseExited (evt);
		}	
		
	} );

          //================================================//	
		ticker = new Ticker (0, this);
		// The ticker first gets period 0, so that start() and startVoice have a ticker they can
		// stop. rndFunc must exist before the MixObjects call below, which draws every random
		// choice from it.
		rndFunc = new Random();

	// These are the three backgrounds MixObjects cycles through with iStoreNumber; store 1 is the
	// same file as imgStoreBackground.
	imgStore1 = getImage(getCodeBase(), "Assets/GameGIF/store_1_background.gif");
	imgStore2 = getImage(getCodeBase(), "Assets/GameGIF/store_2_background.gif");
	imgStore3 = getImage(getCodeBase(), "Assets/GameGIF/store_3_background.gif");

	// Rows follow shapeType and columns are item ids. The names have no extension because
	// MixObjects appends ".gif", "_r.gif" or "_s.gif". MixObjects clamps ids, so the octagon row
	// reads only columns 0 to 2, and the square and triangle rows only columns 0 to 3.
	objectsFileName[0][0] = "Assets/GameGIF/Object_c_01";
	objectsFileName[0][1] = "Assets/GameGIF/Object_c_02";
	objectsFileName[0][2] = "Assets/GameGIF/Object_c_03";
	objectsFileName[0][3] = "Assets/GameGIF/Object_c_04";
	objectsFileName[0][4] = "Assets/GameGIF/Object_c_05";
	objectsFileName[1][0] = "Assets/GameGIF/Object_o_01";
	objectsFileName[1][1] = "Assets/GameGIF/Object_o_04";
	objectsFileName[1][2] = "Assets/GameGIF/Object_o_05";
	objectsFileName[1][3] = "Assets/GameGIF/Object_o_04";
	objectsFileName[1][4] = "Assets/GameGIF/Object_o_05";
	objectsFileName[2][0] = "Assets/GameGIF/Object_s_01";
	objectsFileName[2][1] = "Assets/GameGIF/Object_s_02";
	objectsFileName[2][2] = "Assets/GameGIF/Object_s_03";
	objectsFileName[2][3] = "Assets/GameGIF/Object_s_04";
	objectsFileName[2][4] = "Assets/GameGIF/Object_s_04";
	objectsFileName[3][0] = "Assets/GameGIF/Object_t_01";
	objectsFileName[3][1] = "Assets/GameGIF/Object_t_02";
	objectsFileName[3][2] = "Assets/GameGIF/Object_t_03";
	objectsFileName[3][3] = "Assets/GameGIF/Object_t_04";
	objectsFileName[3][4] = "Assets/GameGIF/Object_t_04";

	// All shapes are marked unused and shapeTypeCounter is 0, so the first round may choose any
	// shape.
	for (int i = 0; i < 4; i++)
		shapeTypeUsed[i] = 0;
	MixObjects();

	}



// Ticker
	Ticker ticker = null;
	/**
	 * The step tick runs next: 1 ends the intro, 2 and 3 are the opening voices, 4 follows a wrong
	 * click, 5 follows a correct click, 10 marks the round complete and 11 starts a new round. 0
	 * or any other value ends the chain.
	 */
	int tickFunction = 0;
	/**
	 * ObjStatus becomes 1 once a correct slot has been clicked, which freezes its image.
	 * ObjCorrect is 1 for the three slots holding items of the target shape. MixObjects clears
	 * both each round.
	 */
	int ObjStatus [] = new int [8];
	int ObjCorrect [] = new int [8];
	/**
	 * Counts correct clicks in the current round. At 3 the round ends, startWrongAnswer ignores
	 * further wrong clicks, and startCorrectAnswer moves on to step 10.
	 */
	int NumberOfCorrect = 0;
	/**
	 * shapeTypeCounter counts rounds within the current block of four. shapeTypeUsed marks each
	 * shape already chosen in that block.
	 */
	int shapeTypeCounter = 0;
	int shapeType = 0;
	/**
	 * shapePosition keeps the slot placed last; this is carried into the next placement, even
	 * across rounds.
	 */
	int shapePosition = 0;
	int shapeTypeUsed [] =  new int[4];
	String objectsFileName [][]= new String[4][5];
	/**
	 * The store background for the next MixObjects call, cycling 0, 1, 2.
	 */
	int iStoreNumber = 0;

	/**
	 * Starts a new round. It clears the slot flags, picks the shape, puts three items of that
	 * shape into random slots and fills the other five from the other shapes. It then updates the
	 * canvases, store layout and clip table and resets the correct count. It is called from
	 * initComponents and from tick step 11.
	 */
	public void MixObjects() {

		// Each slot holds the code id + type * 5, a value in 0..19, or -1 while empty. This lets
		// the duplicate checks below compare items of different shapes; for example, square (type
		// 2) item 1 is code 11.
		int iPositions[] = new int[8];

		for (int i = 0; i < 8; i++)
		{
			ObjStatus [i] = 0; // not scored
			ObjCorrect [i] = 0;
		}
		
		boolean bFound;

		// Shape Type
		if (shapeTypeCounter >= 4) {
			shapeTypeCounter = 0;
			for (int i = 0; i < 4; i++)
				shapeTypeUsed[i] = 0;
		}
		shapeTypeCounter++;
		int iShapeTypeCurrent = shapeType;

		shapeType = rndFunc.nextInt(4);
		if (iShapeTypeCurrent == shapeType) // prevent repeated type
			shapeType++;

		if (shapeType > 3)
			shapeType = 0;
		
		// In the third and fourth round of a block, the pick scans forward, with wrap, to the next
		// unused shape. For example, with shapes 0 and 2 used, a pick of 2 becomes 3. In the first
		// two rounds, random picks are drawn until one is unused.
		if (shapeTypeCounter>2) {
			while (shapeTypeUsed[shapeType] != 0) {
				shapeType++;
				if (shapeType > 3)
					shapeType = 0;
			
			}
		}
		else {
			while (shapeTypeUsed[shapeType] != 0)
				shapeType = rndFunc.nextInt(4);
		}
		shapeTypeUsed[shapeType] = 1;

		// Shape Position
		for (int i = 0; i < 8; i++)
			iPositions[i] = -1; // -1 == empty

		// Three target items per round, which matches the NumberOfCorrect > 2 checks in the answer
		// methods.
		int iNumberCorrect = 3;

		// Places the three correct items.
		for (int i = 0; i < iNumberCorrect; i++) {

			// iShapeTypeCurrent now holds the previous slot. A pick one past the previous slot is
			// moved one further, so previous 2 with pick 3 gives 4; 8 wraps to 0. If the slot is
			// taken, new random slots are drawn until one is free.
			iShapeTypeCurrent = shapePosition;
			shapePosition = rndFunc.nextInt(8);

			if (shapePosition - 1== iShapeTypeCurrent) // avoid the slot right after the previous one
				shapePosition++;
			if (shapePosition >= 8)
				shapePosition = 0;
			
			while (iPositions[shapePosition]!=-1)
				shapePosition = rndFunc.nextInt(8);

			// If the chosen slot has a target item on its left and an empty slot on its right, the
			// item moves right. For example, slot 5 with slot 4 filled and slot 6 empty becomes
			// slot 6. Slots 0 and 7 are never moved.
			if (shapePosition > 0)
			if (shapePosition < 7) // avoid become 2 in a line
			if (iPositions[shapePosition-1]!=-1)
			if (iPositions[shapePosition+1]==-1) {
				shapePosition++;
			}


			// -- Item id --
			
			int iObjectID = rndFunc.nextInt(5);
			
			do {
				bFound = false;

				if (shapeType > 1)
					if (iObjectID == 4)
						iObjectID = 3;
				if (shapeType == 1)
					if (iObjectID > 2)
						iObjectID = 2;

				int iObjID = iObjectID+shapeType*5;
				for (int ii = 0; ii < 8; ii++)
					if (iPositions[ii] == iObjID) // object exist
						bFound = true;
				
				if (bFound) {
					iObjectID+=1;
					if (iObjectID > 4)
						iObjectID = 0;
					if (shapeType > 1)
						if (iObjectID == 4)
							iObjectID = 0;
					if (shapeType == 1)
						if (iObjectID > 2)
							iObjectID = 0;
				}

				if (!bFound) {
					iPositions[shapePosition] = iObjectID+shapeType*5;
					ObjCorrect[shapePosition] = 1;
					// Loads the normal, hover and scored images for this slot from the same base
					// name.
					imgObjects[shapePosition][0]=getImage (getCodeBase(), objectsFileName[shapeType][iObjectID] + ".gif");
					imgObjects[shapePosition][1]=getImage (getCodeBase(), objectsFileName[shapeType][iObjectID] + "_r.gif");
					imgObjects[shapePosition][2]=getImage (getCodeBase(), objectsFileName[shapeType][iObjectID] + "_s.gif");
					break;
				}
				
			} while (bFound);
		}

		// Empty slots take items from the other three shapes in turn, skipping shapeType. For
		// shapeType 2, the five empty slots get types 0, 1, 3, 0, 1. Item ids follow the same
		// clamping and duplicate stepping as for the target items.
		int iRnd = -1;
		for (int i = 0; i < 8; i++) // fill with diff items
			if (iPositions[i] == -1) {
				iRnd++;
				if (iRnd>3)
					iRnd=0;
				if (iRnd == shapeType)
						iRnd++;

				if (iRnd>3)
					iRnd=0;
				int iObjectID = rndFunc.nextInt(5);
			
			do {
				bFound = false;

				if (iRnd > 1)
					if (iObjectID == 4)
						iObjectID = 3;
				if (iRnd == 1)
					if (iObjectID > 2)
						iObjectID = 2;

				int iObjID = iObjectID+iRnd*5;

				for (int ii = 0; ii < 8; ii++)
					if (iPositions[ii]== iObjID) // object exist
						bFound = true;

				if (bFound) {
					iObjectID+=1;
					if (iObjectID > 4)
						iObjectID = 0;
					if (iRnd > 1)
						if (iObjectID == 4)
							iObjectID = 0;
					if (iRnd == 1)
						if (iObjectID > 2)
							iObjectID = 0;
					
				}


					if (!bFound) {
						iPositions[i] = iObjectID+iRnd*5;
						imgObjects[i][0]=getImage (getCodeBase(), objectsFileName[iRnd][iObjectID] + ".gif");
						imgObjects[i][1]=getImage (getCodeBase(), objectsFileName[iRnd][iObjectID] + "_r.gif");
						imgObjects[i][2]=getImage (getCodeBase(), objectsFileName[iRnd][iObjectID] + "_s.gif");
						break;
					}
				} while (bFound);
				
			}

		// -- Display parameters
		imageCanObject1.setImage(imgObjects[0][0]);
		imageCanObject2.setImage(imgObjects[1][0]);
		imageCanObject3.setImage(imgObjects[2][0]);
		imageCanObject4.setImage(imgObjects[3][0]);
		imageCanObject5.setImage(imgObjects[4][0]);
		imageCanObject6.setImage(imgObjects[5][0]);
		imageCanObject7.setImage(imgObjects[6][0]);
		imageCanObject8.setImage(imgObjects[7][0]);
		imageCanShape.setImage(imgShapes[shapeType]);

	
		// -- Animate Background --
		switch (iStoreNumber){
			case 0: {
				imageCanStore.setImage(imgStore1);
				imageCanObject1.setLocation (new Point(35, 37));
				imageCanObject2.setLocation (new Point(106, 37));
				imageCanObject3.setLocation (new Point(200, 37));
				imageCanObject4.setLocation (new Point(272, 37));
				imageCanObject5.setLocation (new Point(35, 138));
				imageCanObject6.setLocation (new Point(106, 138));
				imageCanObject7.setLocation (new Point(200, 138));
				imageCanObject8.setLocation (new Point(272, 138));

				break;
		 
			}
			case 1: {
				imageCanStore.setImage(imgStore2);
				imageCanObject1.setLocation (new Point(35, 44));
				imageCanObject2.setLocation (new Point(106, 44));
				imageCanObject3.setLocation (new Point(208, 44));
				imageCanObject4.setLocation (new Point(280, 44));
				imageCanObject5.setLocation (new Point(35, 150));
				imageCanObject6.setLocation (new Point(106, 150));
				imageCanObject7.setLocation (new Point(208, 150));
				imageCanObject8.setLocation (new Point(280, 150));
				break;
		 
			}
			case 2: {
				imageCanStore.setImage(imgStore3);
				imageCanObject1.setLocation (new Point(30, -4));
				imageCanObject2.setLocation (new Point(108, -4));
				imageCanObject3.setLocation (new Point(186, -4));
				imageCanObject4.setLocation (new Point(264, -4));
				imageCanObject5.setLocation (new Point(30, 82));
				imageCanObject6.setLocation (new Point(108, 82));
				imageCanObject7.setLocation (new Point(186, 82));
				imageCanObject8.setLocation (new Point(264, 82));
				break;
		 
			}
		}
		iStoreNumber++;
		if (iStoreNumber > 2)
			iStoreNumber = 0;

		// -- Audio Shape Info --
		switch (shapeType) {
			case 0: {
				szShapeAudioFiles[0] = "Assets/Sounds/snd_42.au"; // circle help
				iShapeAudioTime[0] = 959;
				szShapeAudioFiles[1] = "Assets/Sounds/snd_14.au"; // circle collect
				iShapeAudioTime[1] = 1691;
				szShapeAudioFiles[2] = "Assets/Sounds/snd_22.au"; // circle great
				iShapeAudioTime[2] = 2280;
				szShapeAudioFiles[3] = "Assets/Sounds/snd_57.au"; // circle wrong
				iShapeAudioTime[3] = 1951;
				szShapeAudioFiles[4] = "Assets/Sounds/snd_72.au"; // congratulation
				iShapeAudioTime[4] = 2754;
				break;
			}
			case 1: {
				szShapeAudioFiles[0] = "Assets/Sounds/snd_44.au"; // octagon help
				iShapeAudioTime[0] = 1121;
				szShapeAudioFiles[1] = "Assets/Sounds/snd_16.au"; // octagon collect
				iShapeAudioTime[1] = 2633;
				szShapeAudioFiles[2] = "Assets/Sounds/snd_24.au"; // octagon great
				iShapeAudioTime[2] = 2849;
				szShapeAudioFiles[3] = "Assets/Sounds/snd_59.au"; // octagon wrong
				iShapeAudioTime[3] = 2356;
				szShapeAudioFiles[4] = "Assets/Sounds/snd_76.au"; // congratulation
				iShapeAudioTime[4] = 3126;
				break;
			}
			case 2: {
				szShapeAudioFiles[0] = "Assets/Sounds/snd_41.au"; // square help
				iShapeAudioTime[0] = 925;
				szShapeAudioFiles[1] = "Assets/Sounds/snd_13.au"; // square collect
				iShapeAudioTime[1] = 1591;
				szShapeAudioFiles[2] = "Assets/Sounds/snd_21.au"; // square great
				iShapeAudioTime[2] = 2250;
				szShapeAudioFiles[3] = "Assets/Sounds/snd_56.au"; // square wrong
				iShapeAudioTime[3] = 2269;
				szShapeAudioFiles[4] = "Assets/Sounds/snd_70.au"; // congratulation
				iShapeAudioTime[4] = 2897;
				break;
			}
			case 3: {
				szShapeAudioFiles[0] = "Assets/Sounds/snd_43.au"; // triangle help
				iShapeAudioTime[0] = 1327;
				szShapeAudioFiles[1] = "Assets/Sounds/snd_15.au"; // triangle collect
				iShapeAudioTime[1] = 1853;
				szShapeAudioFiles[2] = "Assets/Sounds/snd_23.au"; // triangle great
				iShapeAudioTime[2] = 2490;
				szShapeAudioFiles[3] = "Assets/Sounds/snd_58.au"; // triangle wrong
				iShapeAudioTime[3] = 2599;
				szShapeAudioFiles[4] = "Assets/Sounds/snd_74.au"; // congratulation
				iShapeAudioTime[4] = 3499;
				break;
			}
		 
		}

		// Clears the correct count for the new round; the repaint shows the new images and
		// background.
		NumberOfCorrect=0;
		panelGame.repaint();
	
	}

	/**
	 * Stops the running ticker and clip, plays szFile and stores iNextFunction as the next step.
	 * It then replaces the ticker with a new one of period iTime, given this applet, and shows the
	 * character animation. sound must already be set by start(), since sound.stop() is called on
	 * it first.
	 */
	public void startVoice(String szFile, int iTime, int iNextFunction) {

		ticker.stop();
		sound.stop();
		try{
			sound = getAudioClip (getCodeBase(), szFile);
		}
		catch (Exception e) {
			};
		
		sound.play();
		isPlaying = true;
		tickFunction = iNextFunction;

		ticker = new Ticker (iTime, this);

		ticker.start();
		imageCanZoeAnim.setVisible(true);
		
	}

	/**
	 * Once three correct items are found this returns without sound, so the round-complete chain
	 * keeps its ticker.
	 */
	public void startWrongAnswer() {

		int iTime = 0;
		int iNextFunction = 0;
		String szFile = null;

		if (NumberOfCorrect > 2)
			return;
		
		// Picks one of four wrong-answer clips at random; step 4 follows, which plays the shape's
		// "wrong" clip.
		int iRnd = rndFunc.nextInt(4);

		switch (iRnd) {
			case 0: 
			{
				szFile = "Assets/Sounds/snd_51.au";
				iTime = 1912;
				break;
			}
			case 1: 
			{
				szFile = "Assets/Sounds/snd_52.au";
				iTime = 1940;
				break;
			}
			case 2: 
			{
				szFile = "Assets/Sounds/snd_53.au";
				iTime = 2335;
				break;
			}
			case 3: 
			{
				szFile = "Assets/Sounds/snd_55.au";
				iTime = 1591;
				break;
			}
		}
		iNextFunction = 4;
		if (szFile!=null)
			startVoice(szFile, iTime, iNextFunction);
	}

	/**
	 * Counts the correct click and plays a random praise clip. Step 5 follows, which plays the
	 * shape's "great" clip, unless this is the third correct click; then step 10 ends the round.
	 */
	public void startCorrectAnswer() {

		// -- Correct answer voice --
		int iTime = 0;
		int iNextFunction = 0;
		String szFile = null;

		NumberOfCorrect+=1;
		
		// Values 2 and 3 share one clip, so snd_63 is picked twice as often as the others. Value 6
		// plays the shape's congratulation clip only on the third correct click.
		int iRnd = rndFunc.nextInt(7);

		switch (iRnd) {
			case 0: 
			{
				szFile = "Assets/Sounds/snd_61.au";
				iTime = 1472;
				iNextFunction = 5;
				break;
			}
			case 1: 
			{
				szFile = "Assets/Sounds/snd_62.au";
				iTime = 882;
				iNextFunction = 5;
				break;
			}
			case 2: 
			case 3: 
			{
				szFile = "Assets/Sounds/snd_63.au";
				iTime = 1296;
				iNextFunction = 5;
				break;
			}
			case 4: 
			{
				szFile = "Assets/Sounds/snd_64.au";
				iTime = 1451;
				iNextFunction = 5;
				break;
			}
			case 5: 
			{
				szFile = "Assets/Sounds/snd_69.au";
				iTime = 1712;
				iNextFunction = 5;
				break;
			}
			case 6: 
			{
				if (NumberOfCorrect < 3) // need 3 correct answers
				{
					szFile = "Assets/Sounds/snd_69.au";
					iTime = 1712;
					iNextFunction = 5;
				}
				else
				{
					szFile = szShapeAudioFiles[4];
					iTime = iShapeAudioTime[4];
					iNextFunction = 10;
				}
				break;
			}
		}
		if (NumberOfCorrect > 2) {
			// all correct items found, go on to a new round
			iNextFunction = 10; // next voice
		}
		if (szFile!=null)
			startVoice(szFile, iTime, iNextFunction);
	}
	
	// Event Function
	public void imageMouseEntered (int iObject, com.Norvirel.imageCanvas.ImageCanvas imageCanObject) {
		// Hover images change only for unscored slots, so a scored slot keeps its [2] image.
		if (ObjStatus[iObject] == 0)
		{
			imageCanObject.setImage(imgObjects[iObject][1]);
			imageCanObject.repaint();
		}
	}
	public void imageMouseExited (int iObject, com.Norvirel.imageCanvas.ImageCanvas imageCanObject) {
		if (ObjStatus[iObject] == 0)
		{
			imageCanObject.setImage(imgObjects[iObject][0]);
			imageCanObject.repaint();
		}	
	}
	/**
	 * Releasing on a non-target slot plays the wrong voice each time. A target slot scores only
	 * once: it switches to its [2] image and starts the correct voice, and later releases on it do
	 * nothing.
	 */
	public void imageMouseReleased (int iObject, com.Norvirel.imageCanvas.ImageCanvas imageCanObject) {
		if (ObjCorrect[iObject] == 0) 
		{
			// wrong answer
			startWrongAnswer();
		}
		else
		{
			if (ObjStatus[iObject] != 1) {
				ObjStatus [iObject] = 1; // scored
				imageCanObject.setImage(imgObjects[iObject][2]);
				imageCanObject.repaint();
				startCorrectAnswer();
			}
		}
	}


	/**
	 * Each per-canvas handler passes its slot index, which is the canvas number minus one,
	 * together with its canvas.
	 */
	public void imageCanObject1MouseEntered(MouseEvent event) {
		imageMouseEntered(0, imageCanObject1);
	}

	public void imageCanObject1MouseExited(MouseEvent event) {
		imageMouseExited(0, imageCanObject1);
	}

	public void imageCanObject1MouseReleased(MouseEvent event) {
		imageMouseReleased(0, imageCanObject1);
	}

	public void imageCanObject2MouseEntered(MouseEvent event) {
		imageMouseEntered(1, imageCanObject2);
	}

	public void imageCanObject2MouseExited(MouseEvent event) {
		imageMouseExited(1, imageCanObject2);
	}

	public void imageCanObject2MouseReleased(MouseEvent event) {
		imageMouseReleased(1, imageCanObject2);
	}

	public void imageCanObject3MouseEntered(MouseEvent event) {
		imageMouseEntered(2, imageCanObject3);
	}

	public void imageCanObject3MouseExited(MouseEvent event) {
		imageMouseExited(2, imageCanObject3);
	}

	public void imageCanObject3MouseReleased(MouseEvent event) {
		imageMouseReleased(2, imageCanObject3);
	}

	public void imageCanObject4MouseEntered(MouseEvent event) {
		imageMouseEntered(3, imageCanObject4);
	}

	public void imageCanObject4MouseExited(MouseEvent event) {
		imageMouseExited(3, imageCanObject4);
	}

	public void imageCanObject4MouseReleased(MouseEvent event) {
		imageMouseReleased(3, imageCanObject4);
	}

	public void imageCanObject5MouseEntered(MouseEvent event) {
		imageMouseEntered(4, imageCanObject5);
	}

	public void imageCanObject5MouseExited(MouseEvent event) {
		imageMouseExited(4, imageCanObject5);
	}

	public void imageCanObject5MouseReleased(MouseEvent event) {
		imageMouseReleased(4, imageCanObject5);
	}

	public void imageCanObject6MouseEntered(MouseEvent event) {
		imageMouseEntered(5, imageCanObject6);
	}

	public void imageCanObject6MouseExited(MouseEvent event) {
		imageMouseExited(5, imageCanObject6);
	}

	public void imageCanObject6MouseReleased(MouseEvent event) {
		imageMouseReleased(5, imageCanObject6);
	}

	public void imageCanObject7MouseEntered(MouseEvent event) {
		imageMouseEntered(6, imageCanObject7);
	}

	public void imageCanObject7MouseExited(MouseEvent event) {
		imageMouseExited(6, imageCanObject7);
	}

	public void imageCanObject7MouseReleased(MouseEvent event) {
		imageMouseReleased(6, imageCanObject7);
	}

	public void imageCanObject8MouseEntered(MouseEvent event) {
		imageMouseEntered(7, imageCanObject8);
	}

	public void imageCanObject8MouseExited(MouseEvent event) {
		imageMouseExited(7, imageCanObject8);
	}

	public void imageCanObject8MouseReleased(MouseEvent event) {
		imageMouseReleased(7, imageCanObject8);
	}

	public void imageCanShapeMouseExited(MouseEvent event) {

	}

	/**
	 * isPlaying is set whenever a clip starts and cleared only when tick reaches a step with no
	 * clip. So the help clip plays only when the voice chain has ended, and it then ends with step
	 * 0.
	 */
	public void imageCanShapeMouseEntered(MouseEvent event) {
		if (!isPlaying) {
			startVoice(szShapeAudioFiles[0], iShapeAudioTime[0],0);
		}
	}


	//Start the applet
	public void start() {
		try{
			// Plays the intro music, then stops the ticker created in init and restarts it with
			// period 12925, with step 1 pending.
			sound = getAudioClip (getCodeBase(), "Assets/Sounds/snd_g125.au");
		}
		catch (Exception e)
		{
			System.out.println("Error:");
			System.out.println(e);
		}
		sound.play();
		isPlaying = true;
		tickFunction = 1;
		ticker.stop();
		ticker.setPeriod (12925);
		ticker.start();

	}


	
	/**
	 * Runs the step in tickFunction. Each step with a clip plays it, moves tickFunction on and
	 * sets the ticker period to that clip's delay. Step 0, or any value without a case, hides the
	 * character and leaves iDelay at 0, which stops the ticker and clears isPlaying. The opening
	 * runs 1, 2, 3, then 0.
	 */
	public void tick () {

		String szFile = null;
		int iDelay = 0;
		int iNextFunction = 0;
		int iObject = -1;

		// == Ticker Function ==
		switch (tickFunction)
		{
			
			case 1: 
			{
				// == Opening ==
				// -- Stop Animation/Make Opening invisible/Activate Events --
				imageCanAnimation.setVisible(false);
				imageCanAnimation.setEnabled(false);
				// x 550 is the panels' right edge, which puts the animation canvas outside the
				// visible area.
				imageCanAnimation.setLocation(new Point (550, 83));

				// -- Play Voice Intro --
				szFile = "Assets/Sounds/snd_10.au";
				iDelay = 2460;
				iNextFunction = 2;
				// Puts the character animation at its place in the game scene before panelGame is
				// shown.
				imageCanZoeAnim.setLocation(new Point (401, 154));
				imageCanZoeAnim.setVisible(true);

				panelGame.setVisible(true);
				panelOpening.setVisible(false);
				
				break; 
			}

			case 2:
			{
				szFile = "Assets/Sounds/snd_12.au";
				iNextFunction = 3;
				iDelay = 1555;
				break;
			}
			// Steps 3, 4 and 5 read the per-round clip table and then end the chain with step 0.
			case 3:
			{
				// Shape collect
				szFile = szShapeAudioFiles[1];
				iDelay = iShapeAudioTime[1];
				iNextFunction = 0;
				break;
			}
			case 4:
			{
				// Shape wrong
				szFile = szShapeAudioFiles[3];
				iDelay = iShapeAudioTime[3];
				iNextFunction = 0;
				break;
			}
			case 5:
			{
				// > Shape Voice
				szFile = szShapeAudioFiles[2];
				iDelay = iShapeAudioTime[2];
				iNextFunction = 0;
				break;
			}
			// Plays one of two round-complete clips at random, then goes to step 11.
			case 10: 
			{
				// == Round complete ==

				// -- Play Voice --
				if (rndFunc.nextInt(2) == 0) {
					szFile = "Assets/Sounds/snd_65.au";
					iDelay = 1979;
				} else {
					szFile = "Assets/Sounds/snd_67.au";
					iDelay = 1839;
				}
				iNextFunction = 11;
				break;
			}
			// MixObjects runs before the help clip, so the new board is shown while it plays. The
			// step 3 that follows plays the collect clip of the new shape.
			case 11: 
			{
				// == Reset Items
				MixObjects();
				// -- Help --
				int iRnd = rndFunc.nextInt(3);
					if (iRnd==0) {
						szFile = "Assets/Sounds/snd_3112.au";
						iDelay = 2552;
					}
					else if (iRnd==1) {
						szFile = "Assets/Sounds/snd_3212.au";
						iDelay = 2212;
					}
					else {
						szFile = "Assets/Sounds/snd_34.au";
						iDelay = 1501;
					}

				iNextFunction = 3;
				break;
			}

			default: {
				// == End ==
				imageCanZoeAnim.setVisible(false);
				break; 
			}

		}
		// Unlike startVoice, this keeps the current ticker and changes only its period.
		if (szFile!=null) {
			try{
				sound = getAudioClip (getCodeBase(), szFile);
			}
			catch (Exception e)
			{};
			sound.play();
			isPlaying = true;
			tickFunction = iNextFunction;

			ticker.setPeriod (iDelay);

		}
		repaint(); // This function will redraw all items in all the objects that are being used
		// iDelay is 0 only when no clip was started in this call.
		if (ticker!=null)
		if (iDelay == 0) {
			isPlaying = false;
			ticker.stop();
		}
	}
	
	//Stop the applet
	public void stop() {
		// Needs start() to have run, since sound is null until then.
		ticker.stop();
		sound.stop();
	}

	//Destroy the applet
	public void destroy() {
	}

	//Main method
	static public void main(String[] args) {
		TordaRen_2 applet = new TordaRen_2();
		// This is set before init, so getParameter, getCodeBase, getImage and getAudioClip take
		// their standalone branches.
		applet.isStandalone = true;
		Frame frame;
		frame = new Frame();
		frame.addWindowListener(new WindowAdapter() {
			// Closing the window hides and disposes the frame, then ends the process.
			public void windowClosing(WindowEvent e) {
				Frame frame = (Frame)e.getSource();
				frame.setVisible(false);
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setTitle("Applet Frame");
		frame.add(applet, BorderLayout.CENTER);
		// init and start run before the frame is packed and shown, so the intro music is already
		// playing when the window appears.
		applet.init();
		applet.start();
		frame.pack();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame: for example, a screen 1920 wide and a frame 600 wide give x = (1920 -
		// 600) / 2 = 660.
		frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
		frame.setVisible(true);
	}

	boolean isStandalone = false;
	AudioClip sound = null;
	/**
	 * True from when any clip starts until tick runs a step with no clip;
	 * imageCanShapeMouseEntered checks it.
	 */
	boolean isPlaying = false;
	Random rndFunc = null;
}
