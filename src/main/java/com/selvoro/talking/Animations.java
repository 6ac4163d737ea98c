/*
 * Defines the integer indices that name each frame animation, the groups they belong to, and the
 * frame file lists for the main animation set. FrameAnimation.loadResource calls dumpAnimsMain
 * instead of listing assets when its path is the main folder. FrameAnimation.play takes one of
 * these indices, picks that entry of the list, and opens each file under an asset subfolder named
 * by the same number. So the list position, the constants here and the subfolder names must all
 * agree. The is*Animation helpers classify an index, and ANIMATION_INTERVAL sets the frame timer
 * period.
 */
package com.selvoro.talking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only static constants and helpers; FrameAnimation reads ANIMATION_INTERVAL and NO_ANIMATION
 * directly.
 */
public class Animations {

	public static final String EXTRA_ANIMATION = "Animation";
	public static final String ANIMATION_ID = "a";

	/**
	 * FrameAnimation stores this as its current animation after stop(), and currentAnimation()
	 * returns it when nothing is playing; being negative it never matches a list index.
	 */
	public static final int NO_ANIMATION = -1;
	/**
	 * Index 0, the first list filled by dumpAnimsMain, with twenty frames from a0_00 to a0_19.
	 */
	public static final int ANIMATION_WAIT = 0;
	public static final int ANIMATION_TALK_REPEAT = 1;
	/**
	 * Evaluates to 4; the touch and random sets are written as offsets from it, so ANIMATION_START
	 * - 2 is 2 and ANIMATION_START + 5 is 9.
	 */
	public static final int ANIMATION_START = ANIMATION_TALK_REPEAT + 3;
	/**
	 * Evaluates to 10, the first of the fourteen three-frame lists (a10 to a23) that
	 * isPianoAnimation accepts.
	 */
	public static final int ANIMATION_PIANO_START = ANIMATION_START + 6;
	/**
	 * FrameAnimation.play passes this as the Timer period in milliseconds, so one frame shows
	 * every 100 ms; the twenty-frame list at index 0 takes two seconds per pass.
	 */
	public static final int ANIMATION_INTERVAL = 100;
	/**
	 * Index 28, the last list filled by dumpAnimsMain, with eleven frames.
	 */
	public static final int[] ANIMATION_LISTEN = new int[]{28};
	public static final int[] ANIMATION_TALK = new int[]{1};
	/**
	 * Evaluates to {2, 7, 8, 3, 6, 5, 4}: the same indices 2 to 8 found in ANIMATION_RANDOM, but
	 * in another order, so the same position in the two arrays names different animations.
	 */
	public static final int[] ANIMATION_TOUCH = new int[]{ANIMATION_START - 2
															, ANIMATION_START + 3
															, ANIMATION_START + 4
															, ANIMATION_START - 1
															, ANIMATION_START + 2
															, ANIMATION_START + 1
															, ANIMATION_START
															};
	/**
	 * Evaluates to {9, 24, 25, 26, 27}; 24 to 27 lie past the piano range 10..23, so
	 * isPianoAnimation is false for them.
	 */
	public static final int[] ANIMATION_TOUCH_ICON = new int[]{ANIMATION_START + 5
																, ANIMATION_PIANO_START + 14
																, ANIMATION_PIANO_START + 15
																, ANIMATION_PIANO_START + 16
																, ANIMATION_PIANO_START + 17
																};
	/**
	 * Evaluates to indices 2 to 9 plus 24 to 27, twelve entries, which is exactly the union of
	 * ANIMATION_TOUCH and ANIMATION_TOUCH_ICON. It leaves out 0, 1, 28 and the piano range 10..23.
	 */
	public static final int[] ANIMATION_RANDOM = new int[]{ANIMATION_START - 2
															, ANIMATION_START - 1
															, ANIMATION_START
															, ANIMATION_START + 1
															, ANIMATION_START + 2
															, ANIMATION_START + 3
															, ANIMATION_START + 4
															, ANIMATION_START + 5
															, ANIMATION_PIANO_START + 14
															, ANIMATION_PIANO_START + 15
															, ANIMATION_PIANO_START + 16
															, ANIMATION_PIANO_START + 17
															};
	
	/**
	 * True only for index 0; NO_ANIMATION (-1) does not count as a wait animation.
	 */
	static boolean isWaitAnimation(int animation){
		return animation == ANIMATION_WAIT;
	}

	/**
	 * Linear scan of ANIMATION_LISTEN, which holds only 28, so this is true for 28 alone; adding
	 * indices to that array widens the check without changing the method.
	 */
	static boolean isListenAnimation(int animation){
		
	    boolean res = false;
	    for (int i : ANIMATION_LISTEN) {
	        if (i == animation) {
	            res = true;
	            break;
	        }
	    }
	    return res;
	}

	/**
	 * Same scan over ANIMATION_TALK, true only for index 1, which is also the value of
	 * ANIMATION_TALK_REPEAT.
	 */
	static boolean isTalkAnimation(int animation){
		
	    boolean res = false;
	    for (int i : ANIMATION_TALK) {
	        if (i == animation) {
	            res = true;
	            break;
	        }
	    }
	    return res;
	}
	
	static boolean isPianoAnimation(int animation){
		
	    // Inclusive bounds 10 and 10 + 6 + 7 = 23, fourteen indices; 9 and 24 fall outside.
	    // Changing ANIMATION_START shifts this range too, since ANIMATION_PIANO_START derives from
	    // it.
	    return animation >= ANIMATION_PIANO_START && animation <= ANIMATION_PIANO_START + 6 + 7;
	}

	/**
	 * Appends twenty-nine fixed lists, one per index 0 to 28, in the numeric order loadResource
	 * would produce by sorting subfolder names as integers. It appends to whatever the list
	 * already holds, so indices line up only on an empty list; FrameAnimation calls it once,
	 * behind its resourceLoaded flag, on its fresh pool. The lists come from Arrays.asList and are
	 * fixed-size.
	 */
	static void dumpAnimsMain(ArrayList<List<String>> imagePool){
		// pre-generated frame lists of the main animation folder
		imagePool.add(Arrays.asList(new String[]{"a0_00.jpg","a0_01.jpg","a0_02.jpg","a0_03.jpg","a0_04.jpg","a0_05.jpg","a0_06.jpg","a0_07.jpg","a0_08.jpg","a0_09.jpg","a0_10.jpg","a0_11.jpg","a0_12.jpg","a0_13.jpg","a0_14.jpg","a0_15.jpg","a0_16.jpg","a0_17.jpg","a0_18.jpg","a0_19.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a1_00.jpg","a1_01.jpg","a1_02.jpg","a1_03.jpg","a1_04.jpg","a1_05.jpg","a1_06.jpg","a1_07.jpg","a1_08.jpg","a1_09.jpg","a1_10.jpg","a1_11.jpg","a1_12.jpg","a1_13.jpg","a1_14.jpg","a1_15.jpg","a1_16.jpg","a1_17.jpg","a1_18.jpg","a1_19.jpg","a1_20.jpg","a1_21.jpg","a1_22.jpg","a1_23.jpg","a1_24.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a2_00.jpg","a2_01.jpg","a2_02.jpg","a2_03.jpg","a2_04.jpg","a2_05.jpg","a2_06.jpg","a2_07.jpg","a2_08.jpg","a2_09.jpg","a2_10.jpg","a2_11.jpg","a2_12.jpg","a2_13.jpg","a2_14.jpg","a2_15.jpg","a2_16.jpg","a2_17.jpg","a2_18.jpg","a2_19.jpg","a2_20.jpg","a2_21.jpg","a2_22.jpg","a2_23.jpg","a2_24.jpg","a2_25.jpg","a2_26.jpg","a2_27.jpg","a2_28.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a3_00.jpg","a3_01.jpg","a3_02.jpg","a3_03.jpg","a3_04.jpg","a3_05.jpg","a3_06.jpg","a3_07.jpg","a3_08.jpg","a3_09.jpg","a3_10.jpg","a3_11.jpg","a3_12.jpg","a3_13.jpg","a3_14.jpg","a3_15.jpg","a3_16.jpg","a3_17.jpg","a3_18.jpg","a3_19.jpg","a3_20.jpg","a3_21.jpg","a3_22.jpg","a3_23.jpg","a3_24.jpg","a3_25.jpg","a3_26.jpg","a3_27.jpg","a3_28.jpg","a3_29.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a4_00.jpg","a4_01.jpg","a4_02.jpg","a4_03.jpg","a4_04.jpg","a4_05.jpg","a4_06.jpg","a4_07.jpg","a4_08.jpg","a4_09.jpg","a4_10.jpg","a4_11.jpg","a4_12.jpg","a4_13.jpg","a4_14.jpg","a4_15.jpg","a4_16.jpg","a4_17.jpg","a4_18.jpg","a4_19.jpg","a4_20.jpg","a4_21.jpg","a4_22.jpg","a4_23.jpg","a4_24.jpg","a4_25.jpg","a4_26.jpg","a4_27.jpg","a4_28.jpg","a4_29.jpg","a4_30.jpg","a4_31.jpg","a4_32.jpg","a4_33.jpg","a4_34.jpg","a4_35.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a5_00.jpg","a5_01.jpg","a5_02.jpg","a5_03.jpg","a5_04.jpg","a5_05.jpg","a5_06.jpg","a5_07.jpg","a5_08.jpg","a5_09.jpg","a5_10.jpg","a5_11.jpg","a5_12.jpg","a5_13.jpg","a5_14.jpg","a5_15.jpg","a5_16.jpg","a5_17.jpg","a5_18.jpg","a5_19.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a6_00.jpg","a6_01.jpg","a6_02.jpg","a6_03.jpg","a6_04.jpg","a6_05.jpg","a6_06.jpg","a6_07.jpg","a6_08.jpg","a6_09.jpg","a6_10.jpg","a6_11.jpg","a6_12.jpg","a6_13.jpg","a6_14.jpg","a6_15.jpg","a6_16.jpg","a6_17.jpg","a6_18.jpg","a6_19.jpg","a6_20.jpg","a6_21.jpg","a6_22.jpg","a6_23.jpg","a6_24.jpg","a6_25.jpg","a6_26.jpg","a6_27.jpg","a6_28.jpg"}));
		// Nine frames named with one digit (a7_0 to a7_8) rather than two; each name must match
		// the asset file exactly, since no naming pattern is derived.
		imagePool.add(Arrays.asList(new String[]{"a7_0.jpg","a7_1.jpg","a7_2.jpg","a7_3.jpg","a7_4.jpg","a7_5.jpg","a7_6.jpg","a7_7.jpg","a7_8.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a8_00.jpg","a8_01.jpg","a8_02.jpg","a8_03.jpg","a8_04.jpg","a8_05.jpg","a8_06.jpg","a8_07.jpg","a8_08.jpg","a8_09.jpg","a8_10.jpg","a8_11.jpg","a8_12.jpg","a8_13.jpg","a8_14.jpg","a8_15.jpg","a8_16.jpg","a8_17.jpg","a8_18.jpg","a8_19.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a9_00.jpg","a9_01.jpg","a9_02.jpg","a9_03.jpg","a9_04.jpg","a9_05.jpg","a9_06.jpg","a9_07.jpg","a9_08.jpg","a9_09.jpg","a9_10.jpg","a9_11.jpg","a9_12.jpg","a9_13.jpg","a9_14.jpg","a9_15.jpg","a9_16.jpg","a9_17.jpg","a9_18.jpg","a9_19.jpg","a9_20.jpg","a9_21.jpg","a9_22.jpg","a9_23.jpg","a9_24.jpg","a9_25.jpg","a9_26.jpg","a9_27.jpg","a9_28.jpg","a9_29.jpg","a9_30.jpg","a9_31.jpg","a9_32.jpg","a9_33.jpg","a9_34.jpg","a9_35.jpg","a9_36.jpg","a9_37.jpg","a9_38.jpg","a9_39.jpg","a9_40.jpg","a9_41.jpg","a9_42.jpg","a9_43.jpg","a9_44.jpg","a9_45.jpg","a9_46.jpg","a9_47.jpg","a9_48.jpg","a9_49.jpg","a9_50.jpg","a9_51.jpg","a9_52.jpg","a9_53.jpg","a9_54.jpg","a9_55.jpg","a9_56.jpg","a9_57.jpg","a9_58.jpg","a9_59.jpg","a9_60.jpg","a9_61.jpg","a9_62.jpg"}));
		// Start of the fourteen three-frame lists for indices 10 to 23, the range isPianoAnimation
		// reports.
		imagePool.add(Arrays.asList(new String[]{"a10_0.jpg","a10_1.jpg","a10_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a11_0.jpg","a11_1.jpg","a11_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a12_0.jpg","a12_1.jpg","a12_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a13_0.jpg","a13_1.jpg","a13_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a14_0.jpg","a14_1.jpg","a14_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a15_0.jpg","a15_1.jpg","a15_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a16_0.jpg","a16_1.jpg","a16_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a17_0.jpg","a17_1.jpg","a17_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a18_0.jpg","a18_1.jpg","a18_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a19_0.jpg","a19_1.jpg","a19_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a20_0.jpg","a20_1.jpg","a20_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a21_0.jpg","a21_1.jpg","a21_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a22_0.jpg","a22_1.jpg","a22_2.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a23_0.jpg","a23_1.jpg","a23_2.jpg"}));
		// Index 24, sixty-three frames, the longest together with index 9: 6.3 seconds per pass at
		// the 100 ms interval.
		imagePool.add(Arrays.asList(new String[]{"a24_00.jpg","a24_01.jpg","a24_02.jpg","a24_03.jpg","a24_04.jpg","a24_05.jpg","a24_06.jpg","a24_07.jpg","a24_08.jpg","a24_09.jpg","a24_10.jpg","a24_11.jpg","a24_12.jpg","a24_13.jpg","a24_14.jpg","a24_15.jpg","a24_16.jpg","a24_17.jpg","a24_18.jpg","a24_19.jpg","a24_20.jpg","a24_21.jpg","a24_22.jpg","a24_23.jpg","a24_24.jpg","a24_25.jpg","a24_26.jpg","a24_27.jpg","a24_28.jpg","a24_29.jpg","a24_30.jpg","a24_31.jpg","a24_32.jpg","a24_33.jpg","a24_34.jpg","a24_35.jpg","a24_36.jpg","a24_37.jpg","a24_38.jpg","a24_39.jpg","a24_40.jpg","a24_41.jpg","a24_42.jpg","a24_43.jpg","a24_44.jpg","a24_45.jpg","a24_46.jpg","a24_47.jpg","a24_48.jpg","a24_49.jpg","a24_50.jpg","a24_51.jpg","a24_52.jpg","a24_53.jpg","a24_54.jpg","a24_55.jpg","a24_56.jpg","a24_57.jpg","a24_58.jpg","a24_59.jpg","a24_60.jpg","a24_61.jpg","a24_62.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a25_00.jpg","a25_01.jpg","a25_02.jpg","a25_03.jpg","a25_04.jpg","a25_05.jpg","a25_06.jpg","a25_07.jpg","a25_08.jpg","a25_09.jpg","a25_10.jpg","a25_11.jpg","a25_12.jpg","a25_13.jpg","a25_14.jpg","a25_15.jpg","a25_16.jpg","a25_17.jpg","a25_18.jpg","a25_19.jpg","a25_20.jpg","a25_21.jpg","a25_22.jpg","a25_23.jpg","a25_24.jpg","a25_25.jpg","a25_26.jpg","a25_27.jpg","a25_28.jpg","a25_29.jpg","a25_30.jpg","a25_31.jpg","a25_32.jpg","a25_33.jpg","a25_34.jpg","a25_35.jpg","a25_36.jpg","a25_37.jpg","a25_38.jpg","a25_39.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a26_00.jpg","a26_01.jpg","a26_02.jpg","a26_03.jpg","a26_04.jpg","a26_05.jpg","a26_06.jpg","a26_07.jpg","a26_08.jpg","a26_09.jpg","a26_10.jpg","a26_11.jpg","a26_12.jpg","a26_13.jpg","a26_14.jpg","a26_15.jpg","a26_16.jpg","a26_17.jpg","a26_18.jpg","a26_19.jpg","a26_20.jpg","a26_21.jpg","a26_22.jpg","a26_23.jpg","a26_24.jpg","a26_25.jpg","a26_26.jpg","a26_27.jpg","a26_28.jpg","a26_29.jpg","a26_30.jpg","a26_31.jpg","a26_32.jpg","a26_33.jpg","a26_34.jpg","a26_35.jpg","a26_36.jpg","a26_37.jpg","a26_38.jpg","a26_39.jpg","a26_40.jpg","a26_41.jpg","a26_42.jpg","a26_43.jpg","a26_44.jpg","a26_45.jpg","a26_46.jpg","a26_47.jpg","a26_48.jpg","a26_49.jpg","a26_50.jpg","a26_51.jpg","a26_52.jpg","a26_53.jpg","a26_54.jpg","a26_55.jpg"}));
		imagePool.add(Arrays.asList(new String[]{"a27_00.jpg","a27_01.jpg","a27_02.jpg","a27_03.jpg","a27_04.jpg","a27_05.jpg","a27_06.jpg","a27_07.jpg","a27_08.jpg","a27_09.jpg","a27_10.jpg","a27_11.jpg","a27_12.jpg","a27_13.jpg","a27_14.jpg","a27_15.jpg","a27_16.jpg","a27_17.jpg","a27_18.jpg","a27_19.jpg","a27_20.jpg","a27_21.jpg","a27_22.jpg","a27_23.jpg","a27_24.jpg","a27_25.jpg","a27_26.jpg","a27_27.jpg","a27_28.jpg","a27_29.jpg","a27_30.jpg","a27_31.jpg","a27_32.jpg","a27_33.jpg","a27_34.jpg","a27_35.jpg"}));
		// Last entry, index 28, which is ANIMATION_LISTEN; a list appended after it would get
		// index 29, which no constant here names.
		imagePool.add(Arrays.asList(new String[]{"a28_00.jpg","a28_01.jpg","a28_02.jpg","a28_03.jpg","a28_04.jpg","a28_05.jpg","a28_06.jpg","a28_07.jpg","a28_08.jpg","a28_09.jpg","a28_10.jpg"}));
	}

}
