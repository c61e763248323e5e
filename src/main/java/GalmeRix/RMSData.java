/*
 * Keeps the level and high score as two big-endian ints in record 1 of the store named STORE_NAME.
 * The constructor reads them once, and save() writes the current fields back. Store errors are
 * printed and otherwise ignored, so a failed read leaves unread fields at 0 and a failed save
 * keeps nothing.
 */
package GalmeRix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The level and the high score, kept in one record of the phone's record store. A new RMSData
 * reads what is stored: level 0 and high score 0 while nothing is.
 */
class RMSData {

  private static final String STORE_NAME = "GalmeRix";

  public int     m_nLevel, m_nHighscore;
  /**
   * Never written to the store; it lives only as long as this object.
   */
  public boolean m_bNewRecord;

  public RMSData() {
    try {
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      try {
        // Record ids start at 1, so record 1 is the one the first save added.
        if (store.getNumRecords() > 0) {
          DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
          m_nLevel = in.readInt();
          m_nHighscore = in.readInt();
        }
      } finally {
        // Closed in finally so every open is matched, even when reading throws.
        store.closeRecordStore();
      }
    } catch (Exception e) {
      System.out.println("Exception: " + e);
    }
  }

  public void save() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(m_nLevel);
      out.writeInt(m_nHighscore);
      byte[] record = bytes.toByteArray();

      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      try {
        // Replacing record 1 whenever any record exists keeps the store at a single record.
        if (store.getNumRecords() > 0) store.setRecord(1, record, 0, record.length);
        else store.addRecord(record, 0, record.length);
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
      System.out.println("Exception: " + e);
    }
  }
}
