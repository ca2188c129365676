/*
 * Builds the pet hero's in-game sprites: a jump sprite and a fly animation, both shifted down 0.25
 * and scaled to 0.005. It also loads the shared flare and the hit sound, and adds debris, sparks
 * and a flame emitter unless low graphics detail is on.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.Vector3;

public class MHeroPanthefox extends MHero {
	public static MHero init(){
		return init_2();
	}
	
	public MHeroPanthefox(){
		
		PhysicsController pc = PhysicsController.shared();
		sc = SettingsController.shared();
		glc = GameLevelController.shared();

		
		jumpAnimLower = MSpriteAnimated.initWithName("heropet/heropet_jump");
		jumpAnimLower.setOffset(0f,-0.25f);
		jumpAnimLower.setScl(0.005f,0.005f);
		jumpAnimLower.setAnimfixer(true);
		
		flyAnim = MSpriteAnimated.initWithName("heropet/heropet_fly_anim");
		flyAnim.setOffset(0f, -0.25f);
		flyAnim.setScl(0.005f,0.005f);
		
		jetblastHit = CSound.sharedSoundController().loadSoundWithName("jetblast_hit.mp3");
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f,0.005f);
		Vector3 c = new Vector3();
		c.x = 1.0f; c.y = 0.8f; c.z = 0.2f;
		
		if (!sc.isLowGraphicsDetails){
			debris = FXDebrisLite.init();
			sparks = FXSparks.initWithWorld(pc.world, c);
			emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 60);
			emitterFlame.setDirection(0f, -0.04f);
		}
		
		// The weapon is always lightning here, whatever the descriptor's weapon id.
		weapon = MWeaponLightning.init_2();
		lightning = FXLightning.init();
		
	}
	
	public static MHeroPanthefox init_2(){
		return new MHeroPanthefox();
	}

}
