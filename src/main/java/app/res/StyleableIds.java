/*
 * Holds only static data, with no methods and no state that changes. Each ATTRS_n is a fixed,
 * ordered set of int values. The ATTRS_n_INDEX_k constants name positions within one such set, so
 * a caller reads the k-th result of a lookup made with the matching ATTRS_n. The same value often
 * appears in several sets at different positions, so an index constant is meaningful only with the
 * array whose number it carries. The class is abstract and declares only static members, so code
 * refers to its members through the class name.
 */
package app.res;

/**
 * Attribute sets used to read styled attributes. Each ATTRS_n_INDEX_k constant
 * holds the position k of an attribute inside the set ATTRS_n.
 */
public abstract class StyleableIds {
	/**
	 * 29 values in ascending order, with no ATTRS_1_INDEX constants in this class, so any reader
	 * must use literal positions. For example, 2130903468 sits at position 12 here. Five of the
	 * six values of ATTRS_5 also appear here: 2130904148 is at position 26 here and at position 4
	 * in ATTRS_5.
	 */
	public static final int[] ATTRS_1 = {2130903112, 2130903119, 2130903120, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373,
			2130903374, 2130903415, 2130903435, 2130903436, 2130903468, 2130903602, 2130903610, 2130903616,
			2130903617, 2130903621, 2130903640, 2130903663, 2130903793, 2130903957, 2130904009, 2130904017,
			2130904018, 2130904144, 2130904148, 2130904284, 2130904298};
	/**
	 * The single value 16842931 also opens ATTRS_44, ATTRS_69 and ATTRS_102 at position 0. It is
	 * held in its own one-element set so it can be looked up alone.
	 */
	public static final int[] ATTRS_2 = {16842931};
	/**
	 * 16843071 is also at position 0 of ATTRS_27 and at position 11 of ATTRS_39. This separate
	 * one-element set puts it at position 0.
	 */
	public static final int[] ATTRS_3 = {16843071};
	/**
	 * An empty set: a lookup with it asks for nothing, and reading any position of it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_4 = {};
	/**
	 * Six values, all but 2130903284 shared with ATTRS_1. Their positions here are 0 through 5,
	 * not their ATTRS_1 positions, such as 26 and 28 for the last two.
	 */
	public static final int[] ATTRS_5 = {2130903112, 2130903119, 2130903284, 2130903602, 2130904148, 2130904298};
	public static final int[] ATTRS_6 = {2130903496, 2130903647};
	/**
	 * Eight values, the first far smaller than the other seven. No index constants exist for this
	 * set.
	 */
	public static final int[] ATTRS_7 = {16842994, 2130903187, 2130903190, 2130903781, 2130903782, 2130903953, 2130904086, 2130904094};
	/**
	 * Same six values in the same order as ATTRS_124, but a separate array object. An ==
	 * comparison between the two is false, while java.util.Arrays.equals reports them equal.
	 */
	public static final int[] ATTRS_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * 16843161 is at position 1 here, at position 0 of ATTRS_10, and it is the only value of
	 * ATTRS_125.
	 */
	public static final int[] ATTRS_9 = {16842960, 16843161};
	public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};
	/**
	 * Nine values, positions 0 to 8, each named by an ATTRS_11_INDEX constant below. For example,
	 * ATTRS_11_INDEX_3 selects ATTRS_11[3], which is 2130903468; that same value is at position 12
	 * of ATTRS_1.
	 */
	public static final int[] ATTRS_11 = {16842964, 16843919, 16844096, 2130903468, 2130903497, 2130903770, 2130903771, 2130903772,
			2130904134};
	/**
	 * These constants are static final ints set from literals, so javac copies their values into
	 * every class that uses them. After changing one, the using classes must be recompiled to see
	 * the new value.
	 */
	public static final int ATTRS_11_INDEX_0 = 0;
	public static final int ATTRS_11_INDEX_1 = 1;
	public static final int ATTRS_11_INDEX_2 = 2;
	public static final int ATTRS_11_INDEX_3 = 3;
	public static final int ATTRS_11_INDEX_4 = 4;
	public static final int ATTRS_11_INDEX_5 = 5;
	public static final int ATTRS_11_INDEX_6 = 6;
	public static final int ATTRS_11_INDEX_7 = 7;
	public static final int ATTRS_11_INDEX_8 = 8;
	/**
	 * Four values with no index constants. Adding one inside the array moves every later value one
	 * position up.
	 */
	public static final int[] ATTRS_12 = {2130904125, 2130904126, 2130904130, 2130904131};
	/**
	 * Three values, each named below. ATTRS_13_INDEX_2 reads ATTRS_13[2], which is 2130903768.
	 */
	public static final int[] ATTRS_13 = {2130903766, 2130903767, 2130903768};
	public static final int ATTRS_13_INDEX_0 = 0;
	public static final int ATTRS_13_INDEX_1 = 1;
	public static final int ATTRS_13_INDEX_2 = 2;
	/**
	 * A second empty set, a distinct object from ATTRS_4. Any indexed read of it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_14 = {};
	public static final int[] ATTRS_15 = {16843033, 2130904113, 2130904281, 2130904282};
	public static final int[] ATTRS_16 = {16843074, 2130904275, 2130904276, 2130904277};
	/**
	 * 16842804 at position 0 here also opens ATTRS_18, ATTRS_30, ATTRS_87, ATTRS_114, ATTRS_115,
	 * ATTRS_134 and ATTRS_136. That is the one value those sets share at the same position.
	 */
	public static final int[] ATTRS_17 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * 22 values at positions 0 to 21, none named. 2130903565 is at position 16 here but at
	 * position 12 of ATTRS_131, where ATTRS_131_INDEX_12 names it.
	 */
	public static final int[] ATTRS_18 = {16842804, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903448, 2130903449,
			2130903450, 2130903451, 2130903453, 2130903454, 2130903455, 2130903456, 2130903472, 2130903529,
			2130903565, 2130903574, 2130903691, 2130903774, 2130904190, 2130904245};
	/**
	 * The longest run of values among the early sets, and it has no index constants. Counting
	 * positions by hand must include the two small values at positions 0 and 1 before the large
	 * ones start.
	 */
	public static final int[] ATTRS_19 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
			2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
			2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
			2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
			2130903073, 2130903074, 2130903079, 2130903081, 2130903082, 2130903083, 2130903084, 2130903103,
			2130903160, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903192, 2130903193,
			2130903227, 2130903238, 2130903297, 2130903298, 2130903299, 2130903301, 2130903302, 2130903303,
			2130903304, 2130903329, 2130903331, 2130903353, 2130903384, 2130903432, 2130903433, 2130903434,
			2130903438, 2130903443, 2130903461, 2130903462, 2130903465, 2130903466, 2130903467, 2130903616,
			2130903634, 2130903777, 2130903778, 2130903779, 2130903780, 2130903783, 2130903784, 2130903785,
			2130903786, 2130903787, 2130903788, 2130903789, 2130903790, 2130903791, 2130903984, 2130903985,
			2130903986, 2130904008, 2130904010, 2130904025, 2130904027, 2130904028, 2130904029, 2130904058,
			2130904059, 2130904060, 2130904061, 2130904104, 2130904105, 2130904155, 2130904213, 2130904215,
			2130904216, 2130904217, 2130904219, 2130904220, 2130904221, 2130904222, 2130904233, 2130904234,
			2130904301, 2130904302, 2130904304, 2130904305, 2130904352, 2130904366, 2130904367, 2130904368,
			2130904369, 2130904370, 2130904371, 2130904372, 2130904373, 2130904374, 2130904375};
	/**
	 * 27 values at positions 0 to 26, and every position has a constant below. For example,
	 * ATTRS_20_INDEX_18 reads position 18, which holds 2130903618, and ATTRS_20_INDEX_26 reads the
	 * last value, 2130904351.
	 */
	public static final int[] ATTRS_20 = {2130903101, 2130903113, 2130903123, 2130903124, 2130903125, 2130903126, 2130903127, 2130903129,
			2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137,
			2130903138, 2130903139, 2130903618, 2130903619, 2130903690, 2130903878, 2130903882, 2130903963,
			2130903965, 2130904350, 2130904351};
	/**
	 * One constant per position, in ascending order from 0. Keeping each constant equal to its
	 * suffix is what lets a caller trust the name instead of counting.
	 */
	public static final int ATTRS_20_INDEX_0 = 0;
	public static final int ATTRS_20_INDEX_1 = 1;
	public static final int ATTRS_20_INDEX_2 = 2;
	public static final int ATTRS_20_INDEX_3 = 3;
	public static final int ATTRS_20_INDEX_4 = 4;
	public static final int ATTRS_20_INDEX_5 = 5;
	public static final int ATTRS_20_INDEX_6 = 6;
	public static final int ATTRS_20_INDEX_7 = 7;
	public static final int ATTRS_20_INDEX_8 = 8;
	public static final int ATTRS_20_INDEX_9 = 9;
	public static final int ATTRS_20_INDEX_10 = 10;
	public static final int ATTRS_20_INDEX_11 = 11;
	public static final int ATTRS_20_INDEX_12 = 12;
	public static final int ATTRS_20_INDEX_13 = 13;
	public static final int ATTRS_20_INDEX_14 = 14;
	public static final int ATTRS_20_INDEX_15 = 15;
	public static final int ATTRS_20_INDEX_16 = 16;
	public static final int ATTRS_20_INDEX_17 = 17;
	public static final int ATTRS_20_INDEX_18 = 18;
	public static final int ATTRS_20_INDEX_19 = 19;
	public static final int ATTRS_20_INDEX_20 = 20;
	public static final int ATTRS_20_INDEX_21 = 21;
	public static final int ATTRS_20_INDEX_22 = 22;
	public static final int ATTRS_20_INDEX_23 = 23;
	public static final int ATTRS_20_INDEX_24 = 24;
	public static final int ATTRS_20_INDEX_25 = 25;
	public static final int ATTRS_20_INDEX_26 = 26;
	/**
	 * Ten values with no index constants. 16843065 at position 0 is the only small value.
	 */
	public static final int[] ATTRS_21 = {16843065, 2130903607, 2130903641, 2130903646, 2130903892, 2130904078, 2130904080, 2130904313,
			2130904316, 2130904323};
	/**
	 * 17 values, unnamed. 2130903468 is at position 2 here, against 3 in ATTRS_11 and 12 in
	 * ATTRS_1.
	 */
	public static final int[] ATTRS_22 = {2130903080, 2130903121, 2130903468, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519,
			2130903520, 2130903521, 2130903611, 2130903888, 2130903956, 2130903976, 2130903978, 2130903979,
			2130904039};
	/**
	 * Five values. The pair 2130904065 and 2130904073 at positions 3 and 4 recurs in many later
	 * sets, each time at different positions.
	 */
	public static final int[] ATTRS_23 = {16843072, 2130903359, 2130903657, 2130904065, 2130904073};
	/**
	 * 24 values, positions 0 to 23. Constants exist for 0 through 21 and for 23, and position 22
	 * holds 2130904073. Positions 14 to 20 hold seven of the eight ATTRS_61 values in the same
	 * order.
	 */
	public static final int[] ATTRS_24 = {16843039, 16843040, 16843840, 2130903121, 2130903146, 2130903147, 2130903148, 2130903149,
			2130903150, 2130903152, 2130903153, 2130903154, 2130903155, 2130903581, 2130903825, 2130903826,
			2130903827, 2130903976, 2130903978, 2130903979, 2130903983, 2130904065, 2130904073, 2130904077};
	public static final int ATTRS_24_INDEX_0 = 0;
	public static final int ATTRS_24_INDEX_1 = 1;
	public static final int ATTRS_24_INDEX_2 = 2;
	public static final int ATTRS_24_INDEX_3 = 3;
	public static final int ATTRS_24_INDEX_4 = 4;
	public static final int ATTRS_24_INDEX_5 = 5;
	public static final int ATTRS_24_INDEX_6 = 6;
	public static final int ATTRS_24_INDEX_7 = 7;
	public static final int ATTRS_24_INDEX_8 = 8;
	public static final int ATTRS_24_INDEX_9 = 9;
	public static final int ATTRS_24_INDEX_10 = 10;
	public static final int ATTRS_24_INDEX_11 = 11;
	public static final int ATTRS_24_INDEX_12 = 12;
	public static final int ATTRS_24_INDEX_13 = 13;
	public static final int ATTRS_24_INDEX_14 = 14;
	public static final int ATTRS_24_INDEX_15 = 15;
	public static final int ATTRS_24_INDEX_16 = 16;
	public static final int ATTRS_24_INDEX_17 = 17;
	public static final int ATTRS_24_INDEX_18 = 18;
	public static final int ATTRS_24_INDEX_19 = 19;
	public static final int ATTRS_24_INDEX_20 = 20;
	public static final int ATTRS_24_INDEX_21 = 21;
	/**
	 * Position 23 is the last in this 24-value set and holds 2130904077.
	 */
	public static final int ATTRS_24_INDEX_23 = 23;
	/**
	 * One value, so the result of a lookup with this set has a single position, 0.
	 */
	public static final int[] ATTRS_25 = {2130903085};
	public static final int[] ATTRS_26 = {2130904024, 2130904076};
	/**
	 * 13 values. Only position 3 has a name, and it holds 2130903204. The values 2130903375, 376,
	 * 378, 379 and 381 at positions 8 to 12 are at positions 0, 1, 3, 4 and 6 of ATTRS_117.
	 */
	public static final int[] ATTRS_27 = {16843071, 16843072, 2130903203, 2130903204, 2130903205, 2130903207, 2130903208, 2130903209,
			2130903375, 2130903376, 2130903378, 2130903379, 2130903381};
	/**
	 * Selects ATTRS_27[3]. Positions 0 to 2 come before it, the first two being 16843071 and
	 * 16843072.
	 */
	public static final int ATTRS_27_INDEX_3 = 3;
	/**
	 * Eleven consecutive values from 2130903211 to 2130903221. Only position 0 has a constant.
	 */
	public static final int[] ATTRS_28 = {2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218,
			2130903219, 2130903220, 2130903221};
	public static final int ATTRS_28_INDEX_0 = 0;
	public static final int[] ATTRS_29 = {16843016, 2130903224, 2130903225, 2130903226};
	/**
	 * 42 values, positions 0 to 41. Constants exist for 0 through 37 and 39 through 41. Position
	 * 38 holds 2130904073, and positions 33 to 40 run from 2130903608 through 2130904235.
	 */
	public static final int[] ATTRS_30 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903230, 2130903231,
			2130903235, 2130903236, 2130903239, 2130903240, 2130903241, 2130903243, 2130903244, 2130903245,
			2130903246, 2130903247, 2130903248, 2130903249, 2130903254, 2130903255, 2130903256, 2130903258,
			2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903485,
			2130903608, 2130903622, 2130903626, 2130904041, 2130904065, 2130904073, 2130904083, 2130904235,
			2130904250};
	public static final int ATTRS_30_INDEX_0 = 0;
	public static final int ATTRS_30_INDEX_1 = 1;
	public static final int ATTRS_30_INDEX_2 = 2;
	public static final int ATTRS_30_INDEX_3 = 3;
	public static final int ATTRS_30_INDEX_4 = 4;
	public static final int ATTRS_30_INDEX_5 = 5;
	public static final int ATTRS_30_INDEX_6 = 6;
	public static final int ATTRS_30_INDEX_7 = 7;
	public static final int ATTRS_30_INDEX_8 = 8;
	public static final int ATTRS_30_INDEX_9 = 9;
	public static final int ATTRS_30_INDEX_10 = 10;
	public static final int ATTRS_30_INDEX_11 = 11;
	public static final int ATTRS_30_INDEX_12 = 12;
	public static final int ATTRS_30_INDEX_13 = 13;
	public static final int ATTRS_30_INDEX_14 = 14;
	public static final int ATTRS_30_INDEX_15 = 15;
	public static final int ATTRS_30_INDEX_16 = 16;
	public static final int ATTRS_30_INDEX_17 = 17;
	public static final int ATTRS_30_INDEX_18 = 18;
	public static final int ATTRS_30_INDEX_19 = 19;
	public static final int ATTRS_30_INDEX_20 = 20;
	public static final int ATTRS_30_INDEX_21 = 21;
	public static final int ATTRS_30_INDEX_22 = 22;
	public static final int ATTRS_30_INDEX_23 = 23;
	public static final int ATTRS_30_INDEX_24 = 24;
	public static final int ATTRS_30_INDEX_25 = 25;
	public static final int ATTRS_30_INDEX_26 = 26;
	public static final int ATTRS_30_INDEX_27 = 27;
	public static final int ATTRS_30_INDEX_28 = 28;
	public static final int ATTRS_30_INDEX_29 = 29;
	public static final int ATTRS_30_INDEX_30 = 30;
	public static final int ATTRS_30_INDEX_31 = 31;
	public static final int ATTRS_30_INDEX_32 = 32;
	public static final int ATTRS_30_INDEX_33 = 33;
	public static final int ATTRS_30_INDEX_34 = 34;
	public static final int ATTRS_30_INDEX_35 = 35;
	public static final int ATTRS_30_INDEX_36 = 36;
	public static final int ATTRS_30_INDEX_37 = 37;
	/**
	 * Selects ATTRS_30[39], which holds 2130904083. The constant before it in the list names
	 * position 37.
	 */
	public static final int ATTRS_30_INDEX_39 = 39;
	public static final int ATTRS_30_INDEX_40 = 40;
	public static final int ATTRS_30_INDEX_41 = 41;
	/**
	 * Seven values with no index constants. 2130904062 and 2130904096 are also at positions 2 and
	 * 3 of ATTRS_76, where constants name them.
	 */
	public static final int[] ATTRS_31 = {2130903229, 2130903250, 2130903251, 2130903252, 2130904062, 2130904095, 2130904096};
	public static final int[] ATTRS_32 = {2130903642, 2130903644, 2130903645};
	public static final int[] ATTRS_33 = {2130903273, 2130903276};
	/**
	 * Two values, both named. INDEX_1 reads 2130903276.
	 */
	public static final int ATTRS_33_INDEX_0 = 0;
	public static final int ATTRS_33_INDEX_1 = 1;
	/**
	 * 2130903856 is at position 1 here, named by ATTRS_34_INDEX_1. It is also the only value of
	 * ATTRS_108, at position 0.
	 */
	public static final int[] ATTRS_34 = {2130903274, 2130903856, 2130904063};
	public static final int ATTRS_34_INDEX_0 = 0;
	public static final int ATTRS_34_INDEX_1 = 1;
	public static final int ATTRS_34_INDEX_2 = 2;
	/**
	 * 24 values, none named. Positions 4 to 11 hold the consecutive run 2130903499 to 2130903506.
	 */
	public static final int[] ATTRS_35 = {2130903288, 2130903289, 2130903290, 2130903382, 2130903499, 2130903500, 2130903501, 2130903502,
			2130903503, 2130903504, 2130903505, 2130903506, 2130903514, 2130903576, 2130903881, 2130904052,
			2130904054, 2130904135, 2130904284, 2130904286, 2130904287, 2130904294, 2130904297, 2130904300};
	public static final int[] ATTRS_36 = {2130903704, 2130903705};
	/**
	 * Five values, three small ones first. 16843173 at position 0 also opens ATTRS_59 and is at
	 * position 2 of ATTRS_99.
	 */
	public static final int[] ATTRS_37 = {16843173, 16843551, 16844359, 2130903086, 2130903686};
	public static final int[] ATTRS_38 = {16843015, 2130903184, 2130903194, 2130903195};
	/**
	 * A long set with no index constants. ATTRS_42 holds nearly the same values but inserts
	 * 16843189 and 16843190 after position 12. For example, 16843551 is at position 13 here and at
	 * position 15 in ATTRS_42.
	 */
	public static final int[] ATTRS_39 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903090, 2130903093,
			2130903141, 2130903142, 2130903143, 2130903223, 2130903364, 2130903365, 2130903447, 2130903545,
			2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553,
			2130903554, 2130903555, 2130903556, 2130903557, 2130903559, 2130903560, 2130903561, 2130903562,
			2130903563, 2130903594, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711,
			2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719,
			2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727,
			2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
			2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743,
			2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751,
			2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760,
			2130903761, 2130903764, 2130903769, 2130903947, 2130903948, 2130903992, 2130904001, 2130904006,
			2130904019, 2130904020, 2130904021, 2130904326, 2130904328, 2130904330, 2130904357};
	/**
	 * A long set shaped like ATTRS_39 but with its own values after position 0. For example,
	 * position 1 holds 16842965 here and 16842960 in ATTRS_39. No constants name its positions.
	 */
	public static final int[] ATTRS_40 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903141, 2130903142, 2130903143,
			2130903223, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903361, 2130903364,
			2130903365, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551,
			2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557, 2130903559, 2130903560,
			2130903561, 2130903562, 2130903563, 2130903594, 2130903698, 2130903706, 2130903707, 2130903708,
			2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716,
			2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
			2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
			2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,
			2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748,
			2130903749, 2130903750, 2130903751, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757,
			2130903758, 2130903759, 2130903760, 2130903761, 2130903764, 2130903765, 2130903769};
	public static final int[] ATTRS_41 = {2130903367, 2130904005};
	/**
	 * Its first 13 values match ATTRS_39 position for position. From position 13 on, every shared
	 * value sits two positions higher than in ATTRS_39.
	 */
	public static final int[] ATTRS_42 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130903090, 2130903093, 2130903141, 2130903142, 2130903143, 2130903223, 2130903360, 2130903364,
			2130903365, 2130903430, 2130903447, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549,
			2130903550, 2130903551, 2130903552, 2130903553, 2130903554, 2130903555, 2130903556, 2130903557,
			2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903594, 2130903706, 2130903707,
			2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715,
			2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723,
			2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
			2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,
			2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903748, 2130903749,
			2130903750, 2130903751, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758,
			2130903759, 2130903760, 2130903761, 2130903764, 2130903769, 2130903947, 2130903948, 2130903992,
			2130904001, 2130904006, 2130904021, 2130904123, 2130904328, 2130904330};
	public static final int[] ATTRS_43 = {2130903685, 2130904133};
	/**
	 * Seven values. 16842931 at position 0 is also the only value of ATTRS_2.
	 */
	public static final int[] ATTRS_44 = {16842931, 2130903701, 2130903702, 2130903703, 2130903752, 2130903762, 2130903763};
	public static final int[] ATTRS_45 = {2130903100, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903416,
			2130903417, 2130903418, 2130903890};
	public static final int[] ATTRS_46 = {2130903098, 2130903099, 2130903140, 2130903296, 2130903452, 2130903580, 2130904103, 2130904256};
	public static final int[] ATTRS_47 = {2130903468};
	/**
	 * Seven values. 2130903468 is at position 1, and 2130904083 is at position 5.
	 */
	public static final int[] ATTRS_48 = {2130903287, 2130903468, 2130903507, 2130903508, 2130903608, 2130904083, 2130904087};
	/**
	 * Two values, both named. 2130903144 at position 0 is also the only value of ATTRS_51, so
	 * either set reads it at position 0.
	 */
	public static final int[] ATTRS_49 = {2130903144, 2130903145};
	public static final int ATTRS_49_INDEX_0 = 0;
	public static final int ATTRS_49_INDEX_1 = 1;
	/**
	 * 17 values, positions 0 to 16. Constants exist for 0 through 12, 15 and 16. Positions 13 and
	 * 14 hold 2130904065 and 2130904073, and ATTRS_50_INDEX_15 reads 2130904083.
	 */
	public static final int[] ATTRS_50 = {16842766, 2130903121, 2130903122, 2130903159, 2130903468, 2130903485, 2130903522, 2130903523,
			2130903608, 2130903620, 2130903880, 2130904016, 2130904041, 2130904065, 2130904073, 2130904083,
			2130904345};
	public static final int ATTRS_50_INDEX_0 = 0;
	public static final int ATTRS_50_INDEX_1 = 1;
	public static final int ATTRS_50_INDEX_2 = 2;
	public static final int ATTRS_50_INDEX_3 = 3;
	public static final int ATTRS_50_INDEX_4 = 4;
	public static final int ATTRS_50_INDEX_5 = 5;
	public static final int ATTRS_50_INDEX_6 = 6;
	public static final int ATTRS_50_INDEX_7 = 7;
	public static final int ATTRS_50_INDEX_8 = 8;
	public static final int ATTRS_50_INDEX_9 = 9;
	public static final int ATTRS_50_INDEX_10 = 10;
	public static final int ATTRS_50_INDEX_11 = 11;
	public static final int ATTRS_50_INDEX_12 = 12;
	public static final int ATTRS_50_INDEX_15 = 15;
	public static final int ATTRS_50_INDEX_16 = 16;
	/**
	 * One value, the same as ATTRS_49[0]. A lookup with this set returns only that one.
	 */
	public static final int[] ATTRS_51 = {2130903144};
	public static final int ATTRS_51_INDEX_0 = 0;
	public static final int[] ATTRS_52 = {2130903674, 2130903775};
	public static final int[] ATTRS_53 = {2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572};
	/**
	 * Ten values: five small, then five large, with 2130904335 last at position 9.
	 */
	public static final int[] ATTRS_54 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903564, 2130903573, 2130903574, 2130903575,
			2130904335};
	/**
	 * Three values, each named. INDEX_2 reads 2130903578.
	 */
	public static final int[] ATTRS_55 = {16843017, 16843264, 2130903578};
	public static final int ATTRS_55_INDEX_0 = 0;
	public static final int ATTRS_55_INDEX_1 = 1;
	public static final int ATTRS_55_INDEX_2 = 2;
	/**
	 * Three values. ATTRS_57 drops the middle one, so 16842961 is at position 2 here but at
	 * position 1 there.
	 */
	public static final int[] ATTRS_56 = {16842755, 16842960, 16842961};
	public static final int[] ATTRS_57 = {16842755, 16842961};
	/**
	 * Twelve small values, none named.
	 */
	public static final int[] ATTRS_58 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051};
	public static final int[] ATTRS_59 = {16843173, 16844052};
	/**
	 * 14 values. 2130904359 is last at position 13.
	 */
	public static final int[] ATTRS_60 = {2130903088, 2130903156, 2130903178, 2130903383, 2130903404, 2130903635, 2130903636, 2130903637,
			2130903638, 2130903974, 2130904043, 2130904044, 2130904045, 2130904359};
	/**
	 * Eight values. Seven of them are also at positions 14 to 20 of ATTRS_24. 2130903983, for
	 * example, is at position 7 here but at position 20 there.
	 */
	public static final int[] ATTRS_61 = {2130903825, 2130903826, 2130903827, 2130903976, 2130903978, 2130903979, 2130903981, 2130903983};
	/**
	 * 19 values, unnamed. ATTRS_63 and ATTRS_65 share its run from 16843554 to 16843840 at lower
	 * positions, because they leave out 16843552 and 16843553.
	 */
	public static final int[] ATTRS_62 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130903408, 2130903579, 2130903947, 2130903949, 2130904326, 2130904328,
			2130904330};
	/**
	 * 21 values. It matches ATTRS_65 up to position 15. The last five here are 2130904361 to
	 * 2130904365, while ATTRS_65 ends with 2130904360 to 2130904364.
	 */
	public static final int[] ATTRS_63 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130903408, 2130903579, 2130903947, 2130903949, 2130904328, 2130904330, 2130904361,
			2130904362, 2130904363, 2130904364, 2130904365};
	/**
	 * Twelve values, none named. 2130904328 is last at position 11.
	 */
	public static final int[] ATTRS_64 = {2130903408, 2130903447, 2130903579, 2130903683, 2130903949, 2130903992, 2130903996, 2130903997,
			2130903998, 2130903999, 2130904097, 2130904328};
	public static final int[] ATTRS_65 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130903408, 2130903579, 2130903947, 2130903949, 2130904328, 2130904330, 2130904360,
			2130904361, 2130904362, 2130904363, 2130904364};
	/**
	 * 13 values. Positions 7 to 9 and 10 to 12 hold two consecutive runs of three.
	 */
	public static final int[] ATTRS_66 = {2130903579, 2130903949, 2130903950, 2130903951, 2130903966, 2130903968, 2130903969, 2130904332,
			2130904333, 2130904334, 2130904354, 2130904355, 2130904356};
	/**
	 * A long set: nine small values, then the rest large. No index constants exist for it.
	 */
	public static final int[] ATTRS_67 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130903141, 2130903142, 2130903143, 2130903223, 2130903364, 2130903365, 2130903594, 2130903706,
			2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714,
			2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722,
			2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730,
			2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738,
			2130903739, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
			2130903748, 2130903749, 2130903750, 2130903751, 2130903753, 2130903754, 2130903755, 2130903756,
			2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903764, 2130903769, 2130903879,
			2130903884, 2130903891, 2130903895};
	/**
	 * Nine values. 16842927 at position 0 is also at position 0 of ATTRS_135.
	 */
	public static final int[] ATTRS_68 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903436, 2130903441, 2130903886, 2130904081};
	public static final int[] ATTRS_69 = {16842931, 16842996, 16842997, 16843137};
	public static final int[] ATTRS_70 = {2130903639, 2130903643, 2130904322};
	public static final int[] ATTRS_71 = {16843436, 16843437};
	public static final int[] ATTRS_72 = {2130903114, 2130903115, 2130903116, 2130903117, 2130903121};
	public static final int[] ATTRS_73 = {2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833};
	/**
	 * Seven values, and constants 0 to 6 below name each one. ATTRS_74_INDEX_2 reads 2130903460.
	 */
	public static final int[] ATTRS_74 = {16843296, 16843916, 2130903460, 2130904090, 2130904091, 2130904092, 2130904093};
	public static final int ATTRS_74_INDEX_0 = 0;
	public static final int ATTRS_74_INDEX_1 = 1;
	public static final int ATTRS_74_INDEX_2 = 2;
	public static final int ATTRS_74_INDEX_3 = 3;
	public static final int ATTRS_74_INDEX_4 = 4;
	public static final int ATTRS_74_INDEX_5 = 5;
	public static final int ATTRS_74_INDEX_6 = 6;
	/**
	 * 22 values, positions 0 to 21. Constants exist for 0 through 16 and 19 through 21, and
	 * positions 17 and 18 hold 2130904065 and 2130904073. Positions 1 to 4 hold the same four
	 * values as positions 0 to 3 of ATTRS_78.
	 */
	public static final int[] ATTRS_75 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903121, 2130903122, 2130903392,
			2130903468, 2130903621, 2130903623, 2130903624, 2130903625, 2130903627, 2130903628, 2130904041,
			2130904065, 2130904073, 2130904136, 2130904137, 2130904299};
	public static final int ATTRS_75_INDEX_0 = 0;
	public static final int ATTRS_75_INDEX_1 = 1;
	public static final int ATTRS_75_INDEX_2 = 2;
	public static final int ATTRS_75_INDEX_3 = 3;
	public static final int ATTRS_75_INDEX_4 = 4;
	public static final int ATTRS_75_INDEX_5 = 5;
	public static final int ATTRS_75_INDEX_6 = 6;
	public static final int ATTRS_75_INDEX_7 = 7;
	public static final int ATTRS_75_INDEX_8 = 8;
	public static final int ATTRS_75_INDEX_9 = 9;
	public static final int ATTRS_75_INDEX_10 = 10;
	public static final int ATTRS_75_INDEX_11 = 11;
	public static final int ATTRS_75_INDEX_12 = 12;
	public static final int ATTRS_75_INDEX_13 = 13;
	public static final int ATTRS_75_INDEX_14 = 14;
	public static final int ATTRS_75_INDEX_15 = 15;
	public static final int ATTRS_75_INDEX_16 = 16;
	/**
	 * Selects ATTRS_75[19], which is 2130904136. The constant before it names position 16, which
	 * holds 2130904041.
	 */
	public static final int ATTRS_75_INDEX_19 = 19;
	public static final int ATTRS_75_INDEX_20 = 20;
	public static final int ATTRS_75_INDEX_21 = 21;
	/**
	 * Four values, all named. ATTRS_76_INDEX_0 reads 16842766, which is also at position 0 of
	 * ATTRS_50.
	 */
	public static final int[] ATTRS_76 = {16842766, 2130903228, 2130904062, 2130904096};
	public static final int ATTRS_76_INDEX_0 = 0;
	public static final int ATTRS_76_INDEX_1 = 1;
	public static final int ATTRS_76_INDEX_2 = 2;
	public static final int ATTRS_76_INDEX_3 = 3;
	/**
	 * Eleven values. Constants exist for 1 through 5 and 7 through 10. Position 0 holds 16843277
	 * and position 6 holds 2130903962.
	 */
	public static final int[] ATTRS_77 = {16843277, 2130903121, 2130903419, 2130903420, 2130903421, 2130903422, 2130903962, 2130904026,
			2130904380, 2130904381, 2130904382};
	public static final int ATTRS_77_INDEX_1 = 1;
	public static final int ATTRS_77_INDEX_2 = 2;
	public static final int ATTRS_77_INDEX_3 = 3;
	public static final int ATTRS_77_INDEX_4 = 4;
	public static final int ATTRS_77_INDEX_5 = 5;
	public static final int ATTRS_77_INDEX_7 = 7;
	public static final int ATTRS_77_INDEX_8 = 8;
	public static final int ATTRS_77_INDEX_9 = 9;
	public static final int ATTRS_77_INDEX_10 = 10;
	/**
	 * Ten values, all named. 2130903681 at position 9 is also at position 26 of ATTRS_102, where
	 * ATTRS_102_INDEX_26 names it.
	 */
	public static final int[] ATTRS_78 = {16843191, 16843192, 16843193, 16843194, 2130903655, 2130903667, 2130903668, 2130903675,
			2130903676, 2130903681};
	public static final int ATTRS_78_INDEX_0 = 0;
	public static final int ATTRS_78_INDEX_1 = 1;
	public static final int ATTRS_78_INDEX_2 = 2;
	public static final int ATTRS_78_INDEX_3 = 3;
	public static final int ATTRS_78_INDEX_4 = 4;
	public static final int ATTRS_78_INDEX_5 = 5;
	public static final int ATTRS_78_INDEX_6 = 6;
	public static final int ATTRS_78_INDEX_7 = 7;
	public static final int ATTRS_78_INDEX_8 = 8;
	public static final int ATTRS_78_INDEX_9 = 9;
	/**
	 * 13 values. Constants exist for 0 through 7, 11 and 12. Positions 8, 9 and 10 hold
	 * 2130904065, 2130904073 and 2130904127.
	 */
	public static final int[] ATTRS_79 = {16843237, 2130903206, 2130903230, 2130903232, 2130903233, 2130903234, 2130903235, 2130904041,
			2130904065, 2130904073, 2130904127, 2130904136, 2130904137};
	public static final int ATTRS_79_INDEX_0 = 0;
	public static final int ATTRS_79_INDEX_1 = 1;
	public static final int ATTRS_79_INDEX_2 = 2;
	public static final int ATTRS_79_INDEX_3 = 3;
	public static final int ATTRS_79_INDEX_4 = 4;
	public static final int ATTRS_79_INDEX_5 = 5;
	public static final int ATTRS_79_INDEX_6 = 6;
	public static final int ATTRS_79_INDEX_7 = 7;
	public static final int ATTRS_79_INDEX_11 = 11;
	public static final int ATTRS_79_INDEX_12 = 12;
	/**
	 * Eleven values. Constants exist for 0 through 4 and 6 through 10. Position 5 holds
	 * 2130903194, which ATTRS_83_INDEX_0 names at position 0 of ATTRS_83. 2130904347 is at
	 * position 10 here and at position 1 of ATTRS_83.
	 */
	public static final int[] ATTRS_80 = {16843015, 2130903184, 2130903186, 2130903188, 2130903189, 2130903194, 2130903222, 2130903237,
			2130903486, 2130903493, 2130904347};
	public static final int ATTRS_80_INDEX_0 = 0;
	public static final int ATTRS_80_INDEX_1 = 1;
	public static final int ATTRS_80_INDEX_2 = 2;
	public static final int ATTRS_80_INDEX_3 = 3;
	public static final int ATTRS_80_INDEX_4 = 4;
	public static final int ATTRS_80_INDEX_6 = 6;
	public static final int ATTRS_80_INDEX_7 = 7;
	public static final int ATTRS_80_INDEX_8 = 8;
	public static final int ATTRS_80_INDEX_9 = 9;
	public static final int ATTRS_80_INDEX_10 = 10;
	public static final int[] ATTRS_81 = {2130904128, 2130904129};
	public static final int[] ATTRS_82 = {2130903437, 2130903439, 2130903440, 2130903442, 2130903692};
	/**
	 * Both values also appear in ATTRS_80, at positions 5 and 10.
	 */
	public static final int[] ATTRS_83 = {2130903194, 2130904347};
	public static final int ATTRS_83_INDEX_0 = 0;
	public static final int ATTRS_83_INDEX_1 = 1;
	/**
	 * This pair appears in ATTRS_23, ATTRS_24, ATTRS_30, ATTRS_50 and later sets. Here it sits at
	 * positions 0 and 1, named by the constants below.
	 */
	public static final int[] ATTRS_84 = {2130904065, 2130904073};
	public static final int ATTRS_84_INDEX_0 = 0;
	public static final int ATTRS_84_INDEX_1 = 1;
	public static final int[] ATTRS_85 = {2130904260, 2130904261, 2130904262, 2130904263, 2130904317, 2130904318, 2130904319};
	/**
	 * Three values that differ from ATTRS_87 only at position 0. INDEX_1 and INDEX_2 read 16844159
	 * and 2130903774 in both sets.
	 */
	public static final int[] ATTRS_86 = {16843958, 16844159, 2130903774};
	public static final int ATTRS_86_INDEX_0 = 0;
	public static final int ATTRS_86_INDEX_1 = 1;
	public static final int ATTRS_86_INDEX_2 = 2;
	public static final int[] ATTRS_87 = {16842804, 16844159, 2130903774};
	public static final int ATTRS_87_INDEX_0 = 0;
	public static final int ATTRS_87_INDEX_1 = 1;
	public static final int ATTRS_87_INDEX_2 = 2;
	public static final int[] ATTRS_88 = {2130903121, 2130903275, 2130903684};
	/**
	 * Five values, all named. INDEX_4 reads 2130904285.
	 */
	public static final int[] ATTRS_89 = {2130903794, 2130903796, 2130903956, 2130904145, 2130904285};
	public static final int ATTRS_89_INDEX_0 = 0;
	public static final int ATTRS_89_INDEX_1 = 1;
	public static final int ATTRS_89_INDEX_2 = 2;
	public static final int ATTRS_89_INDEX_3 = 3;
	public static final int ATTRS_89_INDEX_4 = 4;
	public static final int[] ATTRS_90 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	/**
	 * 23 values with no index constants. Four of the six ATTRS_90 values appear here too, but at
	 * other positions; 16843156 is at position 2 there and 4 here.
	 */
	public static final int[] ATTRS_91 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903087, 2130903368,
			2130903627, 2130903628, 2130903964, 2130904079, 2130904307};
	public static final int[] ATTRS_92 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904015, 2130904138};
	public static final int[] ATTRS_93 = {2130903896, 2130903897, 2130903898, 2130903899, 2130903900, 2130903901};
	public static final int[] ATTRS_94 = {2130903090, 2130903093, 2130903447, 2130903946, 2130903948, 2130903992, 2130904019, 2130904020,
			2130904021, 2130904328};
	public static final int[] ATTRS_95 = {2130903967, 2130903970};
	public static final int[] ATTRS_96 = {2130903096, 2130903405, 2130903698, 2130903907, 2130903947, 2130904084};
	public static final int[] ATTRS_97 = {2130903423, 2130903699};
	public static final int[] ATTRS_98 = {2130904187, 2130904188, 2130904189};
	public static final int[] ATTRS_99 = {16843093, 16843097, 16843173, 2130903824, 2130904065};
	/**
	 * 16 values, unnamed. 2130903468 is at position 2 and 2130903887 is last at position 15.
	 */
	public static final int[] ATTRS_100 = {2130903078, 2130903121, 2130903468, 2130903653, 2130903654, 2130903659, 2130903660, 2130903664,
			2130903665, 2130903666, 2130903678, 2130903679, 2130903680, 2130903681, 2130903689, 2130903887};
	public static final int[] ATTRS_101 = {2130903600, 2130903662, 2130903889, 2130903976, 2130903981, 2130903983, 2130904065, 2130904073};
	/**
	 * 36 values, positions 0 to 35. Constants exist for 1 through 28 and 31 through 35. Position 0
	 * holds 16842931, and positions 29 and 30 hold 2130904065 and 2130904073.
	 */
	public static final int[] ATTRS_102 = {16842931, 16842964, 16842973, 16843039, 2130903162, 2130903439, 2130903440, 2130903458,
			2130903468, 2130903600, 2130903654, 2130903656, 2130903658, 2130903659, 2130903660, 2130903661,
			2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673,
			2130903677, 2130903679, 2130903681, 2130903682, 2130903887, 2130904065, 2130904073, 2130904139,
			2130904140, 2130904141, 2130904142, 2130904308};
	public static final int ATTRS_102_INDEX_1 = 1;
	public static final int ATTRS_102_INDEX_2 = 2;
	public static final int ATTRS_102_INDEX_3 = 3;
	public static final int ATTRS_102_INDEX_4 = 4;
	public static final int ATTRS_102_INDEX_5 = 5;
	public static final int ATTRS_102_INDEX_6 = 6;
	public static final int ATTRS_102_INDEX_7 = 7;
	public static final int ATTRS_102_INDEX_8 = 8;
	public static final int ATTRS_102_INDEX_9 = 9;
	public static final int ATTRS_102_INDEX_10 = 10;
	public static final int ATTRS_102_INDEX_11 = 11;
	public static final int ATTRS_102_INDEX_12 = 12;
	public static final int ATTRS_102_INDEX_13 = 13;
	public static final int ATTRS_102_INDEX_14 = 14;
	public static final int ATTRS_102_INDEX_15 = 15;
	public static final int ATTRS_102_INDEX_16 = 16;
	public static final int ATTRS_102_INDEX_17 = 17;
	public static final int ATTRS_102_INDEX_18 = 18;
	public static final int ATTRS_102_INDEX_19 = 19;
	public static final int ATTRS_102_INDEX_20 = 20;
	public static final int ATTRS_102_INDEX_21 = 21;
	public static final int ATTRS_102_INDEX_22 = 22;
	public static final int ATTRS_102_INDEX_23 = 23;
	public static final int ATTRS_102_INDEX_24 = 24;
	public static final int ATTRS_102_INDEX_25 = 25;
	public static final int ATTRS_102_INDEX_26 = 26;
	public static final int ATTRS_102_INDEX_27 = 27;
	public static final int ATTRS_102_INDEX_28 = 28;
	/**
	 * Selects ATTRS_102[31], which is 2130904139. The constant before it names position 28, which
	 * holds 2130903887.
	 */
	public static final int ATTRS_102_INDEX_31 = 31;
	public static final int ATTRS_102_INDEX_32 = 32;
	public static final int ATTRS_102_INDEX_33 = 33;
	public static final int ATTRS_102_INDEX_34 = 34;
	public static final int ATTRS_102_INDEX_35 = 35;
	public static final int[] ATTRS_103 = {2130903272, 2130904186};
	/**
	 * 19 values with no constants. 2130904309 to 2130904311 close the set at positions 16 to 18.
	 */
	public static final int[] ATTRS_104 = {2130903102, 2130903444, 2130903445, 2130903446, 2130903773, 2130903875, 2130903883, 2130903952,
			2130903960, 2130903972, 2130904042, 2130904108, 2130904109, 2130904110, 2130904111, 2130904112,
			2130904309, 2130904310, 2130904311};
	public static final int[] ATTRS_105 = {16843126, 16843465, 2130903973};
	public static final int[] ATTRS_106 = {2130904124};
	public static final int[] ATTRS_107 = {16842972, 16843551, 2130903740, 2130903947, 2130904357};
	public static final int[] ATTRS_108 = {2130903856};
	/**
	 * Only one position exists here, so the result of a lookup with ATTRS_108 is read at position
	 * 0.
	 */
	public static final int ATTRS_108_INDEX_0 = 0;
	public static final int[] ATTRS_109 = {2130903893, 2130904349};
	public static final int[] ATTRS_110 = {2130903975, 2130903982};
	/**
	 * Twelve values. Only position 0 has a constant, and it holds 16842948, the same value that
	 * makes up all of ATTRS_142.
	 */
	public static final int[] ATTRS_111 = {16842948, 16842987, 16842993, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528,
			2130903700, 2130904040, 2130904102, 2130904114};
	public static final int ATTRS_111_INDEX_0 = 0;
	public static final int[] ATTRS_112 = {2130903648};
	public static final int ATTRS_112_INDEX_0 = 0;
	public static final int[] ATTRS_113 = {2130903151};
	public static final int ATTRS_113_INDEX_0 = 0;
	/**
	 * 13 values. 16842804 at position 0 is the shared first value noted at ATTRS_17.
	 */
	public static final int[] ATTRS_114 = {16842804, 16843087, 16843088, 2130903121, 2130903424, 2130903426, 2130903468, 2130903577,
			2130903609, 2130903956, 2130904136, 2130904137, 2130904283};
	/**
	 * 29 values, none named. Seven small values come first, so 2130903091 is at position 7.
	 */
	public static final int[] ATTRS_115 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903091, 2130903092,
			2130903104, 2130903111, 2130903121, 2130903277, 2130903358, 2130903425, 2130903582, 2130903600,
			2130903609, 2130903629, 2130903697, 2130904022, 2130904023, 2130904055, 2130904056, 2130904057,
			2130904143, 2130904152, 2130904346, 2130904358};
	/**
	 * Ten values, all named, running from 2130903387 to 2130903397 without 2130903392. That value
	 * is at position 8 of ATTRS_75.
	 */
	public static final int[] ATTRS_116 = {2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903393, 2130903394, 2130903395,
			2130903396, 2130903397};
	public static final int ATTRS_116_INDEX_0 = 0;
	public static final int ATTRS_116_INDEX_1 = 1;
	public static final int ATTRS_116_INDEX_2 = 2;
	public static final int ATTRS_116_INDEX_3 = 3;
	public static final int ATTRS_116_INDEX_4 = 4;
	public static final int ATTRS_116_INDEX_5 = 5;
	public static final int ATTRS_116_INDEX_6 = 6;
	public static final int ATTRS_116_INDEX_7 = 7;
	public static final int ATTRS_116_INDEX_8 = 8;
	public static final int ATTRS_116_INDEX_9 = 9;
	/**
	 * Eleven values. Positions 0 to 6 hold seven consecutive values from 2130903375 to 2130903381.
	 */
	public static final int[] ATTRS_117 = {2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130904065,
			2130904073, 2130904136, 2130904137};
	/**
	 * Eight values. Constants exist for 2 through 6. Position 6 holds 2130904065 and position 7
	 * holds 2130904073.
	 */
	public static final int[] ATTRS_118 = {16843039, 16843040, 16843840, 2130903121, 2130903146, 2130903386, 2130904065, 2130904073};
	public static final int ATTRS_118_INDEX_2 = 2;
	public static final int ATTRS_118_INDEX_3 = 3;
	public static final int ATTRS_118_INDEX_4 = 4;
	public static final int ATTRS_118_INDEX_5 = 5;
	public static final int ATTRS_118_INDEX_6 = 6;
	/**
	 * 30 values with no index constants. 2130904322 is last at position 29 and is also the last
	 * value of ATTRS_70.
	 */
	public static final int[] ATTRS_119 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903595, 2130903596, 2130903687, 2130903688,
			2130903894, 2130904257, 2130904258, 2130904259, 2130904264, 2130904265, 2130904266, 2130904270,
			2130904271, 2130904272, 2130904273, 2130904274, 2130904278, 2130904279, 2130904280, 2130904313,
			2130904314, 2130904315, 2130904320, 2130904321, 2130904322};
	public static final int[] ATTRS_120 = {2130904099, 2130904100, 2130904101};
	/**
	 * Ten values, all named. Here INDEX_8 and INDEX_9 do name the pair 2130904065 and 2130904073.
	 */
	public static final int[] ATTRS_121 = {16843039, 2130903076, 2130903094, 2130903118, 2130903121, 2130903122, 2130903468, 2130903876,
			2130904065, 2130904073};
	public static final int ATTRS_121_INDEX_0 = 0;
	public static final int ATTRS_121_INDEX_1 = 1;
	public static final int ATTRS_121_INDEX_2 = 2;
	public static final int ATTRS_121_INDEX_3 = 3;
	public static final int ATTRS_121_INDEX_4 = 4;
	public static final int ATTRS_121_INDEX_5 = 5;
	public static final int ATTRS_121_INDEX_6 = 6;
	public static final int ATTRS_121_INDEX_7 = 7;
	public static final int ATTRS_121_INDEX_8 = 8;
	public static final int ATTRS_121_INDEX_9 = 9;
	/**
	 * Five values. 2130904009 at position 4 is at position 22 of ATTRS_1.
	 */
	public static final int[] ATTRS_122 = {16842930, 16843126, 16843131, 16843362, 2130904009};
	public static final int[] ATTRS_123 = {16842960, 2130903366};
	/**
	 * Identical in contents and order to ATTRS_8, but a separate array. Either gives the same
	 * positions.
	 */
	public static final int[] ATTRS_124 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] ATTRS_125 = {16843161};
	public static final int[] ATTRS_126 = {2130903427};
	public static final int[] ATTRS_127 = {16843044, 16843045, 16843074, 2130904085, 2130904107, 2130904153, 2130904154, 2130904156,
			2130904267, 2130904268, 2130904269, 2130904312, 2130904324, 2130904325};
	public static final int[] ATTRS_128 = {2130904347};
	public static final int[] ATTRS_129 = {16842754, 16842994, 16843087};
	public static final int ATTRS_129_INDEX_0 = 0;
	public static final int ATTRS_129_INDEX_1 = 1;
	public static final int ATTRS_129_INDEX_2 = 2;
	/**
	 * 27 values, all named by constants 0 to 26. ATTRS_130_INDEX_22 reads 2130904180, since
	 * 2130904179 does not occur in the set.
	 */
	public static final int[] ATTRS_130 = {2130904157, 2130904158, 2130904159, 2130904160, 2130904161, 2130904162, 2130904163, 2130904164,
			2130904165, 2130904166, 2130904167, 2130904168, 2130904169, 2130904170, 2130904171, 2130904172,
			2130904173, 2130904174, 2130904175, 2130904176, 2130904177, 2130904178, 2130904180, 2130904181,
			2130904183, 2130904184, 2130904185};
	public static final int ATTRS_130_INDEX_0 = 0;
	public static final int ATTRS_130_INDEX_1 = 1;
	public static final int ATTRS_130_INDEX_2 = 2;
	public static final int ATTRS_130_INDEX_3 = 3;
	public static final int ATTRS_130_INDEX_4 = 4;
	public static final int ATTRS_130_INDEX_5 = 5;
	public static final int ATTRS_130_INDEX_6 = 6;
	public static final int ATTRS_130_INDEX_7 = 7;
	public static final int ATTRS_130_INDEX_8 = 8;
	public static final int ATTRS_130_INDEX_9 = 9;
	public static final int ATTRS_130_INDEX_10 = 10;
	public static final int ATTRS_130_INDEX_11 = 11;
	public static final int ATTRS_130_INDEX_12 = 12;
	public static final int ATTRS_130_INDEX_13 = 13;
	public static final int ATTRS_130_INDEX_14 = 14;
	public static final int ATTRS_130_INDEX_15 = 15;
	public static final int ATTRS_130_INDEX_16 = 16;
	public static final int ATTRS_130_INDEX_17 = 17;
	public static final int ATTRS_130_INDEX_18 = 18;
	public static final int ATTRS_130_INDEX_19 = 19;
	public static final int ATTRS_130_INDEX_20 = 20;
	public static final int ATTRS_130_INDEX_21 = 21;
	public static final int ATTRS_130_INDEX_22 = 22;
	public static final int ATTRS_130_INDEX_23 = 23;
	public static final int ATTRS_130_INDEX_24 = 24;
	public static final int ATTRS_130_INDEX_25 = 25;
	public static final int ATTRS_130_INDEX_26 = 26;
	/**
	 * 16 values. Constants exist for 0 through 10, 12 and 14. Position 11 holds 16844165, position
	 * 13 holds 2130903574 and position 15 holds 2130904245.
	 */
	public static final int[] ATTRS_131 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130903565, 2130903574, 2130904190, 2130904245};
	public static final int ATTRS_131_INDEX_0 = 0;
	public static final int ATTRS_131_INDEX_1 = 1;
	public static final int ATTRS_131_INDEX_2 = 2;
	public static final int ATTRS_131_INDEX_3 = 3;
	public static final int ATTRS_131_INDEX_4 = 4;
	public static final int ATTRS_131_INDEX_5 = 5;
	public static final int ATTRS_131_INDEX_6 = 6;
	public static final int ATTRS_131_INDEX_7 = 7;
	public static final int ATTRS_131_INDEX_8 = 8;
	public static final int ATTRS_131_INDEX_9 = 9;
	public static final int ATTRS_131_INDEX_10 = 10;
	public static final int ATTRS_131_INDEX_12 = 12;
	public static final int ATTRS_131_INDEX_14 = 14;
	public static final int[] ATTRS_132 = {2130904240};
	public static final int ATTRS_132_INDEX_0 = 0;
	/**
	 * 74 values, positions 0 to 73. Constants exist for 0 through 61 and 64 through 73. Positions
	 * 62 and 63 hold 2130904065 and 2130904073.
	 */
	public static final int[] ATTRS_133 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903167, 2130903168,
			2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175, 2130903176,
			2130903177, 2130903398, 2130903399, 2130903400, 2130903401, 2130903402, 2130903403, 2130903406,
			2130903407, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481,
			2130903482, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903494,
			2130903495, 2130903498, 2130903603, 2130903604, 2130903605, 2130903606, 2130903612, 2130903613,
			2130903614, 2130903615, 2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130904002,
			2130904003, 2130904004, 2130904012, 2130904013, 2130904014, 2130904065, 2130904073, 2130904116,
			2130904117, 2130904118, 2130904119, 2130904120, 2130904121, 2130904122, 2130904149, 2130904150,
			2130904151};
	public static final int ATTRS_133_INDEX_0 = 0;
	public static final int ATTRS_133_INDEX_1 = 1;
	public static final int ATTRS_133_INDEX_2 = 2;
	public static final int ATTRS_133_INDEX_3 = 3;
	public static final int ATTRS_133_INDEX_4 = 4;
	public static final int ATTRS_133_INDEX_5 = 5;
	public static final int ATTRS_133_INDEX_6 = 6;
	public static final int ATTRS_133_INDEX_7 = 7;
	public static final int ATTRS_133_INDEX_8 = 8;
	public static final int ATTRS_133_INDEX_9 = 9;
	public static final int ATTRS_133_INDEX_10 = 10;
	public static final int ATTRS_133_INDEX_11 = 11;
	public static final int ATTRS_133_INDEX_12 = 12;
	public static final int ATTRS_133_INDEX_13 = 13;
	public static final int ATTRS_133_INDEX_14 = 14;
	public static final int ATTRS_133_INDEX_15 = 15;
	public static final int ATTRS_133_INDEX_16 = 16;
	public static final int ATTRS_133_INDEX_17 = 17;
	public static final int ATTRS_133_INDEX_18 = 18;
	public static final int ATTRS_133_INDEX_19 = 19;
	public static final int ATTRS_133_INDEX_20 = 20;
	public static final int ATTRS_133_INDEX_21 = 21;
	public static final int ATTRS_133_INDEX_22 = 22;
	public static final int ATTRS_133_INDEX_23 = 23;
	public static final int ATTRS_133_INDEX_24 = 24;
	public static final int ATTRS_133_INDEX_25 = 25;
	public static final int ATTRS_133_INDEX_26 = 26;
	public static final int ATTRS_133_INDEX_27 = 27;
	public static final int ATTRS_133_INDEX_28 = 28;
	public static final int ATTRS_133_INDEX_29 = 29;
	public static final int ATTRS_133_INDEX_30 = 30;
	public static final int ATTRS_133_INDEX_31 = 31;
	public static final int ATTRS_133_INDEX_32 = 32;
	public static final int ATTRS_133_INDEX_33 = 33;
	public static final int ATTRS_133_INDEX_34 = 34;
	public static final int ATTRS_133_INDEX_35 = 35;
	public static final int ATTRS_133_INDEX_36 = 36;
	public static final int ATTRS_133_INDEX_37 = 37;
	public static final int ATTRS_133_INDEX_38 = 38;
	public static final int ATTRS_133_INDEX_39 = 39;
	public static final int ATTRS_133_INDEX_40 = 40;
	public static final int ATTRS_133_INDEX_41 = 41;
	public static final int ATTRS_133_INDEX_42 = 42;
	public static final int ATTRS_133_INDEX_43 = 43;
	public static final int ATTRS_133_INDEX_44 = 44;
	public static final int ATTRS_133_INDEX_45 = 45;
	public static final int ATTRS_133_INDEX_46 = 46;
	public static final int ATTRS_133_INDEX_47 = 47;
	public static final int ATTRS_133_INDEX_48 = 48;
	public static final int ATTRS_133_INDEX_49 = 49;
	public static final int ATTRS_133_INDEX_50 = 50;
	public static final int ATTRS_133_INDEX_51 = 51;
	public static final int ATTRS_133_INDEX_52 = 52;
	public static final int ATTRS_133_INDEX_53 = 53;
	public static final int ATTRS_133_INDEX_54 = 54;
	public static final int ATTRS_133_INDEX_55 = 55;
	public static final int ATTRS_133_INDEX_56 = 56;
	public static final int ATTRS_133_INDEX_57 = 57;
	public static final int ATTRS_133_INDEX_58 = 58;
	public static final int ATTRS_133_INDEX_59 = 59;
	public static final int ATTRS_133_INDEX_60 = 60;
	public static final int ATTRS_133_INDEX_61 = 61;
	/**
	 * Selects ATTRS_133[64], which is 2130904116. The constant before it names position 61, which
	 * holds 2130904014.
	 */
	public static final int ATTRS_133_INDEX_64 = 64;
	public static final int ATTRS_133_INDEX_65 = 65;
	public static final int ATTRS_133_INDEX_66 = 66;
	public static final int ATTRS_133_INDEX_67 = 67;
	public static final int ATTRS_133_INDEX_68 = 68;
	public static final int ATTRS_133_INDEX_69 = 69;
	public static final int ATTRS_133_INDEX_70 = 70;
	public static final int ATTRS_133_INDEX_71 = 71;
	public static final int ATTRS_133_INDEX_72 = 72;
	public static final int ATTRS_133_INDEX_73 = 73;
	/**
	 * Three values, all named. INDEX_0 reads 16842804, as position 0 does in several other sets.
	 */
	public static final int[] ATTRS_134 = {16842804, 2130903483, 2130903484};
	public static final int ATTRS_134_INDEX_0 = 0;
	public static final int ATTRS_134_INDEX_1 = 1;
	public static final int ATTRS_134_INDEX_2 = 2;
	/**
	 * 30 values, unnamed. 2130903369 to 2130903374 sit at positions 5 to 10 here, but at positions
	 * 3 to 8 of ATTRS_1.
	 */
	public static final int[] ATTRS_135 = {16842927, 16843072, 2130903185, 2130903285, 2130903286, 2130903369, 2130903370, 2130903371,
			2130903372, 2130903373, 2130903374, 2130903793, 2130903795, 2130903877, 2130903887, 2130903954,
			2130903955, 2130904009, 2130904144, 2130904146, 2130904147, 2130904284, 2130904288, 2130904289,
			2130904290, 2130904291, 2130904292, 2130904293, 2130904295, 2130904296};
	public static final int[] ATTRS_136 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903121, 2130904082};
	/**
	 * Twelve small values. It matches ATTRS_62 positions 1 to 11 shifted down by one, then ends
	 * with 2130904326.
	 */
	public static final int[] ATTRS_137 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130904326};
	/**
	 * Eleven values with no constants. 16842960 at position 0 is also at position 1 of ATTRS_9.
	 */
	public static final int[] ATTRS_138 = {16842960, 2130903110, 2130903362, 2130903363, 2130903463, 2130903699, 2130903944, 2130903992,
			2130904115, 2130904327, 2130904329};
	public static final int[] ATTRS_139 = {2130903366, 2130904035, 2130904036, 2130904037, 2130904038};
	public static final int[] ATTRS_140 = {16842752, 16842970, 2130903977, 2130903980, 2130904255};
	public static final int[] ATTRS_141 = {16842964, 2130903121, 2130903122};
	public static final int[] ATTRS_142 = {16842948};
	/**
	 * Three small values, the last set in the class. 16842994 at position 1 is also at position 0
	 * of ATTRS_7.
	 */
	public static final int[] ATTRS_143 = {16842960, 16842994, 16842995};
}
