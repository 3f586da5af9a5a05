package detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static java.lang.Math.abs;

/**
 * <p>This class attempts to find finder patterns in a QR Code. Finder patterns are the square
 * markers at three corners of a QR Code.</p>
 */
public class FinderPatternFinder {

  private final BitMatrix image;
  private final List<FinderPattern> possibleCenters;
  private boolean foundMultiple;
  /**
   * Scratch counts shared by the three cross-checks. Each call to getStateCount zeroes it, so its
   * contents are valid only until the next cross-check starts.
   */
  private final int[] stateCount;
  private final ResultPointCallback resultPointCallback;

  public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>();
    this.stateCount = new int[5];
    this.resultPointCallback = resultPointCallback;
  }

  /**
   * @param stateCount count of black/white/black/white/black pixels just read
   * @return true iff the proportions of the counts is close enough to the 1/1/3/1/1 ratios
   *         used by finder patterns to be considered a match
   */
  protected static boolean isFinderPattern(int[] stateCount) {
    int totalModuleSize = 0;
    for (int i = 0; i < 5; i++) {
      int value = stateCount[i];
      if (value == 0) {
        return false;
      }
      totalModuleSize += value;
    }
    // A total under 7 would make the module size smaller than one pixel.
    if (totalModuleSize < 7) {
      return false;
    }
    // Example: counts 2/2/6/2/2 give a total of 14, module size 2 and limit 1. Each outer run must
    // lie strictly between 1 and 3, and the center strictly between 3 and 9.
    float moduleSize = totalModuleSize / 7.0f;
    float maxVariance = moduleSize / 2.0f;
    // Allow less than 50% variance from 1-1-3-1-1 proportions
    return Math.abs(moduleSize - stateCount[0]) < maxVariance &&
        Math.abs(moduleSize - stateCount[1]) < maxVariance &&
        Math.abs(3.0f * moduleSize - stateCount[2]) < 3.0f * maxVariance &&
        Math.abs(moduleSize - stateCount[3]) < maxVariance &&
        Math.abs(moduleSize - stateCount[4]) < maxVariance;
  }

  protected static boolean isLooseFinderPattern(int[] stateCount) {
    int totalModuleSize = 0;
    for (int i = 0; i < 5; i++) {
      int value = stateCount[i];
      if (value == 0) {
        return false;
      }
      totalModuleSize += value;
    }
    if (totalModuleSize < 7) {
      return false;
    }
    float moduleSize = totalModuleSize / 7.0f;
    // Dividing by 1.333 allows about 75% of the module size. Example: a total of 14 gives module
    // size 2 and a limit of about 1.5, so outer runs of 1 to 3 pass.
    float maxVariance = moduleSize / 1.333f;
    // Allow less than 75% variance from 1-1-3-1-1 proportions
    return Math.abs(moduleSize - stateCount[0]) < maxVariance &&
        Math.abs(moduleSize - stateCount[1]) < maxVariance &&
        Math.abs(3.0f * moduleSize - stateCount[2]) < 3.0f * maxVariance &&
        Math.abs(moduleSize - stateCount[3]) < maxVariance &&
        Math.abs(moduleSize - stateCount[4]) < maxVariance;
  }

  /**
   * Returns the shared buffer zeroed; callers write into it rather than own it.
   */
  private int[] getStateCount() {
    clearCounts(stateCount);
    return stateCount;
  }

  protected final void clearCounts(int[] counts) {
    for (int i = 0; i < counts.length; i++) {
      counts[i] = 0;
    }
  }

  /**
   * This method handles a potential center of a finder pattern. It emplaces the center along 
   * with the module size into list.
   */
  protected final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
    // Order matters. The column from the row scan feeds the vertical check, its row feeds the
    // horizontal re-check, and only then is the diagonal tried. The center run length caps every
    // outer run.
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
    float centerJ = centerFromEnd(stateCount, j);
    float centerI = crossCheckVertical(i, (int) centerJ, stateCount[2], stateCountTotal);
    if (!Float.isNaN(centerI)) {
      // Re-cross check
      centerJ = crossCheckHorizontal((int) centerJ, (int) centerI, stateCount[2], stateCountTotal);
      if (!Float.isNaN(centerJ) && crossCheckDiagonal((int) centerI, (int) centerJ)) {
        float estimatedModuleSize = (float) stateCountTotal / 7.0f;
        boolean found = false;
        // The first stored center that aboutEquals accepts is replaced by the result of combineEstimate. Only an unmatched
        // center is appended and reported to the callback.
        for (int index = 0; index < possibleCenters.size(); index++) {
          FinderPattern center = possibleCenters.get(index);
          // Look for about the same center and module size:
          if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
            possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
            found = true;
            break;
          }
        }
        if (!found) {
          FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
          possibleCenters.add(point);
          if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(point);
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Given a count of black/white/black/white/black pixels just seen and an end position,
   * figures the location of the center of this run.
   */
  private static float centerFromEnd(int[] stateCount, int end) {
    // Example: end 20 with counts 2/2/6/2/2 gives 20 - 2 - 2 - 3 = 13.0, the midpoint of the span
    // 10 to 16 covered by the center run.
    return (end - stateCount[4] - stateCount[3]) - stateCount[2] / 2.0f;
  }

  /**
   * @param centerJ center horizontal offset from edge where finder is believed to be present
   * @param startI start point
   * @return vertical center of finder pattern, or {@link Float#NaN} if not found
   */
  private float crossCheckVertical(int startI,
                                   int centerJ,
                                   int maxCount,
                                   int originalStateCountTotal) {
    BitMatrix image = this.image;

    int maxI = image.getHeight();
    int[] stateCount = getStateCount();

    // Start counting up from center
    int i = startI;

    // The start pixel is counted here. The downward pass begins at startI + 1 so it is not counted
    // twice.
    while (i >= 0 && image.get(centerJ, i)) {
      stateCount[2]++;
      i--;
    }
    // Hitting the top edge inside the center run leaves no room for the outer runs.
    if (i < 0) {
      return Float.NaN;
    }
    // Upward outer runs may reach maxCount; the downward ones below must stay strictly under it.
    while (i >= 0 && !image.get(centerJ, i) && stateCount[1] <= maxCount) {
      stateCount[1]++;
      i--;
    }
    // If already too many modules in this state or ran off the edge:
    if (i < 0 || stateCount[1] > maxCount) {
      return Float.NaN;
    }
    while (i >= 0 && image.get(centerJ, i) && stateCount[0] <= maxCount) {
      stateCount[0]++;
      i--;
    }
    // The outer black run may end at the image edge without failing.
    if (stateCount[0] > maxCount) {
      return Float.NaN;
    }

    // Now also count down from center
    i = startI + 1;
    while (i < maxI && image.get(centerJ, i)) {
      stateCount[2]++;
      i++;
    }
    if (i == maxI) {
      return Float.NaN;
    }
    while (i < maxI && !image.get(centerJ, i) && stateCount[3] < maxCount) {
      stateCount[3]++;
      i++;
    }
    if (i == maxI || stateCount[3] >= maxCount) {
      return Float.NaN;
    }
    while (i < maxI && image.get(centerJ, i) && stateCount[4] < maxCount) {
      stateCount[4]++;
      i++;
    }
    if (stateCount[4] >= maxCount) {
      return Float.NaN;
    }

    // If we found a finder-pattern-like section, but its size is more than 40% different than
    // the original, assume it's a false positive
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
    // Rejects totals off by 40% or more. Example: an original total of 70 rejects a difference of
    // 28 or more, so totals 43 through 97 pass.
    if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
      return Float.NaN;
    }

    // i is one past the last pixel of the lower black run, the end position centerFromEnd expects.
    return isFinderPattern(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
  }

  /**
   * @param startJ start horizontal offset from edge where finder is believed to be present
   * @param centerI vertical offset from edge where finder is believed to be present
   * @param maxCount maximum count allowed for the outer runs
   * @return horizontal center of finder pattern, or {@link Float#NaN} if not found
   */
  private float crossCheckHorizontal(int startJ,
                                     int centerI,
                                     int maxCount,
                                     int originalStateCountTotal) {
    BitMatrix image = this.image;

    int maxJ = image.getWidth();
    int[] stateCount = getStateCount();

    // Start counting up from center
    int j = startJ;
    while (j >= 0 && image.get(j, centerI)) {
      stateCount[2]++;
      j--;
    }
    if (j < 0) {
      return Float.NaN;
    }
    while (j >= 0 && !image.get(j, centerI) && stateCount[1] <= maxCount) {
      stateCount[1]++;
      j--;
    }
    if (j < 0 || stateCount[1] > maxCount) {
      return Float.NaN;
    }
    while (j >= 0 && image.get(j, centerI) && stateCount[0] <= maxCount) {
      stateCount[0]++;
      j--;
    }
    if (stateCount[0] > maxCount) {
      return Float.NaN;
    }

    // Now also count down from center
    j = startJ + 1;
    while (j < maxJ && image.get(j, centerI)) {
      stateCount[2]++;
      j++;
    }
    if (j == maxJ) {
      return Float.NaN;
    }
    while (j < maxJ && !image.get(j, centerI) && stateCount[3] < maxCount) {
      stateCount[3]++;
      j++;
    }
    if (j == maxJ || stateCount[3] >= maxCount) {
      return Float.NaN;
    }
    while (j < maxJ && image.get(j, centerI) && stateCount[4] < maxCount) {
      stateCount[4]++;
      j++;
    }
    if (stateCount[4] >= maxCount) {
      return Float.NaN;
    }

    // If we found a finder-pattern-like section, but its size is significantly different than
    // the original, assume it's a false positive
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
    // Tighter than the vertical check at 20%: an original total of 70 allows a difference of at
    // most 13.
    if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= originalStateCountTotal) {
      return Float.NaN;
    }

    return isFinderPattern(stateCount) ? centerFromEnd(stateCount, j) : Float.NaN;
  }

  /**
   * <p>Re-checks a possible finder pattern along the diagonal through its center, first up and
   * left, then down and right.</p>
   *
   * @param  centerI current centerI of the quick check, vertically
   * @param  centerJ current centerJ of the quick check, horizontally
   * @return true iff the diagonal counts fit a loose finder pattern
   */
  private boolean crossCheckDiagonal(int centerI, int centerJ) {
    int[] stateCount = getStateCount();

    // Start counting up, left from centerI, centerJ

    int offset = 0;

    // The bounds keep both coordinates non-negative while stepping up and left together.
    while (centerI >= offset && centerJ >= offset && image.get(centerJ - offset, centerI - offset)) {
      stateCount[2]++;
      offset++;
    }

    // Unlike the straight cross-checks, diagonal runs have no length cap and no comparison with
    // the original total; each run only has to be non-empty.
    if (stateCount[2] == 0) {
      return false;
    }

    while (centerI >= offset && centerJ >= offset && !image.get(centerJ - offset, centerI - offset)) {
      stateCount[1]++;
      offset++;
    }

    if (stateCount[1] == 0) {
      return false;
    }

    while (centerI >= offset && centerJ >= offset && image.get(centerJ - offset, centerI - offset)) {
      stateCount[0]++;
      offset++;
    }

    if (stateCount[0] == 0) {
      return false;
    }

    int maxI = image.getHeight();
    int maxJ = image.getWidth();

    // Now also count down, right
    offset = 1;
    while (centerI + offset < maxI && centerJ + offset < maxJ && image.get(centerJ + offset, centerI + offset)) {
      stateCount[2]++;
      offset++;
    }

    while (centerI + offset < maxI && centerJ + offset < maxJ && !image.get(centerJ + offset, centerI + offset)) {
      stateCount[3]++;
      offset++;
    }

    if (stateCount[3] == 0) {
      return false;
    }

    while (centerI + offset < maxI && centerJ + offset < maxJ && image.get(centerJ + offset, centerI + offset)) {
      stateCount[4]++;
      offset++;
    }

    if (stateCount[4] == 0) {
      return false;
    }

    return isLooseFinderPattern(stateCount);
  }

  /**
   * @return true iff at least 3 centers were confirmed more than once and all module sizes
   *         stay within 5% of the confirmed total
   */
  private boolean haveConsistentModuleSizes() {
    // Only centers with getCount() of at least 2 add to the total. The average divides that total by the
    // whole list size, and deviation is summed over every center.
    int possibleCenterSize = possibleCenters.size();
    float totalModuleSize = 0.0f;
    float totalDeviation = 0.0f;
    int confirmedCount = 0;
    for (FinderPattern possibleCenter : possibleCenters) {
      if (possibleCenter.getCount() >= 2) {
        confirmedCount++;
        totalModuleSize += possibleCenter.getEstimatedModuleSize();
      }
    }
    if (confirmedCount < 3) {
      return false;
    }
    float average = totalModuleSize / possibleCenterSize;
    for (FinderPattern possibleCenter : possibleCenters) {
      totalDeviation += abs(possibleCenter.getEstimatedModuleSize() - average);
    }
    return totalDeviation <= 0.05f * totalModuleSize;
  }

  /**
   * Returns 0 until two centers with getCount() of at least 2 exist. Finding the second sets
   * foundMultiple, which nothing here resets.
   */
  private int computeSkipDistance() {
    if (possibleCenters.size() > 1) {
        FinderPattern previous = null;
        for (FinderPattern possibleCenter : possibleCenters) {
          if (possibleCenter.getCount() >= 2) {
            if (previous == null) {
              previous = possibleCenter;
            } else {
              foundMultiple = true;
              // The cast binds before the division, so the metric is truncated and then halved in
              // integers. Example: differences of 50 in x and 10 in y give 40 / 2 = 20. The result
              // can be negative.
              float distanceMetric = abs(previous.getX() - possibleCenter.getX()) - abs(previous.getY() - possibleCenter.getY());
              return (int) distanceMetric / 2;
            }
          }
        }
      }
      return 0;
    }

  /**
   * @return the three best {@link FinderPattern} candidates found
   * @throws NotFoundException if number of finder patterns found is less than 3
   */
  private FinderPattern[] selectBestPatterns() throws NotFoundException {

    int startSize = possibleCenters.size();
    if (startSize < 3) {
      // Couldn't find enough finder patterns
      throw NotFoundException.getNotFoundInstance();
    }

    // Filter outlier possibilities while tracking the most-likely best module size
    if (startSize > 3) {
      // Filter outlier possibilities while tracking the average module size
      float average = 0.0f;
      float squaredTotalModuleSize = 0.0f;
      for (FinderPattern center : possibleCenters) {
        float moduleSize = center.getEstimatedModuleSize();
          average += moduleSize;
          squaredTotalModuleSize += moduleSize * moduleSize;
      }
      average = average / startSize;

      // Population deviation as mean of squares minus squared mean. Example: sizes 2, 2, 2, 4 give
      // mean 2.5, mean square 7, variance 0.75 and deviation about 0.87.
      float stdDev = (float) Math.sqrt(squaredTotalModuleSize / startSize - average * average);

      // Sort by distance from average module size, furthest first
      Collections.sort(possibleCenters, new ModuleSizeComparator(average));

      // Never below 20% of the average. In the example, max(0.5, 0.87) removes the size-4 center,
      // which is 1.5 from the mean.
      float limit = Math.max(0.2f * average, stdDev);

      // Pruning stops as soon as three centers remain.
      for (int i = 0; i < possibleCenters.size() && possibleCenters.size() > 3; i++) {
        FinderPattern center = possibleCenters.get(i);
        if (abs(center.getEstimatedModuleSize() - average) > limit) {
          possibleCenters.remove(i);
          // Stepping back keeps the index on the element that shifted into the removed slot.
          i--;
        }
      }
    }

    if (possibleCenters.size() > 3) {
      // Throw away all but those first size candidate points we found.
      float total = 0.0f;
      for (FinderPattern possibleCenter : possibleCenters) {
        total += possibleCenter.getEstimatedModuleSize();
      }
      float average = total / possibleCenters.size();

      // Most hits first, then closest to the average size; the first three are kept.
      Collections.sort(possibleCenters, new HitCountComparator(average));

      // Clearing the sublist trims possibleCenters itself, so only these three remain.
      possibleCenters.subList(3, possibleCenters.size()).clear();
    }

    return new FinderPattern[] {
      possibleCenters.get(0),
      possibleCenters.get(1),
      possibleCenters.get(2)
    };
  }

  /**
   * <p>Orders by {@link FinderPattern#getCount()}, in descending order, then by closeness of
   * {@link FinderPattern#getEstimatedModuleSize()} to the average module size.
   */
  private static final class HitCountComparator implements Serializable, Comparator<FinderPattern> {

    private final float averageModuleSize;

    private HitCountComparator(float averageModuleSize) {
      this.averageModuleSize = averageModuleSize;
    }

    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
      // Swapped arguments sort higher getCount() first.
      int countCompare = Integer.compare(center2.getCount(), center1.getCount());
      return countCompare == 0 ? Float.compare(abs(center1.getEstimatedModuleSize() - averageModuleSize),
                                               abs(center2.getEstimatedModuleSize() - averageModuleSize)) : countCompare;
    }
  }

  /**
   * <p>Orders by distance of {@link FinderPattern#getEstimatedModuleSize()} from the average module size, furthest first.
   */
  private static final class ModuleSizeComparator implements Serializable, Comparator<FinderPattern> {

    private final float averageModuleSize;

    private ModuleSizeComparator(float averageModuleSize) {
      this.averageModuleSize = averageModuleSize;
    }

    @Override
    public int compare(FinderPattern center1, FinderPattern center2) {
      // Swapped arguments put the largest distance first.
      return Float.compare(abs(center2.getEstimatedModuleSize() - averageModuleSize),
                           abs(center1.getEstimatedModuleSize() - averageModuleSize));
    }
  }

  FinderPatternInfo find(Map<DecodeHintType,?> hints) throws NotFoundException {
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
    int maxI = image.getHeight();
    int maxJ = image.getWidth();
    // Example: 1000 rows give 3000 / 388 = 7 rows between scans. Fewer than 388 rows fall to the
    // floor of 3.
    int iSkip = (3 * maxI) / (4 * 97);
    if (iSkip < 3 || tryHarder) {
      iSkip = 3;
    }

    boolean done = false;
    // A local array, not the field, because the cross-checks overwrite the field while this row's
    // counts are still needed.
    int[] stateCount = new int[5];
    for (int i = iSkip - 1; i < maxI && !done; i += iSkip) {
      // Get a row of black/white values
      clearCounts(stateCount);
      int currentState = 0;
      for (int j = 0; j < maxJ; j++) {
        if (image.get(j, i)) {
          // Black pixel
          if ((currentState & 1) == 1) { // Counting white pixels
            currentState++;
          }
          stateCount[currentState]++;
        } else { // White pixel
          if ((currentState & 1) == 0) { // Counting black pixels
            // The current white pixel ends the fifth run, so j is the end position passed on.
            if (currentState == 4) { // A winner?
              if (isFinderPattern(stateCount)) { // Yes
                if (handlePossibleCenter(stateCount, i, j)) {
                  if (foundMultiple) {
                    done = haveConsistentModuleSizes();
                  } else {
                    int rowSkip = computeSkipDistance();
                    if (rowSkip > stateCount[2]) {
                      // Jump ahead toward the next expected pattern and end this row
                      i += rowSkip - stateCount[2] - 2;
                      j = maxJ - 1;
                    }
                  }
                  clearCounts(stateCount);
                  currentState = 0;
                  // Start examining every other line
                  iSkip = 2;
                  continue;
                }
                shiftCounts(stateCount);
              } else { // No, shift counts back by two
                shiftCounts(stateCount);
              }
              // After shifting, the current white pixel is already counted in stateCount[3], so
              // scanning resumes in state 3.
              currentState = 3;
            } else {
              // A white pixel after a black run opens the next white run.
              stateCount[++currentState]++;
            }
          } else { // Counting white pixels
            stateCount[currentState]++;
          }
        }
      }
      // A pattern whose last black run touches the right edge is checked with maxJ as its end.
      if (isFinderPattern(stateCount) && handlePossibleCenter(stateCount, i, maxJ)) {
        // The next row step becomes the width of the first run.
        iSkip = stateCount[0];
        if (foundMultiple) {
          done = haveConsistentModuleSizes();
        }
      }
    }
    FinderPattern[] patternInfo = selectBestPatterns();
    ResultPoint.orderBestPatterns(patternInfo);
    return new FinderPatternInfo(patternInfo);
  }

    /**
     * Drops the first black and white runs and moves the last three down. The current white pixel
     * becomes the start of run 3.
     */
    protected final void shiftCounts(int[] stateCount) {
        stateCount[0] = stateCount[2];
        stateCount[1] = stateCount[3];
        stateCount[2] = stateCount[4];
        stateCount[3] = 1;
        stateCount[4] = 0;
    }
}
