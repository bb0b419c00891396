/*
 * Holds groups of int values as public static arrays, each usually followed by int constants that
 * name positions inside that array. A caller picks an array and reads one element through a
 * matching ..._ATTR_n constant, whose value is always n; for example,
 * STYLEABLE_03[STYLEABLE_03_ATTR_2] yields 2130969491. Every array lists its values in strictly
 * ascending order with no repeats, and that order is what fixes each value's position. Nothing is
 * computed at run time: there are no methods and no instance state, only static fields, so no call
 * order applies.
 */
package app.res;

/**
 * Declared abstract with no abstract members, so `new StyleableIds()` does not compile and every
 * member is reached through the class name. Each array's final modifier fixes only the reference:
 * the elements can still be written, and a write would change what every reader of that array
 * sees.
 */
public abstract class StyleableIds
{
    /**
     * Nine ascending values, with positions 0 to 8 each named below.
     * STYLEABLE_01[STYLEABLE_01_ATTR_3] gives 2130969101, the first of the larger values after the
     * three smaller ones. If a value is inserted into this array, every later position moves up by
     * one, and the constants after it must be renumbered to keep pointing at the same values.
     */
    public static final int[] STYLEABLE_01 = {16842964, 16843919, 16844096, 2130969101, 2130969136, 2130969493, 2130969494, 2130969495, 2130969929};
    /**
     * Each ATTR constant is a static final int with a literal value, so Java treats it as a
     * compile-time constant and copies the number into the code that uses it. After a renumbering,
     * that code must be recompiled to see the new index; the arrays themselves are read at run
     * time.
     */
    public static final int STYLEABLE_01_ATTR_0 = 0;
    public static final int STYLEABLE_01_ATTR_1 = 1;
    public static final int STYLEABLE_01_ATTR_2 = 2;
    public static final int STYLEABLE_01_ATTR_3 = 3;
    public static final int STYLEABLE_01_ATTR_4 = 4;
    public static final int STYLEABLE_01_ATTR_5 = 5;
    public static final int STYLEABLE_01_ATTR_6 = 6;
    public static final int STYLEABLE_01_ATTR_7 = 7;
    public static final int STYLEABLE_01_ATTR_8 = 8;
    /**
     * Four values with no index constants, so any code reading this group must index it directly
     * in the range 0 to 3 or use the whole array.
     */
    public static final int[] STYLEABLE_02 = {2130969920, 2130969921, 2130969925, 2130969926};
    /**
     * Three values at consecutive positions 0 to 2. The values are also consecutive here, but the
     * rest of the table shows that a position cannot generally be found by subtracting the first
     * value.
     */
    public static final int[] STYLEABLE_03 = {2130969489, 2130969490, 2130969491};
    public static final int STYLEABLE_03_ATTR_0 = 0;
    public static final int STYLEABLE_03_ATTR_1 = 1;
    public static final int STYLEABLE_03_ATTR_2 = 2;
    /**
     * Twenty-eight values, with positions 0 to 27 all named. The values skip 2130968677, yet
     * position 8 still follows position 7: STYLEABLE_04_ATTR_7 reads 2130968676 and
     * STYLEABLE_04_ATTR_8 reads 2130968678. Gaps in the values never leave gaps in the indices.
     */
    public static final int[] STYLEABLE_04 = {2130968646, 2130968660, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676,
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
            2130968686, 2130968687, 2130968688, 2130969288, 2130969289, 2130969412, 2130969587, 2130969591,
            2130969687, 2130969689, 2130970191, 2130970192};
    public static final int STYLEABLE_04_ATTR_0 = 0;
    public static final int STYLEABLE_04_ATTR_1 = 1;
    public static final int STYLEABLE_04_ATTR_2 = 2;
    public static final int STYLEABLE_04_ATTR_3 = 3;
    public static final int STYLEABLE_04_ATTR_4 = 4;
    public static final int STYLEABLE_04_ATTR_5 = 5;
    public static final int STYLEABLE_04_ATTR_6 = 6;
    public static final int STYLEABLE_04_ATTR_7 = 7;
    public static final int STYLEABLE_04_ATTR_8 = 8;
    public static final int STYLEABLE_04_ATTR_9 = 9;
    public static final int STYLEABLE_04_ATTR_10 = 10;
    public static final int STYLEABLE_04_ATTR_11 = 11;
    public static final int STYLEABLE_04_ATTR_12 = 12;
    public static final int STYLEABLE_04_ATTR_13 = 13;
    public static final int STYLEABLE_04_ATTR_14 = 14;
    public static final int STYLEABLE_04_ATTR_15 = 15;
    public static final int STYLEABLE_04_ATTR_16 = 16;
    public static final int STYLEABLE_04_ATTR_17 = 17;
    public static final int STYLEABLE_04_ATTR_18 = 18;
    public static final int STYLEABLE_04_ATTR_19 = 19;
    public static final int STYLEABLE_04_ATTR_20 = 20;
    public static final int STYLEABLE_04_ATTR_21 = 21;
    public static final int STYLEABLE_04_ATTR_22 = 22;
    public static final int STYLEABLE_04_ATTR_23 = 23;
    public static final int STYLEABLE_04_ATTR_24 = 24;
    public static final int STYLEABLE_04_ATTR_25 = 25;
    public static final int STYLEABLE_04_ATTR_26 = 26;
    public static final int STYLEABLE_04_ATTR_27 = 27;
    /**
     * Sixteen values. Constants exist only for positions 1 to 15, so the element at position 0,
     * 16843065, has no named index here.
     */
    public static final int[] STYLEABLE_05 = {16843065, 2130969271, 2130969314, 2130969317, 2130969322, 2130969612, 2130969857, 2130969859,
            2130970140, 2130970143, 2130970160, 2130970203, 2130970210, 2130970212, 2130970213, 2130970214};
    public static final int STYLEABLE_05_ATTR_1 = 1;
    public static final int STYLEABLE_05_ATTR_2 = 2;
    public static final int STYLEABLE_05_ATTR_3 = 3;
    public static final int STYLEABLE_05_ATTR_4 = 4;
    public static final int STYLEABLE_05_ATTR_5 = 5;
    public static final int STYLEABLE_05_ATTR_6 = 6;
    public static final int STYLEABLE_05_ATTR_7 = 7;
    public static final int STYLEABLE_05_ATTR_8 = 8;
    public static final int STYLEABLE_05_ATTR_9 = 9;
    public static final int STYLEABLE_05_ATTR_10 = 10;
    public static final int STYLEABLE_05_ATTR_11 = 11;
    public static final int STYLEABLE_05_ATTR_12 = 12;
    public static final int STYLEABLE_05_ATTR_13 = 13;
    public static final int STYLEABLE_05_ATTR_14 = 14;
    public static final int STYLEABLE_05_ATTR_15 = 15;
    /**
     * Seventeen values with no constants. 2130969101 sits at position 2 here but at position 3 in
     * STYLEABLE_01, so a constant from one group must not be used to index another group.
     */
    public static final int[] STYLEABLE_06 = {2130968619, 2130968668, 2130969101, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969275, 2130969597, 2130969678, 2130969702, 2130969704, 2130969705,
            2130969776};
    /**
     * Five values, no index constants; valid positions are 0 to 4.
     */
    public static final int[] STYLEABLE_07 = {16843072, 2130968939, 2130969373, 2130969813, 2130969824};
    /**
     * Twenty-five values, so valid indices run 0 to 24. Constants cover 0 to 22 and 24. Position
     * 23, holding 2130969824, has none; position 22 holds 2130969813.
     */
    public static final int[] STYLEABLE_08 = {16843039, 16843040, 16843840, 2130968668, 2130968708, 2130968709, 2130968710, 2130968711,
            2130968712, 2130968713, 2130968715, 2130968716, 2130968717, 2130968718, 2130969246, 2130969524,
            2130969525, 2130969526, 2130969702, 2130969704, 2130969705, 2130969709, 2130969813, 2130969824,
            2130969856};
    public static final int STYLEABLE_08_ATTR_0 = 0;
    public static final int STYLEABLE_08_ATTR_1 = 1;
    public static final int STYLEABLE_08_ATTR_2 = 2;
    public static final int STYLEABLE_08_ATTR_3 = 3;
    public static final int STYLEABLE_08_ATTR_4 = 4;
    public static final int STYLEABLE_08_ATTR_5 = 5;
    public static final int STYLEABLE_08_ATTR_6 = 6;
    public static final int STYLEABLE_08_ATTR_7 = 7;
    public static final int STYLEABLE_08_ATTR_8 = 8;
    public static final int STYLEABLE_08_ATTR_9 = 9;
    public static final int STYLEABLE_08_ATTR_10 = 10;
    public static final int STYLEABLE_08_ATTR_11 = 11;
    public static final int STYLEABLE_08_ATTR_12 = 12;
    public static final int STYLEABLE_08_ATTR_13 = 13;
    public static final int STYLEABLE_08_ATTR_14 = 14;
    public static final int STYLEABLE_08_ATTR_15 = 15;
    public static final int STYLEABLE_08_ATTR_16 = 16;
    public static final int STYLEABLE_08_ATTR_17 = 17;
    public static final int STYLEABLE_08_ATTR_18 = 18;
    public static final int STYLEABLE_08_ATTR_19 = 19;
    public static final int STYLEABLE_08_ATTR_20 = 20;
    public static final int STYLEABLE_08_ATTR_21 = 21;
    public static final int STYLEABLE_08_ATTR_22 = 22;
    /**
     * This is the highest valid index for STYLEABLE_08, since the array has 25 elements.
     */
    public static final int STYLEABLE_08_ATTR_24 = 24;
    /**
     * Eleven values, but only position 0 is named, and it reads 2130968778.
     */
    public static final int[] STYLEABLE_09 = {2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
            2130968786, 2130968787, 2130968788};
    public static final int STYLEABLE_09_ATTR_0 = 0;
    /**
     * Forty-two values, so valid indices run 0 to 41. Constants skip positions 2 and 38. Tracing
     * the order, position 2 holds 16842904 and position 38 holds 2130969824, while position 37
     * holds 2130969813.
     */
    public static final int[] STYLEABLE_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968799, 2130968800,
            2130968804, 2130968805, 2130968808, 2130968809, 2130968810, 2130968812, 2130968813, 2130968814,
            2130968815, 2130968816, 2130968817, 2130968818, 2130968823, 2130968824, 2130968825, 2130968827,
            2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130969122,
            2130969272, 2130969292, 2130969297, 2130969785, 2130969813, 2130969824, 2130969864, 2130970054,
            2130970069};
    public static final int STYLEABLE_10_ATTR_0 = 0;
    public static final int STYLEABLE_10_ATTR_1 = 1;
    /**
     * The numbering jumps from 1 to 3 because position 2 is left unnamed; the constant's value
     * still equals its suffix.
     */
    public static final int STYLEABLE_10_ATTR_3 = 3;
    public static final int STYLEABLE_10_ATTR_4 = 4;
    public static final int STYLEABLE_10_ATTR_5 = 5;
    public static final int STYLEABLE_10_ATTR_6 = 6;
    public static final int STYLEABLE_10_ATTR_7 = 7;
    public static final int STYLEABLE_10_ATTR_8 = 8;
    public static final int STYLEABLE_10_ATTR_9 = 9;
    public static final int STYLEABLE_10_ATTR_10 = 10;
    public static final int STYLEABLE_10_ATTR_11 = 11;
    public static final int STYLEABLE_10_ATTR_12 = 12;
    public static final int STYLEABLE_10_ATTR_13 = 13;
    public static final int STYLEABLE_10_ATTR_14 = 14;
    public static final int STYLEABLE_10_ATTR_15 = 15;
    public static final int STYLEABLE_10_ATTR_16 = 16;
    public static final int STYLEABLE_10_ATTR_17 = 17;
    public static final int STYLEABLE_10_ATTR_18 = 18;
    public static final int STYLEABLE_10_ATTR_19 = 19;
    public static final int STYLEABLE_10_ATTR_20 = 20;
    public static final int STYLEABLE_10_ATTR_21 = 21;
    public static final int STYLEABLE_10_ATTR_22 = 22;
    public static final int STYLEABLE_10_ATTR_23 = 23;
    public static final int STYLEABLE_10_ATTR_24 = 24;
    public static final int STYLEABLE_10_ATTR_25 = 25;
    public static final int STYLEABLE_10_ATTR_26 = 26;
    public static final int STYLEABLE_10_ATTR_27 = 27;
    public static final int STYLEABLE_10_ATTR_28 = 28;
    public static final int STYLEABLE_10_ATTR_29 = 29;
    public static final int STYLEABLE_10_ATTR_30 = 30;
    public static final int STYLEABLE_10_ATTR_31 = 31;
    public static final int STYLEABLE_10_ATTR_32 = 32;
    public static final int STYLEABLE_10_ATTR_33 = 33;
    public static final int STYLEABLE_10_ATTR_34 = 34;
    public static final int STYLEABLE_10_ATTR_35 = 35;
    public static final int STYLEABLE_10_ATTR_36 = 36;
    public static final int STYLEABLE_10_ATTR_37 = 37;
    /**
     * The numbering jumps from 37 to 39. Position 38 of STYLEABLE_10 has no constant.
     */
    public static final int STYLEABLE_10_ATTR_39 = 39;
    public static final int STYLEABLE_10_ATTR_40 = 40;
    public static final int STYLEABLE_10_ATTR_41 = 41;
    /**
     * Seven values with no index constants; positions 0 to 6.
     */
    public static final int[] STYLEABLE_11 = {2130968798, 2130968819, 2130968820, 2130968821, 2130969810, 2130969889, 2130969890};
    /**
     * Five values with no index constants; positions 0 to 4.
     */
    public static final int[] STYLEABLE_12 = {2130969313, 2130969316, 2130969318, 2130969320, 2130969321};
    /**
     * Two values, both named: ATTR_0 reads 2130968846 and ATTR_1 reads 2130968849.
     */
    public static final int[] STYLEABLE_13 = {2130968846, 2130968849};
    public static final int STYLEABLE_13_ATTR_0 = 0;
    public static final int STYLEABLE_13_ATTR_1 = 1;
    /**
     * Three values, all named. 2130969559 sits at position 1 here and is also the only element of
     * STYLEABLE_52, where it is at position 0.
     */
    public static final int[] STYLEABLE_14 = {2130968847, 2130969559, 2130969811};
    public static final int STYLEABLE_14_ATTR_0 = 0;
    public static final int STYLEABLE_14_ATTR_1 = 1;
    public static final int STYLEABLE_14_ATTR_2 = 2;
    /**
     * Thirty-three values, with positions 0 to 32 all named. Positions 7 to 17 hold the unbroken
     * run 2130969147 to 2130969157.
     */
    public static final int[] STYLEABLE_15 = {2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968980, 2130969147,
            2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969169, 2130969239, 2130969590, 2130969794, 2130969796, 2130969930,
            2130969941, 2130969943, 2130970106, 2130970108, 2130970109, 2130970116, 2130970117, 2130970120,
            2130970123};
    public static final int STYLEABLE_15_ATTR_0 = 0;
    public static final int STYLEABLE_15_ATTR_1 = 1;
    public static final int STYLEABLE_15_ATTR_2 = 2;
    public static final int STYLEABLE_15_ATTR_3 = 3;
    public static final int STYLEABLE_15_ATTR_4 = 4;
    public static final int STYLEABLE_15_ATTR_5 = 5;
    public static final int STYLEABLE_15_ATTR_6 = 6;
    public static final int STYLEABLE_15_ATTR_7 = 7;
    public static final int STYLEABLE_15_ATTR_8 = 8;
    public static final int STYLEABLE_15_ATTR_9 = 9;
    public static final int STYLEABLE_15_ATTR_10 = 10;
    public static final int STYLEABLE_15_ATTR_11 = 11;
    public static final int STYLEABLE_15_ATTR_12 = 12;
    public static final int STYLEABLE_15_ATTR_13 = 13;
    public static final int STYLEABLE_15_ATTR_14 = 14;
    public static final int STYLEABLE_15_ATTR_15 = 15;
    public static final int STYLEABLE_15_ATTR_16 = 16;
    public static final int STYLEABLE_15_ATTR_17 = 17;
    public static final int STYLEABLE_15_ATTR_18 = 18;
    public static final int STYLEABLE_15_ATTR_19 = 19;
    public static final int STYLEABLE_15_ATTR_20 = 20;
    public static final int STYLEABLE_15_ATTR_21 = 21;
    public static final int STYLEABLE_15_ATTR_22 = 22;
    public static final int STYLEABLE_15_ATTR_23 = 23;
    public static final int STYLEABLE_15_ATTR_24 = 24;
    public static final int STYLEABLE_15_ATTR_25 = 25;
    public static final int STYLEABLE_15_ATTR_26 = 26;
    public static final int STYLEABLE_15_ATTR_27 = 27;
    public static final int STYLEABLE_15_ATTR_28 = 28;
    public static final int STYLEABLE_15_ATTR_29 = 29;
    public static final int STYLEABLE_15_ATTR_30 = 30;
    public static final int STYLEABLE_15_ATTR_31 = 31;
    public static final int STYLEABLE_15_ATTR_32 = 32;
    /**
     * Two values, both named.
     */
    public static final int[] STYLEABLE_16 = {2130969427, 2130969428};
    public static final int STYLEABLE_16_ATTR_0 = 0;
    public static final int STYLEABLE_16_ATTR_1 = 1;
    /**
     * STYLEABLE_17 and STYLEABLE_18 carry no index constants; they have three and seven elements.
     */
    public static final int[] STYLEABLE_17 = {2130968668, 2130969702, 2130969709};
    public static final int[] STYLEABLE_18 = {2130968861, 2130969101, 2130969159, 2130969160, 2130969272, 2130969864, 2130969878};
    /**
     * Both values are named. 2130968706 is at position 0 here and is also the only element of
     * STYLEABLE_21, so both groups read it with index 0.
     */
    public static final int[] STYLEABLE_19 = {2130968706, 2130968707};
    public static final int STYLEABLE_19_ATTR_0 = 0;
    public static final int STYLEABLE_19_ATTR_1 = 1;
    /**
     * Seventeen values, so indices run 0 to 16. Positions 13 and 14, holding 2130969813 and
     * 2130969824, have no constants; the named ones are 0 to 12, 15 and 16.
     */
    public static final int[] STYLEABLE_20 = {16842766, 2130968668, 2130968669, 2130968722, 2130969101, 2130969122, 2130969177, 2130969178,
            2130969272, 2130969290, 2130969589, 2130969750, 2130969785, 2130969813, 2130969824, 2130969864,
            2130970184};
    public static final int STYLEABLE_20_ATTR_0 = 0;
    public static final int STYLEABLE_20_ATTR_1 = 1;
    public static final int STYLEABLE_20_ATTR_2 = 2;
    public static final int STYLEABLE_20_ATTR_3 = 3;
    public static final int STYLEABLE_20_ATTR_4 = 4;
    public static final int STYLEABLE_20_ATTR_5 = 5;
    public static final int STYLEABLE_20_ATTR_6 = 6;
    public static final int STYLEABLE_20_ATTR_7 = 7;
    public static final int STYLEABLE_20_ATTR_8 = 8;
    public static final int STYLEABLE_20_ATTR_9 = 9;
    public static final int STYLEABLE_20_ATTR_10 = 10;
    public static final int STYLEABLE_20_ATTR_11 = 11;
    public static final int STYLEABLE_20_ATTR_12 = 12;
    public static final int STYLEABLE_20_ATTR_15 = 15;
    public static final int STYLEABLE_20_ATTR_16 = 16;
    /**
     * Single-element group; its only valid index is 0.
     */
    public static final int[] STYLEABLE_21 = {2130968706};
    public static final int STYLEABLE_21_ATTR_0 = 0;
    /**
     * STYLEABLE_22 and STYLEABLE_23 have no constants; they have five and two elements.
     */
    public static final int[] STYLEABLE_22 = {2130968668, 2130969522, 2130969524, 2130969525, 2130969526};
    public static final int[] STYLEABLE_23 = {2130969285, 2130969498};
    /**
     * Three values, all named; the two smaller values come first because the order is ascending.
     */
    public static final int[] STYLEABLE_24 = {16843017, 16843264, 2130969241};
    public static final int STYLEABLE_24_ATTR_0 = 0;
    public static final int STYLEABLE_24_ATTR_1 = 1;
    public static final int STYLEABLE_24_ATTR_2 = 2;
    /**
     * Nine values with no constants; positions 0 to 8.
     */
    public static final int[] STYLEABLE_25 = {2130969522, 2130969524, 2130969525, 2130969526, 2130969702, 2130969704, 2130969705, 2130969707,
            2130969709};
    /**
     * Five values, all named. STYLEABLE_26_ATTR_4 reads 2130970159, the largest.
     */
    public static final int[] STYLEABLE_26 = {2130969312, 2130969319, 2130970156, 2130970158, 2130970159};
    public static final int STYLEABLE_26_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_3 = 3;
    public static final int STYLEABLE_26_ATTR_4 = 4;
    /**
     * STYLEABLE_27, STYLEABLE_28 and STYLEABLE_29 carry no index constants; they have five, five
     * and six elements.
     */
    public static final int[] STYLEABLE_27 = {2130968947, 2130968948, 2130968963, 2130969317, 2130969321};
    public static final int[] STYLEABLE_28 = {2130968661, 2130968662, 2130968663, 2130968664, 2130968668};
    public static final int[] STYLEABLE_29 = {2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
    /**
     * Seven values, all named 0 to 6. ATTR_2 reads 2130969093 and ATTR_3 to ATTR_6 read the run
     * 2130969884 to 2130969887.
     */
    public static final int[] STYLEABLE_30 = {16843296, 16843916, 2130969093, 2130969884, 2130969885, 2130969886, 2130969887};
    public static final int STYLEABLE_30_ATTR_0 = 0;
    public static final int STYLEABLE_30_ATTR_1 = 1;
    public static final int STYLEABLE_30_ATTR_2 = 2;
    public static final int STYLEABLE_30_ATTR_3 = 3;
    public static final int STYLEABLE_30_ATTR_4 = 4;
    public static final int STYLEABLE_30_ATTR_5 = 5;
    public static final int STYLEABLE_30_ATTR_6 = 6;
    /**
     * Twenty-four values, with indices 0 to 23. Every position except 20, which holds 2130969824,
     * has a constant. Positions 2 to 5 hold 16843191 to 16843194, the same run that opens
     * STYLEABLE_35.
     */
    public static final int[] STYLEABLE_31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669,
            2130968991, 2130969101, 2130969291, 2130969293, 2130969295, 2130969296, 2130969298, 2130969299,
            2130969697, 2130969785, 2130969813, 2130969824, 2130969932, 2130969933, 2130970122};
    public static final int STYLEABLE_31_ATTR_0 = 0;
    public static final int STYLEABLE_31_ATTR_1 = 1;
    public static final int STYLEABLE_31_ATTR_2 = 2;
    public static final int STYLEABLE_31_ATTR_3 = 3;
    public static final int STYLEABLE_31_ATTR_4 = 4;
    public static final int STYLEABLE_31_ATTR_5 = 5;
    public static final int STYLEABLE_31_ATTR_6 = 6;
    public static final int STYLEABLE_31_ATTR_7 = 7;
    public static final int STYLEABLE_31_ATTR_8 = 8;
    public static final int STYLEABLE_31_ATTR_9 = 9;
    public static final int STYLEABLE_31_ATTR_10 = 10;
    public static final int STYLEABLE_31_ATTR_11 = 11;
    public static final int STYLEABLE_31_ATTR_12 = 12;
    public static final int STYLEABLE_31_ATTR_13 = 13;
    public static final int STYLEABLE_31_ATTR_14 = 14;
    public static final int STYLEABLE_31_ATTR_15 = 15;
    public static final int STYLEABLE_31_ATTR_16 = 16;
    public static final int STYLEABLE_31_ATTR_17 = 17;
    public static final int STYLEABLE_31_ATTR_18 = 18;
    public static final int STYLEABLE_31_ATTR_19 = 19;
    public static final int STYLEABLE_31_ATTR_21 = 21;
    public static final int STYLEABLE_31_ATTR_22 = 22;
    public static final int STYLEABLE_31_ATTR_23 = 23;
    /**
     * Six values, all named. 2130969813 is at position 4 here, read through STYLEABLE_32_ATTR_4,
     * and 2130969824 is at position 5.
     */
    public static final int[] STYLEABLE_32 = {16842766, 16843027, 2130968758, 2130969324, 2130969813, 2130969824};
    public static final int STYLEABLE_32_ATTR_0 = 0;
    public static final int STYLEABLE_32_ATTR_1 = 1;
    public static final int STYLEABLE_32_ATTR_2 = 2;
    public static final int STYLEABLE_32_ATTR_3 = 3;
    public static final int STYLEABLE_32_ATTR_4 = 4;
    public static final int STYLEABLE_32_ATTR_5 = 5;
    /**
     * Eight values, but only positions 0, 2, 4 and 7 are named. STYLEABLE_33_ATTR_4 reads
     * 2130969810, not 2130969813, which sits at position 5. This shows why indices come only from
     * this group's own constants.
     */
    public static final int[] STYLEABLE_33 = {16842766, 16843027, 2130968797, 2130969324, 2130969810, 2130969813, 2130969824, 2130969890};
    public static final int STYLEABLE_33_ATTR_0 = 0;
    public static final int STYLEABLE_33_ATTR_2 = 2;
    public static final int STYLEABLE_33_ATTR_4 = 4;
    public static final int STYLEABLE_33_ATTR_7 = 7;
    /**
     * Eleven values with indices 0 to 10. Positions 0 (16843277) and 6 (2130969684) have no
     * constants.
     */
    public static final int[] STYLEABLE_34 = {16843277, 2130968668, 2130969027, 2130969028, 2130969029, 2130969030, 2130969684, 2130969763,
            2130970226, 2130970227, 2130970228};
    public static final int STYLEABLE_34_ATTR_1 = 1;
    public static final int STYLEABLE_34_ATTR_2 = 2;
    public static final int STYLEABLE_34_ATTR_3 = 3;
    public static final int STYLEABLE_34_ATTR_4 = 4;
    public static final int STYLEABLE_34_ATTR_5 = 5;
    public static final int STYLEABLE_34_ATTR_7 = 7;
    public static final int STYLEABLE_34_ATTR_8 = 8;
    public static final int STYLEABLE_34_ATTR_9 = 9;
    public static final int STYLEABLE_34_ATTR_10 = 10;
    /**
     * Ten values, all named 0 to 9. Positions 0 to 3 here hold the same four values that occupy
     * positions 2 to 5 of STYLEABLE_31.
     */
    public static final int[] STYLEABLE_35 = {16843191, 16843192, 16843193, 16843194, 2130969370, 2130969384, 2130969385, 2130969392,
            2130969393, 2130969398};
    public static final int STYLEABLE_35_ATTR_0 = 0;
    public static final int STYLEABLE_35_ATTR_1 = 1;
    public static final int STYLEABLE_35_ATTR_2 = 2;
    public static final int STYLEABLE_35_ATTR_3 = 3;
    public static final int STYLEABLE_35_ATTR_4 = 4;
    public static final int STYLEABLE_35_ATTR_5 = 5;
    public static final int STYLEABLE_35_ATTR_6 = 6;
    public static final int STYLEABLE_35_ATTR_7 = 7;
    public static final int STYLEABLE_35_ATTR_8 = 8;
    public static final int STYLEABLE_35_ATTR_9 = 9;
    /**
     * Thirteen values. Positions 0 to 7, 11 and 12 are named, while 8, 9 and 10 are not; they hold
     * 2130969813, 2130969824 and 2130969922. STYLEABLE_36_ATTR_11 therefore reads 2130969932.
     */
    public static final int[] STYLEABLE_36 = {16843237, 2130968773, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130969785,
            2130969813, 2130969824, 2130969922, 2130969932, 2130969933};
    public static final int STYLEABLE_36_ATTR_0 = 0;
    public static final int STYLEABLE_36_ATTR_1 = 1;
    public static final int STYLEABLE_36_ATTR_2 = 2;
    public static final int STYLEABLE_36_ATTR_3 = 3;
    public static final int STYLEABLE_36_ATTR_4 = 4;
    public static final int STYLEABLE_36_ATTR_5 = 5;
    public static final int STYLEABLE_36_ATTR_6 = 6;
    public static final int STYLEABLE_36_ATTR_7 = 7;
    public static final int STYLEABLE_36_ATTR_11 = 11;
    public static final int STYLEABLE_36_ATTR_12 = 12;
    /**
     * Eleven values, all named except position 5, which holds 2130968761. That value is also
     * position 0 of STYLEABLE_40.
     */
    public static final int[] STYLEABLE_37 = {16843015, 2130968750, 2130968752, 2130968754, 2130968755, 2130968761, 2130968789, 2130968806,
            2130969124, 2130969131, 2130970186};
    public static final int STYLEABLE_37_ATTR_0 = 0;
    public static final int STYLEABLE_37_ATTR_1 = 1;
    public static final int STYLEABLE_37_ATTR_2 = 2;
    public static final int STYLEABLE_37_ATTR_3 = 3;
    public static final int STYLEABLE_37_ATTR_4 = 4;
    public static final int STYLEABLE_37_ATTR_6 = 6;
    public static final int STYLEABLE_37_ATTR_7 = 7;
    public static final int STYLEABLE_37_ATTR_8 = 8;
    public static final int STYLEABLE_37_ATTR_9 = 9;
    public static final int STYLEABLE_37_ATTR_10 = 10;
    /**
     * Two values, no index constants.
     */
    public static final int[] STYLEABLE_38 = {2130969923, 2130969924};
    /**
     * Five values, but constants cover only positions 0 to 3; the last element, 2130969414 at
     * position 4, is unnamed.
     */
    public static final int[] STYLEABLE_39 = {2130969049, 2130969051, 2130969052, 2130969054, 2130969414};
    public static final int STYLEABLE_39_ATTR_0 = 0;
    public static final int STYLEABLE_39_ATTR_1 = 1;
    public static final int STYLEABLE_39_ATTR_2 = 2;
    public static final int STYLEABLE_39_ATTR_3 = 3;
    /**
     * Both values are named. 2130970186 is at position 1 here, position 10 in STYLEABLE_37 and
     * position 0 in STYLEABLE_65.
     */
    public static final int[] STYLEABLE_40 = {2130968761, 2130970186};
    public static final int STYLEABLE_40_ATTR_0 = 0;
    public static final int STYLEABLE_40_ATTR_1 = 1;
    /**
     * Two values, both named. The same pair appears at positions 4 and 5 of STYLEABLE_32, so
     * ATTR_0 here matches ATTR_4 there.
     */
    public static final int[] STYLEABLE_41 = {2130969813, 2130969824};
    public static final int STYLEABLE_41_ATTR_0 = 0;
    public static final int STYLEABLE_41_ATTR_1 = 1;
    /**
     * Two values, both named.
     */
    public static final int[] STYLEABLE_42 = {2130969024, 2130969931};
    public static final int STYLEABLE_42_ATTR_0 = 0;
    public static final int STYLEABLE_42_ATTR_1 = 1;
    /**
     * Seven values with no constants; positions 0 to 6.
     */
    public static final int[] STYLEABLE_43 = {2130970079, 2130970080, 2130970081, 2130970082, 2130970145, 2130970146, 2130970147};
    /**
     * Five values, all named. 16844159 and 2130969497 sit at positions 2 and 4 here but at 1 and 2
     * in STYLEABLE_45.
     */
    public static final int[] STYLEABLE_44 = {16843958, 16844144, 16844159, 2130969237, 2130969497};
    public static final int STYLEABLE_44_ATTR_0 = 0;
    public static final int STYLEABLE_44_ATTR_1 = 1;
    public static final int STYLEABLE_44_ATTR_2 = 2;
    public static final int STYLEABLE_44_ATTR_3 = 3;
    public static final int STYLEABLE_44_ATTR_4 = 4;
    /**
     * Three values, all named; 16842804 at position 0 also opens STYLEABLE_10, STYLEABLE_56,
     * STYLEABLE_57, STYLEABLE_70 and STYLEABLE_71.
     */
    public static final int[] STYLEABLE_45 = {16842804, 16844159, 2130969497};
    public static final int STYLEABLE_45_ATTR_0 = 0;
    public static final int STYLEABLE_45_ATTR_1 = 1;
    public static final int STYLEABLE_45_ATTR_2 = 2;
    /**
     * Three values, no index constants.
     */
    public static final int[] STYLEABLE_46 = {2130968668, 2130968848, 2130969403};
    /**
     * Five values, all named 0 to 4.
     */
    public static final int[] STYLEABLE_47 = {2130969518, 2130969520, 2130969678, 2130969942, 2130970107};
    public static final int STYLEABLE_47_ATTR_0 = 0;
    public static final int STYLEABLE_47_ATTR_1 = 1;
    public static final int STYLEABLE_47_ATTR_2 = 2;
    public static final int STYLEABLE_47_ATTR_3 = 3;
    public static final int STYLEABLE_47_ATTR_4 = 4;
    /**
     * STYLEABLE_48, STYLEABLE_49 and STYLEABLE_50 carry no constants; they have twelve,
     * twenty-four and eighteen elements.
     */
    public static final int[] STYLEABLE_48 = {16843093, 16843097, 16843173, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969144, 2130969158, 2130969523, 2130969813};
    public static final int[] STYLEABLE_49 = {2130968615, 2130968668, 2130969101, 2130969286, 2130969287, 2130969294, 2130969368, 2130969369,
            2130969371, 2130969374, 2130969376, 2130969377, 2130969381, 2130969382, 2130969383, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969407, 2130969408, 2130969411, 2130969594, 2130969596};
    public static final int[] STYLEABLE_50 = {2130968860, 2130968972, 2130969136, 2130969143, 2130969145, 2130969146, 2130969264, 2130969265,
            2130969379, 2130969391, 2130969602, 2130969702, 2130969707, 2130969709, 2130969797, 2130969813,
            2130969824, 2130969939};
    /**
     * Thirty-eight values, with indices 0 to 37. Positions 0 (16842931), 30 (2130969813) and 31
     * (2130969824) have no constants; every other position does.
     */
    public static final int[] STYLEABLE_51 = {16842931, 16842964, 16842973, 16843039, 2130968725, 2130969051, 2130969052, 2130969091,
            2130969101, 2130969119, 2130969264, 2130969369, 2130969372, 2130969375, 2130969376, 2130969377,
            2130969378, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
            2130969390, 2130969394, 2130969396, 2130969398, 2130969399, 2130969596, 2130969813, 2130969824,
            2130969917, 2130969935, 2130969936, 2130969937, 2130969938, 2130970131};
    public static final int STYLEABLE_51_ATTR_1 = 1;
    public static final int STYLEABLE_51_ATTR_2 = 2;
    public static final int STYLEABLE_51_ATTR_3 = 3;
    public static final int STYLEABLE_51_ATTR_4 = 4;
    public static final int STYLEABLE_51_ATTR_5 = 5;
    public static final int STYLEABLE_51_ATTR_6 = 6;
    public static final int STYLEABLE_51_ATTR_7 = 7;
    public static final int STYLEABLE_51_ATTR_8 = 8;
    public static final int STYLEABLE_51_ATTR_9 = 9;
    public static final int STYLEABLE_51_ATTR_10 = 10;
    public static final int STYLEABLE_51_ATTR_11 = 11;
    public static final int STYLEABLE_51_ATTR_12 = 12;
    public static final int STYLEABLE_51_ATTR_13 = 13;
    public static final int STYLEABLE_51_ATTR_14 = 14;
    public static final int STYLEABLE_51_ATTR_15 = 15;
    public static final int STYLEABLE_51_ATTR_16 = 16;
    public static final int STYLEABLE_51_ATTR_17 = 17;
    public static final int STYLEABLE_51_ATTR_18 = 18;
    public static final int STYLEABLE_51_ATTR_19 = 19;
    public static final int STYLEABLE_51_ATTR_20 = 20;
    public static final int STYLEABLE_51_ATTR_21 = 21;
    public static final int STYLEABLE_51_ATTR_22 = 22;
    public static final int STYLEABLE_51_ATTR_23 = 23;
    public static final int STYLEABLE_51_ATTR_24 = 24;
    public static final int STYLEABLE_51_ATTR_25 = 25;
    public static final int STYLEABLE_51_ATTR_26 = 26;
    public static final int STYLEABLE_51_ATTR_27 = 27;
    public static final int STYLEABLE_51_ATTR_28 = 28;
    public static final int STYLEABLE_51_ATTR_29 = 29;
    /**
     * The numbering jumps from 29 to 32 because positions 30 and 31 of STYLEABLE_51 are unnamed.
     */
    public static final int STYLEABLE_51_ATTR_32 = 32;
    public static final int STYLEABLE_51_ATTR_33 = 33;
    public static final int STYLEABLE_51_ATTR_34 = 34;
    public static final int STYLEABLE_51_ATTR_35 = 35;
    public static final int STYLEABLE_51_ATTR_36 = 36;
    public static final int STYLEABLE_51_ATTR_37 = 37;
    /**
     * Single value, read with index 0. It also appears at position 1 of STYLEABLE_14.
     */
    public static final int[] STYLEABLE_52 = {2130969559};
    public static final int STYLEABLE_52_ATTR_0 = 0;
    /**
     * Two values, no index constants.
     */
    public static final int[] STYLEABLE_53 = {2130969613, 2130970190};
    /**
     * Single value, index 0.
     */
    public static final int[] STYLEABLE_54 = {2130969325};
    public static final int STYLEABLE_54_ATTR_0 = 0;
    /**
     * Single value, index 0.
     */
    public static final int[] STYLEABLE_55 = {2130968714};
    public static final int STYLEABLE_55_ATTR_0 = 0;
    /**
     * Seventeen values with no constants; positions 0 to 16.
     */
    public static final int[] STYLEABLE_56 = {16842804, 16843039, 16843087, 16843088, 2130968668, 2130969032, 2130969034, 2130969101,
            2130969240, 2130969273, 2130969493, 2130969494, 2130969678, 2130969932, 2130969933, 2130970051,
            2130970105};
    /**
     * Twenty-nine values with no constants; positions 0 to 28, the first seven being the smaller
     * values.
     */
    public static final int[] STYLEABLE_57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968632, 2130968633,
            2130968650, 2130968658, 2130968668, 2130968850, 2130968938, 2130969033, 2130969247, 2130969264,
            2130969273, 2130969300, 2130969420, 2130969758, 2130969759, 2130969803, 2130969804, 2130969805,
            2130969940, 2130969952, 2130970185, 2130970200};
    /**
     * Ten values, all named 0 to 9. The values skip 2130968991, so ATTR_5 reads 2130968992, not
     * the value at ATTR_4 plus one.
     */
    public static final int[] STYLEABLE_58 = {2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968992, 2130968993, 2130968994,
            2130968995, 2130968996};
    public static final int STYLEABLE_58_ATTR_0 = 0;
    public static final int STYLEABLE_58_ATTR_1 = 1;
    public static final int STYLEABLE_58_ATTR_2 = 2;
    public static final int STYLEABLE_58_ATTR_3 = 3;
    public static final int STYLEABLE_58_ATTR_4 = 4;
    public static final int STYLEABLE_58_ATTR_5 = 5;
    public static final int STYLEABLE_58_ATTR_6 = 6;
    public static final int STYLEABLE_58_ATTR_7 = 7;
    public static final int STYLEABLE_58_ATTR_8 = 8;
    public static final int STYLEABLE_58_ATTR_9 = 9;
    /**
     * Eleven values with no constants; positions 0 to 10.
     */
    public static final int[] STYLEABLE_59 = {2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130969813,
            2130969824, 2130969932, 2130969933};
    /**
     * Eight values, but only positions 2 to 6 are named. ATTR_2 reads 16843840 and ATTR_6 reads
     * 2130969813; positions 0, 1 and 7 have no constants.
     */
    public static final int[] STYLEABLE_60 = {16843039, 16843040, 16843840, 2130968668, 2130968708, 2130968985, 2130969813, 2130969824};
    public static final int STYLEABLE_60_ATTR_2 = 2;
    public static final int STYLEABLE_60_ATTR_3 = 3;
    public static final int STYLEABLE_60_ATTR_4 = 4;
    public static final int STYLEABLE_60_ATTR_5 = 5;
    public static final int STYLEABLE_60_ATTR_6 = 6;
    /**
     * Forty-one values with no constants; valid positions are 0 to 40.
     */
    public static final int[] STYLEABLE_61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968790, 2130969261, 2130969262,
            2130969406, 2130969409, 2130969614, 2130970076, 2130970077, 2130970078, 2130970083, 2130970084,
            2130970085, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970097, 2130970098,
            2130970099, 2130970100, 2130970140, 2130970141, 2130970142, 2130970144, 2130970148, 2130970149,
            2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970157, 2130970159};
    /**
     * Three values, no index constants.
     */
    public static final int[] STYLEABLE_62 = {2130969893, 2130969894, 2130969895};
    /**
     * Ten values, all named 0 to 9; ATTR_0 reads 16843039 and ATTR_9 reads 2130969824.
     */
    public static final int[] STYLEABLE_63 = {16843039, 2130968613, 2130968635, 2130968665, 2130968668, 2130968669, 2130969101, 2130969585,
            2130969813, 2130969824};
    public static final int STYLEABLE_63_ATTR_0 = 0;
    public static final int STYLEABLE_63_ATTR_1 = 1;
    public static final int STYLEABLE_63_ATTR_2 = 2;
    public static final int STYLEABLE_63_ATTR_3 = 3;
    public static final int STYLEABLE_63_ATTR_4 = 4;
    public static final int STYLEABLE_63_ATTR_5 = 5;
    public static final int STYLEABLE_63_ATTR_6 = 6;
    public static final int STYLEABLE_63_ATTR_7 = 7;
    public static final int STYLEABLE_63_ATTR_8 = 8;
    public static final int STYLEABLE_63_ATTR_9 = 9;
    /**
     * Single value, index 0.
     */
    public static final int[] STYLEABLE_64 = {2130970215};
    public static final int STYLEABLE_64_ATTR_0 = 0;
    /**
     * Single value with no constant; 2130970186 here is read with index 0.
     */
    public static final int[] STYLEABLE_65 = {2130970186};
    /**
     * Three values, no index constants.
     */
    public static final int[] STYLEABLE_66 = {16842754, 16842994, 16843087};
    /**
     * Twenty-seven values, all named 0 to 26. Positions 0 to 21 hold the run 2130969959 to
     * 2130969980, so value minus 2130969959 equals the index only that far. The values skip
     * 2130969981 and 2130969984, so ATTR_22 reads 2130969982 and ATTR_24 reads 2130969985.
     */
    public static final int[] STYLEABLE_67 = {2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966,
            2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974,
            2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969982, 2130969983,
            2130969985, 2130969986, 2130969987};
    public static final int STYLEABLE_67_ATTR_0 = 0;
    public static final int STYLEABLE_67_ATTR_1 = 1;
    public static final int STYLEABLE_67_ATTR_2 = 2;
    public static final int STYLEABLE_67_ATTR_3 = 3;
    public static final int STYLEABLE_67_ATTR_4 = 4;
    public static final int STYLEABLE_67_ATTR_5 = 5;
    public static final int STYLEABLE_67_ATTR_6 = 6;
    public static final int STYLEABLE_67_ATTR_7 = 7;
    public static final int STYLEABLE_67_ATTR_8 = 8;
    public static final int STYLEABLE_67_ATTR_9 = 9;
    public static final int STYLEABLE_67_ATTR_10 = 10;
    public static final int STYLEABLE_67_ATTR_11 = 11;
    public static final int STYLEABLE_67_ATTR_12 = 12;
    public static final int STYLEABLE_67_ATTR_13 = 13;
    public static final int STYLEABLE_67_ATTR_14 = 14;
    public static final int STYLEABLE_67_ATTR_15 = 15;
    public static final int STYLEABLE_67_ATTR_16 = 16;
    public static final int STYLEABLE_67_ATTR_17 = 17;
    public static final int STYLEABLE_67_ATTR_18 = 18;
    public static final int STYLEABLE_67_ATTR_19 = 19;
    public static final int STYLEABLE_67_ATTR_20 = 20;
    public static final int STYLEABLE_67_ATTR_21 = 21;
    public static final int STYLEABLE_67_ATTR_22 = 22;
    public static final int STYLEABLE_67_ATTR_23 = 23;
    public static final int STYLEABLE_67_ATTR_24 = 24;
    public static final int STYLEABLE_67_ATTR_25 = 25;
    public static final int STYLEABLE_67_ATTR_26 = 26;
    /**
     * Single value, index 0.
     */
    public static final int[] STYLEABLE_68 = {2130970059};
    public static final int STYLEABLE_68_ATTR_0 = 0;
    /**
     * Seventy-five values, with indices 0 to 74. All positions are named except 63 and 64, which
     * hold 2130969813 and 2130969824. ATTR_62 reads 2130969748 and ATTR_65 reads 2130969910.
     */
    public static final int[] STYLEABLE_69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968732, 2130968733,
            2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741,
            2130968742, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969011,
            2130969012, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969132,
            2130969133, 2130969142, 2130969267, 2130969268, 2130969269, 2130969270, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717,
            2130969728, 2130969729, 2130969730, 2130969746, 2130969747, 2130969748, 2130969813, 2130969824,
            2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969949,
            2130969950, 2130969951};
    public static final int STYLEABLE_69_ATTR_0 = 0;
    public static final int STYLEABLE_69_ATTR_1 = 1;
    public static final int STYLEABLE_69_ATTR_2 = 2;
    public static final int STYLEABLE_69_ATTR_3 = 3;
    public static final int STYLEABLE_69_ATTR_4 = 4;
    public static final int STYLEABLE_69_ATTR_5 = 5;
    public static final int STYLEABLE_69_ATTR_6 = 6;
    public static final int STYLEABLE_69_ATTR_7 = 7;
    public static final int STYLEABLE_69_ATTR_8 = 8;
    public static final int STYLEABLE_69_ATTR_9 = 9;
    public static final int STYLEABLE_69_ATTR_10 = 10;
    public static final int STYLEABLE_69_ATTR_11 = 11;
    public static final int STYLEABLE_69_ATTR_12 = 12;
    public static final int STYLEABLE_69_ATTR_13 = 13;
    public static final int STYLEABLE_69_ATTR_14 = 14;
    public static final int STYLEABLE_69_ATTR_15 = 15;
    public static final int STYLEABLE_69_ATTR_16 = 16;
    public static final int STYLEABLE_69_ATTR_17 = 17;
    public static final int STYLEABLE_69_ATTR_18 = 18;
    public static final int STYLEABLE_69_ATTR_19 = 19;
    public static final int STYLEABLE_69_ATTR_20 = 20;
    public static final int STYLEABLE_69_ATTR_21 = 21;
    public static final int STYLEABLE_69_ATTR_22 = 22;
    public static final int STYLEABLE_69_ATTR_23 = 23;
    public static final int STYLEABLE_69_ATTR_24 = 24;
    public static final int STYLEABLE_69_ATTR_25 = 25;
    public static final int STYLEABLE_69_ATTR_26 = 26;
    public static final int STYLEABLE_69_ATTR_27 = 27;
    public static final int STYLEABLE_69_ATTR_28 = 28;
    public static final int STYLEABLE_69_ATTR_29 = 29;
    public static final int STYLEABLE_69_ATTR_30 = 30;
    public static final int STYLEABLE_69_ATTR_31 = 31;
    public static final int STYLEABLE_69_ATTR_32 = 32;
    public static final int STYLEABLE_69_ATTR_33 = 33;
    public static final int STYLEABLE_69_ATTR_34 = 34;
    public static final int STYLEABLE_69_ATTR_35 = 35;
    public static final int STYLEABLE_69_ATTR_36 = 36;
    public static final int STYLEABLE_69_ATTR_37 = 37;
    public static final int STYLEABLE_69_ATTR_38 = 38;
    public static final int STYLEABLE_69_ATTR_39 = 39;
    public static final int STYLEABLE_69_ATTR_40 = 40;
    public static final int STYLEABLE_69_ATTR_41 = 41;
    public static final int STYLEABLE_69_ATTR_42 = 42;
    public static final int STYLEABLE_69_ATTR_43 = 43;
    public static final int STYLEABLE_69_ATTR_44 = 44;
    public static final int STYLEABLE_69_ATTR_45 = 45;
    public static final int STYLEABLE_69_ATTR_46 = 46;
    public static final int STYLEABLE_69_ATTR_47 = 47;
    public static final int STYLEABLE_69_ATTR_48 = 48;
    public static final int STYLEABLE_69_ATTR_49 = 49;
    public static final int STYLEABLE_69_ATTR_50 = 50;
    public static final int STYLEABLE_69_ATTR_51 = 51;
    public static final int STYLEABLE_69_ATTR_52 = 52;
    public static final int STYLEABLE_69_ATTR_53 = 53;
    public static final int STYLEABLE_69_ATTR_54 = 54;
    public static final int STYLEABLE_69_ATTR_55 = 55;
    public static final int STYLEABLE_69_ATTR_56 = 56;
    public static final int STYLEABLE_69_ATTR_57 = 57;
    public static final int STYLEABLE_69_ATTR_58 = 58;
    public static final int STYLEABLE_69_ATTR_59 = 59;
    public static final int STYLEABLE_69_ATTR_60 = 60;
    public static final int STYLEABLE_69_ATTR_61 = 61;
    public static final int STYLEABLE_69_ATTR_62 = 62;
    /**
     * The numbering jumps from 62 to 65 because positions 63 and 64 of STYLEABLE_69 are unnamed.
     */
    public static final int STYLEABLE_69_ATTR_65 = 65;
    public static final int STYLEABLE_69_ATTR_66 = 66;
    public static final int STYLEABLE_69_ATTR_67 = 67;
    public static final int STYLEABLE_69_ATTR_68 = 68;
    public static final int STYLEABLE_69_ATTR_69 = 69;
    public static final int STYLEABLE_69_ATTR_70 = 70;
    public static final int STYLEABLE_69_ATTR_71 = 71;
    public static final int STYLEABLE_69_ATTR_72 = 72;
    public static final int STYLEABLE_69_ATTR_73 = 73;
    public static final int STYLEABLE_69_ATTR_74 = 74;
    /**
     * Three values, all named 0 to 2.
     */
    public static final int[] STYLEABLE_70 = {16842804, 2130969120, 2130969121};
    public static final int STYLEABLE_70_ATTR_0 = 0;
    public static final int STYLEABLE_70_ATTR_1 = 1;
    public static final int STYLEABLE_70_ATTR_2 = 2;
    /**
     * Nine values with no index constants; positions 0 to 8, with the seven smaller values first.
     */
    public static final int[] STYLEABLE_71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668, 2130969863};
}
