/*
 * Holds three patterns in the order it is given them; it neither sorts nor checks them.
 */
package detector;

/**
 * The three finder patterns of a QR code, given in the order of
 * {@link com.google.zxing.ResultPoint#orderBestPatterns}: bottom-left, top-left, top-right.
 */
public final class FinderPatternInfo {

  private final FinderPattern bottomLeft;
  private final FinderPattern topLeft;
  private final FinderPattern topRight;

  /**
   * Reads only indices 0 to 2, so the caller must already have ordered them; an array with fewer
   * than three elements throws ArrayIndexOutOfBoundsException.
   */
  public FinderPatternInfo(FinderPattern[] patternCenters) {
    this.bottomLeft = patternCenters[0];
    this.topLeft = patternCenters[1];
    this.topRight = patternCenters[2];
  }

  public FinderPattern getBottomLeft() {
    return bottomLeft;
  }

  public FinderPattern getTopLeft() {
    return topLeft;
  }

  public FinderPattern getTopRight() {
    return topRight;
  }
}
