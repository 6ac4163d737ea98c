// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.types;

public class ccColor4F {
	public float r;
	public float g;
	public float b;
	public float a;
}
