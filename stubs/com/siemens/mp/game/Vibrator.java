/*
 * Stand-in for the Siemens phone's vibration motor (com.siemens.mp.game.Vibrator): prints what it
 * would do.
 */
package com.siemens.mp.game;

public class Vibrator {

  public static void triggerVibrator(int duration) {
    System.out.println("Vibrator: on for " + duration + " ms");
  }
}
