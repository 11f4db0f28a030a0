/*
 * Writes a stored ope error in one piece: imc.a builds the payload from a.h(), the error and
 * a.b(), and the whole array goes to a.d().a starting at offset 0.
 */
package IxriNex;

final class ErrorResultWriter extends smc {
  private final ope error;

  public ErrorResultWriter(vmc b, ope err) {
    super(b);
    error = err;
  }

  @Override
  public void writeError() throws RuntimeException {
    byte[] payload = imc.a(a.h(), error, a.b());
    a.d().a(payload, 0, payload.length);
  }

  @Override
  public long getContentLength() {
    // -1 is reported instead of a byte count.
    return -1;
  }
}
