package com.selvoro.inapp.kidspaint;

// bare: the members its callers use; its issue fills it in
public class ColorRespository {
	public static int getColor() {
		return 0;
	}
}
