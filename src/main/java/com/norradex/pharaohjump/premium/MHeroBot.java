/*
 * Builds the robot hero. The constructor loads its jump and fly sprite animations, the jet-blast
 * hit sound, a flare sprite and a laser-beam weapon. It creates the debris, spark and flame
 * effects only when low graphics detail is off. init() and init_2() both return a new instance,
 * with init() typed as the base MHero.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.Vector3;

public class MHeroBot extends MHero {
	public static MHero init()
	{
		return init_2();
	}

	public MHeroBot()
	{			
		// pc is only read inside the full-detail branch, where its world is handed to the spark
		// effect.
		PhysicsController pc = PhysicsController.shared();
		sc = SettingsController.shared();
		glc = GameLevelController.shared();
		
		jumpAnimLower = MSpriteAnimated.initWithName("herobot/herobot_jump_anim");
		jumpAnimLower.setOffset(0.f, -0.15f);
		jumpAnimLower.setScl(0.005f, 0.005f);
		jumpAnimLower.setAnimfixer(true);
		
		flyAnim = MSpriteAnimated.initWithName("herobot/herobot_fly_anim");
		flyAnim.setOffset(0.f, -0.15f);
		flyAnim.setScl(0.005f, 0.005f);
		
		jetblastHit = CSound.sharedSoundController().loadSoundWithName("jetblast_hit.mp3");
		
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);
		
		Vector3 c = new Vector3();
		c.x = 1;
		c.y = 0.8f;
		c.z = 0.2f;
		
		// On low detail, debris, sparks and emitterFlame are not created by this constructor.
		if( !sc.isLowGraphicsDetails )
		{
			debris = FXDebrisLite.init();
			sparks = FXSparks.initWithWorld(pc.world, c);
			
			emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 60);
			emitterFlame.setDirection(0.f, -0.04f);
		}
		
		weapon = MWeaponLaserBeam.init_2();
		lightning = FXLightning.init();
	}
	
	public static MHeroBot init_2()
	{
		return new MHeroBot();
	}
}
