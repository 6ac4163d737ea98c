/*
 * Fills a cocos2d colour layer with the background image from the birthday-cake assets folder,
 * scaled uniformly so its width matches the display width and centred on screen. For example, a
 * 480-pixel-wide image on a 720-pixel display gets scale 1.5.
 */
package com.selvoro.inapp.birthday;

import java.io.File;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class BackgroundLayer extends CCColorLayer {

	private CCSprite background;

	protected BackgroundLayer(ccColor4B color)
	{
		super(color);
    	
		background = CCSprite.sprite(BirthdayCakeActivity.ASSETS_PATH + File.separator + "background.jpg");
		float scale = CCDirector.sharedDirector().displaySize().getWidth() / background.getContentSize().width;
		background.setScale(scale);
    	background.setPosition(CGPoint.ccp(CCDirector.sharedDirector().displaySize().getWidth() / 2.0f, CCDirector.sharedDirector().displaySize().getHeight() / 2.0f));
		addChild(background);
	}
}
