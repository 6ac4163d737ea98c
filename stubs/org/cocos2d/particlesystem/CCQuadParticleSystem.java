// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

/**
 * Keeps the emitter's public settings and whether the system is active; emits and draws nothing. A
 * new system is active until stopSystem(); resetSystem() makes it active again. Nothing ends it
 * when its duration runs out.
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
		return null;
	}

	// the settings below only shape what would be drawn

	public void setBlendFunc(ccBlendFunc blendFunc) {
	}

	public void setBlendAdditive(boolean blendAdditive) {
	}

	public void setTexture(CCTexture2D texture) {
	}

	public void setAutoRemoveOnFinish(boolean autoRemoveOnFinish) {
	}

	public void setEmitterMode(int emitterMode) {
	}

	public void setGravity(CGPoint gravity) {
	}

	public void setSpeed(float speed) {
	}

	public void setSpeedVar(float speedVar) {
	}

	public void setRadialAccel(float radialAccel) {
	}

	public void setRadialAccelVar(float radialAccelVar) {
	}

	public void setTangentialAccel(float tangentialAccel) {
	}

	public void setTangentialAccelVar(float tangentialAccelVar) {
	}

	public void setStartRadius(float startRadius) {
	}

	public void setStartRadiusVar(float startRadiusVar) {
	}

	public void setEndRadius(float endRadius) {
	}

	public void setRotatePerSecond(float rotatePerSecond) {
	}

	public void setRotatePerSecondVar(float rotatePerSecondVar) {
	}

	public void setStartSpin(float startSpin) {
	}

	public void setStartSpinVar(float startSpinVar) {
	}

	public void setEndSpin(float endSpin) {
	}

	public void setEndSpinVar(float endSpinVar) {
	}

	public void setStartSize(float startSize) {
	}

	public void setStartSizeVar(float startSizeVar) {
	}

	public void setEndSize(float endSize) {
	}

	public void setEndSizeVar(float endSizeVar) {
	}
}
