/*
 * Supplies the third game field's map and platforms by passing each request, with its point
 * unchanged, to a static factory on the matching Three class. Enemy getters are not overridden
 * here, so those come from the base Gamefield. init returns the instance typed as Gamefield, and
 * init_2 returns it as the concrete class.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class GamefieldThree extends Gamefield
{
	public static Gamefield init()
	{
		return init_2();
	}
	public static GamefieldThree init_2()
	{
		return new GamefieldThree();
	}
	
	@Override
	public MMap getMap()
    {
        return MMapThree.init_2();
    }
	
	@Override
	public MPlatform getPlatformLargeInPoint(CGPoint p) {
		return MPlatformLargeThree.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformMediumInPoint(CGPoint p) {
		return MPlatformMediumThree.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformSmallInPoint(CGPoint p) {
		return  MPlatformSmallThree.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformShrinkInPoint(CGPoint p) {
		return MPlatformShrinkThree.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformBombInPoint(CGPoint p) {
		// Bomb, spear, spring and snake use initWithPoint, while large, medium, small and shrink
		// use initWithPoint_2 and moving uses initWithPoint_3.
		return MPlatformBombThree.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformSpearInPoint(CGPoint p) {
		return MPlatformSpearThree.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformSpringInPoint(CGPoint p) {
		return MPlatformSpringThree.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformMovingInPoint(CGPoint p) {
		return  MPlatformMovingThree.initWithPoint_3(p);
	}

	@Override
	public MPlatform getPlatformSnakeInPoint(CGPoint p) {
		return  MPlatformSnakeThree.initWithPoint(p);
	}
}
