/*
 * Sets up an endless, upward-pointing cocos2d quad particle emitter with reddish start and end
 * colours. The constructor copies the constant table below into the engine's fields and setters.
 * It takes the particle count from the shared Particles.maxParticles once, at creation, and
 * derives the emission rate from that count. After construction, setHeight is the only call here
 * that moves the emitter: it keeps x fixed and scales y by density. The constructor itself calls
 * it with a height of zero.
 */
package com.selvoro.inapp.birthday;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class FlameParticleSystem extends CCQuadParticleSystem
{
	/**
	 * 90 degrees points emission straight up, and the zero variance gives no angular spread.
	 */
	public static final float	ANGLE							= 90f;
	private static final float	ANGLE_VARIANCE					= 0f;
	private static final int	BLEND_FUNC_DESTINATION			= GL10.GL_ONE;
	private static final int	BLEND_FUNC_SOURCE				= GL10.GL_SRC_ALPHA;
	/**
	 * A duration of -1 is the cocos2d value for an emitter that never stops on its own, so this
	 * system keeps emitting until it is stopped from outside.
	 */
	private static final float	DURATION						= -1f;
	private static final float	FINISH_COLOR_ALPHA				= 1.0f;
	private static final float	FINISH_COLOR_BLUE				= 0.10f;
	private static final float	FINISH_COLOR_GREEN				= 0.10f;
	private static final float	FINISH_COLOR_RED				= 0.50f;
	private static final float	FINISH_COLOR_VARIANCE_ALPHA		= 0.0f;
	private static final float	FINISH_COLOR_VARIANCE_BLUE		= 0.05f;
	private static final float	FINISH_COLOR_VARIANCE_GREEN		= 0.05f;
	private static final float	FINISH_COLOR_VARIANCE_RED		= 0.30f;
	private static final float	FINISH_PARTICLE_SIZE			= 0.0f;
	private static final float	FINISH_PARTICLE_SIZE_VARIANCE	= 0.0f;
	private static final float	GRAVITYX						= 0.0f;
	private static final float	GRAVITYY						= 0.0f;
	private static final float	MAX_RADIUS						= 100.0f;
	private static final float	MAX_RADIUS_VARIANCE				= 0.0f;
	private static final float	MIN_RADIUS						= 0.0f;
	private static final float	PARTICLE_LIFESPAN				= 1.25f;
	private static final float	PARTICLE_LIFESPAN_VARIANCE		= 0.25f;
	private static final float	RADIAL_ACCELERATION				= 0f;
	private static final float	RADIAL_ACCEL_VARIANCE			= 0.0f;
	private static final float	ROTATE_PER_SECOND				= 0.0f;
	private static final float	ROTATE_PER_SECOND_VARIANCE		= 0.0f;
	private static final float	ROTATION_END					= 0.0f;
	private static final float	ROTATION_END_VARIANCE			= 0.0f;
	private static final float	ROTATION_START					= 0.0f;
	private static final float	ROTATION_START_VARIANCE			= 0.0f;
	/**
	 * This is evaluated once when the class loads, so the director must already know the window
	 * size by then, and later size changes are not followed. For a 480-wide window it gives 240 +
	 * 25 - 20 = 245.
	 */
	private static final float SOURCE_POSITIONX				= CCDirector.sharedDirector().winSize().width/2 + 25 - 20;
	private static final float	SOURCE_POSITIONY				= 0;
	private static final float	SOURCE_POSITION_VARIANCEX		= 10;
	private static final float	SOURCE_POSITION_VARIANCEY		= 2.0f;
	private static final float	SPEED							= 120f;
	private static final float	SPEED_VARIANCE					= 10f;
	private static final float	START_COLOR_ALPHA				= 10f;
	private static final float	START_COLOR_BLUE				= 0.12f;
	private static final float	START_COLOR_GREEN				= 0.25f;
	private static final float	START_COLOR_RED					= 0.76f;
	private static final float	START_COLOR_VARIANCE_ALPHA		= 0.0f;
	private static final float	START_COLOR_VARIANCE_BLUE		= 0.0f;
	private static final float	START_COLOR_VARIANCE_GREEN		= 0.0f;
	private static final float	START_COLOR_VARIANCE_RED		= 0.0f;
	public static final float START_PARTICLE_SIZE				= 50.0f;
	private static final float	START_PARTICLE_SIZE_VARIANCE	= 15.0f;
	private static final float	TANGENTIAL_ACCELERATION			= 0.0f;
	private static final float	TANGENTIAL_ACCEL_VARIANCE		= 0.0f;

	/**
	 * This is not final. At 0 the constructor takes the gravity branch, and any other value
	 * switches to radius mode with the radius constants.
	 */
	private static float		EMITTER_TYPE					= 0.0f;
	private static final String	TEXTURE_FILE_NAME				= BirthdayCakeActivity.ASSETS_PATH + File.separator + "particle.png";

	public static CCNode node()
	{
		return FlameParticleSystem.create();
	}

	public static FlameParticleSystem create()
	{
		// The float count is truncated to int. If no Particles instance has been built yet, the
		// default of 100 applies.
		return new FlameParticleSystem((int) Particles.maxParticles);
	}

	protected FlameParticleSystem(int numberOfParticles)
	{
		super(numberOfParticles);
		angle = ANGLE;
		angleVar = ANGLE_VARIANCE;
		setBlendFunc(new ccBlendFunc(BLEND_FUNC_SOURCE,
			BLEND_FUNC_DESTINATION));
		duration = DURATION;
		if (EMITTER_TYPE == 0)
		{
			setEmitterMode(kCCParticleModeGravity);
			CGPoint gravity = new CGPoint();
			gravity.set(GRAVITYX, GRAVITYY);
			setGravity(gravity);
			setSpeed(SPEED);
			setSpeedVar(SPEED_VARIANCE);
			setRadialAccel(RADIAL_ACCELERATION);
			setRadialAccelVar(RADIAL_ACCEL_VARIANCE);
			setTangentialAccel(TANGENTIAL_ACCELERATION);
			setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);
		}
		else
		{
			setEmitterMode(kCCParticleModeRadius);
			setStartRadius(MAX_RADIUS);
			setStartRadiusVar(MAX_RADIUS_VARIANCE);
			setEndRadius(MIN_RADIUS);
			setRotatePerSecond(ROTATE_PER_SECOND);
			setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);
		}
		// Called with 0 here, which places the emitter at SOURCE_POSITIONX and a y of 0.
		setHeight(SOURCE_POSITIONY);
		CGPoint sourcePosVar = new CGPoint();
		sourcePosVar.set(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
		// Each particle's spawn point is spread by up to 10 horizontally and 2 vertically around
		// the emitter position.
		posVar = sourcePosVar;
		setStartSpin(ROTATION_START);
		setStartSpinVar(ROTATION_START_VARIANCE);
		setEndSpin(ROTATION_END);
		setEndSpinVar(ROTATION_END_VARIANCE);
		life = PARTICLE_LIFESPAN;
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;
		setStartSize(START_PARTICLE_SIZE);
		setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		setEndSize(FINISH_PARTICLE_SIZE);
		setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
		// Derived so the whole pool is spent over one average lifetime: 100 particles / 1.25 s =
		// 80 per second. It must come after life is assigned, and totalParticles is the count
		// passed to super.
		emissionRate = totalParticles / life;
		startColor.r = START_COLOR_RED;
		startColor.g = START_COLOR_GREEN;
		startColor.b = START_COLOR_BLUE;
		startColor.a = START_COLOR_ALPHA;
		startColorVar.r = START_COLOR_VARIANCE_RED;
		startColorVar.g = START_COLOR_VARIANCE_GREEN;
		startColorVar.b = START_COLOR_VARIANCE_BLUE;
		startColorVar.a = START_COLOR_VARIANCE_ALPHA;
		endColor.r = FINISH_COLOR_RED;
		endColor.g = FINISH_COLOR_GREEN;
		endColor.b = FINISH_COLOR_BLUE;
		endColor.a = FINISH_COLOR_ALPHA;
		endColorVar.r = FINISH_COLOR_VARIANCE_RED;
		endColorVar.g = FINISH_COLOR_VARIANCE_GREEN;
		endColorVar.b = FINISH_COLOR_VARIANCE_BLUE;
		endColorVar.a = FINISH_COLOR_VARIANCE_ALPHA;
		setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
		// The node stays attached to its parent when the system finishes instead of being removed.
		setAutoRemoveOnFinish(false);
		setBlendAdditive(true);
		// Scales the whole node by screen density, so the sizes and spreads above are in unscaled
		// units.
		setScale(BirthdayCakeActivity.density);
	}

	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{
	}

	/**
	 * Only y is multiplied by density. For example, height 100 at density 1.5 gives y = 150, while
	 * x stays at SOURCE_POSITIONX.
	 */
	public void setHeight(float height)
	{
		setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY
				+ height)*BirthdayCakeActivity.density);
	}
}
