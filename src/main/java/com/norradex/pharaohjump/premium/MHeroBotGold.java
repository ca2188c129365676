/*
 * Builds the gold robot hero the same way as MHeroBot, with two differences: it loads the
 * herobotgold sprite sets, drawn with a -0.2 vertical offset instead of -0.15, and it gets a
 * lightning weapon instead of a laser beam. The debris, spark and flame effects are again created
 * only when low graphics detail is off. init() returns the instance typed as MHero.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.Vector3;

public class MHeroBotGold extends MHero {
	public static MHero init()
	{
		return init_2();
	}
	
	public MHeroBotGold()
	{
		PhysicsController pc = PhysicsController.shared();
		sc = SettingsController.shared();
		glc = GameLevelController.shared();
		
		jumpAnimLower = MSpriteAnimated.initWithName("herobotgold/herobotgold_jump_anim");
		jumpAnimLower.setOffset(0.f, -0.2f);
		jumpAnimLower.setScl(0.005f, 0.005f);
		jumpAnimLower.setAnimfixer(true);
		
		flyAnim = MSpriteAnimated.initWithName("herobotgold/herobotgold_fly_anim");
		flyAnim.setOffset(0.f, -0.2f);
		flyAnim.setScl(0.005f, 0.005f);
		
		jetblastHit = CSound.sharedSoundController().loadSoundWithName("jetblast_hit.mp3");
		
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);
		
		// The three components 1, 0.8 and 0.2 are passed to FXSparks and are the same values the
		// other heroes use.
		Vector3 c = new Vector3();
		c.x = 1;
		c.y = 0.8f;
		c.z = 0.2f;
		
		if( !sc.isLowGraphicsDetails )
		{
			debris = FXDebrisLite.init();
			sparks = FXSparks.initWithWorld(pc.world, c);
			
			emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 60);
			emitterFlame.setDirection(0.f, -0.04f);
		}
		
		// The weapon is fixed by hero type here and not read from any outfit descriptor.
		weapon = MWeaponLightning.init_2();
		lightning = FXLightning.init();
	}
	
	public static MHeroBotGold init_2()
	{
		return new MHeroBotGold();
	}
}
