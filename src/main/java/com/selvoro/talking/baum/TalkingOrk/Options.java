package com.selvoro.talking.baum.TalkingOrk;

public class Options {
	//declare all animations, the length of the frames in ms, if an animation is a idle animation
	protected static final int ANIMATION_COUNT = 7;
	protected static final int[] ANIMATION_IDLE = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 2, 3};
	protected static final int[] ANIMATION_INTERVAL = {140, 210, 200, 240, 10000, 170, 210, 400};
	
	//set the frequency of the mic and of the soundcard
	protected static final int AUDIO_FREQUENCY_IN = 11025;
	protected static final int AUDIO_FREQUENCY_OUT = 8000;
	
	//link to the publisher's apps in the market
	protected static final String LINK_MARKET = "market://search?q=pub:\"Sample Studio\"";
	
	//advertising
	protected static final String[] AD_FIRST_LINK = {
		"market://details?id=com.selvoro.talking.baum.TalkingJohnDogandSoundboard",
		"market://details?id=com.selvoro.talking.baum.TalkingPenguandPengaPenguin",
		"market://details?id=com.selvoro.talking.baum.TalkingJamesSquirrel",
		"market://details?id=com.selvoro.talking.baum.TalkingBabsyBaby",
		"market://details?id=com.selvoro.talking.baum.TalkingCatandBackgroundDog",
		"market://details?id=com.selvoro.talking.baum.TalkingDonaldDonkey",
		"market://details?id=com.selvoro.talking.baum.TalkingGeorgetheGiraffe",
		"market://details?id=com.selvoro.talking.baum.TalkingJoeOstrich",
		"market://details?id=com.selvoro.talking.account1.TalkingandAnsweringJennaBot",
		"market://details?id=com.selvoro.talking.baum.TalkingLuisLion",
		"market://details?id=com.selvoro.talking.baum.TalkingDiditheDodo",
		"market://details?id=com.selvoro.talking.baum.TalkingSmilingSimon",
	};
	protected static final String AD_TYPE = "ad1";
	protected static final int AD_INTERVAL = 30000;
}
