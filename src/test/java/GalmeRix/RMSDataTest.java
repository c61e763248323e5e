/*
 * Checks RMSData against the emulated phone's store. With the store deleted, a new RMSData reads
 * zeros. A second save replaces the first, so a fresh RMSData reads only the last values.
 */
package GalmeRix;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The level and the high score in the phone's record store. */
public class RMSDataTest {

  @BeforeClass
  public static void startPhone() {
    Phone.start();
  }

  @Test
  public void anEmptyStoreGivesLevelAndHighScoreZero() throws Exception {
    try {
      // The name must match RMSData's store; a store that is already gone is fine.
      RecordStore.deleteRecordStore("GalmeRix");
    } catch (RecordStoreNotFoundException e) { }
    RMSData data = new RMSData();
    assertEquals(0, data.m_nLevel);
    assertEquals(0, data.m_nHighscore);
  }

  @Test
  public void aSaveIsReadBackByANewRMSData() {
    RMSData data = new RMSData();
    data.m_nLevel = 2;
    data.m_nHighscore = 1234;
    data.save();
    // Saving twice checks that save replaces record 1 instead of adding a second record.
    data.m_nHighscore = 99;
    data.save();
    RMSData read = new RMSData();
    assertEquals(2, read.m_nLevel);
    assertEquals(99, read.m_nHighscore);
  }
}
