/*
 * Shows a sprite that flickers around a target point. While started, a scheduled update every 0.2
 * s jitters its position by a few pixels and picks a random opacity. reset stops the flicker and
 * returns the target to half the display width and the activity's starting height. setWidth and
 * setHeight move the target that the next update uses.
 */
package com.selvoro.inapp.birthday;

import java.io.File;
import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class FlamelightLayer extends CCColorLayer
{

	private float width;
	private float height;
	private static final int SPRITE_OPACITIES[]	= new int[]{64,96,128,160,192};
	private static final int SPRITE_MAX_MOVEMENT = 4;
	
	private CCSprite sprite;
	
	protected FlamelightLayer(ccColor4B color)
	{	
		super(color);

		setVisible(false);
		
		sprite = CCSprite.sprite(BirthdayCakeActivity.ASSETS_PATH + File.separator + "flamelight.png");
		sprite.setScale(BirthdayCakeActivity.density);
		
		reset();
		
		addChild(sprite);
		
	}
	
	public void start()
	{
		// Runs one update first so the sprite is already placed and shaded when it becomes
		// visible, instead of waiting 0.2 s for the first scheduled tick.
		update(0);
		setVisible(true);
		schedule("update",0.2f);
	}
	
	public void stop()
	{
		setVisible(false);
		unschedule("update");
	}
	
	public void reset()
	{
		stop();
		width = CCDirector.sharedDirector().displaySize().getWidth()/2;
		setHeight(BirthdayCakeActivity.heightStart);
	}
	
	public void setWidth(float width)
	{
		this.width = width;
	}
	
	public void setHeight(float height)
	{
		this.height = height;
	}
	
	public void update(float dt) {
		int positionXVariance = new Random().nextInt(SPRITE_MAX_MOVEMENT)+1;
		int positionYVariance = new Random().nextInt(SPRITE_MAX_MOVEMENT)+1;
		
		if(new Random().nextInt(2)==0)
			positionXVariance -= positionXVariance*2;
		if(new Random().nextInt(2)==0)
			positionYVariance -= positionYVariance*2;
		
        sprite.setPosition(CGPoint.ccp(
        		(width + positionXVariance*BirthdayCakeActivity.density), 
        		(height + positionYVariance)*BirthdayCakeActivity.density));
                
        sprite.setOpacity(SPRITE_OPACITIES[new Random().nextInt(SPRITE_OPACITIES.length)]);
    }
}
