/*
 * Holds fixed tables of integer attribute ids, grouped into int arrays, plus int fields giving
 * positions inside some of those arrays, so that a value can be read as attrsN[attrsNIndexK].
 * There is no logic and no instance state: every value is set by static initializers when the
 * class is first initialized. The same id often sits in several arrays at different positions, so
 * an index field is only meaningful for the array whose name it carries. Each index field holds a
 * plain literal rather than a value computed from its array, so it stays correct only while that
 * array keeps its current order and length.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/**
 * Attribute id arrays, each followed by the indices of attributes within that array.
 */
public final class ResourceIds {
    /**
     * Twenty-nine values and no index fields. Positions are per array: 2130968933 sits at position
     * 12 here, at position 0 in attrs42 and at position 1 in attrs43, so a position taken from one
     * array must not be used on another.
     */
    public static int[] attrs1 = {2130968646, 2130968653, 2130968654, 2130968831, 2130968832, 2130968833, 2130968834,
            2130968835, 2130968836, 2130968874, 2130968899, 2130968900, 2130968933, 2130969043, 2130969050, 2130969056,
            2130969057, 2130969061, 2130969075, 2130969098, 2130969213, 2130969303, 2130969354, 2130969374, 2130969375,
            2130969473, 2130969477, 2130969596, 2130969609};
    /**
     * Single-element array; its one value, 16842931, is also the first element of attrs39, attrs62
     * and attrs93, where it likewise sits at position 0.
     */
    public static int[] attrs2 = {16842931};
    public static int[] attrs3 = {16843071};
    /**
     * Zero-length array with no index fields, so it holds no attribute ids, and any indexed read
     * such as selectionMode[0] throws ArrayIndexOutOfBoundsException; only its length, 0, can be
     * used directly.
     */
    public static int[] selectionMode = new int[0];
    public static int[] attrs4 = {2130968646, 2130968653, 2130968770, 2130969043, 2130969477, 2130969609};
    public static int[] attrs5 = {2130968959, 2130969081};
    public static int[] attrs6 = {16842994, 2130968704, 2130968705, 2130969202, 2130969203, 2130969299, 2130969427,
            2130969429};
    /**
     * Holds the same six values, in the same order, as attrs113, but each initializer creates its
     * own array object, so writing into an element of one leaves the other unchanged.
     */
    public static int[] attrs7 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrs8 = {16842960, 16843161};
    public static int[] attrs9 = {16843161, 16843849, 16843850, 16843851};
    public static int[] attrs10 = {16842964, 16843919, 16844096, 2130968933, 2130968960, 2130969192, 2130969193,
            2130969463};
    public static int[] attrs11 = {2130969457, 2130969458, 2130969460, 2130969461};
    /**
     * First array in the class that is followed by named positions; its three index fields cover
     * positions 0, 1 and 2, so every element has a name.
     */
    public static int[] attrs12 = {2130969189, 2130969190, 2130969191};
    /**
     * Has no initializer, so it takes Java's default of 0 for a static int; every IndexN field for
     * position 0 in this class relies on that default. Worked read: attrs12[attrs12Index0] is
     * attrs12[0], which is 2130969189, and attrs12[attrs12Index2] is attrs12[2], which is
     * 2130969191.
     */
    public static int attrs12Index0;
    public static int attrs12Index1 = 1;
    public static int attrs12Index2 = 2;
    public static int[] attrs13 = {16843033, 2130969448, 2130969594, 2130969595};
    public static int[] attrs14 = {16843074, 2130969590, 2130969591, 2130969592};
    public static int[] attrs15 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] attrs16 = {16842804, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968912,
            2130968913, 2130968914, 2130968915, 2130968917, 2130968918, 2130968919, 2130968920, 2130968937, 2130968991,
            2130969022, 2130969031, 2130969125, 2130969195, 2130969525, 2130969574};
    public static int[] attrs17 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968613, 2130968619, 2130968620, 2130968621, 2130968622, 2130968639, 2130968679, 2130968697, 2130968698,
            2130968699, 2130968700, 2130968701, 2130968707, 2130968708, 2130968724, 2130968733, 2130968783, 2130968784,
            2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130968807, 2130968809, 2130968820, 2130968846,
            2130968889, 2130968894, 2130968895, 2130968902, 2130968907, 2130968924, 2130968925, 2130968929, 2130968930,
            2130968932, 2130969056, 2130969073, 2130969198, 2130969199, 2130969200, 2130969201, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969330, 2130969331,
            2130969332, 2130969353, 2130969355, 2130969379, 2130969381, 2130969382, 2130969383, 2130969401, 2130969406,
            2130969408, 2130969409, 2130969441, 2130969442, 2130969489, 2130969548, 2130969550, 2130969551, 2130969552,
            2130969554, 2130969555, 2130969556, 2130969557, 2130969563, 2130969564, 2130969611, 2130969612, 2130969614,
            2130969615, 2130969647, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663,
            2130969664, 2130969665, 2130969666};
    /**
     * Twelve values with index fields 0 through 11, one per position and none missing. For
     * example, attrs18[attrs18Index6] is attrs18[6], which is 2130969058, and attrs18Index11
     * reaches the last element, 2130969646.
     */
    public static int[] attrs18 = {2130968647, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662, 2130969058,
            2130969059, 2130969256, 2130969310, 2130969645, 2130969646};
    public static int attrs18Index0;
    public static int attrs18Index1 = 1;
    public static int attrs18Index2 = 2;
    public static int attrs18Index3 = 3;
    public static int attrs18Index4 = 4;
    public static int attrs18Index5 = 5;
    public static int attrs18Index6 = 6;
    public static int attrs18Index7 = 7;
    public static int attrs18Index8 = 8;
    public static int attrs18Index9 = 9;
    public static int attrs18Index10 = 10;
    /**
     * Highest position in attrs18; its value 11 equals attrs18.length - 1, so appending a value to
     * the array would leave the new last element without a named position.
     */
    public static int attrs18Index11 = 11;
    public static int[] attrs19 = {16843065, 2130969048, 2130969076, 2130969267, 2130969419, 2130969421, 2130969623,
            2130969626, 2130969628};
    public static int[] attrs20 = {2130968655, 2130968933, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981,
            2130969051, 2130969302, 2130969323, 2130969325, 2130969326};
    public static int[] attrs21 = {16843072, 2130969092};
    /**
     * Nineteen values, positions 0 to 18, but the index fields stop at 17, so position 18, which
     * holds 2130969415, has no named position. attrs22Index17 reads 2130969412.
     */
    public static int[] attrs22 = {16843039, 16843040, 16843840, 2130968655, 2130968669, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969038, 2130969323, 2130969325, 2130969326,
            2130969329, 2130969412, 2130969415};
    public static int attrs22Index0;
    public static int attrs22Index1 = 1;
    public static int attrs22Index2 = 2;
    public static int attrs22Index3 = 3;
    public static int attrs22Index4 = 4;
    public static int attrs22Index5 = 5;
    public static int attrs22Index6 = 6;
    public static int attrs22Index7 = 7;
    public static int attrs22Index8 = 8;
    public static int attrs22Index9 = 9;
    public static int attrs22Index10 = 10;
    public static int attrs22Index11 = 11;
    public static int attrs22Index12 = 12;
    public static int attrs22Index13 = 13;
    public static int attrs22Index14 = 14;
    public static int attrs22Index15 = 15;
    public static int attrs22Index16 = 16;
    public static int attrs22Index17 = 17;
    public static int[] attrs23 = {2130968626};
    public static int[] attrs24 = {16843071, 16843072, 2130968711, 2130968712, 2130968713, 2130968715, 2130968716,
            2130968717, 2130968837, 2130968838, 2130968840, 2130968841, 2130968843};
    /**
     * Forty-two values, positions 0 to 41. The index fields skip positions 2 and 38: position 2
     * holds 16842904 and position 38 holds 2130969415, and neither can be reached through a named
     * field.
     */
    public static int[] attrs25 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968727,
            2130968728, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740,
            2130968741, 2130968742, 2130968743, 2130968744, 2130968749, 2130968750, 2130968751, 2130968753, 2130968763,
            2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968949, 2130969049, 2130969062,
            2130969067, 2130969391, 2130969412, 2130969415, 2130969423, 2130969565, 2130969575};
    /**
     * Defaults to 0, so attrs25[attrs25Index0] reads the first element, 16842804.
     */
    public static int attrs25Index0;
    public static int attrs25Index1 = 1;
    /**
     * Follows attrs25Index1 with no field for position 2 in between. Because every field carries
     * its own literal, the skipped position does not shift later ones: attrs25Index3 is 3 and
     * reads 16842923.
     */
    public static int attrs25Index3 = 3;
    public static int attrs25Index4 = 4;
    public static int attrs25Index5 = 5;
    public static int attrs25Index6 = 6;
    public static int attrs25Index7 = 7;
    public static int attrs25Index8 = 8;
    public static int attrs25Index9 = 9;
    public static int attrs25Index10 = 10;
    public static int attrs25Index11 = 11;
    public static int attrs25Index12 = 12;
    public static int attrs25Index13 = 13;
    public static int attrs25Index14 = 14;
    public static int attrs25Index15 = 15;
    public static int attrs25Index16 = 16;
    public static int attrs25Index17 = 17;
    public static int attrs25Index18 = 18;
    public static int attrs25Index19 = 19;
    public static int attrs25Index20 = 20;
    public static int attrs25Index21 = 21;
    public static int attrs25Index22 = 22;
    public static int attrs25Index23 = 23;
    public static int attrs25Index24 = 24;
    public static int attrs25Index25 = 25;
    public static int attrs25Index26 = 26;
    public static int attrs25Index27 = 27;
    public static int attrs25Index28 = 28;
    public static int attrs25Index29 = 29;
    public static int attrs25Index30 = 30;
    public static int attrs25Index31 = 31;
    public static int attrs25Index32 = 32;
    public static int attrs25Index33 = 33;
    public static int attrs25Index34 = 34;
    public static int attrs25Index35 = 35;
    public static int attrs25Index36 = 36;
    public static int attrs25Index37 = 37;
    /**
     * Follows attrs25Index37 with no field for 38 in between. attrs25[attrs25Index39] is
     * 2130969423, and attrs25Index41, the last field, reads 2130969575, the final element.
     */
    public static int attrs25Index39 = 39;
    public static int attrs25Index40 = 40;
    public static int attrs25Index41 = 41;
    /**
     * Seven values with index fields 0 through 6, one for each position.
     */
    public static int[] attrs26 = {2130968726, 2130968745, 2130968746, 2130968747, 2130969410, 2130969430, 2130969432};
    public static int attrs26Index0;
    public static int attrs26Index1 = 1;
    public static int attrs26Index2 = 2;
    public static int attrs26Index3 = 3;
    public static int attrs26Index4 = 4;
    public static int attrs26Index5 = 5;
    public static int attrs26Index6 = 6;
    /**
     * Three values and no index fields; code reading this array has to use literal positions 0 to
     * 2.
     */
    public static int[] attrs27 = {2130969077, 2130969079, 2130969080};
    public static int[] attrs28 = {2130968759, 2130968762};
    public static int attrs28Index0;
    public static int attrs28Index1 = 1;
    /**
     * Its middle value, 2130969244, is also the only element of attrs99. The same id is reached
     * with attrs29Index1 = 1 here but with attrs99Index0 = 0 there, which shows why index fields
     * are tied to one array.
     */
    public static int[] attrs29 = {2130968760, 2130969244, 2130969411};
    public static int attrs29Index0;
    public static int attrs29Index1 = 1;
    public static int attrs29Index2 = 2;
    /**
     * Twenty-three values with no index fields.
     */
    public static int[] attrs30 = {2130968774, 2130968775, 2130968776, 2130968844, 2130968962, 2130968963, 2130968964,
            2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968976, 2130969033, 2130969259, 2130969396,
            2130969398, 2130969464, 2130969596, 2130969598, 2130969599, 2130969606, 2130969610};
    public static int[] attrs31 = {2130969133, 2130969134};
    public static int[] attrs32 = {16843173, 16843551, 16844359, 2130968627, 2130969121};
    public static int[] attrs33 = {16843015, 2130968702, 2130968709, 2130968710};
    /**
     * Shares its first thirteen values, positions 0 to 12, with attrs37, after which the two
     * arrays diverge; see attrs37 for how that shifts positions.
     */
    public static int[] attrs34 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631,
            2130968664, 2130968665, 2130968666, 2130968719, 2130968827, 2130968911, 2130969002, 2130969003, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013,
            2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969135, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
            2130969174, 2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969293, 2130969294, 2130969338, 2130969346, 2130969632, 2130969634,
            2130969648};
    /**
     * Contains the long run 2130969135 to 2130969185 that also appears in attrs34, attrs37 and
     * attrs60. In every one of those runs 2130969177 is absent, and that value appears instead in
     * attrs39.
     */
    public static int[] attrs35 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039,
            16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968664, 2130968665, 2130968666, 2130968719,
            2130968824, 2130968827, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018,
            2130969019, 2130969020, 2130969127, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167,
            2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
            2130969188};
    public static int[] attrs36 = {2130968829, 2130969351};
    /**
     * Matches attrs34 up to position 12 but then inserts 16843189 and 16843190, so every later
     * shared value moves two places: 16843551 is at position 13 in attrs34 and at position 15
     * here. It also adds 2130968888 and ends at 2130969634, where attrs34 ends with 2130969648.
     */
    public static int[] attrs37 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968631, 2130968664, 2130968665, 2130968666, 2130968719, 2130968827, 2130968888, 2130968911,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020,
            2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143,
            2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152,
            2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
            2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969178, 2130969179, 2130969180,
            2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969293, 2130969294, 2130969338, 2130969346,
            2130969632, 2130969634};
    public static int[] attrs38 = {2130969120, 2130969462};
    /**
     * Its first element, 16842931, is the sole element of attrs2, and it also holds 2130969177,
     * the one value absent from the long run shared by attrs34, attrs35, attrs37 and attrs60.
     */
    public static int[] attrs39 = {16842931, 2130969130, 2130969131, 2130969132, 2130969177, 2130969186, 2130969187};
    public static int[] attrs40 = {2130968638, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
            2130968875, 2130968876};
    public static int[] attrs41 = {2130968636, 2130968637, 2130968663, 2130968782, 2130968916, 2130969037, 2130969440,
            2130969578};
    public static int[] attrs42 = {2130968933};
    public static int[] attrs43 = {2130968773, 2130968933, 2130968970, 2130969049, 2130969423, 2130969428};
    /**
     * Two values, 2130968667 and 2130968668. The first is also the only element of attrs46, where
     * attrs46Index0 = 0 reads it, while here attrs44Index0 = 0 reads it too.
     */
    public static int[] attrs44 = {2130968667, 2130968668};
    public static int attrs44Index0;
    public static int attrs44Index1 = 1;
    /**
     * Seventeen values, positions 0 to 16. Index fields skip positions 13 and 14, which hold
     * 2130969412 and 2130969415, the same pair that makes up attrs76 on its own.
     */
    public static int[] attrs45 = {16842766, 2130968655, 2130968656, 2130968678, 2130968933, 2130968949, 2130968982,
            2130968983, 2130969049, 2130969060, 2130969258, 2130969372, 2130969391, 2130969412, 2130969415, 2130969423,
            2130969641};
    public static int attrs45Index0;
    public static int attrs45Index1 = 1;
    public static int attrs45Index2 = 2;
    public static int attrs45Index3 = 3;
    public static int attrs45Index4 = 4;
    public static int attrs45Index5 = 5;
    public static int attrs45Index6 = 6;
    public static int attrs45Index7 = 7;
    public static int attrs45Index8 = 8;
    public static int attrs45Index9 = 9;
    public static int attrs45Index10 = 10;
    public static int attrs45Index11 = 11;
    public static int attrs45Index12 = 12;
    /**
     * Jumps from position 12 to 15. attrs45[attrs45Index15] reads 2130969423, and attrs45Index16
     * reads the last element, 2130969641.
     */
    public static int attrs45Index15 = 15;
    public static int attrs45Index16 = 16;
    public static int[] attrs46 = {2130968667};
    public static int attrs46Index0;
    public static int[] attrs47 = {2130969109, 2130969196};
    public static int attrs47Index0;
    public static int attrs47Index1 = 1;
    public static int[] attrs48 = {2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029};
    public static int[] attrs49 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969021, 2130969030, 2130969031,
            2130969032, 2130969639};
    /**
     * Three values with index fields 0 through 2 covering every position.
     */
    public static int[] attrs50 = {16843017, 16843264, 2130969034};
    public static int attrs50Index0;
    public static int attrs50Index1 = 1;
    public static int attrs50Index2 = 2;
    public static int[] attrs51 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] attrs52 = {16843173, 16844052};
    public static int[] attrs53 = {2130968629, 2130968696, 2130968845, 2130968865, 2130969321, 2130969392, 2130969393,
            2130969394, 2130969650};
    public static int[] attrs54 = {2130969323, 2130969325, 2130969326, 2130969329};
    public static int[] attrs55 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295, 2130969632,
            2130969634};
    public static int[] attrs56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295, 2130969632, 2130969634, 2130969652,
            2130969653, 2130969654, 2130969655};
    public static int[] attrs57 = {2130968867, 2130968911, 2130969036, 2130969118, 2130969295, 2130969338, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969433, 2130969632};
    /**
     * Has the same first sixteen values as attrs56 but a different tail: attrs56 ends with
     * 2130969652 to 2130969655 and this array with 2130969651 to 2130969654. Position 16 therefore
     * reads 2130969652 in attrs56 but 2130969651 here.
     */
    public static int[] attrs58 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130968867, 2130969036, 2130969293, 2130969295, 2130969632, 2130969634, 2130969651,
            2130969652, 2130969653, 2130969654};
    public static int[] attrs59 = {2130969036, 2130969295, 2130969296, 2130969297, 2130969312, 2130969314, 2130969315,
            2130969636, 2130969637, 2130969638};
    /**
     * Sixty-six values and no index fields; it uses the same 2130969135 to 2130969185 run as
     * attrs34 but also skips 2130969166.
     */
    public static int[] attrs60 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
            16843702, 2130968664, 2130968665, 2130968666, 2130968719, 2130968827, 2130969135, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164,
            2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184,
            2130969185, 2130969257, 2130969261, 2130969266, 2130969271};
    public static int[] attrs61 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968900, 2130968905,
            2130969262, 2130969422};
    public static int[] attrs62 = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrs63 = {2130969074, 2130969078};
    public static int[] attrs64 = {16843436, 16843437};
    public static int[] attrs65 = {2130968648, 2130968649, 2130968650, 2130968651};
    public static int[] attrs66 = {2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221};
    /**
     * Single value, 16843296, read through attrs67Index0, which defaults to 0. The same value sits
     * at position 2 in attrs105.
     */
    public static int[] attrs67 = {16843296};
    public static int attrs67Index0;
    /**
     * Twenty-one values, positions 0 to 20. Index fields skip 17 and 18, the positions of
     * 2130969412 and 2130969415.
     */
    public static int[] attrs68 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656,
            2130968853, 2130968933, 2130969061, 2130969063, 2130969064, 2130969065, 2130969068, 2130969069, 2130969391,
            2130969412, 2130969415, 2130969465, 2130969466};
    public static int attrs68Index0;
    public static int attrs68Index1 = 1;
    public static int attrs68Index2 = 2;
    public static int attrs68Index3 = 3;
    public static int attrs68Index4 = 4;
    public static int attrs68Index5 = 5;
    public static int attrs68Index6 = 6;
    public static int attrs68Index7 = 7;
    public static int attrs68Index8 = 8;
    public static int attrs68Index9 = 9;
    public static int attrs68Index10 = 10;
    public static int attrs68Index11 = 11;
    public static int attrs68Index12 = 12;
    public static int attrs68Index13 = 13;
    public static int attrs68Index14 = 14;
    public static int attrs68Index15 = 15;
    public static int attrs68Index16 = 16;
    /**
     * Resumes after the gap at 17 and 18: attrs68Index19 reads 2130969465 and attrs68Index20 reads
     * the last element, 2130969466.
     */
    public static int attrs68Index19 = 19;
    public static int attrs68Index20 = 20;
    public static int[] attrs69 = {2130968725, 2130969410, 2130969432};
    public static int attrs69Index0;
    public static int attrs69Index1 = 1;
    public static int attrs69Index2 = 2;
    /**
     * Ten values, positions 0 to 9. There is no field for position 0, which holds 16843277, or for
     * position 5, which holds 2130969309, so the index fields begin at 1.
     */
    public static int[] attrs70 = {16843277, 2130968877, 2130968878, 2130968879, 2130968880, 2130969309, 2130969380,
            2130969667, 2130969668, 2130969669};
    public static int attrs70Index1 = 1;
    public static int attrs70Index2 = 2;
    public static int attrs70Index3 = 3;
    public static int attrs70Index4 = 4;
    /**
     * Follows attrs70Index4 with no field for 5 in between; attrs70[attrs70Index6] reads
     * 2130969380.
     */
    public static int attrs70Index6 = 6;
    public static int attrs70Index7 = 7;
    public static int attrs70Index8 = 8;
    public static int attrs70Index9 = 9;
    /**
     * Ten values with index fields 0 through 9 and no gaps; attrs71Index4 reads 2130969090.
     */
    public static int[] attrs71 = {16843191, 16843192, 16843193, 16843194, 2130969090, 2130969102, 2130969103,
            2130969110, 2130969111, 2130969115};
    public static int attrs71Index0;
    public static int attrs71Index1 = 1;
    public static int attrs71Index2 = 2;
    public static int attrs71Index3 = 3;
    public static int attrs71Index4 = 4;
    public static int attrs71Index5 = 5;
    public static int attrs71Index6 = 6;
    public static int attrs71Index7 = 7;
    public static int attrs71Index8 = 8;
    public static int attrs71Index9 = 9;
    public static int[] attrs72 = {16843237, 2130968714, 2130968727, 2130968729, 2130968730, 2130968731, 2130969391,
            2130969412, 2130969415, 2130969459, 2130969465, 2130969466};
    /**
     * Holds the same two values as attrs75 in a separate array object. Each array has its own pair
     * of index fields with the same numbers, 0 and 1.
     */
    public static int[] attrs73 = {2130968709, 2130969642};
    public static int attrs73Index0;
    public static int attrs73Index1 = 1;
    public static int[] attrs74 = {2130968901, 2130968903, 2130968904, 2130968906};
    public static int[] attrs75 = {2130968709, 2130969642};
    public static int attrs75Index0;
    public static int attrs75Index1 = 1;
    /**
     * Holds only 2130969412 and 2130969415, the pair that lacks named positions in attrs22,
     * attrs25, attrs45, attrs68 and attrs122.
     */
    public static int[] attrs76 = {2130969412, 2130969415};
    public static int attrs76Index0;
    public static int attrs76Index1 = 1;
    /**
     * Differs from attrs78 only in its first element, 16843958 here against 16842804 there;
     * positions 1 and 2 hold the same values in both arrays.
     */
    public static int[] attrs77 = {16843958, 16844159, 2130969195};
    public static int attrs77Index0;
    public static int attrs77Index1 = 1;
    public static int attrs77Index2 = 2;
    public static int[] attrs78 = {16842804, 16844159, 2130969195};
    public static int attrs78Index0;
    public static int attrs78Index1 = 1;
    public static int attrs78Index2 = 2;
    /**
     * Two values with index fields 0 and 1.
     */
    public static int[] attrs79 = {2130968761, 2130969119};
    public static int attrs79Index0;
    public static int attrs79Index1 = 1;
    /**
     * Three values; attrs80Index2 reads the last element, 2130969597.
     */
    public static int[] attrs80 = {2130969302, 2130969474, 2130969597};
    public static int attrs80Index0;
    public static int attrs80Index1 = 1;
    public static int attrs80Index2 = 2;
    public static int[] attrs81 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] attrs82 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968628,
            2130968830, 2130969068, 2130969069, 2130969311, 2130969420, 2130969617};
    public static int[] attrs83 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969371,
            2130969467};
    public static int[] attrs84 = {2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277};
    public static int[] attrs85 = {2130968631, 2130968911, 2130969292, 2130969294, 2130969338, 2130969632};
    public static int[] attrs86 = {2130969313, 2130969316};
    public static int[] attrs87 = {2130968634, 2130968866, 2130969127, 2130969278, 2130969293, 2130969424};
    public static int[] attrs88 = {2130968881, 2130969128};
    public static int[] attrs89 = {2130969522, 2130969523, 2130969524};
    public static int[] attrs90 = {16843093, 16843097, 16843173, 2130969215, 2130969412};
    public static int[] attrs91 = {2130968655, 2130968933, 2130969088, 2130969089, 2130969094, 2130969095, 2130969099,
            2130969100, 2130969101, 2130969113, 2130969114, 2130969115, 2130969124, 2130969263};
    public static int[] attrs92 = {2130969042, 2130969097, 2130969264};
    public static int[] attrs93 = {16842931, 16842964, 16842973, 16843039, 2130968681, 2130968903, 2130968904,
            2130968922, 2130968933, 2130969042, 2130969089, 2130969091, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969112, 2130969115,
            2130969116, 2130969263, 2130969412, 2130969415, 2130969468, 2130969469, 2130969470, 2130969471,
            2130969618};
    public static int[] attrs94 = {2130968758, 2130969521};
    public static int[] attrs95 = {2130968908, 2130968909, 2130968910, 2130969194, 2130969253, 2130969260, 2130969298,
            2130969307, 2130969317, 2130969619, 2130969620, 2130969621};
    public static int[] attrs96 = {16843126, 16843465, 2130969320};
    public static int[] attrs97 = {2130969456};
    public static int[] attrs98 = {16842972, 16843551, 2130969166, 2130969293, 2130969648};
    /**
     * Single value, 2130969244, the same id found at position 1 of attrs29.
     */
    public static int[] attrs99 = {2130969244};
    public static int attrs99Index0;
    public static int[] attrs100 = {2130969268, 2130969644};
    public static int[] attrs101 = {2130969322, 2130969328};
    public static int[] attrs102 = {16842948, 16842987, 16842993, 2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130969129, 2130969390, 2130969439, 2130969449};
    public static int[] attrs103 = {2130969083};
    /**
     * Single value read through attrs104Index0, which defaults to 0.
     */
    public static int[] attrs104 = {2130968674};
    public static int attrs104Index0;
    public static int[] attrs105 = {16842970, 16843039, 16843296, 16843364, 2130968763, 2130968823, 2130968882,
            2130969039, 2130969070, 2130969126, 2130969376, 2130969377, 2130969399, 2130969400, 2130969472, 2130969481,
            2130969649};
    /**
     * Ten values with index fields 0 through 9 covering every position.
     */
    public static int[] attrs106 = {2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968854, 2130968855,
            2130968856, 2130968857, 2130968858};
    public static int attrs106Index0;
    public static int attrs106Index1 = 1;
    public static int attrs106Index2 = 2;
    public static int attrs106Index3 = 3;
    public static int attrs106Index4 = 4;
    public static int attrs106Index5 = 5;
    public static int attrs106Index6 = 6;
    public static int attrs106Index7 = 7;
    public static int attrs106Index8 = 8;
    public static int attrs106Index9 = 9;
    public static int[] attrs107 = {2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843,
            2130969412, 2130969415, 2130969465, 2130969466};
    public static int[] attrs108 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969040, 2130969041,
            2130969122, 2130969123, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969587, 2130969588,
            2130969589, 2130969593, 2130969623, 2130969624, 2130969625, 2130969627};
    public static int[] attrs109 = {2130969436, 2130969437, 2130969438};
    /**
     * Eight values with index fields 0 through 7 and no gaps; attrs110Index7 reads 2130969254.
     */
    public static int[] attrs110 = {16843039, 2130968610, 2130968632, 2130968652, 2130968655, 2130968656, 2130968933,
            2130969254};
    public static int attrs110Index0;
    public static int attrs110Index1 = 1;
    public static int attrs110Index2 = 2;
    public static int attrs110Index3 = 3;
    public static int attrs110Index4 = 4;
    public static int attrs110Index5 = 5;
    public static int attrs110Index6 = 6;
    public static int attrs110Index7 = 7;
    public static int[] attrs111 = {16842930, 16843126, 16843131, 16843362, 2130969354};
    public static int[] attrs112 = {16842960, 2130968828};
    /**
     * Same six values in the same order as attrs7, held in a separate array object.
     */
    public static int[] attrs113 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrs114 = {16843161};
    public static int[] attrs115 = {2130968883};
    public static int[] attrs116 = {16843044, 16843045, 16843074, 2130969426, 2130969447, 2130969485, 2130969486,
            2130969490, 2130969584, 2130969585, 2130969586, 2130969622, 2130969629, 2130969630};
    public static int[] attrs117 = {2130969642};
    public static int[] attrs118 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six values with index fields 0 through 25. Positions count elements, not gaps between
     * values: 2130969515 and 2130969517 do not occur, yet the numbering stays continuous, so
     * attrs119Index22 reads 2130969516 and attrs119Index23 reads 2130969518.
     */
    public static int[] attrs119 = {2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499,
            2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508,
            2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969516, 2130969518, 2130969519,
            2130969520};
    public static int attrs119Index0;
    public static int attrs119Index1 = 1;
    public static int attrs119Index2 = 2;
    public static int attrs119Index3 = 3;
    public static int attrs119Index4 = 4;
    public static int attrs119Index5 = 5;
    public static int attrs119Index6 = 6;
    public static int attrs119Index7 = 7;
    public static int attrs119Index8 = 8;
    public static int attrs119Index9 = 9;
    public static int attrs119Index10 = 10;
    public static int attrs119Index11 = 11;
    public static int attrs119Index12 = 12;
    public static int attrs119Index13 = 13;
    public static int attrs119Index14 = 14;
    public static int attrs119Index15 = 15;
    public static int attrs119Index16 = 16;
    public static int attrs119Index17 = 17;
    public static int attrs119Index18 = 18;
    public static int attrs119Index19 = 19;
    public static int attrs119Index20 = 20;
    public static int attrs119Index21 = 21;
    public static int attrs119Index22 = 22;
    public static int attrs119Index23 = 23;
    public static int attrs119Index24 = 24;
    public static int attrs119Index25 = 25;
    /**
     * Sixteen values, positions 0 to 15. Named positions are 0 to 10, 12 and 14, while 11, 13 and
     * 15, holding 16844165, 2130969031 and 2130969574, have none.
     */
    public static int[] attrs120 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969022, 2130969031, 2130969525, 2130969574};
    public static int attrs120Index0;
    public static int attrs120Index1 = 1;
    public static int attrs120Index2 = 2;
    public static int attrs120Index3 = 3;
    public static int attrs120Index4 = 4;
    public static int attrs120Index5 = 5;
    public static int attrs120Index6 = 6;
    public static int attrs120Index7 = 7;
    public static int attrs120Index8 = 8;
    public static int attrs120Index9 = 9;
    public static int attrs120Index10 = 10;
    /**
     * Skips position 11: attrs120[attrs120Index12] reads 2130969022, and attrs120Index14 on the
     * next field reads 2130969525.
     */
    public static int attrs120Index12 = 12;
    public static int attrs120Index14 = 14;
    public static int[] attrs121 = {2130969569};
    public static int attrs121Index0;
    /**
     * Sixty-five values, positions 0 to 64. Index fields cover 0 to 54 and 57 to 64; positions 55
     * and 56, holding 2130969412 and 2130969415, have no names.
     */
    public static int[] attrs122 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968941, 2130968942, 2130968943,
            2130968944, 2130968945, 2130968946, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968958, 2130968961, 2130969044, 2130969045, 2130969046, 2130969047, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969348, 2130969349, 2130969350,
            2130969368, 2130969369, 2130969370, 2130969412, 2130969415, 2130969451, 2130969452, 2130969453, 2130969454,
            2130969455, 2130969478, 2130969479, 2130969480};
    public static int attrs122Index0;
    public static int attrs122Index1 = 1;
    public static int attrs122Index2 = 2;
    public static int attrs122Index3 = 3;
    public static int attrs122Index4 = 4;
    public static int attrs122Index5 = 5;
    public static int attrs122Index6 = 6;
    public static int attrs122Index7 = 7;
    public static int attrs122Index8 = 8;
    public static int attrs122Index9 = 9;
    public static int attrs122Index10 = 10;
    public static int attrs122Index11 = 11;
    public static int attrs122Index12 = 12;
    public static int attrs122Index13 = 13;
    public static int attrs122Index14 = 14;
    public static int attrs122Index15 = 15;
    public static int attrs122Index16 = 16;
    public static int attrs122Index17 = 17;
    public static int attrs122Index18 = 18;
    public static int attrs122Index19 = 19;
    public static int attrs122Index20 = 20;
    public static int attrs122Index21 = 21;
    public static int attrs122Index22 = 22;
    public static int attrs122Index23 = 23;
    public static int attrs122Index24 = 24;
    public static int attrs122Index25 = 25;
    public static int attrs122Index26 = 26;
    public static int attrs122Index27 = 27;
    public static int attrs122Index28 = 28;
    public static int attrs122Index29 = 29;
    public static int attrs122Index30 = 30;
    public static int attrs122Index31 = 31;
    public static int attrs122Index32 = 32;
    public static int attrs122Index33 = 33;
    public static int attrs122Index34 = 34;
    public static int attrs122Index35 = 35;
    public static int attrs122Index36 = 36;
    public static int attrs122Index37 = 37;
    public static int attrs122Index38 = 38;
    public static int attrs122Index39 = 39;
    public static int attrs122Index40 = 40;
    public static int attrs122Index41 = 41;
    public static int attrs122Index42 = 42;
    public static int attrs122Index43 = 43;
    public static int attrs122Index44 = 44;
    public static int attrs122Index45 = 45;
    public static int attrs122Index46 = 46;
    public static int attrs122Index47 = 47;
    public static int attrs122Index48 = 48;
    public static int attrs122Index49 = 49;
    public static int attrs122Index50 = 50;
    public static int attrs122Index51 = 51;
    public static int attrs122Index52 = 52;
    public static int attrs122Index53 = 53;
    public static int attrs122Index54 = 54;
    /**
     * First field after the gap at 55 and 56; attrs122[attrs122Index57] reads 2130969451.
     */
    public static int attrs122Index57 = 57;
    public static int attrs122Index58 = 58;
    public static int attrs122Index59 = 59;
    public static int attrs122Index60 = 60;
    public static int attrs122Index61 = 61;
    public static int attrs122Index62 = 62;
    public static int attrs122Index63 = 63;
    /**
     * Last position of attrs122; its value 64 equals attrs122.length - 1 and reads 2130969480.
     */
    public static int attrs122Index64 = 64;
    /**
     * Three values with index fields 0 through 2.
     */
    public static int[] attrs123 = {16842804, 2130968947, 2130968948};
    public static int attrs123Index0;
    public static int attrs123Index1 = 1;
    public static int attrs123Index2 = 2;
    /**
     * Thirty values with no index fields, sharing 2130968831 to 2130968836 with attrs1, where they
     * sit at positions 3 to 8 but here at positions 5 to 10.
     */
    public static int[] attrs124 = {16842927, 16843072, 2130968703, 2130968771, 2130968772, 2130968831, 2130968832,
            2130968833, 2130968834, 2130968835, 2130968836, 2130969213, 2130969214, 2130969255, 2130969263, 2130969300,
            2130969301, 2130969354, 2130969473, 2130969475, 2130969476, 2130969596, 2130969600, 2130969601, 2130969602,
            2130969603, 2130969604, 2130969605, 2130969607, 2130969608};
    public static int[] attrs125 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655};
    public static int[] attrs126 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840};
    public static int[] attrs127 = {16842960, 2130968645, 2130968825, 2130968826, 2130968927, 2130969128, 2130969290,
            2130969338, 2130969450, 2130969631, 2130969633};
    public static int[] attrs128 = {2130968828, 2130969385, 2130969386, 2130969387, 2130969388};
    public static int[] attrs129 = {16842752, 16842970, 2130969324, 2130969327, 2130969576};
    public static int[] attrs130 = {16842964, 2130968655, 2130968656};
    public static int[] attrs131 = {16842948};
    /**
     * Last array of the class: three values and no index fields.
     */
    public static int[] attrs132 = {16842960, 16842994, 16842995};
    public static final int[] circularLayoutAttrs = R.styleable.RadialViewGroup;
    public static final int circularLayoutRadius = R.styleable.RadialViewGroup_materialCircleRadius;
    public static final int[] radioButtonAttrs = R.styleable.MaterialRadioButton;
    public static final int radioButtonTintIndex = R.styleable.MaterialRadioButton_buttonTint;
    public static final int radioButtonUseThemeColorsIndex = R.styleable.MaterialRadioButton_useMaterialThemeColors;
}
