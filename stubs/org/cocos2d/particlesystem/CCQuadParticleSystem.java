// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

/**
 * Keeps the emitter settings and whether the system is active; emits and draws nothing. A new
 * system is active until stopSystem(); resetSystem() makes it active again. Nothing ends it when
 * its duration runs out.
 */
public class CCQuadParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	public static final int kCCParticleModeRadius = 1;

	public final int totalParticles;
	public float duration;
	public float emissionRate;
	public float angle;
	public float angleVar;
	public float life;
	public float lifeVar;
	public CGPoint posVar = CGPoint.ccp(0, 0);
	public ccColor4F startColor = new ccColor4F();
	public ccColor4F startColorVar = new ccColor4F();
	public ccColor4F endColor = new ccColor4F();
	public ccColor4F endColorVar = new ccColor4F();

	private boolean active = true;
	private int emitterMode = kCCParticleModeGravity;
	private ccBlendFunc blendFunc;
	private boolean blendAdditive;
	private CCTexture2D texture;
	private boolean autoRemoveOnFinish;

	// gravity mode
	private CGPoint gravity = CGPoint.ccp(0, 0);
	private float speed;
	private float speedVar;
	private float radialAccel;
	private float radialAccelVar;
	private float tangentialAccel;
	private float tangentialAccelVar;

	// radius mode
	private float startRadius;
	private float startRadiusVar;
	private float endRadius;
	private float rotatePerSecond;
	private float rotatePerSecondVar;

	private float startSpin;
	private float startSpinVar;
	private float endSpin;
	private float endSpinVar;
	private float startSize;
	private float startSizeVar;
	private float endSize;
	private float endSizeVar;

	protected CCQuadParticleSystem(int numberOfParticles) {
		this.totalParticles = numberOfParticles;
	}

	public void resetSystem() {
		active = true;
	}

	public void stopSystem() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public float getDuration() {
		return duration;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}

	public void setBlendAdditive(boolean blendAdditive) {
		this.blendAdditive = blendAdditive;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) {
		this.autoRemoveOnFinish = autoRemoveOnFinish;
	}

	public void setEmitterMode(int emitterMode) {
		this.emitterMode = emitterMode;
	}

	public void setGravity(CGPoint gravity) {
		this.gravity = CGPoint.ccp(gravity.x, gravity.y);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSpeedVar(float speedVar) {
		this.speedVar = speedVar;
	}

	public void setRadialAccel(float radialAccel) {
		this.radialAccel = radialAccel;
	}

	public void setRadialAccelVar(float radialAccelVar) {
		this.radialAccelVar = radialAccelVar;
	}

	public void setTangentialAccel(float tangentialAccel) {
		this.tangentialAccel = tangentialAccel;
	}

	public void setTangentialAccelVar(float tangentialAccelVar) {
		this.tangentialAccelVar = tangentialAccelVar;
	}

	public void setStartRadius(float startRadius) {
		this.startRadius = startRadius;
	}

	public void setStartRadiusVar(float startRadiusVar) {
		this.startRadiusVar = startRadiusVar;
	}

	public void setEndRadius(float endRadius) {
		this.endRadius = endRadius;
	}

	public void setRotatePerSecond(float rotatePerSecond) {
		this.rotatePerSecond = rotatePerSecond;
	}

	public void setRotatePerSecondVar(float rotatePerSecondVar) {
		this.rotatePerSecondVar = rotatePerSecondVar;
	}

	public void setStartSpin(float startSpin) {
		this.startSpin = startSpin;
	}

	public void setStartSpinVar(float startSpinVar) {
		this.startSpinVar = startSpinVar;
	}

	public void setEndSpin(float endSpin) {
		this.endSpin = endSpin;
	}

	public void setEndSpinVar(float endSpinVar) {
		this.endSpinVar = endSpinVar;
	}

	public void setStartSize(float startSize) {
		this.startSize = startSize;
	}

	public void setStartSizeVar(float startSizeVar) {
		this.startSizeVar = startSizeVar;
	}

	public void setEndSize(float endSize) {
		this.endSize = endSize;
	}

	public void setEndSizeVar(float endSizeVar) {
		this.endSizeVar = endSizeVar;
	}
}
