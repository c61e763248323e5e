/*
 * Manages one depth layer of up to three balloons, each with a tail sprite. Slots 0..2 hold
 * balloon bodies and slot x+3 holds the tail hung under body x. AddBalloon starts a free body and
 * tail pair. Update advances them and reports live bodies and escapes, FireAt scores hits at a
 * point, and ExplodeAll blows up every live body.
 */
package GalmeRix;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;

class Layer {

  static final int TAIL_SPR = 24;
  static final int MAX_BALLOONS_IN_LAYER = 3;
  static final int MAX_SPRITES_IN_LAYER = MAX_BALLOONS_IN_LAYER << 1; 

  private GraphicObjectManager gfxManager;
  private Balloon              Balloons[];

  int m_nLayerSet, m_nLifeToLoose;

  public Layer(int nLayerSet) {
    m_nLayerSet = nLayerSet;
    gfxManager = new GraphicObjectManager();
    Balloons = new Balloon[MAX_SPRITES_IN_LAYER];

    try {    
      for (int x = 0; x < MAX_SPRITES_IN_LAYER; x++) {
        Balloons[x] = new Balloon(nLayerSet); // balloontails have same layerset
        gfxManager.addObject(Balloons[x]);
      }
    } catch (Exception e) {
      System.out.println("Creating balloons: " + e);
    }
  }

  public int Update(int time) {
    int nBalloonCount = 0;
    // Reset on every call; GameScreen reads it right after Update.
    m_nLifeToLoose = 0;

    for (int x = 0; x < MAX_SPRITES_IN_LAYER; x++) {
      if (Balloons[x].getVisible() == true) { 
        if (Balloons[x].Update(time) == false)
          if (Balloons[x].m_nType == 0) m_nLifeToLoose++;
        if ((Balloons[x].getVisible() == true) && (Balloons[x].m_nType == 0)) nBalloonCount++;
      }
    }
    return nBalloonCount;
  }

  public void Paint(ExtendedImage targetImage) {
    try {
      gfxManager.paint(targetImage,0,0);
    } catch (Exception e) {
      System.out.println("Layer paint: " + e);
    }
  }

  public int GetNumberBalloons() {
    int nNumBalloons = 0;

    for (int x = 0; x < MAX_BALLOONS_IN_LAYER; x++) {
      // Exploding bodies still count, so their slots stay taken until the explosion ends.
      if ((Balloons[x].getVisible() == true) &&
        ((Balloons[x].m_nType == 0) || (Balloons[x].m_nType == 4))) nNumBalloons++;
    }

    return nNumBalloons;
  }

  public void AddBalloon(int nX,int nY,int nAnim,int nSubType,int nTime) {
    for (int x = 0; x < MAX_BALLOONS_IN_LAYER; x++) {
      if (Balloons[x].getVisible() != true) {
        Balloons[x].Start(0,nAnim * 6,nX,nY,nTime);
        // The tail starts right under its body with the same interval, so both move in step. It
        // gets type 1+subtype and frames 24, 30 or 36.
        Balloons[x + MAX_BALLOONS_IN_LAYER].Start(1 + nSubType,TAIL_SPR + (nSubType * 6),nX,nY + Balloons[x].getHeight(),nTime);
        return;
      }
    } 
  }

  public int FireAt(int px,int py) {
    int nRetVal = 0;  
    boolean bInvertScore = false;
  
    px+= 6; // means +8-2
    py+= 6; 

    for (int x = 0; x < MAX_SPRITES_IN_LAYER; x++) {
      if ((Balloons[x].getVisible() == true) && (Balloons[x].isCollidingWithPos(px,py) == true))
        switch (Balloons[x].m_nType) {
          // Body score depends on the layer: 10, 20 or 30 for classes 0, 1 and 2. A hit body
          // explodes and its tail vanishes.
          case 0: 	if (Balloons[x].m_nBalloonClass == 0) nRetVal += 10; else 
                    if (Balloons[x].m_nBalloonClass == 1) nRetVal += 20;

                    if (Balloons[x].m_nBalloonClass == 2) nRetVal += 30; 

                    Balloons[x].Explode();
                    Balloons[x + MAX_BALLOONS_IN_LAYER].setVisible(false); 
                  break;
          case 1:   Balloons[x].setVisible(false);
                    nRetVal += 10; 
                  break;
          case 2:   nRetVal += 40;
                    Balloons[x].setVisible(false);	
                  break;
          // A type 3 tail negates the layer's whole total, e.g. a body at 10 plus this tail at 40
          // returns -50.
          case 3:   nRetVal += 40; 
                    bInvertScore = true;
                    Balloons[x].setVisible(false);
                  break;
        }
    } // collision loop

    if (bInvertScore == true) nRetVal = -nRetVal;

    return nRetVal; 
  }
  
  public void ExplodeAll() {
    for (int x = 0; x < MAX_BALLOONS_IN_LAYER; x++) 
      if (Balloons[x].getVisible() == true && Balloons[x].m_nType == 0) {
        Balloons[x].Explode();
        Balloons[x + MAX_BALLOONS_IN_LAYER].setVisible(false); 
      }
  }  
}
