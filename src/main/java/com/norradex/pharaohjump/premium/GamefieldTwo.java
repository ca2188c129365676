/*
 * Supplies the second game field's map and platforms by passing each request, with its point
 * unchanged, to a static factory on the matching Two class. Enemy getters are left to the base
 * Gamefield. init returns the instance typed as Gamefield, and init_2 returns it as the concrete
 * class.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class GamefieldTwo extends Gamefield
{
	public static Gamefield init()
	{
		return init_2();
	}
	public static GamefieldTwo init_2()
	{
		return new GamefieldTwo();
	}
	
	@Override
	public MMap getMap()
    {
        return MMapTwo.init_2();
    }
	
	@Override
	public MPlatform getPlatformLargeInPoint(CGPoint p) {
		return MPlatformLargeTwo.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformMediumInPoint(CGPoint p) {
		return MPlatformMediumTwo.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformSmallInPoint(CGPoint p) {
		return  MPlatformSmallTwo.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformShrinkInPoint(CGPoint p) {
		return MPlatformShrinkTwo.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformBombInPoint(CGPoint p) {
		// As in the third field, these four platform kinds are built with initWithPoint rather
		// than initWithPoint_2.
		return MPlatformBombTwo.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformSpearInPoint(CGPoint p) {
		return MPlatformSpearTwo.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformSpringInPoint(CGPoint p) {
		return MPlatformSpringTwo.initWithPoint(p);
	}

	@Override
	public MPlatform getPlatformMovingInPoint(CGPoint p) {
		return  MPlatformMovingTwo.initWithPoint_3(p);
	}

	@Override
	public MPlatform getPlatformSnakeInPoint(CGPoint p) {
		return  MPlatformSnakeTwo.initWithPoint(p);
	}
	

}
