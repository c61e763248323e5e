/*
 * Reads a named resource from the jar's root into a byte array in 256-byte chunks, closing the
 * stream even when reading fails.
 */
package GalmeRix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the resources shipped in the jar.
 */
class MyResource {

  public byte[] getFile(String name) throws IOException {
    InputStream in = getClass().getResourceAsStream("/" + name);
    // A missing resource becomes an IOException rather than a null return.
    if (in == null) throw new IOException("no resource " + name);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[256];
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      return out.toByteArray();
    } finally {
      in.close();
    }
  }
}
