/*
 * Holds ninety-four constant int arrays and 299 int constants that act as positions into those
 * arrays, with no methods and no logic of its own. A reader picks one STYLEABLE_ array and reads
 * the element at the position given by an INDEX_ constant, so a lookup only works while the
 * constant and the array agree on the same layout. Every field is static, so all callers share one
 * copy of each array, built once when the class is initialized. The INDEX_ values are compile-time
 * constants and are copied into the code that reads them, while the arrays are read through the
 * field at run time.
 */
package app.resources;

/**
 * Styleable attribute arrays and the indices of attributes within them.
 */
public abstract class ResourceIds {

    /**
     * Values across INDEX_1 to INDEX_299 run from 0 up to 61 and repeat often, such as 16 in
     * INDEX_2, INDEX_10 and INDEX_18, because each counts within a single array and not across the
     * class. A position is valid only for an array longer than it: 13 needs at least 14 entries,
     * which STYLEABLE_1 with 29 entries has, while STYLEABLE_5 with 6 entries would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_1 = 13;
    public static final int INDEX_2 = 16;
    /**
     * Consecutive names do not hold consecutive positions: INDEX_3 holds 1, INDEX_4 holds 5 and
     * INDEX_5 holds 15. The name alone does not show which array a constant belongs to, so check
     * that array's length and layout before using it.
     */
    public static final int INDEX_3 = 1;
    public static final int INDEX_4 = 5;
    public static final int INDEX_5 = 15;
    public static final int INDEX_6 = 14;
    public static final int INDEX_7 = 2;
    /**
     * Position 0 is the first element, which exists in every array here except the empty
     * STYLEABLE_4, where reading it throws ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_8 = 0;
    public static final int INDEX_9 = 6;
    public static final int INDEX_10 = 16;
    public static final int INDEX_11 = 15;
    /**
     * Each INDEX_ field is static final with a constant initializer, so the Java compiler copies
     * its value into every class that reads it. A changed value here only reaches callers once
     * they are recompiled; until then they keep using the old number against the current array.
     */
    public static final int INDEX_12 = 0;
    public static final int INDEX_13 = 3;
    public static final int INDEX_14 = 1;
    public static final int INDEX_15 = 7;
    public static final int INDEX_16 = 17;
    public static final int INDEX_17 = 0;
    public static final int INDEX_18 = 16;
    public static final int INDEX_19 = 1;
    public static final int INDEX_20 = 4;
    public static final int INDEX_21 = 2;
    public static final int INDEX_22 = 8;
    public static final int INDEX_23 = 18;
    public static final int INDEX_24 = 1;
    public static final int INDEX_25 = 17;
    public static final int INDEX_26 = 5;
    public static final int INDEX_27 = 9;
    public static final int INDEX_28 = 19;
    public static final int INDEX_29 = 2;
    public static final int INDEX_30 = 18;
    public static final int INDEX_31 = 6;
    public static final int INDEX_32 = 10;
    public static final int INDEX_33 = 20;
    public static final int INDEX_34 = 3;
    public static final int INDEX_35 = 19;
    public static final int INDEX_36 = 7;
    public static final int INDEX_37 = 11;
    public static final int INDEX_38 = 21;
    public static final int INDEX_39 = 4;
    public static final int INDEX_40 = 20;
    public static final int INDEX_41 = 8;
    public static final int INDEX_42 = 12;
    public static final int INDEX_43 = 22;
    public static final int INDEX_44 = 5;
    public static final int INDEX_45 = 21;
    public static final int INDEX_46 = 9;
    public static final int INDEX_47 = 13;
    public static final int INDEX_48 = 23;
    public static final int INDEX_49 = 6;
    public static final int INDEX_50 = 22;
    public static final int INDEX_51 = 10;
    public static final int INDEX_52 = 14;
    public static final int INDEX_53 = 24;
    public static final int INDEX_54 = 23;
    public static final int INDEX_55 = 11;
    public static final int INDEX_56 = 15;
    public static final int INDEX_57 = 25;
    public static final int INDEX_58 = 24;
    /**
     * A repeated 0, as here and in INDEX_8, INDEX_12 and INDEX_17, is no error in itself: each
     * zero points at the first entry of whichever array it is paired with.
     */
    public static final int INDEX_59 = 0;
    public static final int INDEX_60 = 12;
    public static final int INDEX_61 = 16;
    public static final int INDEX_62 = 26;
    public static final int INDEX_63 = 0;
    public static final int INDEX_64 = 25;
    public static final int INDEX_65 = 1;
    public static final int INDEX_66 = 13;
    public static final int INDEX_67 = 17;
    public static final int INDEX_68 = 27;
    public static final int INDEX_69 = 1;
    public static final int INDEX_70 = 26;
    public static final int INDEX_71 = 14;
    public static final int INDEX_72 = 18;
    public static final int INDEX_73 = 28;
    public static final int INDEX_74 = 2;
    public static final int INDEX_75 = 27;
    public static final int INDEX_76 = 0;
    public static final int INDEX_77 = 15;
    public static final int INDEX_78 = 19;
    public static final int INDEX_79 = 29;
    public static final int INDEX_80 = 3;
    public static final int INDEX_81 = 28;
    public static final int INDEX_82 = 1;
    public static final int INDEX_83 = 16;
    public static final int INDEX_84 = 0;
    public static final int INDEX_85 = 20;
    public static final int INDEX_86 = 30;
    public static final int INDEX_87 = 4;
    public static final int INDEX_88 = 29;
    public static final int INDEX_89 = 2;
    public static final int INDEX_90 = 19;
    public static final int INDEX_91 = 21;
    public static final int INDEX_92 = 31;
    public static final int INDEX_93 = 5;
    public static final int INDEX_94 = 30;
    public static final int INDEX_95 = 3;
    public static final int INDEX_96 = 20;
    public static final int INDEX_97 = 22;
    public static final int INDEX_98 = 32;
    public static final int INDEX_99 = 6;
    public static final int INDEX_100 = 31;
    public static final int INDEX_101 = 4;
    /**
     * The same position gives different values in different arrays: position 0 holds 2130968641 in
     * STYLEABLE_1 but 16842931 in STYLEABLE_2. A constant is meaningful only together with its own
     * array.
     */
    public static final int INDEX_102 = 0;
    public static final int INDEX_103 = 23;
    public static final int INDEX_104 = 33;
    public static final int INDEX_105 = 7;
    public static final int INDEX_106 = 32;
    public static final int INDEX_107 = 5;
    public static final int INDEX_108 = 1;
    public static final int INDEX_109 = 24;
    public static final int INDEX_110 = 34;
    public static final int INDEX_111 = 8;
    public static final int INDEX_112 = 33;
    public static final int INDEX_113 = 6;
    public static final int INDEX_114 = 1;
    public static final int INDEX_115 = 2;
    public static final int INDEX_116 = 35;
    public static final int INDEX_117 = 9;
    public static final int INDEX_118 = 34;
    public static final int INDEX_119 = 7;
    public static final int INDEX_120 = 2;
    public static final int INDEX_121 = 3;
    public static final int INDEX_122 = 0;
    public static final int INDEX_123 = 36;
    public static final int INDEX_124 = 10;
    public static final int INDEX_125 = 35;
    public static final int INDEX_126 = 8;
    public static final int INDEX_127 = 3;
    public static final int INDEX_128 = 4;
    public static final int INDEX_129 = 1;
    public static final int INDEX_130 = 37;
    public static final int INDEX_131 = 11;
    public static final int INDEX_132 = 36;
    public static final int INDEX_133 = 9;
    public static final int INDEX_134 = 4;
    public static final int INDEX_135 = 5;
    public static final int INDEX_136 = 2;
    public static final int INDEX_137 = 38;
    /**
     * INDEX_137 and INDEX_138 both hold 38, which needs at least 39 entries. Only STYLEABLE_18
     * (127 entries), STYLEABLE_25 (41) and STYLEABLE_87 (62) are that long.
     */
    public static final int INDEX_138 = 38;
    public static final int INDEX_139 = 10;
    public static final int INDEX_140 = 5;
    public static final int INDEX_141 = 6;
    public static final int INDEX_142 = 3;
    public static final int INDEX_143 = 39;
    public static final int INDEX_144 = 0;
    public static final int INDEX_145 = 39;
    public static final int INDEX_146 = 11;
    public static final int INDEX_147 = 6;
    public static final int INDEX_148 = 7;
    public static final int INDEX_149 = 4;
    /**
     * 40 is the last valid position of STYLEABLE_25, whose 41 entries end with 2130969571. Adding
     * an entry to that array before its end would move this position off that value.
     */
    public static final int INDEX_150 = 40;
    public static final int INDEX_151 = 1;
    public static final int INDEX_152 = 40;
    public static final int INDEX_153 = 12;
    public static final int INDEX_154 = 7;
    public static final int INDEX_155 = 8;
    public static final int INDEX_156 = 5;
    /**
     * From 41 upward a position fits only STYLEABLE_18 and STYLEABLE_87, because the next longest
     * array, STYLEABLE_25, stops at position 40.
     */
    public static final int INDEX_157 = 41;
    public static final int INDEX_158 = 2;
    public static final int INDEX_159 = 15;
    public static final int INDEX_160 = 8;
    public static final int INDEX_161 = 9;
    public static final int INDEX_162 = 6;
    public static final int INDEX_163 = 42;
    public static final int INDEX_164 = 3;
    public static final int INDEX_165 = 0;
    public static final int INDEX_166 = 16;
    public static final int INDEX_167 = 7;
    public static final int INDEX_168 = 43;
    public static final int INDEX_169 = 4;
    public static final int INDEX_170 = 1;
    public static final int INDEX_171 = 0;
    public static final int INDEX_172 = 8;
    public static final int INDEX_173 = 44;
    public static final int INDEX_174 = 5;
    public static final int INDEX_175 = 2;
    public static final int INDEX_176 = 0;
    public static final int INDEX_177 = 1;
    public static final int INDEX_178 = 9;
    public static final int INDEX_179 = 45;
    public static final int INDEX_180 = 6;
    public static final int INDEX_181 = 3;
    public static final int INDEX_182 = 2;
    public static final int INDEX_183 = 10;
    public static final int INDEX_184 = 46;
    public static final int INDEX_185 = 7;
    public static final int INDEX_186 = 4;
    public static final int INDEX_187 = 0;
    public static final int INDEX_188 = 3;
    public static final int INDEX_189 = 0;
    public static final int INDEX_190 = 12;
    public static final int INDEX_191 = 47;
    public static final int INDEX_192 = 8;
    public static final int INDEX_193 = 5;
    public static final int INDEX_194 = 1;
    public static final int INDEX_195 = 4;
    public static final int INDEX_196 = 1;
    public static final int INDEX_197 = 14;
    public static final int INDEX_198 = 48;
    public static final int INDEX_199 = 9;
    public static final int INDEX_200 = 6;
    public static final int INDEX_201 = 5;
    public static final int INDEX_202 = 2;
    public static final int INDEX_203 = 49;
    public static final int INDEX_204 = 10;
    public static final int INDEX_205 = 6;
    public static final int INDEX_206 = 3;
    public static final int INDEX_207 = 0;
    /**
     * 50 needs at least 51 entries, so it can only address STYLEABLE_18 or STYLEABLE_87. Reading
     * it from any other array throws ArrayIndexOutOfBoundsException instead of returning a value.
     */
    public static final int INDEX_208 = 50;
    public static final int INDEX_209 = 11;
    public static final int INDEX_210 = 0;
    public static final int INDEX_211 = 7;
    public static final int INDEX_212 = 4;
    public static final int INDEX_213 = 51;
    public static final int INDEX_214 = 0;
    public static final int INDEX_215 = 1;
    public static final int INDEX_216 = 0;
    public static final int INDEX_217 = 8;
    public static final int INDEX_218 = 5;
    public static final int INDEX_219 = 0;
    /**
     * The values skip from 51 to 54, so no constant here holds 52 or 53. The positions need not be
     * contiguous; each one only has to stay below the length of the array it is used with.
     */
    public static final int INDEX_220 = 54;
    public static final int INDEX_221 = 1;
    public static final int INDEX_222 = 2;
    public static final int INDEX_223 = 1;
    public static final int INDEX_224 = 9;
    public static final int INDEX_225 = 6;
    public static final int INDEX_226 = 1;
    public static final int INDEX_227 = 55;
    public static final int INDEX_228 = 2;
    public static final int INDEX_229 = 3;
    public static final int INDEX_230 = 2;
    public static final int INDEX_231 = 7;
    public static final int INDEX_232 = 2;
    public static final int INDEX_233 = 56;
    public static final int INDEX_234 = 3;
    public static final int INDEX_235 = 0;
    public static final int INDEX_236 = 4;
    public static final int INDEX_237 = 3;
    public static final int INDEX_238 = 57;
    public static final int INDEX_239 = 4;
    public static final int INDEX_240 = 2;
    public static final int INDEX_241 = 5;
    public static final int INDEX_242 = 0;
    public static final int INDEX_243 = 4;
    public static final int INDEX_244 = 58;
    public static final int INDEX_245 = 5;
    public static final int INDEX_246 = 3;
    public static final int INDEX_247 = 6;
    public static final int INDEX_248 = 1;
    public static final int INDEX_249 = 5;
    public static final int INDEX_250 = 59;
    public static final int INDEX_251 = 6;
    public static final int INDEX_252 = 4;
    public static final int INDEX_253 = 7;
    public static final int INDEX_254 = 6;
    public static final int INDEX_255 = 60;
    public static final int INDEX_256 = 7;
    public static final int INDEX_257 = 5;
    public static final int INDEX_258 = 8;
    public static final int INDEX_259 = 0;
    public static final int INDEX_260 = 7;
    /**
     * 61 is the largest position in the class. It addresses the last of STYLEABLE_87's 62 entries,
     * 2130969493, and lands mid-array in STYLEABLE_18, so removing any entry from STYLEABLE_87
     * would push this position out of bounds.
     */
    public static final int INDEX_261 = 61;
    public static final int INDEX_262 = 6;
    public static final int INDEX_263 = 9;
    public static final int INDEX_264 = 1;
    public static final int INDEX_265 = 8;
    public static final int INDEX_266 = 7;
    public static final int INDEX_267 = 10;
    public static final int INDEX_268 = 9;
    public static final int INDEX_269 = 0;
    /**
     * INDEX_269, INDEX_270, INDEX_273 and INDEX_274 all hold 0, so near the end of the list small
     * positions repeat densely. Which array each belongs to still has to be settled case by case.
     */
    public static final int INDEX_270 = 0;
    public static final int INDEX_271 = 8;
    public static final int INDEX_272 = 11;
    public static final int INDEX_273 = 0;
    public static final int INDEX_274 = 0;
    public static final int INDEX_275 = 10;
    public static final int INDEX_276 = 1;
    public static final int INDEX_277 = 1;
    public static final int INDEX_278 = 9;
    public static final int INDEX_279 = 12;
    public static final int INDEX_280 = 1;
    public static final int INDEX_281 = 1;
    public static final int INDEX_282 = 11;
    public static final int INDEX_283 = 2;
    public static final int INDEX_284 = 10;
    public static final int INDEX_285 = 13;
    public static final int INDEX_286 = 0;
    public static final int INDEX_287 = 2;
    public static final int INDEX_288 = 12;
    public static final int INDEX_289 = 11;
    public static final int INDEX_290 = 14;
    public static final int INDEX_291 = 0;
    public static final int INDEX_292 = 3;
    public static final int INDEX_293 = 13;
    public static final int INDEX_294 = 12;
    public static final int INDEX_295 = 15;
    public static final int INDEX_296 = 0;
    public static final int INDEX_297 = 1;
    public static final int INDEX_298 = 4;
    /**
     * The last constant, 14, needs at least 15 entries. STYLEABLE_1, 17, 18, 25, 27, 36, 51, 62,
     * 64, 72, 75, 84, 85, 87 and 89 are long enough; STYLEABLE_81, with exactly 14 entries, would
     * throw.
     */
    public static final int INDEX_299 = 14;

    /**
     * Holds 29 entries, valid at positions 0 through 28, listed in ascending order. final fixes
     * only the reference, so elements stay writable, and a write would be seen by every user of
     * the shared array. Inserting or removing an entry shifts all later elements, so any INDEX_
     * constant read against this array must change in step.
     */
    public static final int[] STYLEABLE_1 = new int[] {
            2130968641,
            2130968648,
            2130968649,
            2130968823,
            2130968824,
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968881,
            2130968899,
            2130968900,
            2130968924,
            2130969042,
            2130969048,
            2130969054,
            2130969055,
            2130969058,
            2130969076,
            2130969091,
            2130969212,
            2130969287,
            2130969332,
            2130969339,
            2130969340,
            2130969487,
            2130969490,
            2130969593,
            2130969603
    };
    /**
     * A one-entry array accepts only position 0. The same value, 16842931, also opens STYLEABLE_32
     * and STYLEABLE_46, yet each is a separate array object.
     */
    public static final int[] STYLEABLE_2 = new int[] {
            16842931
    };
    /**
     * 16842931 here is at position 0, but 16843071 sits at position 0 in STYLEABLE_24 and at
     * position 3 in STYLEABLE_90. A shared value does not mean a shared position.
     */
    public static final int[] STYLEABLE_3 = new int[] {
            16843071
    };
    /**
     * Empty, with length 0, so any position, including 0, throws ArrayIndexOutOfBoundsException. A
     * loop bounded by its length runs zero times.
     */
    public static final int[] STYLEABLE_4 = new int[] {
    };
    /**
     * The first two entries match STYLEABLE_1 at positions 0 and 1, but the third differs, so only
     * those two positions line up. 2130969042 sits at position 3 here and at position 13 in
     * STYLEABLE_1.
     */
    public static final int[] STYLEABLE_5 = new int[] {
            2130968641,
            2130968648,
            2130968785,
            2130969042,
            2130969490,
            2130969603
    };
    public static final int[] STYLEABLE_6 = new int[] {
            2130968944,
            2130969077
    };
    /**
     * Eight entries with one small value first and larger values after it, kept ascending. A new
     * value has to go where its size places it, which moves the positions of everything after it.
     */
    public static final int[] STYLEABLE_7 = new int[] {
            16842994,
            2130968700,
            2130968701,
            2130969200,
            2130969201,
            2130969284,
            2130969430,
            2130969445
    };
    /**
     * Its six entries match STYLEABLE_79 in the same order, but the two are distinct objects, so
     * comparing them with == gives false and a write to one never shows in the other.
     */
    public static final int[] STYLEABLE_8 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] STYLEABLE_9 = new int[] {
            16842960,
            16843161
    };
    /**
     * 16843161 opens this array at position 0, but in STYLEABLE_9 it sits at position 1. That
     * shows again that a position holds only within its own array.
     */
    public static final int[] STYLEABLE_10 = new int[] {
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static final int[] STYLEABLE_11 = new int[] {
            16842964,
            16843919,
            16844096,
            2130968924,
            2130968945,
            2130969190,
            2130969191,
            2130969480
    };
    public static final int[] STYLEABLE_12 = new int[] {
            2130969474,
            2130969475,
            2130969477,
            2130969478
    };
    public static final int[] STYLEABLE_13 = new int[] {
            2130969187,
            2130969188
    };
    public static final int[] STYLEABLE_14 = new int[] {
            16843033,
            2130969464,
            2130969591,
            2130969592
    };
    public static final int[] STYLEABLE_15 = new int[] {
            16843074,
            2130969588,
            2130969589,
            2130969590
    };
    /**
     * 16842804 opens this array and also STYLEABLE_17, 25, 60, 88 and 90. Position 0 holds the
     * same value across those six arrays, while later positions do not.
     */
    public static final int[] STYLEABLE_16 = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * 22 entries, positions 0 to 21. Its last four values also end STYLEABLE_85, but at other
     * positions: 2130969008 is at 16 here and at 12 there.
     */
    public static final int[] STYLEABLE_17 = new int[] {
            16842804,
            2130968635,
            2130968636,
            2130968637,
            2130968638,
            2130968639,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968927,
            2130968967,
            2130969008,
            2130969018,
            2130969113,
            2130969193,
            2130969530,
            2130969565
    };
    /**
     * The longest array, with 127 entries and positions 0 to 126, and the only one longer than
     * every INDEX_ value, since the largest is 61. Its entries ascend, so a new value inserted in
     * order shifts the positions of everything after it.
     */
    public static final int[] STYLEABLE_18 = new int[] {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968614,
            2130968615,
            2130968616,
            2130968617,
            2130968618,
            2130968634,
            2130968676,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968703,
            2130968704,
            2130968736,
            2130968743,
            2130968791,
            2130968792,
            2130968793,
            2130968794,
            2130968795,
            2130968796,
            2130968797,
            2130968804,
            2130968805,
            2130968812,
            2130968839,
            2130968896,
            2130968897,
            2130968898,
            2130968901,
            2130968903,
            2130968918,
            2130968919,
            2130968921,
            2130968922,
            2130968923,
            2130969054,
            2130969071,
            2130969196,
            2130969197,
            2130969198,
            2130969199,
            2130969202,
            2130969203,
            2130969204,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969309,
            2130969310,
            2130969311,
            2130969331,
            2130969333,
            2130969366,
            2130969369,
            2130969370,
            2130969371,
            2130969413,
            2130969414,
            2130969415,
            2130969416,
            2130969456,
            2130969457,
            2130969497,
            2130969541,
            2130969543,
            2130969544,
            2130969545,
            2130969547,
            2130969548,
            2130969549,
            2130969550,
            2130969559,
            2130969560,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969646,
            2130969660,
            2130969661,
            2130969662,
            2130969663,
            2130969664,
            2130969665,
            2130969666,
            2130969667,
            2130969668,
            2130969669
    };
    public static final int[] STYLEABLE_19 = new int[] {
            2130968642,
            2130968652,
            2130968654,
            2130969056,
            2130969249,
            2130969291,
            2130969645
    };
    /**
     * Its last three entries, at positions 8, 9 and 10, are exactly the three entries of
     * STYLEABLE_44 at positions 0, 1 and 2. Reading the same value needs a different position in
     * each array.
     */
    public static final int[] STYLEABLE_20 = new int[] {
            2130968650,
            2130968924,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130969049,
            2130969303,
            2130969305,
            2130969306
    };
    public static final int[] STYLEABLE_21 = new int[] {
            2130968650,
            2130968924,
            2130969083,
            2130969086,
            2130969088,
            2130969089,
            2130969092,
            2130969104,
            2130969105,
            2130969106,
            2130969112,
            2130969256
    };
    /**
     * 2130969419 and 2130969422 sit at positions 11 and 12 here, its last two, but at 0 and 1 in
     * STYLEABLE_58 and STYLEABLE_74.
     */
    public static final int[] STYLEABLE_22 = new int[] {
            16843840,
            2130968650,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130968667,
            2130968669,
            2130968670,
            2130968671,
            2130969023,
            2130969419,
            2130969422
    };
    public static final int[] STYLEABLE_23 = new int[] {
            2130968619
    };
    public static final int[] STYLEABLE_24 = new int[] {
            16843071,
            16843072,
            2130968714,
            2130968715,
            2130968716,
            2130968718,
            2130968719,
            2130968720,
            2130968829,
            2130968830,
            2130968831,
            2130968832,
            2130968833
    };
    /**
     * 41 entries, so its highest valid position is 40, which holds 2130969571. The values ascend
     * throughout, from 16842804 at position 0.
     */
    public static final int[] STYLEABLE_25 = new int[] {
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968739,
            2130968740,
            2130968741,
            2130968742,
            2130968744,
            2130968745,
            2130968746,
            2130968748,
            2130968749,
            2130968750,
            2130968751,
            2130968752,
            2130968753,
            2130968754,
            2130968759,
            2130968760,
            2130968761,
            2130968763,
            2130968778,
            2130968779,
            2130968780,
            2130968781,
            2130968782,
            2130968783,
            2130968784,
            2130968936,
            2130969047,
            2130969059,
            2130969063,
            2130969386,
            2130969419,
            2130969422,
            2130969427,
            2130969561,
            2130969571
    };
    public static final int[] STYLEABLE_26 = new int[] {
            2130968738,
            2130968755,
            2130968756,
            2130968757,
            2130969417,
            2130969446,
            2130969447
    };
    public static final int[] STYLEABLE_27 = new int[] {
            2130968788,
            2130968789,
            2130968834,
            2130968946,
            2130968947,
            2130968948,
            2130968949,
            2130968950,
            2130968951,
            2130968952,
            2130969252,
            2130969408,
            2130969410,
            2130969481,
            2130969593,
            2130969594,
            2130969604
    };
    public static final int[] STYLEABLE_28 = new int[] {
            2130969125,
            2130969126
    };
    /**
     * 16843173 at position 0 here is also position 0 of STYLEABLE_43. The two arrays differ from
     * position 1 on.
     */
    public static final int[] STYLEABLE_29 = new int[] {
            16843173,
            16843551,
            16844359,
            2130968620,
            2130969109
    };
    public static final int[] STYLEABLE_30 = new int[] {
            16843015,
            2130968698,
            2130968705,
            2130968706
    };
    public static final int[] STYLEABLE_31 = new int[] {
            2130969108,
            2130969479
    };
    public static final int[] STYLEABLE_32 = new int[] {
            16842931,
            2130969122,
            2130969123,
            2130969124,
            2130969173,
            2130969183,
            2130969184
    };
    public static final int[] STYLEABLE_33 = new int[] {
            2130968630,
            2130968631,
            2130968656,
            2130968790,
            2130968912,
            2130969022,
            2130969454,
            2130969578
    };
    public static final int[] STYLEABLE_34 = new int[] {
            2130968924,
            2130968953,
            2130969047,
            2130969427,
            2130969431
    };
    public static final int[] STYLEABLE_35 = new int[] {
            2130968661,
            2130968662
    };
    /**
     * 17 entries, positions 0 to 16, in ascending order. It ends with a run of values that also
     * appears in STYLEABLE_25 and STYLEABLE_51, each at its own positions.
     */
    public static final int[] STYLEABLE_36 = new int[] {
            16842766,
            2130968650,
            2130968651,
            2130968675,
            2130968924,
            2130968936,
            2130968960,
            2130968961,
            2130969047,
            2130969057,
            2130969251,
            2130969338,
            2130969386,
            2130969419,
            2130969422,
            2130969427,
            2130969641
    };
    /**
     * Its single value also opens STYLEABLE_35, which has one more entry after it. Position 0
     * gives the same value in both, and position 1 exists only there.
     */
    public static final int[] STYLEABLE_37 = new int[] {
            2130968661
    };
    public static final int[] STYLEABLE_38 = new int[] {
            2130969100,
            2130969194
    };
    /**
     * Eight consecutive values, so here a position equals the value minus 2130969009: 2130969016
     * is at 7. This holds only for runs without gaps.
     */
    public static final int[] STYLEABLE_39 = new int[] {
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013,
            2130969014,
            2130969015,
            2130969016
    };
    public static final int[] STYLEABLE_40 = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969007,
            2130969017,
            2130969018,
            2130969019,
            2130969630
    };
    public static final int[] STYLEABLE_41 = new int[] {
            16843017,
            16843264,
            2130969020
    };
    public static final int[] STYLEABLE_42 = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] STYLEABLE_43 = new int[] {
            16843173,
            16844052
    };
    public static final int[] STYLEABLE_44 = new int[] {
            2130969303,
            2130969305,
            2130969306
    };
    public static final int[] STYLEABLE_45 = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968900,
            2130968902,
            2130969255,
            2130969426
    };
    public static final int[] STYLEABLE_46 = new int[] {
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] STYLEABLE_47 = new int[] {
            16843436,
            16843437
    };
    public static final int[] STYLEABLE_48 = new int[] {
            2130968643,
            2130968644,
            2130968645,
            2130968646
    };
    public static final int[] STYLEABLE_49 = new int[] {
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230
    };
    public static final int[] STYLEABLE_50 = new int[] {
            16843296
    };
    /**
     * 21 entries. 16843191 to 16843194 sit at positions 1 to 4 here but at 0 to 3 in STYLEABLE_54,
     * and 2130968846 sits at position 8.
     */
    public static final int[] STYLEABLE_51 = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968650,
            2130968651,
            2130968846,
            2130968924,
            2130969058,
            2130969060,
            2130969061,
            2130969062,
            2130969064,
            2130969065,
            2130969386,
            2130969419,
            2130969422,
            2130969483,
            2130969484
    };
    public static final int[] STYLEABLE_52 = new int[] {
            2130968737,
            2130969417,
            2130969447
    };
    public static final int[] STYLEABLE_53 = new int[] {
            16843277,
            2130968885,
            2130968886,
            2130968887,
            2130968888,
            2130969368,
            2130969670,
            2130969671,
            2130969672
    };
    public static final int[] STYLEABLE_54 = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969084,
            2130969093,
            2130969094,
            2130969101,
            2130969102,
            2130969106
    };
    public static final int[] STYLEABLE_55 = new int[] {
            16843237,
            2130968717,
            2130968739,
            2130968741,
            2130969386,
            2130969419,
            2130969422,
            2130969476,
            2130969483,
            2130969484
    };
    /**
     * Same two values in the same order as STYLEABLE_57, yet a separate object, so == is false and
     * a write to one does not reach the other.
     */
    public static final int[] STYLEABLE_56 = new int[] {
            2130968705,
            2130969642
    };
    public static final int[] STYLEABLE_57 = new int[] {
            2130968705,
            2130969642
    };
    public static final int[] STYLEABLE_58 = new int[] {
            2130969419,
            2130969422
    };
    /**
     * STYLEABLE_60 adds 16842804 in front of these same two values. 16844159 is at position 0 here
     * and at 1 there, and 2130969193 at 1 here and at 2 there.
     */
    public static final int[] STYLEABLE_59 = new int[] {
            16844159,
            2130969193
    };
    public static final int[] STYLEABLE_60 = new int[] {
            16842804,
            16844159,
            2130969193
    };
    public static final int[] STYLEABLE_61 = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    /**
     * 23 entries whose smaller values come first, in ascending order up to 16843375 at position
     * 12. The larger values follow from position 13 to 22.
     */
    public static final int[] STYLEABLE_62 = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968621,
            2130968822,
            2130969064,
            2130969065,
            2130969292,
            2130969425,
            2130969610
    };
    public static final int[] STYLEABLE_63 = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969337,
            2130969485
    };
    public static final int[] STYLEABLE_64 = new int[] {
            16842964,
            16842973,
            16843039,
            2130968924,
            2130969040,
            2130969083,
            2130969085,
            2130969087,
            2130969088,
            2130969089,
            2130969090,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969103,
            2130969106,
            2130969256
    };
    public static final int[] STYLEABLE_65 = new int[] {
            16843126,
            16843465,
            2130969300
    };
    public static final int[] STYLEABLE_66 = new int[] {
            2130969473
    };
    public static final int[] STYLEABLE_67 = new int[] {
            2130969644
    };
    public static final int[] STYLEABLE_68 = new int[] {
            2130969302,
            2130969308
    };
    public static final int[] STYLEABLE_69 = new int[] {
            16842948,
            16842987,
            16842993,
            2130968962,
            2130968963,
            2130968964,
            2130968965,
            2130968966,
            2130969121,
            2130969381,
            2130969453,
            2130969465
    };
    public static final int[] STYLEABLE_70 = new int[] {
            2130969078
    };
    public static final int[] STYLEABLE_71 = new int[] {
            2130968668
    };
    public static final int[] STYLEABLE_72 = new int[] {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968778,
            2130968813,
            2130968890,
            2130969024,
            2130969066,
            2130969118,
            2130969363,
            2130969364,
            2130969411,
            2130969412,
            2130969486,
            2130969494,
            2130969652
    };
    /**
     * Ten entries from 2130968841 to 2130968851 with 2130968846 absent; that value is in
     * STYLEABLE_51. From 2130968847 on, a position is one less than value minus 2130968841:
     * 2130968847 is at 5, not 6.
     */
    public static final int[] STYLEABLE_73 = new int[] {
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968845,
            2130968847,
            2130968848,
            2130968849,
            2130968850,
            2130968851
    };
    /**
     * Its last two values, 2130969483 and 2130969484, are at positions 2 and 3 here and at the
     * last two positions of STYLEABLE_51 (19, 20) and STYLEABLE_55 (8, 9).
     */
    public static final int[] STYLEABLE_74 = new int[] {
            2130969419,
            2130969422,
            2130969483,
            2130969484
    };
    /**
     * 19 entries, positions 0 to 18. It begins with 16842766, the same value that opens
     * STYLEABLE_36 and STYLEABLE_61.
     */
    public static final int[] STYLEABLE_75 = new int[] {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969037,
            2130969038,
            2130969110,
            2130969111,
            2130969579,
            2130969580,
            2130969581,
            2130969585,
            2130969586,
            2130969587,
            2130969615,
            2130969616,
            2130969617,
            2130969618
    };
    public static final int[] STYLEABLE_76 = new int[] {
            2130969450,
            2130969451,
            2130969452
    };
    public static final int[] STYLEABLE_77 = new int[] {
            16843039,
            2130968612,
            2130968626,
            2130968647,
            2130968650,
            2130968651,
            2130968924,
            2130969247
    };
    public static final int[] STYLEABLE_78 = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969332
    };
    public static final int[] STYLEABLE_79 = new int[] {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] STYLEABLE_80 = new int[] {
            16843161
    };
    /**
     * 14 entries, so its valid positions stop at 13. A position of 14, such as INDEX_299, would
     * throw here.
     */
    public static final int[] STYLEABLE_81 = new int[] {
            16843044,
            16843045,
            16843074,
            2130969429,
            2130969458,
            2130969495,
            2130969496,
            2130969498,
            2130969582,
            2130969583,
            2130969584,
            2130969614,
            2130969619,
            2130969620
    };
    public static final int[] STYLEABLE_82 = new int[] {
            2130969642
    };
    public static final int[] STYLEABLE_83 = new int[] {
            16842754,
            16842994,
            16843087
    };
    /**
     * 25 entries running from 2130969499 upward with 2130969521 absent. Up to position 21 the
     * position is value minus 2130969499; after the gap, position 22 holds 2130969522, not
     * 2130969521.
     */
    public static final int[] STYLEABLE_84 = new int[] {
            2130969499,
            2130969500,
            2130969501,
            2130969502,
            2130969503,
            2130969504,
            2130969505,
            2130969506,
            2130969507,
            2130969508,
            2130969509,
            2130969510,
            2130969511,
            2130969512,
            2130969513,
            2130969514,
            2130969515,
            2130969516,
            2130969517,
            2130969518,
            2130969519,
            2130969520,
            2130969522,
            2130969523,
            2130969524
    };
    /**
     * 16 entries: twelve smaller values first, then the four larger values that also close
     * STYLEABLE_17.
     */
    public static final int[] STYLEABLE_85 = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969008,
            2130969018,
            2130969530,
            2130969565
    };
    public static final int[] STYLEABLE_86 = new int[] {
            2130969563
    };
    /**
     * 62 entries, positions 0 to 61. With STYLEABLE_18 it is one of the two arrays long enough for
     * positions above 40, and its last entry is the one INDEX_261 reaches.
     */
    public static final int[] STYLEABLE_87 = new int[] {
            16842766,
            16842906,
            16843088,
            2130968681,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968852,
            2130968853,
            2130968854,
            2130968855,
            2130968856,
            2130968857,
            2130968928,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968937,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130969043,
            2130969044,
            2130969045,
            2130969046,
            2130969050,
            2130969051,
            2130969052,
            2130969053,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969325,
            2130969326,
            2130969327,
            2130969334,
            2130969335,
            2130969336,
            2130969419,
            2130969422,
            2130969467,
            2130969468,
            2130969469,
            2130969470,
            2130969471,
            2130969491,
            2130969492,
            2130969493
    };
    public static final int[] STYLEABLE_88 = new int[] {
            16842804,
            2130968934,
            2130968935
    };
    /**
     * 30 entries. 2130968823 to 2130968828 sit at positions 5 to 10 here but at 3 to 8 in
     * STYLEABLE_1, two lower because that array has two fewer entries ahead of them.
     */
    public static final int[] STYLEABLE_89 = new int[] {
            16842927,
            16843072,
            2130968699,
            2130968786,
            2130968787,
            2130968823,
            2130968824,
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130969212,
            2130969213,
            2130969248,
            2130969256,
            2130969285,
            2130969286,
            2130969332,
            2130969487,
            2130969488,
            2130969489,
            2130969593,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602
    };
    public static final int[] STYLEABLE_90 = new int[] {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968650
    };
    public static final int[] STYLEABLE_91 = new int[] {
            16842752,
            16842970,
            2130969304,
            2130969307,
            2130969576
    };
    public static final int[] STYLEABLE_92 = new int[] {
            16842964,
            2130968650,
            2130968651
    };
    /**
     * Its single value, 16842948, is position 0 of STYLEABLE_69 and position 1 of STYLEABLE_45, so
     * the only position valid here means something else in each of those arrays.
     */
    public static final int[] STYLEABLE_93 = new int[] {
            16842948
    };
    /**
     * Last array, with three entries. Its first value, 16842960, is at position 0 of STYLEABLE_9,
     * position 1 of STYLEABLE_61 and position 2 of STYLEABLE_62.
     */
    public static final int[] STYLEABLE_94 = new int[] {
            16842960,
            16842994,
            16842995
    };
}
