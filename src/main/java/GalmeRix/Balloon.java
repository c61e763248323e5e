/*
 * Drives one rising balloon or balloon tail as an animated sprite. Start places and shows it.
 * Update, called every game tick, moves it up by a fixed-point step and steps through six
 * animation frames, but only on ticks that are multiples of its interval. Explode switches it to a
 * six-frame explosion that hides it when done.
 */
package GalmeRix;

import com.siemens.mp.game.Sprite;

class Balloon extends Sprite {

  static final int BALLOON_SPEED = 20 ; // in 1/16 pixel per update
  // balloon sizes 16x16, 16x12, 8x8
  static final int xSizes[] = {16,16,8}, ySizes[] = {16,12,8};
 
  int    m_nBalloonClass, m_x, m_y, m_nTime; // m_nBalloonClass indexes xSizes & ySizes
  int    m_nAnimSet, m_nCurrentFrame, m_nType; // 0 balloon, 1-3 tail, 4 exploding
  boolean m_bMarkedAsOffscreen;

  public Balloon(int nBalloonClass) throws Exception {
    // The 48 frames cover balloon sets 0..23 (set 0..3 times 6), tail sets from 24 up to 41, and
    // the explosion at 42..47.
    super(MyGraphics.getBalloonPixels(nBalloonClass),0,xSizes[nBalloonClass],ySizes[nBalloonClass],MyGraphics.getBalloonMask(nBalloonClass),0,48);

    m_nBalloonClass = nBalloonClass;
    setVisible(false);
  }

  public void Start(int nType,int nAnimSet,int x,int y,int nTime) {
    m_nCurrentFrame = 0;
    m_nType = nType;
    m_nAnimSet = nAnimSet;
    m_x = x;
    // y is kept in 1/16 pixel while x stays in whole pixels, so BALLOON_SPEED 20 moves 1.25 pixels
    // per step.
    m_y = y << 4;
    m_nTime = nTime;
    
    setVisible(true);
    setPosition(m_x,m_y >> 4);
    setFrame(m_nAnimSet + m_nCurrentFrame);

    m_bMarkedAsOffscreen = false;
  }

  public boolean Update(int nTime) {
    // Start must give a nonzero interval. With game time rising by 50, an interval of 20 moves
    // only at times 0, 100, 200 and so on.
    if ((nTime % m_nTime) != 0) return true;

    m_y -= BALLOON_SPEED;
    // Hidden once the top is two heights above the screen, e.g. class 0 (height 16) at y <= -32.
    if ((m_y >> 4) <= - (ySizes[m_nBalloonClass] << 1)) {
      setVisible(false);
      return true;
    }

    m_nCurrentFrame++;
    if (m_nCurrentFrame == 6) {
      // An exploding balloon hides after its sixth frame instead of looping.
      if (m_nType == 4) { // gone
        setVisible(false);
        return true;
      }
      m_nCurrentFrame = 0;
    }

    setPosition(m_x,m_y>>4);
    setFrame(m_nAnimSet + m_nCurrentFrame);
    // Returns false once, when the sprite first lies fully above the top, so the caller can count
    // an escape; later calls return true.
    if (((m_y >> 4) < - ySizes[m_nBalloonClass]) && (m_bMarkedAsOffscreen == false)) {
      // .. offscreen already
      m_bMarkedAsOffscreen = true;
      return false;
    }

    return true;
  }

  public int getHeight() {
    return ySizes[m_nBalloonClass];
  }

  public int getWidth() {
    return xSizes[m_nBalloonClass];
  }

  public void Explode() {
    m_nType = 4;
    m_nAnimSet = 42;
    m_nTime = 10;
    m_nCurrentFrame = 0;
    setFrame(m_nAnimSet + m_nCurrentFrame);
  }
}
