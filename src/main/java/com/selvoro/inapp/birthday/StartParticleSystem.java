package com.selvoro.inapp.birthday;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * A half-second radial burst of additive particles. It is placed near the horizontal centre of the
 * screen.
 */
public class StartParticleSystem extends CCQuadParticleSystem {

	/**
	 * Deklaration der Partikel-Quellpunkte
	 */
	private static final float SOURCE_POSITION_VARIANCEX = 5;
	private static final float SOURCE_POSITION_VARIANCEY = 5;
	/**
	 * Computed once, when the class loads, from the director's window size. The director must
	 * already have a window by then, and later size changes are not picked up. A 480-wide window
	 * gives 240 + 16.63 - 10 = 246.63.
	 */
	private static final float SOURCE_POSITIONX = CCDirector.sharedDirector().winSize().width / 2 + 16.63f - 10;
	private static final float SOURCE_POSITIONY = 0;

	/**
	 * Deklaration der Partikellebensdauer
	 */
	private static final float PARTICLE_LIFESPAN_VARIANCE = 0.30f;
	private static final float PARTICLE_LIFESPAN = 1;

	/**
	 * Deklaration der Partikelgeschwindigkeit
	 */
	private static final float SPEED_VARIANCE = 32.89f;
	private static final float SPEED = 72.37f;

	/**
	 * Deklaration des Emitter-Modus
	 */
	private static float EMITTER_TYPE = 1; // 0 = Gravitation, 1 = Radius

	/**
	 * Deklaration der Partikelstartgröße
	 */
	private static final float START_PARTICLE_SIZE_VARIANCE = 8;
	private static final float START_PARTICLE_SIZE = 33.26f;

	/**
	 * Deklaration der Partikelstartfarbe
	 */
	private static final float START_COLOR_VARIANCE_ALPHA = 0;
	private static final float START_COLOR_VARIANCE_BLUE = 0;
	private static final float START_COLOR_VARIANCE_GREEN = 0;
	private static final float START_COLOR_VARIANCE_RED = 0;
	private static final float START_COLOR_ALPHA = 1;
	private static final float START_COLOR_BLUE = 0.22f;
	private static final float START_COLOR_GREEN = 0.34f;
	private static final float START_COLOR_RED = 0.70f;

	/**
	 * Deklaration der Partikelendgröße
	 */
	private static final float FINISH_PARTICLE_SIZE_VARIANCE = 0;
	private static final float FINISH_PARTICLE_SIZE = 5.7f;

	/**
	 * Deklaration der Partikelendfarbe
	 */
	private static final float FINISH_COLOR_VARIANCE_ALPHA = 0;
	private static final float FINISH_COLOR_VARIANCE_BLUE = 0.05f;
	private static final float FINISH_COLOR_VARIANCE_GREEN = 0.05f;
	private static final float FINISH_COLOR_VARIANCE_RED = 0.3f;
	private static final float FINISH_COLOR_ALPHA = 0.7f;
	private static final float FINISH_COLOR_BLUE = 0;
	private static final float FINISH_COLOR_GREEN = 0.22f;
	private static final float FINISH_COLOR_RED = 0.42f;

	/**
	 * Deklaration der Gravitation...
	 */
	private static final float GRAVITYX = 0;
	private static final float GRAVITYY = 0;

	/**
	 * Deklaration der radialen Beschleunigung
	 */
	private static final float RADIAL_ACCEL_VARIANCE = 0;
	private static final float RADIAL_ACCELERATION = 0;

	/**
	 * Deklaration der tangentialen Beschleunigung
	 */
	private static final float TANGENTIAL_ACCEL_VARIANCE = 0;
	private static final float TANGENTIAL_ACCELERATION = 0;

	/**
	 * Deklaration des minimalen Radius
	 */
	private static final float MIN_RADIUS = 0;

	/**
	 * Deklaration des maximalen Radius
	 */
	private static final float MAX_RADIUS = 7.0f;
	private static final float MAX_RADIUS_VARIANCE = 28f;

	/**
	 * Deklaration der Rotationsgeschwindigkeit der Partikel
	 */
	private static final float ROTATE_PER_SECOND = 0;
	private static final float ROTATE_PER_SECOND_VARIANCE = 25;

	/**
	 * Deklaration des länglichen Winkelbereichs zum Verteilen der Partikel
	 */
	private static final float ANGLE = 0;

	/**
	 * Deklaration des zirkulären Winkelbereichs zum Verteilen der Partikel
	 */
	private static final float ANGLE_VARIANCE = 360;

	/**
	 * Deklaration der Dauer des Particle System
	 */
	private static final float DURATION = 0.5F;

	/**
	 * Deklaration der Winkel für Start und Ende
	 */
	private static final float ROTATION_END_VARIANCE = 0;
	private static final float ROTATION_START_VARIANCE = 0;
	private static final float ROTATION_END = 0;
	private static final float ROTATION_START = 0;

	/**
	 * Deklaration der Textureinbindung
	 */
	private static final String TEXTURE_FILE_NAME = BirthdayCakeActivity.ASSETS_PATH + File.separator + "particle.png";

	/**
	 * StartParticleSystem - Konstruktor. Setting up class variables, particle
	 * system values, type, duration, position, color, particle size and life
	 * time, gravity, radial and tangential acceleration, rotation and texture.
	 */
	protected StartParticleSystem(int totalParticles) {
		super(totalParticles);

		// set the angles for the beginning and the ending of each particle
		setStartSpin(ROTATION_START);
		setStartSpinVar(ROTATION_START_VARIANCE);
		setEndSpin(ROTATION_END);
		setEndSpinVar(ROTATION_END_VARIANCE);

		// angle of each particle
		angle = ANGLE;
		// A variance of 360 spreads emission directions over the full circle.
		angleVar = ANGLE_VARIANCE;

		// laying out the pixels
		setBlendFunc(new ccBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE));

		// duration of the particle system
		duration = DURATION;

		// setting up gravity or radius mode
		if (EMITTER_TYPE == 0) {
			this.setEmitterMode(kCCParticleModeGravity);
			// gravity
			CGPoint gravity = new CGPoint();
			gravity.set(GRAVITYX, GRAVITYY);
			this.setGravity(gravity);
			// speed of particles
			this.setSpeed(SPEED);
			this.setSpeedVar(SPEED_VARIANCE);

			// radial acceleration
			this.setRadialAccel(RADIAL_ACCELERATION);
			this.setRadialAccelVar(RADIAL_ACCEL_VARIANCE);

			// tangential acceleration
			this.setTangentialAccel(TANGENTIAL_ACCELERATION);
			this.setTangentialAccelVar(TANGENTIAL_ACCEL_VARIANCE);

		} else {
			// Particles start at radius 7 ± 28 and shrink to radius 0 by the end of their life, so
			// they converge on the source. Rotation varies by ±25 degrees per second.
			this.setEmitterMode(kCCParticleModeRadius);

			// set the starting radius
			this.setStartRadius(MAX_RADIUS);
			this.setStartRadiusVar(MAX_RADIUS_VARIANCE);
			this.setEndRadius(MIN_RADIUS);
			// rotating of particles
			this.setRotatePerSecond(ROTATE_PER_SECOND);
			this.setRotatePerSecondVar(ROTATE_PER_SECOND_VARIANCE);

		}

		// positioning of particles
		setHeight(SOURCE_POSITIONY);
		// The source point varies by ±5 on each axis.
		CGPoint sourcePosVar = new CGPoint();
		sourcePosVar.set(SOURCE_POSITION_VARIANCEX, SOURCE_POSITION_VARIANCEY);
		posVar = sourcePosVar;

		// life of particles
		life = PARTICLE_LIFESPAN;
		// Lifetime is 1 ± 0.3 s. The emission rate below is totalParticles / life: 100 particles
		// give 100 per second, so the 0.5 s duration emits about half the pool.
		lifeVar = PARTICLE_LIFESPAN_VARIANCE;

		// size, in pixels
		this.setStartSize(START_PARTICLE_SIZE);
		this.setStartSizeVar(START_PARTICLE_SIZE_VARIANCE);
		this.setEndSize(FINISH_PARTICLE_SIZE);
		this.setEndSizeVar(FINISH_PARTICLE_SIZE_VARIANCE);
		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = START_COLOR_RED;
		startColor.g = START_COLOR_GREEN;
		startColor.b = START_COLOR_BLUE;
		startColor.a = START_COLOR_ALPHA;
		// The start colour has zero variance, so every particle starts the same colour. Only the
		// end colour varies, mostly in red (±0.3).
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

		// Texture setting
		this.setTexture(CCTextureCache.sharedTextureCache().addImage(TEXTURE_FILE_NAME));
		// Keeps the node in the scene once the duration ends, instead of removing it.
		setAutoRemoveOnFinish(false);

		// add tweak for HD
		setScale(BirthdayCakeActivity.density);

		// Blend between alpha values
		setBlendAdditive(true);
	}

	/**
	 * Creates a new particle system with the configured maximum number of particles
	 * 
	 * @return the new particle system
	 */
	public static CCNode node() {
		// Same object as create(), typed as CCNode.
		return create();
	}

	public static StartParticleSystem create() {
		// The cast truncates a fractional maxParticles.
		return new StartParticleSystem((int) Particles.maxParticles);
	}

	/*
	 * Adjust the here inherited blending mode function.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		// Reports no blend function. setBlendFunc ignores its argument, so the constructor's
		// setBlendFunc call has no effect, and blending comes from setBlendAdditive.
		return null;
	}

	/*
	 * Adjust the here inherited blending mode function.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}

	/**
	 * @param particleHeight
	 *            the height of the particles
	 */
	public void setHeight(float particleHeight) {
		// Only y is scaled by density. A height of 10 at density 1.5 gives y = 15.
		setPosition(SOURCE_POSITIONX, (SOURCE_POSITIONY + particleHeight) * BirthdayCakeActivity.density);
	}
}
