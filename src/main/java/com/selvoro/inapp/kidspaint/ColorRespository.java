package com.selvoro.inapp.kidspaint;

/**
 * The palette of the colour panel (three rows) and the colour the pen and the fill tool paint with.
 */
public class ColorRespository {
	static final int[][] COLORS = new int[][] {
		{ 0xFF000000, 0xFF795548, 0xFF9E9E9E, 0xFFFFFFFF, 0xFFFF9800 },
		{ 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3 },
		{ 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFFC107 },
	};

	private static int color = COLORS[0][0];

	public static int getColor() {
		return color;
	}

	static void setColor(int color) {
		ColorRespository.color = color;
	}
}
