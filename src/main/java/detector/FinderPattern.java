/*
 * Immutable: combineEstimate returns a new pattern rather than changing this one. The package
 * constructor starts count at 1, so count is the number of sightings averaged into the position
 * and size.
 */
package detector;

import com.google.zxing.ResultPoint;

/**
 * A finder pattern center found by {@link FinderPatternFinder}, with its estimated module size and
 * how many scans confirmed it. zxing's own class of this kind cannot be built outside its package.
 */
public final class FinderPattern extends ResultPoint {

  private final float estimatedModuleSize;
  private final int count;

  FinderPattern(float posX, float posY, float estimatedModuleSize) {
    this(posX, posY, estimatedModuleSize, 1);
  }

  private FinderPattern(float posX, float posY, float estimatedModuleSize, int count) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
    this.count = count;
  }

  public float getEstimatedModuleSize() {
    return estimatedModuleSize;
  }

  public int getCount() {
    return count;
  }

  /**
   * True when the center (i, j) lies within one module of this one and the module size differs by
   * at most one pixel or by no more than the size itself.
   */
  boolean aboutEquals(float moduleSize, float i, float j) {
    // i is compared with Y and j with X, so callers pass the row first and the column second.
    if (Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize) {
      float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
      // With an estimate of 4, a size of 7 differs by 3 and passes (3 <= 4), while a size of 9
      // differs by 5 and fails.
      return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
    }
    return false;
  }

  /** Averages this center with a new sighting, weighting this one by its count. */
  FinderPattern combineEstimate(float i, float j, float newModuleSize) {
    int combinedCount = count + 1;
    // Example: count 2 at x 10 and a new j of 13 give (2*10 + 13)/3 = 11, so the stored average
    // weighs more than one new sighting.
    float combinedX = (count * getX() + j) / combinedCount;
    float combinedY = (count * getY() + i) / combinedCount;
    float combinedModuleSize = (count * estimatedModuleSize + newModuleSize) / combinedCount;
    return new FinderPattern(combinedX, combinedY, combinedModuleSize, combinedCount);
  }
}
