/*
 * Holds a table of vibration patterns, one row per index, where each row is a list of durations
 * that are probably milliseconds and an empty row has no pattern; a row such as {300, 100, 300,
 * 100} spans 800 in total.
 */
package com.selvoro.talking;

public class Options {
	// Vibrator
	public static final long[][] VIBRATOR_POOL = new long[][]{
		new long[]{},
		new long[]{},
		new long[]{ 500, 2000 },
		new long[]{ 300, 100, 300, 100 },
		new long[]{ 2300, 100 },
		new long[]{ 300, 1500 },
		new long[]{ 500, 2000 },
		new long[]{ 200, 500 },
		new long[]{ 500, 50, 100, 50, 100, 50 },
		new long[]{ 1600, 100 },
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{},
		new long[]{ 800, 50, 250, 50, 250, 50, 250, 50, 250, 50, 250, 50, 3550, 50, 50, 50 },
		new long[]{ 700, 100, 300, 100, 300, 100, 300, 100, 300, 100, 300, 100 },
		new long[]{ 500, 50, 1000, 50, 1000, 50, 1000, 50 },
		new long[]{},
	};

}
