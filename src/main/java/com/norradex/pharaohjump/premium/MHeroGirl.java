/*
 * Builds the female hero from the inherited heroDescription. For the fly, jump and fire poses it
 * loads layered sprite animations. Helmet, chest and legs assets are chosen by appending the
 * descriptor's item numbers to the asset names. It then loads the jet-blast sound and the flare,
 * creates the detail-dependent effects, picks the weapon from the descriptor's weapon number and
 * tunes its lightning effect.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.Vector3;

public class MHeroGirl extends MHero {
	public static MHero init()
	{
		return init_2();
	}

	public MHeroGirl()
	{
		PhysicsController pc = PhysicsController.shared();
		sc = SettingsController.shared();
		glc = GameLevelController.shared();
		
		flyAnimLower = MSpriteAnimated.initWithName("herofemale/herofemale_fly_lower");
		flyAnimLower.setScl(0.005f, 0.005f);
		flyAnimLower.setAnimfixer(true);
		
		flyAnimUpper = MSpriteAnimated.initWithName("herofemale/herofemale_fly_upper");
		flyAnimUpper.setScl(0.005f, 0.005f);
		flyAnimUpper.setAnimfixer(true);
		
		// heroDescription must already be filled when this body runs. The helmet number picks the
		// asset, so head 3 loads herofemale_fly_helmet_3, and 0 is used in the name like any other
		// number.
		flyAnimHead = MSpriteAnimated.initWithName("herofemale/herofemale_fly_helmet_" + heroDescription.head);
		flyAnimHead.setScl(0.005f, 0.005f);
		flyAnimHead.setAnimfixer(true);
		
		// The chest colour layer is always loaded, whatever chest item is chosen.
		flyAnimChestColor = MSpriteAnimated.initWithName("herofemale/herofemale_fly_chest_color");
		flyAnimChestColor.setScl(0.005f, 0.005f);
		flyAnimChestColor.setAnimfixer(true);
		
		// Chest 0 means no chest overlay, so flyAnimChest, jumpAnimChest and fireAnimChest are not
		// set by this constructor in that case.
		if( heroDescription.chest!=0 ) {
			flyAnimChest = MSpriteAnimated.initWithName("herofemale/herofemale_fly_chest_" + heroDescription.chest);
			flyAnimChest.setScl(0.005f, 0.005f);
			flyAnimChest.setAnimfixer(true);
		}
		
		// Legs always use a numbered sprite, so legs 2 loads herofemale_fly_legs_2.
		flyAnimLegsColor = MSpriteAnimated.initWithName("herofemale/herofemale_fly_legs_" + heroDescription.legs);
		flyAnimLegsColor.setScl(0.005f, 0.005f);
		flyAnimLegsColor.setAnimfixer(true);
		
		jumpAnimLower = MSpriteAnimated.initWithName("herofemale/herofemale_jump_lower");
		jumpAnimLower.setScl(0.005f, 0.005f);
		jumpAnimLower.setAnimfixer(true);
		
		jumpAnimUpper = MSpriteAnimated.initWithName("herofemale/herofemale_jump_upper");
		jumpAnimUpper.setScl(0.005f, 0.005f);
		jumpAnimUpper.setAnimfixer(true);
		
		// The fire pose loads only upper-body, helmet and chest layers; no fire lower or legs
		// sprite is loaded here.
		fireAnimUpper = MSpriteAnimated.initWithName("herofemale/herofemale_fire_upper");
		fireAnimUpper.setScl(0.005f, 0.005f);
		fireAnimUpper.setAnimfixer(true);
		
		jumpAnimHead = MSpriteAnimated.initWithName("herofemale/herofemale_jump_helmet_" + heroDescription.head);
		jumpAnimHead.setScl(0.005f, 0.005f);
		jumpAnimHead.setAnimfixer(true);
		
		fireAnimHead = MSpriteAnimated.initWithName("herofemale/herofemale_fire_helmet_" + heroDescription.head);
		fireAnimHead.setScl(0.005f, 0.005f);
		fireAnimHead.setAnimfixer(true);
		
		jumpAnimChestColor = MSpriteAnimated.initWithName("herofemale/herofemale_jump_chest_color");
		jumpAnimChestColor.setScl(0.005f, 0.005f);
		jumpAnimChestColor.setAnimfixer(true);
		
		fireAnimChestColor = MSpriteAnimated.initWithName("herofemale/herofemale_fire_chest_color");
		fireAnimChestColor.setScl(0.005f, 0.005f);
		fireAnimChestColor.setAnimfixer(true);
		
		if( heroDescription.chest!=0 ) {
			jumpAnimChest = MSpriteAnimated.initWithName("herofemale/herofemale_jump_chest_" + heroDescription.chest);
			jumpAnimChest.setScl(0.005f, 0.005f);
			jumpAnimChest.setAnimfixer(true);
			
			fireAnimChest = MSpriteAnimated.initWithName("herofemale/herofemale_fire_chest_" + heroDescription.chest);
			fireAnimChest.setScl(0.005f, 0.005f);
			fireAnimChest.setAnimfixer(true);
		}
		
		jumpAnimLegsColor = MSpriteAnimated.initWithName("herofemale/herofemale_jump_legs_" + heroDescription.legs);
		jumpAnimLegsColor.setScl(0.005f, 0.005f);
		jumpAnimLegsColor.setAnimfixer(true);
	

		jetblastHit = CSound.sharedSoundController().loadSoundWithName("jetblast_hit.mp3");
		
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);
		
		Vector3 c = new Vector3();
		c.x = 1;
		c.y = 0.8f;
		c.z = 0.2f;
		
		// As with the robot heroes, debris, sparks and the flame emitter are created only at full
		// detail.
		if( !sc.isLowGraphicsDetails )
		{
			debris = FXDebrisLite.init();
			sparks = FXSparks.initWithWorld(pc.world, c);
			
			emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 60);
			emitterFlame.setDirection(0.f, -0.04f);
		}
		
		// Weapon 0 sets the weapon to null, 1 gives a laser beam and 2 gives lightning. Any other
		// number leaves weapon as it was before this switch.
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
				
	
			default:
				break;
		}
		
		lightning = FXLightning.init();
		// Tapper and width are set only for this hero; the robot heroes keep FXLightning's own
		// values.
		lightning.tapper = 0.6f;
		lightning.width = 0.4f;
	}
	
	public static MHeroGirl init_2()
	{
		return new MHeroGirl();
	}
}
