/*
 * Builds the male hero's in-game sprites: fly, jump and fire animations split into lower, upper,
 * helmet, chest colour, chest armour and legs layers, each at scale 0.005. The asset names come
 * from the descriptor's head, chest and legs ids. It also loads the jet blast hit sound and the
 * flare, and picks the weapon from the descriptor's weapon id. Debris, sparks and a flame emitter
 * are added only when low graphics detail is off.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.Vector3;

public class MHeroMan extends MHero{
	/**
	 * init and init_2 both just construct a new hero.
	 */
	public static MHero init(){
		return init_2();
	}
	
	/**
	 * heroDescription is read here, so it must already be set when this body starts; superclass
	 * constructors and field initialisers run before it.
	 */
	public MHeroMan(){
		
		PhysicsController pc = PhysicsController.shared();
		sc = SettingsController.shared();
		glc = GameLevelController.shared();

		
		flyAnimLower = MSpriteAnimated.initWithName("hero/hero_fly_lower");
		flyAnimLower.setScl(0.005f,0.005f);
		flyAnimLower.setAnimfixer(true);
		
		flyAnimUpper = MSpriteAnimated.initWithName("hero/hero_fly_upper");
		flyAnimUpper.setScl(0.005f,0.005f);
		flyAnimUpper.setAnimfixer(true);
		
		// For example, head 3 loads "hero/hero_fly_helmet_3"; the jump and fire helmets follow the
		// same pattern.
		flyAnimHead = MSpriteAnimated.initWithName("hero/hero_fly_helmet_" + heroDescription.head);
		flyAnimHead.setScl(0.005f,0.005f);
		flyAnimHead.setAnimfixer(true);
		
		flyAnimChestColor = MSpriteAnimated.initWithName("hero/hero_fly_chest_color");
		flyAnimChestColor.setScl(0.005f,0.005f);
		flyAnimChestColor.setAnimfixer(true);
		
		// Chest 0 means no armour layer, so the chest armour sprites for fly, jump and fire are
		// not created and those fields stay unassigned here.
		if (heroDescription.chest!=0) {
			flyAnimChest = MSpriteAnimated.initWithName("hero/hero_fly_chest_" + heroDescription.chest);
			flyAnimChest.setScl(0.005f,0.005f);
			flyAnimChest.setAnimfixer(true);
		}
		
		flyAnimLegsColor = MSpriteAnimated.initWithName("hero/hero_fly_legs_" + heroDescription.legs);
		flyAnimLegsColor.setScl(0.005f,0.005f);
		flyAnimLegsColor.setAnimfixer(true);
		
		
		jumpAnimLower = MSpriteAnimated.initWithName("hero/hero_jump_lower");
		jumpAnimLower.setScl(0.005f,0.005f);
		jumpAnimLower.setAnimfixer(true);
		
		jumpAnimUpper = MSpriteAnimated.initWithName("hero/hero_jump_upper");
		jumpAnimUpper.setScl(0.005f,0.005f);
		jumpAnimUpper.setAnimfixer(true);
		
		fireAnimUpper = MSpriteAnimated.initWithName("hero/hero_fire_upper");
		fireAnimUpper.setScl(0.005f,0.005f);
		fireAnimUpper.setAnimfixer(true);
		
		jumpAnimHead = MSpriteAnimated.initWithName("hero/hero_jump_helmet_" + heroDescription.head);
		jumpAnimHead.setScl(0.005f,0.005f);
		jumpAnimHead.setAnimfixer(true);
		fireAnimHead = MSpriteAnimated.initWithName("hero/hero_fire_helmet_" + heroDescription.head);
		fireAnimHead.setScl(0.005f,0.005f);
		fireAnimHead.setAnimfixer(true);
		
		jumpAnimChestColor = MSpriteAnimated.initWithName("hero/hero_jump_chest_color");
		jumpAnimChestColor.setScl(0.005f,0.005f);
		jumpAnimChestColor.setAnimfixer(true);
		fireAnimChestColor = MSpriteAnimated.initWithName("hero/hero_fire_chest_color");
		fireAnimChestColor.setScl(0.005f,0.005f);
		fireAnimChestColor.setAnimfixer(true);
		
		if (heroDescription.chest!=0) {
			jumpAnimChest = MSpriteAnimated.initWithName("hero/hero_jump_chest_" + heroDescription.chest);
			jumpAnimChest.setScl(0.005f,0.005f);
			jumpAnimChest.setAnimfixer(true);
			fireAnimChest = MSpriteAnimated.initWithName("hero/hero_fire_chest_" + heroDescription.chest);
			fireAnimChest.setScl(0.005f,0.005f);
			fireAnimChest.setAnimfixer(true);
		}
		jumpAnimLegsColor = MSpriteAnimated.initWithName("hero/hero_jump_legs_" + heroDescription.legs);
		jumpAnimLegsColor.setScl(0.005f,0.005f);
		jumpAnimLegsColor.setAnimfixer(true);
		
		jetblastHit = CSound.sharedSoundController().loadSoundWithName("jetblast_hit.mp3");
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);
		Vector3 c = new Vector3();
		// RGB colour handed to the sparks effect.
		c.x = 1.0f; c.y = 0.8f; c.z = 0.2f;
		
		// With low graphics detail, debris, sparks and the flame emitter are skipped entirely, and
		// those fields stay unassigned here.
		if (!sc.isLowGraphicsDetails){
			debris = FXDebrisLite.init();
			sparks = FXSparks.initWithWorld(pc.world, c);
			emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 60);
			emitterFlame.setDirection(0f, -0.04f);
		}
		
		// Weapon ids other than 0, 1 and 2 leave weapon unassigned here.
		switch (heroDescription.weapon) {
		case 0:
			weapon = null;
			break;
		case 1:
			weapon = MWeaponLaserBeam.init_2();
			break;
		case 2:
			weapon = MWeaponLightning.init_2();
			break;
		}
		
		
		lightning = FXLightning.init();
		lightning.tapper = 0.6f;
		lightning.width = 0.4f;
	}
	
	public static MHeroMan init_2(){
		return new MHeroMan();
	}

}
