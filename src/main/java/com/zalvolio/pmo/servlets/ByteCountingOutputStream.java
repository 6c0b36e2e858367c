/*
 * Passes every byte through to the wrapped stream and keeps a running count of bytes written,
 * which size() reports.
 */
package com.zalvolio.pmo.servlets;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ByteCountingOutputStream extends FilterOutputStream {
  private int bytes;

  public ByteCountingOutputStream (OutputStream os) {
    super(os);
  }

  public int size() {
    return bytes;
  }

  public void write(int b)
    throws IOException {
    ++bytes;
    out.write(b);
  }

  /**
   * FilterOutputStream.write(byte[]) calls this method, so whole-array writes are counted here
   * once, by len.
   */
  public void write(byte[] b, int off, int len)
    throws IOException {
    bytes += len;
    out.write(b, off, len);
  }
}
