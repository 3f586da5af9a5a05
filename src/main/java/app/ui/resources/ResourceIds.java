/*
 * Holds thirty-three constant int arrays of resource ids, each followed by int constants that name
 * positions inside it, so a caller can pick one entry, or the matching slot of any array laid out
 * in parallel with it, by name instead of by a bare number. There are no methods and no state
 * beyond these static fields. Every index constant is a plain literal equal to its position, not
 * something computed from its array. The constants stay right only while each array keeps its
 * current order. Several positions have no constant at all, and some ids recur across arrays.
 */
package app.ui.resources;

// Attribute id arrays, each followed by the indices of its entries.
public final class ResourceIds {
    /**
     * Eight entries, each named by Index0 to Index7. As in every array here, the entries run in
     * ascending numeric order. Inserting an id anywhere but the end shifts every later entry by
     * one, so each following Index literal would need raising by hand. The final modifier fixes
     * only the reference: any class can still write into the elements, and that write would be
     * seen by all readers of this one shared array.
     */
    public static final int[] styleableArray1 = {16842964, 16843919, 16844096, 2130968932, 2130968952, 2130969166, 2130969167, 2130969419};
    /**
     * A literal equal to the position, so styleableArray1[styleableArray1Index0] is 16842964.
     * Being a constant expression, it can also serve as a case label in a switch over positions.
     */
    public static final int styleableArray1Index0 = 0;
    public static final int styleableArray1Index1 = 1;
    public static final int styleableArray1Index2 = 2;
    public static final int styleableArray1Index3 = 3;
    public static final int styleableArray1Index4 = 4;
    public static final int styleableArray1Index5 = 5;
    public static final int styleableArray1Index6 = 6;
    public static final int styleableArray1Index7 = 7;
    /**
     * Two entries, named by Index0 and Index1.
     */
    public static final int[] styleableArray2 = {2130969164, 2130969165};
    public static final int styleableArray2Index0 = 0;
    public static final int styleableArray2Index1 = 1;
    /**
     * Seven entries, all named. Index6 reaches the last one, 2130969570.
     */
    public static final int[] styleableArray3 = {2130968641, 2130968651, 2130968653, 2130969038, 2130969221, 2130969260, 2130969570};
    public static final int styleableArray3Index0 = 0;
    public static final int styleableArray3Index1 = 1;
    public static final int styleableArray3Index2 = 2;
    public static final int styleableArray3Index3 = 3;
    public static final int styleableArray3Index4 = 4;
    public static final int styleableArray3Index5 = 5;
    public static final int styleableArray3Index6 = 6;
    /**
     * Thirteen entries but only twelve index constants, from 0 to 11. Position 12, holding
     * 2130969366, has no name and can only be reached with a bare 12. Index11 reaches 2130969363.
     */
    public static final int[] styleableArray4 = {16843840, 2130968649, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969016, 2130969363, 2130969366};
    public static final int styleableArray4Index0 = 0;
    public static final int styleableArray4Index1 = 1;
    public static final int styleableArray4Index2 = 2;
    public static final int styleableArray4Index3 = 3;
    public static final int styleableArray4Index4 = 4;
    public static final int styleableArray4Index5 = 5;
    public static final int styleableArray4Index6 = 6;
    public static final int styleableArray4Index7 = 7;
    public static final int styleableArray4Index8 = 8;
    public static final int styleableArray4Index9 = 9;
    public static final int styleableArray4Index10 = 10;
    public static final int styleableArray4Index11 = 11;
    /**
     * Forty-two entries, positions 0 to 41. Index37 gives 2130969363 and Index39 gives 2130969373.
     * Position 38, which holds 2130969366, has no constant, though the entry itself is still in
     * the array.
     */
    public static final int[] styleableArray5 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968765, 2130968766, 2130968769, 2130968770, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968787, 2130968788, 2130968789, 2130968791, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968943, 2130969027, 2130969041, 2130969045, 2130969340, 2130969363, 2130969366, 2130969373, 2130969494, 2130969498};
    public static final int styleableArray5Index0 = 0;
    public static final int styleableArray5Index1 = 1;
    public static final int styleableArray5Index2 = 2;
    public static final int styleableArray5Index3 = 3;
    public static final int styleableArray5Index4 = 4;
    public static final int styleableArray5Index5 = 5;
    public static final int styleableArray5Index6 = 6;
    public static final int styleableArray5Index7 = 7;
    public static final int styleableArray5Index8 = 8;
    public static final int styleableArray5Index9 = 9;
    public static final int styleableArray5Index10 = 10;
    public static final int styleableArray5Index11 = 11;
    public static final int styleableArray5Index12 = 12;
    public static final int styleableArray5Index13 = 13;
    public static final int styleableArray5Index14 = 14;
    public static final int styleableArray5Index15 = 15;
    public static final int styleableArray5Index16 = 16;
    public static final int styleableArray5Index17 = 17;
    public static final int styleableArray5Index18 = 18;
    public static final int styleableArray5Index19 = 19;
    public static final int styleableArray5Index20 = 20;
    public static final int styleableArray5Index21 = 21;
    public static final int styleableArray5Index22 = 22;
    public static final int styleableArray5Index23 = 23;
    public static final int styleableArray5Index24 = 24;
    public static final int styleableArray5Index25 = 25;
    public static final int styleableArray5Index26 = 26;
    public static final int styleableArray5Index27 = 27;
    public static final int styleableArray5Index28 = 28;
    public static final int styleableArray5Index29 = 29;
    public static final int styleableArray5Index30 = 30;
    public static final int styleableArray5Index31 = 31;
    public static final int styleableArray5Index32 = 32;
    public static final int styleableArray5Index33 = 33;
    public static final int styleableArray5Index34 = 34;
    public static final int styleableArray5Index35 = 35;
    public static final int styleableArray5Index36 = 36;
    public static final int styleableArray5Index37 = 37;
    /**
     * The numbering jumps from 37 to 39 here. Because each value is written out rather than
     * counted, Index39 still equals 39 and still lines up with styleableArray5[39].
     */
    public static final int styleableArray5Index39 = 39;
    public static final int styleableArray5Index40 = 40;
    public static final int styleableArray5Index41 = 41;
    /**
     * Shares 2130969361 and 2130969391 with styleableArray15. Here they sit at positions 4 and 6;
     * there, at 1 and 2. An index constant from one array must therefore not be used on the other,
     * even for the same id.
     */
    public static final int[] styleableArray6 = {2130968764, 2130968783, 2130968784, 2130968785, 2130969361, 2130969390, 2130969391};
    public static final int styleableArray6Index0 = 0;
    public static final int styleableArray6Index1 = 1;
    public static final int styleableArray6Index2 = 2;
    public static final int styleableArray6Index3 = 3;
    public static final int styleableArray6Index4 = 4;
    public static final int styleableArray6Index5 = 5;
    public static final int styleableArray6Index6 = 6;
    /**
     * Two entries, both named.
     */
    public static final int[] styleableArray7 = {2130968796, 2130968799};
    public static final int styleableArray7Index0 = 0;
    public static final int styleableArray7Index1 = 1;
    /**
     * Three entries. The first is 2130968797 and the second, 2130969213, is also the only entry of
     * styleableArray24.
     */
    public static final int[] styleableArray8 = {2130968797, 2130969213, 2130969362};
    public static final int styleableArray8Index0 = 0;
    public static final int styleableArray8Index1 = 1;
    public static final int styleableArray8Index2 = 2;
    /**
     * Its first entry, 2130968659, is also the only entry of styleableArray10, so
     * styleableArray9Index0 and styleableArray10Index0 both equal 0 and reach the same id in their
     * own arrays.
     */
    public static final int[] styleableArray9 = {2130968659, 2130968660};
    public static final int styleableArray9Index0 = 0;
    public static final int styleableArray9Index1 = 1;
    public static final int[] styleableArray10 = {2130968659};
    public static final int styleableArray10Index0 = 0;
    /**
     * Two entries, both named.
     */
    public static final int[] styleableArray11 = {2130969081, 2130969170};
    public static final int styleableArray11Index0 = 0;
    public static final int styleableArray11Index1 = 1;
    /**
     * Three entries, all named.
     */
    public static final int[] styleableArray12 = {16843017, 16843264, 2130969013};
    public static final int styleableArray12Index0 = 0;
    public static final int styleableArray12Index1 = 1;
    public static final int styleableArray12Index2 = 2;
    /**
     * A single entry. Its lone constant is 0.
     */
    public static final int[] styleableArray13 = {16843296};
    public static final int styleableArray13Index0 = 0;
    /**
     * Twenty-one entries, positions 0 to 20. Positions 17 and 18, holding 2130969363 and
     * 2130969366, have no constants. Index16 reaches 2130969340 and Index19 reaches 2130969421.
     * Positions 1 to 4 hold the same four ids that open styleableArray17.
     */
    public static final int[] styleableArray14 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968869, 2130968932, 2130969040, 2130969042, 2130969043, 2130969044, 2130969046, 2130969047, 2130969340, 2130969363, 2130969366, 2130969421, 2130969422};
    public static final int styleableArray14Index0 = 0;
    public static final int styleableArray14Index1 = 1;
    public static final int styleableArray14Index2 = 2;
    public static final int styleableArray14Index3 = 3;
    public static final int styleableArray14Index4 = 4;
    public static final int styleableArray14Index5 = 5;
    public static final int styleableArray14Index6 = 6;
    public static final int styleableArray14Index7 = 7;
    public static final int styleableArray14Index8 = 8;
    public static final int styleableArray14Index9 = 9;
    public static final int styleableArray14Index10 = 10;
    public static final int styleableArray14Index11 = 11;
    public static final int styleableArray14Index12 = 12;
    public static final int styleableArray14Index13 = 13;
    public static final int styleableArray14Index14 = 14;
    public static final int styleableArray14Index15 = 15;
    public static final int styleableArray14Index16 = 16;
    /**
     * The numbering jumps from 16 to 19. The values are literals, so Index19 and Index20 still
     * match positions 19 and 20.
     */
    public static final int styleableArray14Index19 = 19;
    public static final int styleableArray14Index20 = 20;
    /**
     * Three entries. The second and third also appear in styleableArray6, at different positions.
     */
    public static final int[] styleableArray15 = {2130968763, 2130969361, 2130969391};
    public static final int styleableArray15Index0 = 0;
    public static final int styleableArray15Index1 = 1;
    public static final int styleableArray15Index2 = 2;
    /**
     * Ten entries. No constant names position 0 (16843277) or position 5 (2130969259), so the
     * named positions are 1 to 4 and 6 to 9.
     */
    public static final int[] styleableArray16 = {16843277, 2130968893, 2130968894, 2130968895, 2130968896, 2130969259, 2130969327, 2130969590, 2130969591, 2130969592};
    /**
     * The first named position is 1, not 0: styleableArray16Index1 reaches 2130968893.
     */
    public static final int styleableArray16Index1 = 1;
    public static final int styleableArray16Index2 = 2;
    public static final int styleableArray16Index3 = 3;
    public static final int styleableArray16Index4 = 4;
    public static final int styleableArray16Index6 = 6;
    public static final int styleableArray16Index7 = 7;
    public static final int styleableArray16Index8 = 8;
    public static final int styleableArray16Index9 = 9;
    /**
     * Ten entries, all named. Positions 0 to 3 hold the same ids as positions 1 to 4 of
     * styleableArray14, so the same id is at index n here and n + 1 there.
     */
    public static final int[] styleableArray17 = {16843191, 16843192, 16843193, 16843194, 2130969065, 2130969074, 2130969075, 2130969082, 2130969083, 2130969087};
    public static final int styleableArray17Index0 = 0;
    public static final int styleableArray17Index1 = 1;
    public static final int styleableArray17Index2 = 2;
    public static final int styleableArray17Index3 = 3;
    public static final int styleableArray17Index4 = 4;
    public static final int styleableArray17Index5 = 5;
    public static final int styleableArray17Index6 = 6;
    public static final int styleableArray17Index7 = 7;
    public static final int styleableArray17Index8 = 8;
    public static final int styleableArray17Index9 = 9;
    /**
     * Same two ids in the same order as styleableArray19, but as a separate array object.
     * Comparing the two with == is false, while java.util.Arrays.equals on them is true.
     */
    public static final int[] styleableArray18 = {2130968704, 2130969565};
    public static final int styleableArray18Index0 = 0;
    public static final int styleableArray18Index1 = 1;
    /**
     * A separate array from styleableArray18 with identical contents. Changing one does not change
     * the other.
     */
    public static final int[] styleableArray19 = {2130968704, 2130969565};
    public static final int styleableArray19Index0 = 0;
    public static final int styleableArray19Index1 = 1;
    /**
     * Two entries, both named. This is the only array in the class where 2130969366 has a named
     * position, here Index1.
     */
    public static final int[] styleableArray20 = {2130969363, 2130969366};
    public static final int styleableArray20Index0 = 0;
    public static final int styleableArray20Index1 = 1;
    /**
     * Shares positions 1 and 2 (16844159 and 2130969169) with styleableArray22. Only position 0
     * differs: 16843958 here and 16842804 there.
     */
    public static final int[] styleableArray21 = {16843958, 16844159, 2130969169};
    public static final int styleableArray21Index0 = 0;
    public static final int styleableArray21Index1 = 1;
    public static final int styleableArray21Index2 = 2;
    /**
     * Position 0 holds 16842804, the same id that opens styleableArray5 and styleableArray33.
     */
    public static final int[] styleableArray22 = {16842804, 16844159, 2130969169};
    public static final int styleableArray22Index0 = 0;
    public static final int styleableArray22Index1 = 1;
    public static final int styleableArray22Index2 = 2;
    /**
     * A single entry, named by Index0.
     */
    public static final int[] styleableArray23 = {2130969255};
    public static final int styleableArray23Index0 = 0;
    /**
     * A single entry, 2130969213, also found at position 1 of styleableArray8.
     */
    public static final int[] styleableArray24 = {2130969213};
    public static final int styleableArray24Index0 = 0;
    /**
     * A single entry, named by Index0.
     */
    public static final int[] styleableArray25 = {2130968666};
    public static final int styleableArray25Index0 = 0;
    /**
     * Ten entries, all named. The ids climb by one from 2130968864 to 2130968868 and then continue
     * from 2130968870 to 2130968874. So for i up to 4 the entry is 2130968864 + i, and beyond that
     * it is 2130968865 + i; for example, Index5 reaches 2130968870.
     */
    public static final int[] styleableArray26 = {2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874};
    public static final int styleableArray26Index0 = 0;
    public static final int styleableArray26Index1 = 1;
    public static final int styleableArray26Index2 = 2;
    public static final int styleableArray26Index3 = 3;
    public static final int styleableArray26Index4 = 4;
    public static final int styleableArray26Index5 = 5;
    public static final int styleableArray26Index6 = 6;
    public static final int styleableArray26Index7 = 7;
    public static final int styleableArray26Index8 = 8;
    public static final int styleableArray26Index9 = 9;
    /**
     * Eleven entries. Positions 7 and 8, holding 2130969363 and 2130969366, have no constants.
     * Index6 reaches 2130968858 and Index9 reaches 2130969421.
     */
    public static final int[] styleableArray27 = {2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130969363, 2130969366, 2130969421, 2130969422};
    public static final int styleableArray27Index0 = 0;
    public static final int styleableArray27Index1 = 1;
    public static final int styleableArray27Index2 = 2;
    public static final int styleableArray27Index3 = 3;
    public static final int styleableArray27Index4 = 4;
    public static final int styleableArray27Index5 = 5;
    public static final int styleableArray27Index6 = 6;
    /**
     * The numbering jumps from 6 to 9, and the values are still literal positions.
     */
    public static final int styleableArray27Index9 = 9;
    public static final int styleableArray27Index10 = 10;
    /**
     * Eight entries, all named. Index0 reaches 16843039, which is also position 4 of
     * styleableArray5.
     */
    public static final int[] styleableArray28 = {16843039, 2130968608, 2130968622, 2130968646, 2130968649, 2130968650, 2130968932, 2130969219};
    public static final int styleableArray28Index0 = 0;
    public static final int styleableArray28Index1 = 1;
    public static final int styleableArray28Index2 = 2;
    public static final int styleableArray28Index3 = 3;
    public static final int styleableArray28Index4 = 4;
    public static final int styleableArray28Index5 = 5;
    public static final int styleableArray28Index6 = 6;
    public static final int styleableArray28Index7 = 7;
    /**
     * Twenty-six entries, all named. For i from 0 to 22 the entry is 2130969438 + i. The run then
     * skips one value, so for i from 23 to 25 it is 2130969439 + i. Index22 reaches 2130969460,
     * and Index23 reaches 2130969462.
     */
    public static final int[] styleableArray29 = {2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969462, 2130969463, 2130969464};
    public static final int styleableArray29Index0 = 0;
    public static final int styleableArray29Index1 = 1;
    public static final int styleableArray29Index2 = 2;
    public static final int styleableArray29Index3 = 3;
    public static final int styleableArray29Index4 = 4;
    public static final int styleableArray29Index5 = 5;
    public static final int styleableArray29Index6 = 6;
    public static final int styleableArray29Index7 = 7;
    public static final int styleableArray29Index8 = 8;
    public static final int styleableArray29Index9 = 9;
    public static final int styleableArray29Index10 = 10;
    public static final int styleableArray29Index11 = 11;
    public static final int styleableArray29Index12 = 12;
    public static final int styleableArray29Index13 = 13;
    public static final int styleableArray29Index14 = 14;
    public static final int styleableArray29Index15 = 15;
    public static final int styleableArray29Index16 = 16;
    public static final int styleableArray29Index17 = 17;
    public static final int styleableArray29Index18 = 18;
    public static final int styleableArray29Index19 = 19;
    public static final int styleableArray29Index20 = 20;
    public static final int styleableArray29Index21 = 21;
    public static final int styleableArray29Index22 = 22;
    public static final int styleableArray29Index23 = 23;
    public static final int styleableArray29Index24 = 24;
    public static final int styleableArray29Index25 = 25;
    /**
     * Sixteen entries, positions 0 to 15. Only positions 0 to 10, 12 and 14 are named. Positions
     * 11 (16844165), 13 (2130969011) and 15 (2130969497) can only be reached with bare numbers.
     */
    public static final int[] styleableArray30 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969003, 2130969011, 2130969469, 2130969497};
    public static final int styleableArray30Index0 = 0;
    public static final int styleableArray30Index1 = 1;
    public static final int styleableArray30Index2 = 2;
    public static final int styleableArray30Index3 = 3;
    public static final int styleableArray30Index4 = 4;
    public static final int styleableArray30Index5 = 5;
    public static final int styleableArray30Index6 = 6;
    public static final int styleableArray30Index7 = 7;
    public static final int styleableArray30Index8 = 8;
    public static final int styleableArray30Index9 = 9;
    public static final int styleableArray30Index10 = 10;
    /**
     * The numbering skips 11 here and skips 13 before the next constant.
     */
    public static final int styleableArray30Index12 = 12;
    public static final int styleableArray30Index14 = 14;
    /**
     * A single entry, named by Index0.
     */
    public static final int[] styleableArray31 = {2130969495};
    public static final int styleableArray31Index0 = 0;
    /**
     * Sixty-three entries, positions 0 to 62, the largest array in the class. Positions 53 and 54,
     * holding 2130969363 and 2130969366, have no constants. Index52 reaches 2130969318 and Index55
     * reaches 2130969407.
     */
    public static final int[] styleableArray32 = {16842766, 16842906, 16843088, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968953, 2130969022, 2130969023, 2130969024, 2130969025, 2130969032, 2130969033, 2130969034, 2130969035, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969305, 2130969306, 2130969307, 2130969316, 2130969317, 2130969318, 2130969363, 2130969366, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969429, 2130969430, 2130969431};
    public static final int styleableArray32Index0 = 0;
    public static final int styleableArray32Index1 = 1;
    public static final int styleableArray32Index2 = 2;
    public static final int styleableArray32Index3 = 3;
    public static final int styleableArray32Index4 = 4;
    public static final int styleableArray32Index5 = 5;
    public static final int styleableArray32Index6 = 6;
    public static final int styleableArray32Index7 = 7;
    public static final int styleableArray32Index8 = 8;
    public static final int styleableArray32Index9 = 9;
    public static final int styleableArray32Index10 = 10;
    public static final int styleableArray32Index11 = 11;
    public static final int styleableArray32Index12 = 12;
    public static final int styleableArray32Index13 = 13;
    public static final int styleableArray32Index14 = 14;
    public static final int styleableArray32Index15 = 15;
    public static final int styleableArray32Index16 = 16;
    public static final int styleableArray32Index17 = 17;
    public static final int styleableArray32Index18 = 18;
    public static final int styleableArray32Index19 = 19;
    public static final int styleableArray32Index20 = 20;
    public static final int styleableArray32Index21 = 21;
    public static final int styleableArray32Index22 = 22;
    public static final int styleableArray32Index23 = 23;
    public static final int styleableArray32Index24 = 24;
    public static final int styleableArray32Index25 = 25;
    public static final int styleableArray32Index26 = 26;
    public static final int styleableArray32Index27 = 27;
    public static final int styleableArray32Index28 = 28;
    public static final int styleableArray32Index29 = 29;
    public static final int styleableArray32Index30 = 30;
    public static final int styleableArray32Index31 = 31;
    public static final int styleableArray32Index32 = 32;
    public static final int styleableArray32Index33 = 33;
    public static final int styleableArray32Index34 = 34;
    public static final int styleableArray32Index35 = 35;
    public static final int styleableArray32Index36 = 36;
    public static final int styleableArray32Index37 = 37;
    public static final int styleableArray32Index38 = 38;
    public static final int styleableArray32Index39 = 39;
    public static final int styleableArray32Index40 = 40;
    public static final int styleableArray32Index41 = 41;
    public static final int styleableArray32Index42 = 42;
    public static final int styleableArray32Index43 = 43;
    public static final int styleableArray32Index44 = 44;
    public static final int styleableArray32Index45 = 45;
    public static final int styleableArray32Index46 = 46;
    public static final int styleableArray32Index47 = 47;
    public static final int styleableArray32Index48 = 48;
    public static final int styleableArray32Index49 = 49;
    public static final int styleableArray32Index50 = 50;
    public static final int styleableArray32Index51 = 51;
    public static final int styleableArray32Index52 = 52;
    /**
     * The numbering jumps from 52 to 55, and the values still equal the positions they name.
     */
    public static final int styleableArray32Index55 = 55;
    public static final int styleableArray32Index56 = 56;
    public static final int styleableArray32Index57 = 57;
    public static final int styleableArray32Index58 = 58;
    public static final int styleableArray32Index59 = 59;
    public static final int styleableArray32Index60 = 60;
    public static final int styleableArray32Index61 = 61;
    public static final int styleableArray32Index62 = 62;
    /**
     * Three entries, all named. Position 0 holds 16842804, the id that also begins styleableArray5
     * and styleableArray22.
     */
    public static final int[] styleableArray33 = {16842804, 2130968941, 2130968942};
    public static final int styleableArray33Index0 = 0;
    public static final int styleableArray33Index1 = 1;
    public static final int styleableArray33Index2 = 2;
}
