/*
 * Runs the balloon-shooting game: run loops once per frame until a quit key. Each frame it updates
 * the three balloon layers, charges escaped balloons against the lives, and refills balloons up to
 * the level's target. It then moves and fires the crosshair, advances game time by 50 and raises
 * the level from the score. Finally it draws layers, crosshair, top strip, score and any game-over
 * box into an off-screen image and blits it. On exit a higher score is written into the shared
 * RMSData as a new record.
 */
package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;
import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Sprite;
import com.siemens.mp.game.Vibrator;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameScreen extends MyScreen {
// true pixel size 101,80!

  public static final int CURSOR_SPEED = 20 ; // in 1/16 pixel per frame

  public int     m_nScore, m_nLastScore;  
  public int     m_nLivesLeft;
  public int     crossX, crossY;
  public boolean m_bGameOver;

  /**
   * This is the minimum interval for each layer. With time rising by 50 per frame, 10 updates
   * layer 0 every frame, 20 every second frame and 30 every third.
   */
  static final int LayerTime[] = { 10,20,30 };

  /**
   * The four LevelInfo tables are indexed by m_nLevel 0..13 and must each hold 14 entries. Time is
   * the minimum interval, Layers is how many layers may receive balloons, Score is the score at
   * which the level begins, and Balloons is the target count.
   */
  static final int LevelInfoTime[] = { 30,30,20,20,20,20,20,10,10,10,10,10,10,10 }; 
  static final int LevelInfoLayers[] = { 1,2,2,3,3,3,3,1,2,3,3,3,3,3 };
  /**
   * Level n+1 starts once the score reaches entry n+1, e.g. score 300 moves level 1 to level 2.
   */
  static final int LevelInfoScore[] = { 0,100,300,600,1000,1500,2100,2800,3600,4500,5500,6600,7800,9100 };
  static final int LevelInfoBalloons[] = { 2,2,3,3,4,4,5,2,3,3,5,5,6,7 };
 
  private void playSound() {
    Sound.playTone(240,50);
  }

  public  int            m_nOldTime;
  public  boolean        m_bRunning;
  /**
   * Set only at the end of the constructor so paint never blits a half-built image.
   */
  private boolean        m_bReadyToPaint = false;

  private static final int GAME_SCREEN_WIDTH     = 104;
  /**
   * The buffer is 104 wide but text is centred on the 101 visible columns.
   */
  private static final int GAME_SCREEN_VIEW_WIDTH = 101;
  private static final int GAME_SCREEN_HEIGHT    = 80;

  private Image              gameScreenImage;
  private ExtendedImage      gameScreen      = null;

  private GraphicObjectManager gfxManager, scoreManager;

  private Layer            BalloonLayers[];

  private int            m_nFrameCounter,m_nLevel,m_nTopPixelsY;
  private Sprite         crossHair,numLivesSpr,score0Spr,score1Spr,score2Spr,score3Spr;
  private RMSData        m_ExternData;
  
  private void createCrossHair() {
    try {
      crossHair = new Sprite(MyGraphics.getCrossHairPixels(),0,16,13,MyGraphics.getCrossHairMask(),0,1);
      crossHair.setPosition(43,33);
      // crossX and crossY are in 1/16 pixel and match the starting position 43,33.
      crossX = 43 << 4;
      crossY = 33 << 4;
      crossHair.setVisible(true);
      gfxManager.addObject(crossHair);
    } catch (Exception e) {
      System.out.println("Exception: " + e);
    }
  }

  private void createScoreSprites() {
    try {
      // The font sprite has 20 frames. The lives sprite shows frame m_nLivesLeft and each digit
      // sprite shows frame 0..9.
      numLivesSpr =  new Sprite(MyGraphics.getFontPixels(),0,8,8,MyGraphics.getFontMask(),0,20);
      numLivesSpr.setPosition(3,1);
      numLivesSpr.setVisible(true);
      scoreManager.addObject(numLivesSpr);
      score0Spr =  new Sprite(MyGraphics.getFontPixels(),0,8,8,MyGraphics.getFontMask(),0,20);
      score1Spr =  new Sprite(MyGraphics.getFontPixels(),0,8,8,MyGraphics.getFontMask(),0,20);
      score2Spr =  new Sprite(MyGraphics.getFontPixels(),0,8,8,MyGraphics.getFontMask(),0,20);
      score3Spr =  new Sprite(MyGraphics.getFontPixels(),0,8,8,MyGraphics.getFontMask(),0,20);
      // Four digit sprites sit 6 pixels apart, with score3Spr holding the units.
      score0Spr.setPosition(76,1);
      score1Spr.setPosition(82,1);
      score2Spr.setPosition(88,1);
      score3Spr.setPosition(94,1);
      score0Spr.setVisible(true);
      score1Spr.setVisible(true);
      score2Spr.setVisible(true);
      score3Spr.setVisible(true);
      scoreManager.addObject(score0Spr);
      scoreManager.addObject(score1Spr);
      scoreManager.addObject(score2Spr);
      scoreManager.addObject(score3Spr);
    } catch (Exception e) {
      System.out.println("Exception: " + e);
    }
  }

  public GameScreen(RMSData data,MyResource mr) {
    m_ExternData = data;
    m_nScore = 0; m_nLastScore = m_nScore;
    m_nLivesLeft = 5;
    m_bGameOver = false;

    // Stored choices 0, 1 and 2 start at levels 0, 4 and 7. Any other value leaves m_nLevel at its
    // default 0.
    if (m_ExternData.m_nLevel == 0) m_nLevel = 0; else
    if (m_ExternData.m_nLevel == 1) m_nLevel = 4; else
    if (m_ExternData.m_nLevel == 2) m_nLevel = 7;

    m_nTopPixelsY = 0;

    // Must come before the sprites are built, since they read pixel arrays from MyGraphics;
    // Dispose frees them again.
    MyGraphics.loadGraphicsForGame(mr); 

    try {
      gfxManager = new GraphicObjectManager();
      scoreManager = new GraphicObjectManager();

      BalloonLayers = new Layer[3];
      BalloonLayers[0] = new Layer(0);
      BalloonLayers[1] = new Layer(1);
      BalloonLayers[2] = new Layer(2);

      gameScreenImage = Image.createImage(GAME_SCREEN_WIDTH,GAME_SCREEN_HEIGHT);
      gameScreen = new ExtendedImage(gameScreenImage);
      gameScreen.clear((byte)0);

      createCrossHair();
      createScoreSprites();

    } catch(Exception e) {
      System.out.println("Exception: " + e);
    }
  
    System.gc();
    m_bReadyToPaint = true;
  }

  public void Dispose() {
    gameScreen = null;
    gfxManager = null;
    MyGraphics.freeGraphicsForGame();
  }

  public void paint(Graphics g) {
    if (gameScreen != null && m_bReadyToPaint == true)
      gameScreen.blitToScreen(0, 0);
  }

  public int getReturnValue() { return 0;	}

  public void updateCrossHair() {
    int speedY = CURSOR_SPEED;      
	  // RELEASED stops the cursor and a held key moves it twice as fast.
	  if (super.currentKeyState == RELEASED) speedY = 0; else
    if (super.currentKeyState == REPEATED) speedY <<= 1;
	  switch (super.currentKey) {
      case KEY_NUM2:
      case UP: crossY -= speedY; break;
      case KEY_NUM4:
      case LEFT: crossX -= speedY; break;
      case KEY_NUM6:
      case RIGHT: crossX += speedY; break;
      case KEY_NUM8:
      case DOWN: crossY += speedY; break;
      case KEY_NUM1: crossX -= speedY; crossY -= speedY; break;
      case KEY_NUM3: crossX += speedY; crossY -= speedY; break;
      case KEY_NUM7: crossX -= speedY; crossY += speedY; break;
      case KEY_NUM9: crossX += speedY; crossY += speedY; break;
    }
    
    // The cursor wraps at the edges. With the +6 offset in FireAt, the hit point stays within x
    // 0..100 and y 10..79, inside the view and below the 10-row top strip.
    if ((crossX >> 4) < -6) crossX = 94 << 4; else if ((crossX >> 4) > 94) crossX = -6 << 4;
    if ((crossY >> 4) < 4) crossY = 73 << 4; else if ((crossY >> 4) > 73) crossY = 4 << 4;

    crossHair.setPosition(crossX >> 4,crossY >> 4);

    // Did we press 5 or FIRE to fire ?
    if ((super.currentKeyState == PRESSED) && ((super.currentKey == KEY_NUM5) || (super.currentKey == FIRE))) {
      int nLivesLost = 0, nScoreChange = 0;
      playSound();

      int nScore = BalloonLayers[0].FireAt(crossX >> 4,crossY >> 4);
      // A negative return marks a hit on a score-inverting tail. Its magnitude is still added, so
      // -50 raises the score by 50, and nLivesLost then triggers the explosion of all balloons.
      if (nScore < 0) { nLivesLost = 1; m_nScore -= nScore; nScoreChange -= nScore; } else { m_nScore += nScore; nScoreChange += nScore; }

      nScore = BalloonLayers[1].FireAt(crossX >> 4,crossY >> 4);
      if (nScore < 0) { nLivesLost = 1; m_nScore -= nScore; nScoreChange -= nScore; } else { m_nScore += nScore; nScoreChange += nScore; }

      nScore = BalloonLayers[2].FireAt(crossX >> 4,crossY >> 4);
      if (nScore < 0) { nLivesLost = 1; m_nScore -= nScore; nScoreChange -= nScore; } else { m_nScore += nScore; nScoreChange += nScore; }

      if (nLivesLost != 0) {
        // Exploded balloons become type 4, which Layer.Update never counts as escaped.
        BalloonLayers[0].ExplodeAll();
        BalloonLayers[1].ExplodeAll();
        BalloonLayers[2].ExplodeAll();
        Vibrator.triggerVibrator(100);
      }
    }
  }

  public void AddBalloons(int nNumBalloons) {
    // Tries to add as many balloons as are missing from the target, e.g. target 3 with 1 alive
    // gives two tries.
    for (int x = nNumBalloons; x < LevelInfoBalloons[m_nLevel]; x++) {
      int nLayer = 0;
      boolean bAdd = false;
      // Layer 0 is used if it has room; otherwise layer 1 or 2, if the level allows that many
      // layers. nLayer is incremented before the level check, and if no layer qualifies the method
      // stops adding for this frame.
      if (   (BalloonLayers[nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER)) bAdd = true;
        else if ((BalloonLayers[++nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER) && (LevelInfoLayers[m_nLevel] > 1)) bAdd = true;
        else if ((BalloonLayers[++nLayer].GetNumberBalloons() < Layer.MAX_BALLOONS_IN_LAYER) && (LevelInfoLayers[m_nLevel] > 2)) bAdd = true;

      if (bAdd == false) return;

      // x is in 0..91 and y is in 80..87, just below the 80-row screen, so balloons rise into
      // view. nAnim picks one of four animation sets.
      int nXPos = Math.abs(GalmeRix_2.rand.nextInt() % (GAME_SCREEN_WIDTH - 12));
      int nYPos = Math.abs(GalmeRix_2.rand.nextInt() & 7) + GAME_SCREEN_HEIGHT;
      int nAnim = Math.abs(GalmeRix_2.rand.nextInt() & 3); 

      int nSubType = 0; 
      // One time in eight the tail becomes subtype 1 or 2, which gives tail type 2 or 3.
      if ((GalmeRix_2.rand.nextInt() & 7) == 1) {
        nSubType = 1 + (GalmeRix_2.rand.nextInt() & 1);
      }
      int nTime = LayerTime[nLayer];
      // The slower of the layer and level intervals wins, e.g. level 0 (30) on layer 0 (10) gives
      // 30.
      if (nTime < LevelInfoTime[m_nLevel]) nTime = LevelInfoTime[m_nLevel];

      BalloonLayers[nLayer].AddBalloon(nXPos,nYPos,nAnim,nSubType,nTime);
    }
  }

  public void UpdateScore() {
    numLivesSpr.setFrame(m_nLivesLeft);

    // Digits are redrawn only on change; only the low four digits are shown, so 12345 shows as
    // 2345.
    if (m_nScore != m_nLastScore) {
      int nTemp = m_nScore;
      score3Spr.setFrame(nTemp % 10); nTemp /= 10; 
      score2Spr.setFrame(nTemp % 10); nTemp /= 10; 
      score1Spr.setFrame(nTemp % 10); nTemp /= 10; 
      score0Spr.setFrame(nTemp % 10);
      m_nLastScore = m_nScore;
    }
  }

  public void run() {
    m_bRunning = true;
    m_nFrameCounter = 0;
    m_nOldTime = 0;
    while (m_bRunning == true) {
      try {
        Thread.yield();
      } catch (Exception e) { }
      m_nFrameCounter++;

      int nNumBalloons = 0;
      // Each Update returns its live balloon bodies and also sets m_nLifeToLoose for this frame.
      nNumBalloons += BalloonLayers[0].Update(m_nOldTime);
      nNumBalloons += BalloonLayers[1].Update(m_nOldTime);
      nNumBalloons += BalloonLayers[2].Update(m_nOldTime);
      if (m_bGameOver == false) {
        // Each escaped body costs one life. At zero the game is over and the crosshair hides, but
        // balloons keep moving.
        int nNum = BalloonLayers[0].m_nLifeToLoose + BalloonLayers[1].m_nLifeToLoose + BalloonLayers[2].m_nLifeToLoose;
        if (nNum != 0) {
          m_nLivesLeft -= nNum;
          if (m_nLivesLeft <= 0) {
            m_nLivesLeft = 0; m_bGameOver = true; crossHair.setVisible(false);
          }
        }
      }
      AddBalloons(nNumBalloons);

      if (m_bGameOver == false) updateCrossHair();

      m_nOldTime += 50; // game time advances 50 units per frame

      // increase level if score reaches a certain number
      if ((m_nLevel < 13) && (m_nScore >= LevelInfoScore[m_nLevel + 1])) { 
        m_nLevel++;
      }
      UpdateScore();

      try {
        gameScreen.clear((byte)0);
        // Layer 2 is painted first so layer 0 ends up on top.
        BalloonLayers[2].Paint(gameScreen);
        BalloonLayers[1].Paint(gameScreen);
        BalloonLayers[0].Paint(gameScreen);
        gfxManager.paint(gameScreen,0,0);

        // After game over the top strip and score slide up one pixel every second frame until y
        // reaches -10, about 20 frames.
        if ((m_bGameOver == true) && (m_nTopPixelsY > -10) && (((m_nFrameCounter & 1) == 0))) m_nTopPixelsY--;
        gameScreen.setPixels(MyGraphics.getTopPixels(),0,m_nTopPixelsY,GAME_SCREEN_WIDTH,10);
        scoreManager.paint(gameScreen,0,m_nTopPixelsY);

        if (m_bGameOver == true) {
          // A white box with a black border centres the final score in the visible width.
          String sFinalScore = m_nScore + " " + Local.getStr(18);
          // Each getGraphics() is a new Graphics in black, so the colours are set on one.
          Graphics g = gameScreen.getImage().getGraphics();
          int nTextWidth = g.getFont().stringWidth(sFinalScore);
          int nTextX = (GAME_SCREEN_VIEW_WIDTH - nTextWidth) >> 1;
          g.setColor(0xFFFFFF);  
          g.fillRect(nTextX-3,31,nTextWidth+7,13);
          g.setColor(0);  
          g.drawRect(nTextX-4,30,nTextWidth+8,14);
          g.drawString(sFinalScore,nTextX,32,Graphics.TOP|Graphics.LEFT);
        }

        gameScreen.blitToScreen(0, 0);

        // Key code -12 ends the loop at any time.
        if (super.currentKey == -12) {
          m_bRunning = false;
        }

        // After game over, a FIRE press leaves the screen.
        if ((m_bGameOver == true) && (super.currentKeyState == PRESSED) && (super.currentKey == FIRE)) {
          m_bRunning = false;
        }
          
      } catch (Exception e) {
        System.out.println("Exception: " + e);
      }
    }

    // Only a strictly higher score replaces the stored highscore and sets the record flag.
    if (m_nScore > m_ExternData.m_nHighscore) {
      m_ExternData.m_nHighscore = m_nScore;
      m_ExternData.m_bNewRecord = true;
    }
  }
}
