package GalmeRix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * MicroEmulator without a window, running the MIDlet once for all the tests in this JVM.
 */
class Phone {

  private static boolean started;

  static synchronized void start() {
    if (!started) {
      Headless.main(new String[] { "--appclassloader", "system", GalmeRix_2.class.getName() });
      started = true;
    }
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  static Displayable current() {
    return display() == null ? null : display().getCurrent();
  }

  /** The title screen once it shows and waits for a choice. */
  static TitleScreen title() throws InterruptedException {
    for (int n = 0; n < 200; n++) {
      Displayable shown = current();
      if (shown instanceof TitleScreen && ((TitleScreen) shown).m_bRunning) return (TitleScreen) shown;
      Thread.sleep(50);
    }
    throw new AssertionError("no title screen, but " + current());
  }

  /** Chooses a command of the current screen, as the phone's soft keys do. */
  static void choose(String label) {
    for (Object ui : display().getCurrentUI().getCommandsUI()) {
      Command command = ((CommandUI) ui).getCommand();
      if (command.getLabel().equals(label)) {
        display().commandAction(command, current());
        return;
      }
    }
    throw new AssertionError("no command " + label);
  }
}
