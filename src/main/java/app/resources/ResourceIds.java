/*
 * Holds fixed tables of Android attribute resource IDs as int arrays, plus int constants that give
 * positions inside those arrays; nothing is computed, and there are no methods, state or call
 * order. The decimal values in each array are the hex IDs used in its name, so 2130968646 is
 * 0x7f040046 and 16842931 is 0x010100b3. Every array rises strictly, so any 0x0101 IDs come before
 * the 0x7f04 IDs. A styleIndex constant equals the position it selects in the array named by its
 * prefix: styleIndex_7f04005b_7f04005c_1 is 1 and picks 2130968668 out of
 * styleableArr_7f04005b_7f04005c. Because IDs often skip values, a position has to be counted in
 * its array and cannot be found by subtracting a base ID.
 */
package app.resources;

/**
 * Android 自动生成资源
 * 数组名由首尾属性 ID（十六进制）组成；索引常量名为所属数组名加位置。
 */
public final class ResourceIds {
    /**
     * Picks 2130968661 from styleableArr_7f040047_7f04042e, whose positions 0 to 4 hold
     * 2130968647, 2130968657, 2130968658, 2130968660 and 2130968661. The index constants for
     * different arrays are mixed together in the list, and Java gives their declaration order no
     * meaning, so a constant can be added or moved anywhere in the class body.
     */
    public static final int styleIndex_7f040047_7f04042e_4 = 4;
    /**
     * Index 20 of styleableArr_01010034_7f0403e7 is 2130968744. Seven 0x0101 IDs fill positions 0
     * to 6, then the app IDs run from 2130968727 at 7 to 2130968744 at 20. That array has 42
     * entries, but positions 2 and 38 have no styleIndex constant, so the constants cover 40 of
     * its slots.
     */
    public static final int styleIndex_01010034_7f0403e7_20 = 20;
    /**
     * Both styleableArr_7f04005b_7f04005c and the one-element styleableArr_7f04005b start with
     * 2130968667 (0x7f04005b), so index 0 selects the same ID in either one. The two-entry array
     * is the only one of these that also has an index 1.
     */
    public static final int styleIndex_7f04005b_7f04005c_0 = 0;
    public static final int styleIndex_010100d4_7f04037a_4 = 4;
    /**
     * styleableArr_010104b6_7f04026b and styleableArr_01010034_7f04026b differ only in their first
     * entry, 16843958 against 16842804. Index 1 therefore gives 16844159 and index 2 gives
     * 2130969195 in both, and only index 0 tells them apart.
     */
    public static final int styleIndex_010104b6_7f04026b_1 = 1;
    public static final int styleIndex_01010095_7f0403e6_5 = 5;
    /**
     * Index 41 of the 65-entry styleableArr_0101000e_7f040388 is 2130969053. Each styleIndex field
     * is a compile-time constant, so javac copies its value into the code that reads it, and
     * callers that are already compiled see a changed number only after they are rebuilt.
     */
    public static final int styleIndex_0101000e_7f040388_41 = 41;
    public static final int styleIndex_7f040047_7f04042e_5 = 5;
    public static final int styleIndex_01010034_7f0403e7_21 = 21;
    public static final int styleIndex_7f04005b_7f04005c_1 = 1;
    public static final int styleIndex_010100d4_7f04037a_5 = 5;
    public static final int styleIndex_010104b6_7f04026b_2 = 2;
    public static final int styleIndex_01010095_7f0403e6_6 = 6;
    public static final int styleIndex_0101000e_7f040388_42 = 42;
    public static final int styleIndex_7f040047_7f04042e_6 = 6;
    public static final int styleIndex_01010034_7f0403e7_22 = 22;
    public static final int styleIndex_010100d4_7f04037a_6 = 6;
    public static final int styleIndex_01010095_7f0403e6_7 = 7;
    public static final int styleIndex_0101000e_7f040388_43 = 43;
    public static final int styleIndex_7f040047_7f04042e_7 = 7;
    public static final int styleIndex_01010034_7f0403e7_23 = 23;
    /**
     * Index 0 of styleableArr_0101000e_7f040429 is 16842766 (0x0101000e). Several arrays whose
     * names start with 0101000e begin with this same ID, but an index only has meaning together
     * with the array named in its prefix, so each array gets its own constant.
     */
    public static final int styleIndex_0101000e_7f040429_0 = 0;
    public static final int styleIndex_010100d4_7f04037a_7 = 7;
    public static final int styleIndex_01010034_7f04026b_0 = 0;
    /**
     * styleableArr_0101011f_7f0402a6 has eight entries, from 16843039 (0x0101011f) to 2130969254
     * (0x7f0402a6), and its constants run 0 to 7 with none missing.
     */
    public static final int styleIndex_0101011f_7f0402a6_0 = 0;
    public static final int styleIndex_01010095_7f0403e6_8 = 8;
    public static final int styleIndex_0101000e_7f040388_44 = 44;
    public static final int styleIndex_7f040047_7f04042e_8 = 8;
    public static final int styleIndex_01010034_7f0403e7_24 = 24;
    public static final int styleIndex_0101000e_7f040429_1 = 1;
    public static final int styleIndex_010100d4_7f04037a_8 = 8;
    public static final int styleIndex_01010034_7f04026b_1 = 1;
    public static final int styleIndex_0101011f_7f0402a6_1 = 1;
    public static final int styleIndex_01010095_7f0403e6_9 = 9;
    public static final int styleIndex_0101000e_7f040388_45 = 45;
    public static final int styleIndex_7f040047_7f04042e_9 = 9;
    public static final int styleIndex_01010034_7f0403e7_25 = 25;
    public static final int styleIndex_0101000e_7f040429_2 = 2;
    public static final int styleIndex_010100d4_7f04037a_9 = 9;
    public static final int styleIndex_01010034_7f04026b_2 = 2;
    public static final int styleIndex_0101011f_7f0402a6_2 = 2;
    public static final int styleIndex_01010095_7f0403e6_10 = 10;
    public static final int styleIndex_0101000e_7f040388_46 = 46;
    public static final int styleIndex_7f040047_7f04042e_10 = 10;
    public static final int styleIndex_01010034_7f0403e7_26 = 26;
    public static final int styleIndex_0101000e_7f040429_3 = 3;
    public static final int styleIndex_010100d4_7f04037a_10 = 10;
    public static final int styleIndex_0101011f_7f0402a6_3 = 3;
    /**
     * Index 12 of the 16-entry styleableArr_01010095_7f0403e6 is 2130969022, the first app ID
     * after twelve 0x0101 IDs. Positions 11, 13 and 15 of that array have no constant.
     */
    public static final int styleIndex_01010095_7f0403e6_12 = 12;
    public static final int styleIndex_0101000e_7f040388_47 = 47;
    public static final int styleIndex_7f040047_7f04042e_11 = 11;
    public static final int styleIndex_01010034_7f0403e7_27 = 27;
    public static final int styleIndex_0101000e_7f040429_4 = 4;
    public static final int styleIndex_010100d4_7f04037a_11 = 11;
    /**
     * styleableArr_7f0400b9_7f04021f holds just two IDs, 2130968761 (0x7f0400b9) and 2130969119
     * (0x7f04021f). The hex pair in the name marks the two ends; the array does not contain every
     * ID between them.
     */
    public static final int styleIndex_7f0400b9_7f04021f_0 = 0;
    public static final int styleIndex_0101011f_7f0402a6_4 = 4;
    public static final int styleIndex_01010095_7f0403e6_14 = 14;
    public static final int styleIndex_0101000e_7f040388_48 = 48;
    public static final int styleIndex_01010034_7f0403e7_28 = 28;
    public static final int styleIndex_0101000e_7f040429_5 = 5;
    public static final int styleIndex_010100d4_7f04037a_12 = 12;
    public static final int styleIndex_7f0400b9_7f04021f_1 = 1;
    public static final int styleIndex_0101011f_7f0402a6_5 = 5;
    public static final int styleIndex_0101000e_7f040388_49 = 49;
    public static final int styleIndex_01010034_7f0403e7_29 = 29;
    public static final int styleIndex_0101000e_7f040429_6 = 6;
    public static final int styleIndex_010100d4_7f04037a_13 = 13;
    public static final int styleIndex_0101011f_7f0402a6_6 = 6;
    /**
     * styleableArr_7f0403e1 has the single element 2130969569 (0x7f0403e1). 0 is its only valid
     * index, and any other position throws ArrayIndexOutOfBoundsException.
     */
    public static final int styleIndex_7f0403e1_0 = 0;
    public static final int styleIndex_0101000e_7f040388_50 = 50;
    public static final int styleIndex_01010034_7f0403e7_30 = 30;
    public static final int styleIndex_0101000e_7f040429_7 = 7;
    public static final int styleIndex_010100d4_7f04037a_14 = 14;
    /**
     * styleableArr_7f0402d6_7f0403fd has three entries. Index 1 gives 2130969474, which appears in
     * neither hex part of the name, because the name only records the first and last entries.
     */
    public static final int styleIndex_7f0402d6_7f0403fd_0 = 0;
    public static final int styleIndex_0101011f_7f0402a6_7 = 7;
    public static final int styleIndex_0101000e_7f040388_51 = 51;
    public static final int styleIndex_01010034_7f0403e7_31 = 31;
    public static final int styleIndex_0101000e_7f040429_8 = 8;
    public static final int styleIndex_010100d4_7f04037a_15 = 15;
    public static final int styleIndex_7f0402d6_7f0403fd_1 = 1;
    /**
     * Position 0 of styleableArr_0101000e_7f040388 holds 16842766. Only its first five entries are
     * 0x0101 IDs, so indices 5 to 64 all select app IDs.
     */
    public static final int styleIndex_0101000e_7f040388_0 = 0;
    public static final int styleIndex_0101000e_7f040388_52 = 52;
    /**
     * Constants 0 to 17 cover styleableArr_0101011f_7f040347. Its 19 entries end at index 18 with
     * 2130969415 (0x7f040347), and no constant names that last slot.
     */
    public static final int styleIndex_0101011f_7f040347_0 = 0;
    public static final int styleIndex_01010034_7f0403e7_32 = 32;
    public static final int styleIndex_0101000e_7f040429_9 = 9;
    public static final int styleIndex_010100d4_7f04037a_16 = 16;
    public static final int styleIndex_7f0402d6_7f0403fd_2 = 2;
    public static final int styleIndex_0101000e_7f040388_1 = 1;
    public static final int styleIndex_0101000e_7f040388_53 = 53;
    public static final int styleIndex_0101011f_7f040347_1 = 1;
    public static final int styleIndex_01010034_7f0403e7_33 = 33;
    public static final int styleIndex_0101000e_7f040429_10 = 10;
    /**
     * The constants for styleableArr_010100d4_7f04037a skip 17 and 18. Those slots hold 2130969412
     * and 2130969415, the same two IDs that make up styleableArr_7f040344_7f040347, and indices 19
     * and 20 carry on with 2130969465 and 2130969466 (0x7f04037a).
     */
    public static final int styleIndex_010100d4_7f04037a_19 = 19;
    public static final int styleIndex_0101000e_7f040388_2 = 2;
    public static final int styleIndex_0101000e_7f040388_54 = 54;
    public static final int styleIndex_0101011f_7f040347_2 = 2;
    public static final int styleIndex_01010034_7f0403e7_34 = 34;
    public static final int styleIndex_0101000e_7f040429_11 = 11;
    public static final int styleIndex_010100d4_7f04037a_20 = 20;
    public static final int styleIndex_0101000e_7f040388_3 = 3;
    /**
     * Index 57 of styleableArr_0101000e_7f040388 is 2130969451. Slots 55 and 56 hold 2130969412
     * and 2130969415 and have no constants, so the index list jumps from 54 to 57.
     */
    public static final int styleIndex_0101000e_7f040388_57 = 57;
    public static final int styleIndex_0101011f_7f040347_3 = 3;
    public static final int styleIndex_01010034_7f0403e7_35 = 35;
    public static final int styleIndex_0101000e_7f040429_12 = 12;
    public static final int styleIndex_0101000e_7f040388_4 = 4;
    public static final int styleIndex_0101000e_7f040388_58 = 58;
    public static final int styleIndex_0101011f_7f040347_4 = 4;
    public static final int styleIndex_01010034_7f0403e7_36 = 36;
    /**
     * The constants for the 17-entry styleableArr_0101000e_7f040429 run 0 to 12, then 15 and 16.
     * Index 16 is its last slot, 2130969641 (0x7f040429).
     */
    public static final int styleIndex_0101000e_7f040429_15 = 15;
    /**
     * styleableArr_7f040095_7f040358 has 2130969410 and 2130969432 at indices 1 and 2, while
     * styleableArr_7f040096_7f040358 has the same IDs at 5 and 6. One ID therefore needs a
     * different index constant for each array that contains it.
     */
    public static final int styleIndex_7f040095_7f040358_0 = 0;
    public static final int styleIndex_0101000e_7f040388_5 = 5;
    public static final int styleIndex_0101000e_7f040388_59 = 59;
    public static final int styleIndex_0101011f_7f040347_5 = 5;
    public static final int styleIndex_01010034_7f0403e7_37 = 37;
    public static final int styleIndex_0101000e_7f040429_16 = 16;
    public static final int styleIndex_7f040095_7f040358_1 = 1;
    public static final int styleIndex_0101000e_7f040388_6 = 6;
    public static final int styleIndex_0101000e_7f040388_60 = 60;
    public static final int styleIndex_0101011f_7f040347_6 = 6;
    public static final int styleIndex_01010034_7f0403e7_39 = 39;
    public static final int styleIndex_7f040095_7f040358_2 = 2;
    public static final int styleIndex_0101000e_7f040388_7 = 7;
    public static final int styleIndex_0101000e_7f040388_61 = 61;
    public static final int styleIndex_0101011f_7f040347_7 = 7;
    public static final int styleIndex_01010034_7f0403e7_40 = 40;
    /**
     * The only index of the one-element styleableArr_7f04005b, which selects 2130968667.
     */
    public static final int styleIndex_7f04005b_0 = 0;
    public static final int styleIndex_0101000e_7f040388_8 = 8;
    public static final int styleIndex_0101000e_7f040388_62 = 62;
    public static final int styleIndex_0101011f_7f040347_8 = 8;
    public static final int styleIndex_01010034_7f0403e7_41 = 41;
    /**
     * styleableArr_0101020d_7f040445 has ten entries, but its constants start at 1 and skip 5.
     * Index 0 (16843277) and index 5 (2130969309) have no constant here.
     */
    public static final int styleIndex_0101020d_7f040445_1 = 1;
    /**
     * styleableArr_7f040395_7f0403b0 has 26 entries with a constant for each of 0 to 25. Its IDs
     * are not consecutive, because 2130969515 and 2130969517 are missing. Index 22 is therefore
     * 2130969516, not 0x7f040395 plus 22, which would be 2130969515.
     */
    public static final int styleIndex_7f040395_7f0403b0_0 = 0;
    public static final int styleIndex_0101000e_7f040388_9 = 9;
    public static final int styleIndex_0101000e_7f040388_63 = 63;
    public static final int styleIndex_0101011f_7f040347_9 = 9;
    /**
     * A two-entry array: index 0 is 2130969109 (0x7f040215) and index 1 is 2130969196
     * (0x7f04026c).
     */
    public static final int styleIndex_7f040215_7f04026c_0 = 0;
    public static final int styleIndex_0101020d_7f040445_2 = 2;
    public static final int styleIndex_7f040395_7f0403b0_1 = 1;
    public static final int styleIndex_0101000e_7f040388_10 = 10;
    public static final int styleIndex_0101000e_7f040388_64 = 64;
    public static final int styleIndex_0101011f_7f040347_10 = 10;
    /**
     * styleableArr_7f040096_7f040358 has seven entries indexed 0 to 6. Its index 0 is 2130968726
     * (0x7f040096), one above the first entry of styleableArr_7f040095_7f040358.
     */
    public static final int styleIndex_7f040096_7f040358_0 = 0;
    public static final int styleIndex_7f040215_7f04026c_1 = 1;
    public static final int styleIndex_0101020d_7f040445_3 = 3;
    public static final int styleIndex_7f040395_7f0403b0_2 = 2;
    public static final int styleIndex_0101000e_7f040388_11 = 11;
    public static final int styleIndex_0101011f_7f040347_11 = 11;
    public static final int styleIndex_7f040096_7f040358_1 = 1;
    public static final int styleIndex_0101020d_7f040445_4 = 4;
    public static final int styleIndex_7f040395_7f0403b0_3 = 3;
    public static final int styleIndex_0101000e_7f040388_12 = 12;
    /**
     * styleableArr_01010034_7f040174 has three entries: 16842804, then 2130968947 and 2130968948
     * (0x7f040174).
     */
    public static final int styleIndex_01010034_7f040174_0 = 0;
    public static final int styleIndex_0101011f_7f040347_12 = 12;
    public static final int styleIndex_7f040096_7f040358_2 = 2;
    public static final int styleIndex_0101020d_7f040445_6 = 6;
    public static final int styleIndex_7f040395_7f0403b0_4 = 4;
    public static final int styleIndex_0101000e_7f040388_13 = 13;
    public static final int styleIndex_01010034_7f040174_1 = 1;
    public static final int styleIndex_0101011f_7f040347_13 = 13;
    public static final int styleIndex_7f040096_7f040358_3 = 3;
    public static final int styleIndex_0101020d_7f040445_7 = 7;
    public static final int styleIndex_7f040395_7f0403b0_5 = 5;
    public static final int styleIndex_0101000e_7f040388_14 = 14;
    public static final int styleIndex_01010034_7f040174_2 = 2;
    public static final int styleIndex_0101011f_7f040347_14 = 14;
    public static final int styleIndex_7f040096_7f040358_4 = 4;
    /**
     * Index 0 of styleableArr_01010109_7f0401ca is 16843017 (0x01010109). Index 1 is a second
     * 0x0101 ID, 16843264, and index 2 is its only app ID, 2130969034.
     */
    public static final int styleIndex_01010109_7f0401ca_0 = 0;
    public static final int styleIndex_0101020d_7f040445_8 = 8;
    public static final int styleIndex_7f040395_7f0403b0_6 = 6;
    public static final int styleIndex_0101000e_7f040388_15 = 15;
    public static final int styleIndex_0101011f_7f040347_15 = 15;
    public static final int styleIndex_7f040096_7f040358_5 = 5;
    public static final int styleIndex_01010109_7f0401ca_1 = 1;
    public static final int styleIndex_0101020d_7f040445_9 = 9;
    public static final int styleIndex_7f040395_7f0403b0_7 = 7;
    public static final int styleIndex_0101000e_7f040388_16 = 16;
    public static final int styleIndex_0101011f_7f040347_16 = 16;
    public static final int styleIndex_7f040096_7f040358_6 = 6;
    public static final int styleIndex_01010109_7f0401ca_2 = 2;
    public static final int styleIndex_7f040395_7f0403b0_8 = 8;
    public static final int styleIndex_0101000e_7f040388_17 = 17;
    public static final int styleIndex_0101011f_7f040347_17 = 17;
    /**
     * styleableArr_010101b7_7f04021b has four 0x0101 IDs at 0 to 3 (16843191 to 16843194) and six
     * app IDs at 4 to 9, ending with 2130969115 (0x7f04021b). All ten slots have constants.
     */
    public static final int styleIndex_010101b7_7f04021b_0 = 0;
    public static final int styleIndex_7f040395_7f0403b0_9 = 9;
    public static final int styleIndex_0101000e_7f040388_18 = 18;
    public static final int styleIndex_010101b7_7f04021b_1 = 1;
    public static final int styleIndex_7f040395_7f0403b0_10 = 10;
    public static final int styleIndex_0101000e_7f040388_19 = 19;
    /**
     * styleableArr_7f0400b7_7f0400ba holds only 2130968759 and 2130968762. The values 2130968760
     * and 2130968761 lie between them but open other arrays: styleableArr_7f0400b8_7f040343 and
     * styleableArr_7f0400b9_7f04021f.
     */
    public static final int styleIndex_7f0400b7_7f0400ba_0 = 0;
    public static final int styleIndex_010101b7_7f04021b_2 = 2;
    public static final int styleIndex_7f040395_7f0403b0_11 = 11;
    public static final int styleIndex_0101000e_7f040388_20 = 20;
    public static final int styleIndex_7f0400b7_7f0400ba_1 = 1;
    public static final int styleIndex_010101b7_7f04021b_3 = 3;
    /**
     * The one-element styleableArr_7f04029c holds 2130969244, which is also at index 1 of
     * styleableArr_7f0400b8_7f040343. Index 0 selects it only in the single-element array.
     */
    public static final int styleIndex_7f04029c_0 = 0;
    public static final int styleIndex_7f040395_7f0403b0_12 = 12;
    public static final int styleIndex_0101000e_7f040388_21 = 21;
    /**
     * Index 0 of styleableArr_01010034_7f0403e7 is 16842804 (0x01010034). The constant for index 2
     * is absent, so this list goes 0, 1, 3.
     */
    public static final int styleIndex_01010034_7f0403e7_0 = 0;
    public static final int styleIndex_010101b7_7f04021b_4 = 4;
    public static final int styleIndex_7f040395_7f0403b0_13 = 13;
    public static final int styleIndex_0101000e_7f040388_22 = 22;
    public static final int styleIndex_01010034_7f0403e7_1 = 1;
    /**
     * In styleableArr_7f0400b8_7f040343, index 0 is 2130968760, index 1 is 2130969244 and index 2
     * is 2130969411 (0x7f040343).
     */
    public static final int styleIndex_7f0400b8_7f040343_0 = 0;
    public static final int styleIndex_010101b7_7f04021b_5 = 5;
    public static final int styleIndex_7f040395_7f0403b0_14 = 14;
    public static final int styleIndex_0101000e_7f040388_23 = 23;
    public static final int styleIndex_01010034_7f0403e7_3 = 3;
    public static final int styleIndex_7f0400b8_7f040343_1 = 1;
    public static final int styleIndex_010101b7_7f04021b_6 = 6;
    public static final int styleIndex_7f040395_7f0403b0_15 = 15;
    public static final int styleIndex_0101000e_7f040388_24 = 24;
    public static final int styleIndex_01010034_7f0403e7_4 = 4;
    public static final int styleIndex_7f0400b8_7f040343_2 = 2;
    public static final int styleIndex_010101b7_7f04021b_7 = 7;
    public static final int styleIndex_7f040395_7f0403b0_16 = 16;
    public static final int styleIndex_0101000e_7f040388_25 = 25;
    public static final int styleIndex_01010034_7f0403e7_5 = 5;
    public static final int styleIndex_010101b7_7f04021b_8 = 8;
    public static final int styleIndex_7f040395_7f0403b0_17 = 17;
    public static final int styleIndex_0101000e_7f040388_26 = 26;
    public static final int styleIndex_01010034_7f0403e7_6 = 6;
    public static final int styleIndex_010101b7_7f04021b_9 = 9;
    /**
     * The only index of styleableArr_7f040062, whose single entry is 2130968674 (0x7f040062).
     */
    public static final int styleIndex_7f040062_0 = 0;
    public static final int styleIndex_7f040395_7f0403b0_18 = 18;
    public static final int styleIndex_0101000e_7f040388_27 = 27;
    /**
     * styleableArr_7f040265_7f040267 holds three consecutive IDs, 2130969189 to 2130969191, so
     * here index n equals the ID minus 0x7f040265. That shortcut fails for any array with gaps.
     */
    public static final int styleIndex_7f040265_7f040267_0 = 0;
    public static final int styleIndex_01010034_7f0403e7_7 = 7;
    public static final int styleIndex_7f040395_7f0403b0_19 = 19;
    public static final int styleIndex_0101000e_7f040388_28 = 28;
    public static final int styleIndex_7f040265_7f040267_1 = 1;
    public static final int styleIndex_01010034_7f0403e7_8 = 8;
    public static final int styleIndex_7f040395_7f0403b0_20 = 20;
    public static final int styleIndex_0101000e_7f040388_29 = 29;
    public static final int styleIndex_7f040265_7f040267_2 = 2;
    public static final int styleIndex_01010034_7f0403e7_9 = 9;
    /**
     * styleableArr_7f040085_7f04042a and styleableArr_7f040085_7f04042a_second hold the same two
     * IDs in the same order, so both sets of index constants give the same values. The _second
     * name only lets both arrays exist as separate fields.
     */
    public static final int styleIndex_7f040085_7f04042a_0 = 0;
    /**
     * styleableArr_7f040110_7f04011a spans 0x7f040110 to 0x7f04011a, which is eleven possible IDs,
     * but it leaves out 2130968853 and so has ten entries. Indices 0 to 4 map to 2130968848 to
     * 2130968852, and indices 5 to 9 map to 2130968854 to 2130968858.
     */
    public static final int styleIndex_7f040110_7f04011a_0 = 0;
    public static final int styleIndex_7f040395_7f0403b0_21 = 21;
    public static final int styleIndex_0101000e_7f040388_30 = 30;
    public static final int styleIndex_01010034_7f0403e7_10 = 10;
    public static final int styleIndex_7f040085_7f04042a_1 = 1;
    public static final int styleIndex_7f040110_7f04011a_1 = 1;
    public static final int styleIndex_7f040395_7f0403b0_22 = 22;
    public static final int styleIndex_0101000e_7f040388_31 = 31;
    public static final int styleIndex_01010034_7f0403e7_11 = 11;
    public static final int styleIndex_7f040110_7f04011a_2 = 2;
    public static final int styleIndex_7f040395_7f0403b0_23 = 23;
    public static final int styleIndex_0101000e_7f040388_32 = 32;
    public static final int styleIndex_01010034_7f0403e7_12 = 12;
    public static final int styleIndex_7f040110_7f04011a_3 = 3;
    public static final int styleIndex_7f040395_7f0403b0_24 = 24;
    public static final int styleIndex_0101000e_7f040388_33 = 33;
    public static final int styleIndex_01010034_7f0403e7_13 = 13;
    /**
     * Index into the _second copy. It equals styleIndex_7f040085_7f04042a_0 because both arrays
     * start with 2130968709.
     */
    public static final int styleIndex_7f040085_7f04042a_second_0 = 0;
    public static final int styleIndex_7f040110_7f04011a_4 = 4;
    public static final int styleIndex_7f040395_7f0403b0_25 = 25;
    public static final int styleIndex_0101000e_7f040388_34 = 34;
    public static final int styleIndex_01010034_7f0403e7_14 = 14;
    /**
     * The one-element styleableArr_01010220 holds 16843296, which is also at index 2 of
     * styleableArr_010100da_7f040431.
     */
    public static final int styleIndex_01010220_0 = 0;
    public static final int styleIndex_7f040085_7f04042a_second_1 = 1;
    public static final int styleIndex_7f040110_7f04011a_5 = 5;
    public static final int styleIndex_0101000e_7f040388_35 = 35;
    public static final int styleIndex_01010034_7f0403e7_15 = 15;
    public static final int styleIndex_7f040110_7f04011a_6 = 6;
    /**
     * styleableArr_01010095_7f0403e6 starts with twelve 0x0101 IDs, and its index 0 is 16842901
     * (0x01010095).
     */
    public static final int styleIndex_01010095_7f0403e6_0 = 0;
    public static final int styleIndex_0101000e_7f040388_36 = 36;
    /**
     * styleableArr_7f040047_7f04042e has twelve entries, and constants 0 to 11 give one for each
     * slot.
     */
    public static final int styleIndex_7f040047_7f04042e_0 = 0;
    public static final int styleIndex_01010034_7f0403e7_16 = 16;
    /**
     * Index 0 of styleableArr_010100d4_7f04037a is 16842964 (0x010100d4).
     * styleableArr_010100d4_7f040377 and styleableArr_010100d4_7f040050 start with the same ID,
     * but no constant in this class names either of them.
     */
    public static final int styleIndex_010100d4_7f04037a_0 = 0;
    /**
     * styleableArr_7f040344_7f040347 is the pair 2130969412 and 2130969415. The same two IDs sit
     * at other positions in many larger arrays, for example 17 and 18 of
     * styleableArr_0101011f_7f040347, so this index applies only to the two-entry array.
     */
    public static final int styleIndex_7f040344_7f040347_0 = 0;
    public static final int styleIndex_7f040110_7f04011a_7 = 7;
    public static final int styleIndex_01010095_7f0403e6_1 = 1;
    public static final int styleIndex_0101000e_7f040388_37 = 37;
    public static final int styleIndex_7f040047_7f04042e_1 = 1;
    public static final int styleIndex_01010034_7f0403e7_17 = 17;
    public static final int styleIndex_010100d4_7f04037a_1 = 1;
    public static final int styleIndex_7f040344_7f040347_1 = 1;
    public static final int styleIndex_7f040110_7f04011a_8 = 8;
    public static final int styleIndex_01010095_7f0403e6_2 = 2;
    public static final int styleIndex_0101000e_7f040388_38 = 38;
    public static final int styleIndex_7f040047_7f04042e_2 = 2;
    public static final int styleIndex_01010034_7f0403e7_18 = 18;
    public static final int styleIndex_010100d4_7f04037a_2 = 2;
    public static final int styleIndex_7f040110_7f04011a_9 = 9;
    public static final int styleIndex_01010095_7f0403e6_3 = 3;
    public static final int styleIndex_0101000e_7f040388_39 = 39;
    public static final int styleIndex_7f040047_7f04042e_3 = 3;
    public static final int styleIndex_01010034_7f0403e7_19 = 19;
    public static final int styleIndex_010100d4_7f04037a_3 = 3;
    /**
     * Index 0 of styleableArr_010104b6_7f04026b, the only position where it differs from
     * styleableArr_01010034_7f04026b.
     */
    public static final int styleIndex_010104b6_7f04026b_0 = 0;
    public static final int styleIndex_01010095_7f0403e6_4 = 4;
    /**
     * Index 40 of styleableArr_0101000e_7f040388 is 2130969052. That array has constants for 0 to
     * 54 and 57 to 64, which is 63 in all and more than any other array here.
     */
    public static final int styleIndex_0101000e_7f040388_40 = 40;

    /**
     * The suffixes _29 and _6 separate two arrays that share both end IDs, 2130968646 (0x7f040046)
     * and 2130969609 (0x7f040409); each suffix equals the entry count, 29 here. Unlike the int
     * constants, int[] fields are not compile-time constants, so callers read the array object at
     * run time.
     */
    public static final int[] styleableArr_7f040046_7f040409_29 = new int[]{
            2130968646, 2130968653, 2130968654, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836,
            2130968874, 2130968899, 2130968900, 2130968933, 2130969043, 2130969050, 2130969056, 2130969057, 2130969061,
            2130969075, 2130969098, 2130969213, 2130969303, 2130969354, 2130969374, 2130969375, 2130969473, 2130969477,
            2130969596, 2130969609};
    /**
     * Single entry 16842931 (0x010100b3). It is also the first entry of
     * styleableArr_010100b3_7f040263, styleableArr_010100b3_01010181 and
     * styleableArr_010100b3_7f040412.
     */
    public static final int[] styleableArr_010100b3 = new int[]{16842931};
    public static final int[] styleableArr_0101013f = new int[]{16843071};
    /**
     * Length 0, so no index is valid, and no styleIndex constant refers to this array.
     */
    public static final int[] styleableArr_empty = new int[]{};
    /**
     * Six entries. Its index 2, 2130968770, is not in the _29 array, and the IDs the two share sit
     * at other positions there: 2130969043 is index 3 here but index 13 in the _29 array.
     */
    public static final int[] styleableArr_7f040046_7f040409_6 = new int[]{2130968646, 2130968653, 2130968770, 2130969043, 2130969477,
            2130969609};
    public static final int[] styleableArr_7f04017f_7f0401f9 = new int[]{2130968959, 2130969081};
    public static final int[] styleableArr_010100f2_7f040355 = new int[]{16842994, 2130968704, 2130968705, 2130969202, 2130969203,
            2130969299, 2130969427, 2130969429};
    /**
     * styleableArr_0101011c_0101030d and styleableArr_0101011c_0101030d_second hold the same six
     * 0x0101 IDs in the same order, but they are two separate array objects.
     */
    public static final int[] styleableArr_0101011c_0101030d = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableArr_010100d0_01010199 = new int[]{16842960, 16843161};
    public static final int[] styleableArr_01010199_0101044b = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] styleableArr_010100d4_7f040377 = new int[]{16842964, 16843919, 16844096, 2130968933, 2130968960,
            2130969192, 2130969193, 2130969463};
    public static final int[] styleableArr_7f040371_7f040375 = new int[]{2130969457, 2130969458, 2130969460, 2130969461};
    public static final int[] styleableArr_7f040265_7f040267 = new int[]{2130969189, 2130969190, 2130969191};
    public static final int[] styleableArr_01010119_7f0403fb = new int[]{16843033, 2130969448, 2130969594, 2130969595};
    public static final int[] styleableArr_01010142_7f0403f8 = new int[]{16843074, 2130969590, 2130969591, 2130969592};
    /**
     * All seven entries are 0x0101 IDs, from 16842804 (0x01010034) to 16843667 (0x01010393).
     */
    public static final int[] styleableArr_01010034_01010393 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int[] styleableArr_01010034_7f0403e6 = new int[]{16842804, 2130968640, 2130968641, 2130968642, 2130968643,
            2130968644, 2130968912, 2130968913, 2130968914, 2130968915, 2130968917, 2130968918, 2130968919, 2130968920,
            2130968937, 2130968991, 2130969022, 2130969031, 2130969125, 2130969195, 2130969525, 2130969574};
    /**
     * Two 0x0101 IDs, then a long rising run of app IDs with gaps; for example, 2130968588 is
     * followed by 2130968590. A position here has to be counted and cannot be found by subtracting
     * a base ID.
     */
    public static final int[] styleableArr_01010057_7f040442 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968639, 2130968679,
            2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968707, 2130968708, 2130968724, 2130968733,
            2130968783, 2130968784, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130968807, 2130968809,
            2130968820, 2130968846, 2130968889, 2130968894, 2130968895, 2130968902, 2130968907, 2130968924, 2130968925,
            2130968929, 2130968930, 2130968932, 2130969056, 2130969073, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969330, 2130969331, 2130969332, 2130969353, 2130969355, 2130969379, 2130969381, 2130969382, 2130969383,
            2130969401, 2130969406, 2130969408, 2130969409, 2130969441, 2130969442, 2130969489, 2130969548, 2130969550,
            2130969551, 2130969552, 2130969554, 2130969555, 2130969556, 2130969557, 2130969563, 2130969564, 2130969611,
            2130969612, 2130969614, 2130969615, 2130969647, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661,
            2130969662, 2130969663, 2130969664, 2130969665, 2130969666};
    public static final int[] styleableArr_7f040047_7f04042e = new int[]{2130968647, 2130968657, 2130968658, 2130968660, 2130968661,
            2130968662, 2130969058, 2130969059, 2130969256, 2130969310, 2130969645, 2130969646};
    public static final int[] styleableArr_01010139_7f04041c = new int[]{16843065, 2130969048, 2130969076, 2130969267, 2130969419,
            2130969421, 2130969623, 2130969626, 2130969628};
    public static final int[] styleableArr_7f04004f_7f0402ee = new int[]{2130968655, 2130968933, 2130968977, 2130968978, 2130968979,
            2130968980, 2130968981, 2130969051, 2130969302, 2130969323, 2130969325, 2130969326};
    public static final int[] styleableArr_01010140_7f040204 = new int[]{16843072, 2130969092};
    /**
     * Three 0x0101 IDs, then sixteen app IDs. The last two, 2130969412 and 2130969415, are the
     * same pair as styleableArr_7f040344_7f040347.
     */
    public static final int[] styleableArr_0101011f_7f040347 = new int[]{16843039, 16843040, 16843840, 2130968655, 2130968669,
            2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969038, 2130969323,
            2130969325, 2130969326, 2130969329, 2130969412, 2130969415};
    public static final int[] styleableArr_7f040032 = new int[]{2130968626};
    public static final int[] styleableArr_0101013f_7f04010b = new int[]{16843071, 16843072, 2130968711, 2130968712, 2130968713,
            2130968715, 2130968716, 2130968717, 2130968837, 2130968838, 2130968840, 2130968841, 2130968843};
    /**
     * A check of the naming: 42 entries, indexed 0 to 41. styleIndex_01010034_7f0403e7_41 picks
     * the last entry, 2130969575, which is 0x7f0403e7, and index 0 picks 16842804, which is
     * 0x01010034.
     */
    public static final int[] styleableArr_01010034_7f0403e7 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968727, 2130968728, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968738,
            2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968749, 2130968750, 2130968751,
            2130968753, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968949,
            2130969049, 2130969062, 2130969067, 2130969391, 2130969412, 2130969415, 2130969423, 2130969565, 2130969575};
    /**
     * Seven entries. 2130968745 to 2130968747 at indices 1 to 3 are consecutive, and they are
     * followed by 2130969410, 2130969430 and 2130969432.
     */
    public static final int[] styleableArr_7f040096_7f040358 = new int[]{2130968726, 2130968745, 2130968746, 2130968747, 2130969410,
            2130969430, 2130969432};
    public static final int[] styleableArr_7f0401f5_7f0401f8 = new int[]{2130969077, 2130969079, 2130969080};
    public static final int[] styleableArr_7f0400b7_7f0400ba = new int[]{2130968759, 2130968762};
    public static final int[] styleableArr_7f0400b8_7f040343 = new int[]{2130968760, 2130969244, 2130969411};
    public static final int[] styleableArr_7f0400c6_7f04040a = new int[]{2130968774, 2130968775, 2130968776, 2130968844, 2130968962,
            2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968976, 2130969033,
            2130969259, 2130969396, 2130969398, 2130969464, 2130969596, 2130969598, 2130969599, 2130969606, 2130969610};
    public static final int[] styleableArr_7f04022d_7f04022e = new int[]{2130969133, 2130969134};
    public static final int[] styleableArr_010101a5_7f040221 = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969121};
    public static final int[] styleableArr_01010107_7f040086 = new int[]{16843015, 2130968702, 2130968709, 2130968710};
    /**
     * 27 0x0101 IDs come first, so the first app ID, 2130968631, is at index 27 and 2130968664 is
     * at index 28. In styleableArr_010100c4_7f040264, which has 14 such IDs, 2130968664 is at
     * index 14, and in styleableArr_010100c4_7f0402b7, which has 9, it is at index 9.
     */
    public static final int[] styleableArr_010100c4_7f040430 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968631, 2130968664, 2130968665, 2130968666, 2130968719, 2130968827, 2130968911, 2130969002,
            2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
            2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153,
            2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969183, 2130969184, 2130969185, 2130969293, 2130969294, 2130969338, 2130969346, 2130969632,
            2130969634, 2130969648};
    /**
     * Shares the long run from 2130969135 to 2130969185 with its neighbours but ends with
     * 2130969188 (0x7f040264). No styleIndex constant refers to any array whose name starts with
     * 010100c4.
     */
    public static final int[] styleableArr_010100c4_7f040264 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968664, 2130968665,
            2130968666, 2130968719, 2130968824, 2130968827, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016,
            2130969017, 2130969018, 2130969019, 2130969020, 2130969127, 2130969135, 2130969136, 2130969137, 2130969138,
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
            2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156,
            2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165,
            2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969188};
    public static final int[] styleableArr_7f0400fd_7f040307 = new int[]{2130968829, 2130969351};
    /**
     * Differs from styleableArr_010100c4_7f040430 in its 0x0101 part, where 16843189 and 16843190
     * are added, and in its app part, where 2130968888 is added and 2130969648 is dropped. An
     * index therefore usually picks different IDs in the two arrays.
     */
    public static final int[] styleableArr_010100c4_7f040422 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968631, 2130968664, 2130968665, 2130968666, 2130968719, 2130968827,
            2130968888, 2130968911, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018,
            2130969019, 2130969020, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
            2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969178,
            2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969293, 2130969294,
            2130969338, 2130969346, 2130969632, 2130969634};
    public static final int[] styleableArr_7f040220_7f040376 = new int[]{2130969120, 2130969462};
    public static final int[] styleableArr_010100b3_7f040263 = new int[]{16842931, 2130969130, 2130969131, 2130969132, 2130969177,
            2130969186, 2130969187};
    public static final int[] styleableArr_7f04003e_7f04012c = new int[]{2130968638, 2130968868, 2130968869, 2130968870, 2130968871,
            2130968872, 2130968873, 2130968875, 2130968876};
    public static final int[] styleableArr_7f04003c_7f0403ea = new int[]{2130968636, 2130968637, 2130968663, 2130968782, 2130968916,
            2130969037, 2130969440, 2130969578};
    public static final int[] styleableArr_7f040165 = new int[]{2130968933};
    public static final int[] styleableArr_7f0400c5_7f040354 = new int[]{2130968773, 2130968933, 2130968970, 2130969049, 2130969423,
            2130969428};
    public static final int[] styleableArr_7f04005b_7f04005c = new int[]{2130968667, 2130968668};
    /**
     * Indices 13 and 14 hold 2130969412 and 2130969415; these are the two slots with no constant
     * after styleIndex_0101000e_7f040429_12.
     */
    public static final int[] styleableArr_0101000e_7f040429 = new int[]{16842766, 2130968655, 2130968656, 2130968678, 2130968933,
            2130968949, 2130968982, 2130968983, 2130969049, 2130969060, 2130969258, 2130969372, 2130969391, 2130969412,
            2130969415, 2130969423, 2130969641};
    public static final int[] styleableArr_7f04005b = new int[]{2130968667};
    public static final int[] styleableArr_7f040215_7f04026c = new int[]{2130969109, 2130969196};
    public static final int[] styleableArr_7f0401bf_7f0401c5 = new int[]{2130969023, 2130969024, 2130969025, 2130969026, 2130969027,
            2130969028, 2130969029};
    public static final int[] styleableArr_01010532_7f040427 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969021,
            2130969030, 2130969031, 2130969032, 2130969639};
    public static final int[] styleableArr_01010109_7f0401ca = new int[]{16843017, 16843264, 2130969034};
    public static final int[] styleableArr_0101019d_01010513 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] styleableArr_010101a5_01010514 = new int[]{16843173, 16844052};
    public static final int[] styleableArr_7f040035_7f040432 = new int[]{2130968629, 2130968696, 2130968845, 2130968865, 2130969321,
            2130969392, 2130969393, 2130969394, 2130969650};
    public static final int[] styleableArr_7f0402eb_7f0402f1 = new int[]{2130969323, 2130969325, 2130969326, 2130969329};
    /**
     * styleableArr_0101031f_7f040422 has all ten 0x0101 IDs from 16843551 to 16843560. The
     * _7f040437 and _7f040436 arrays below it leave out 16843552 and 16843553, so their shared
     * later entries sit two positions earlier.
     */
    public static final int[] styleableArr_0101031f_7f040422 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295,
            2130969632, 2130969634};
    /**
     * Ends with four consecutive IDs, 2130969652 to 2130969655 (0x7f040437).
     * styleableArr_0101031f_7f040436 matches it through index 15 but ends with 2130969651 to
     * 2130969654.
     */
    public static final int[] styleableArr_0101031f_7f040437 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295, 2130969632,
            2130969634, 2130969652, 2130969653, 2130969654, 2130969655};
    public static final int[] styleableArr_7f040123_7f040420 = new int[]{2130968867, 2130968911, 2130969036, 2130969118, 2130969295,
            2130969338, 2130969340, 2130969341, 2130969342, 2130969343, 2130969433, 2130969632};
    public static final int[] styleableArr_0101031f_7f040436 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295, 2130969632,
            2130969634, 2130969651, 2130969652, 2130969653, 2130969654};
    public static final int[] styleableArr_7f0401cc_7f040426 = new int[]{2130969036, 2130969295, 2130969296, 2130969297, 2130969312,
            2130969314, 2130969315, 2130969636, 2130969637, 2130969638};
    public static final int[] styleableArr_010100c4_7f0402b7 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968664, 2130968665, 2130968666, 2130968719, 2130968827, 2130969135,
            2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153,
            2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162,
            2130969163, 2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969257, 2130969261, 2130969266, 2130969271};
    public static final int[] styleableArr_010100af_7f04034e = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968900,
            2130968905, 2130969262, 2130969422};
    public static final int[] styleableArr_010100b3_01010181 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableArr_7f0401f2_7f0401f6 = new int[]{2130969074, 2130969078};
    public static final int[] styleableArr_010102ac_010102ad = new int[]{16843436, 16843437};
    public static final int[] styleableArr_7f040048_7f04004b = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
    public static final int[] styleableArr_7f040280_7f040285 = new int[]{2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221};
    public static final int[] styleableArr_01010220 = new int[]{16843296};
    /**
     * 21 entries, indexed 0 to 20, with constants for every index except 17 and 18.
     */
    public static final int[] styleableArr_010100d4_7f04037a = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968655, 2130968656, 2130968853, 2130968933, 2130969061, 2130969063, 2130969064, 2130969065, 2130969068,
            2130969069, 2130969391, 2130969412, 2130969415, 2130969465, 2130969466};
    public static final int[] styleableArr_7f040095_7f040358 = new int[]{2130968725, 2130969410, 2130969432};
    public static final int[] styleableArr_0101020d_7f040445 = new int[]{16843277, 2130968877, 2130968878, 2130968879, 2130968880,
            2130969309, 2130969380, 2130969667, 2130969668, 2130969669};
    public static final int[] styleableArr_010101b7_7f04021b = new int[]{16843191, 16843192, 16843193, 16843194, 2130969090,
            2130969102, 2130969103, 2130969110, 2130969111, 2130969115};
    public static final int[] styleableArr_010101e5_7f04037a = new int[]{16843237, 2130968714, 2130968727, 2130968729, 2130968730,
            2130968731, 2130969391, 2130969412, 2130969415, 2130969459, 2130969465, 2130969466};
    public static final int[] styleableArr_7f040085_7f04042a = new int[]{2130968709, 2130969642};
    public static final int[] styleableArr_7f040145_7f04014a = new int[]{2130968901, 2130968903, 2130968904, 2130968906};
    /**
     * Same contents as styleableArr_7f040085_7f04042a, with its own index constants that use the
     * _second infix.
     */
    public static final int[] styleableArr_7f040085_7f04042a_second = new int[]{2130968709, 2130969642};
    public static final int[] styleableArr_7f040344_7f040347 = new int[]{2130969412, 2130969415};
    public static final int[] styleableArr_010104b6_7f04026b = new int[]{16843958, 16844159, 2130969195};
    public static final int[] styleableArr_01010034_7f04026b = new int[]{16842804, 16844159, 2130969195};
    public static final int[] styleableArr_7f0400b9_7f04021f = new int[]{2130968761, 2130969119};
    public static final int[] styleableArr_7f0402d6_7f0403fd = new int[]{2130969302, 2130969474, 2130969597};
    public static final int[] styleableArr_0101000e_010101e0 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] styleableArr_01010002_7f040411 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611,
            2130968628, 2130968830, 2130969068, 2130969069, 2130969311, 2130969420, 2130969617};
    public static final int[] styleableArr_010100ae_7f04037b = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969371, 2130969467};
    public static final int[] styleableArr_7f0402b8_7f0402bd = new int[]{2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
            2130969277};
    public static final int[] styleableArr_7f040037_7f040420 = new int[]{2130968631, 2130968911, 2130969292, 2130969294, 2130969338,
            2130969632};
    public static final int[] styleableArr_7f0402e1_7f0402e4 = new int[]{2130969313, 2130969316};
    public static final int[] styleableArr_7f04003a_7f040350 = new int[]{2130968634, 2130968866, 2130969127, 2130969278, 2130969293,
            2130969424};
    public static final int[] styleableArr_7f040131_7f040228 = new int[]{2130968881, 2130969128};
    public static final int[] styleableArr_7f0403b2_7f0403b4 = new int[]{2130969522, 2130969523, 2130969524};
    public static final int[] styleableArr_01010155_7f040344 = new int[]{16843093, 16843097, 16843173, 2130969215, 2130969412};
    public static final int[] styleableArr_7f04004f_7f0402af = new int[]{2130968655, 2130968933, 2130969088, 2130969089, 2130969094,
            2130969095, 2130969099, 2130969100, 2130969101, 2130969113, 2130969114, 2130969115, 2130969124, 2130969263};
    public static final int[] styleableArr_7f0401d2_7f0402b0 = new int[]{2130969042, 2130969097, 2130969264};
    public static final int[] styleableArr_010100b3_7f040412 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968681,
            2130968903, 2130968904, 2130968922, 2130968933, 2130969042, 2130969089, 2130969091, 2130969093, 2130969094,
            2130969095, 2130969096, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108,
            2130969112, 2130969115, 2130969116, 2130969263, 2130969412, 2130969415, 2130969468, 2130969469, 2130969470,
            2130969471, 2130969618};
    public static final int[] styleableArr_7f0400b6_7f0403b1 = new int[]{2130968758, 2130969521};
    public static final int[] styleableArr_7f04014c_7f040415 = new int[]{2130968908, 2130968909, 2130968910, 2130969194, 2130969253,
            2130969260, 2130969298, 2130969307, 2130969317, 2130969619, 2130969620, 2130969621};
    public static final int[] styleableArr_01010176_7f0402e8 = new int[]{16843126, 16843465, 2130969320};
    public static final int[] styleableArr_7f040370 = new int[]{2130969456};
    public static final int[] styleableArr_010100dc_7f040430 = new int[]{16842972, 16843551, 2130969166, 2130969293, 2130969648};
    public static final int[] styleableArr_7f04029c = new int[]{2130969244};
    public static final int[] styleableArr_7f0402b4_7f04042c = new int[]{2130969268, 2130969644};
    public static final int[] styleableArr_7f0402ea_7f0402f0 = new int[]{2130969322, 2130969328};
    public static final int[] styleableArr_010100c4_7f040369 = new int[]{16842948, 16842987, 16842993, 2130968984, 2130968985,
            2130968986, 2130968987, 2130968988, 2130969129, 2130969390, 2130969439, 2130969449};
    public static final int[] styleableArr_7f0401fb = new int[]{2130969083};
    public static final int[] styleableArr_7f040062 = new int[]{2130968674};
    public static final int[] styleableArr_010100da_7f040431 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968763, 2130968823,
            2130968882, 2130969039, 2130969070, 2130969126, 2130969376, 2130969377, 2130969399, 2130969400, 2130969472,
            2130969481, 2130969649};
    public static final int[] styleableArr_7f040110_7f04011a = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852,
            2130968854, 2130968855, 2130968856, 2130968857, 2130968858};
    public static final int[] styleableArr_7f040105_7f04037a = new int[]{2130968837, 2130968838, 2130968839, 2130968840, 2130968841,
            2130968842, 2130968843, 2130969412, 2130969415, 2130969465, 2130969466};
    public static final int[] styleableArr_0101000e_7f04041b = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969040,
            2130969041, 2130969122, 2130969123, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969587,
            2130969588, 2130969589, 2130969593, 2130969623, 2130969624, 2130969625, 2130969627};
    public static final int[] styleableArr_7f04035c_7f04035e = new int[]{2130969436, 2130969437, 2130969438};
    public static final int[] styleableArr_0101011f_7f0402a6 = new int[]{16843039, 2130968610, 2130968632, 2130968652, 2130968655,
            2130968656, 2130968933, 2130969254};
    public static final int[] styleableArr_010100b2_7f04030a = new int[]{16842930, 16843126, 16843131, 16843362, 2130969354};
    public static final int[] styleableArr_010100d0_7f0400fc = new int[]{16842960, 2130968828};
    /**
     * The same six IDs as styleableArr_0101011c_0101030d. No index constant refers to either
     * array.
     */
    public static final int[] styleableArr_0101011c_0101030d_second = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableArr_01010199 = new int[]{16843161};
    public static final int[] styleableArr_7f040133 = new int[]{2130968883};
    public static final int[] styleableArr_01010124_7f04041e = new int[]{16843044, 16843045, 16843074, 2130969426, 2130969447,
            2130969485, 2130969486, 2130969490, 2130969584, 2130969585, 2130969586, 2130969622, 2130969629, 2130969630};
    public static final int[] styleableArr_7f04042a = new int[]{2130969642};
    public static final int[] styleableArr_01010002_0101014f = new int[]{16842754, 16842994, 16843087};
    public static final int[] styleableArr_7f040395_7f0403b0 = new int[]{2130969493, 2130969494, 2130969495, 2130969496, 2130969497,
            2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506,
            2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969516,
            2130969518, 2130969519, 2130969520};
    /**
     * Twelve 0x0101 IDs, then four app IDs ending with 2130969574 (0x7f0403e6).
     * styleableArr_01010034_7f0403e6 ends with the same ID but has 22 entries, so that ID is at
     * index 15 here and at index 21 there.
     */
    public static final int[] styleableArr_01010095_7f0403e6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969022, 2130969031, 2130969525, 2130969574};
    public static final int[] styleableArr_7f0403e1 = new int[]{2130969569};
    /**
     * 65 entries: five 0x0101 IDs, then sixty app IDs ending with 2130969480 (0x7f040388). Index
     * 64 therefore matches the last hex part of the name.
     */
    public static final int[] styleableArr_0101000e_7f040388 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968685,
            2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694,
            2130968695, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968941, 2130968942,
            2130968943, 2130968944, 2130968945, 2130968946, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968961, 2130969044, 2130969045, 2130969046, 2130969047, 2130969052, 2130969053,
            2130969054, 2130969055, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969348, 2130969349,
            2130969350, 2130969368, 2130969369, 2130969370, 2130969412, 2130969415, 2130969451, 2130969452, 2130969453,
            2130969454, 2130969455, 2130969478, 2130969479, 2130969480};
    public static final int[] styleableArr_01010034_7f040174 = new int[]{16842804, 2130968947, 2130968948};
    public static final int[] styleableArr_010100af_7f040408 = new int[]{16842927, 16843072, 2130968703, 2130968771, 2130968772,
            2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130969213, 2130969214, 2130969255,
            2130969263, 2130969300, 2130969301, 2130969354, 2130969473, 2130969475, 2130969476, 2130969596, 2130969600,
            2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969607, 2130969608};
    public static final int[] styleableArr_01010034_7f04004f = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968655};
    public static final int[] styleableArr_01010320_01010440 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] styleableArr_010100d0_7f040421 = new int[]{16842960, 2130968645, 2130968825, 2130968826, 2130968927,
            2130969128, 2130969290, 2130969338, 2130969450, 2130969631, 2130969633};
    public static final int[] styleableArr_7f0400fc_7f04032c = new int[]{2130968828, 2130969385, 2130969386, 2130969387, 2130969388};
    public static final int[] styleableArr_01010000_7f0403e8 = new int[]{16842752, 16842970, 2130969324, 2130969327, 2130969576};
    public static final int[] styleableArr_010100d4_7f040050 = new int[]{16842964, 2130968655, 2130968656};
    /**
     * Single entry 16842948 (0x010100c4), which is also index 0 of each longer array whose name
     * starts with 010100c4.
     */
    public static final int[] styleableArr_010100c4 = new int[]{16842948};
    /**
     * 16842960 (0x010100d0), 16842994 and 16842995 (0x010100f3). Three other arrays also start
     * with 16842960, each with its own length and later entries.
     */
    public static final int[] styleableArr_010100d0_010100f3 = new int[]{16842960, 16842994, 16842995};
}
