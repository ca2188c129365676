/*
 * Supplies the first game field's map, two enemy kinds and nine platform kinds, each built by a
 * static factory on its matching class. Platform getters pass the given point on unchanged.
 * Callers get an instance through init or init_2, then ask it for pieces as the field is built.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class GamefieldOne extends Gamefield
{
   public GamefieldOne() {
    }
    
    /**
     * Returns the same object as init_2, typed as the base Gamefield so callers need not know the
     * concrete field.
     */
    public static Gamefield init()
    {
        return init_2();
    }
    public static GamefieldOne init_2()
    {
        return new GamefieldOne();
    }

    @Override
	public MMap getMap() {
		return MMapOne.init_2();
	}

    @Override
    public MEnemy getEnemy() {
        return MEnemyHedgehog.init_2();
    }

    @Override
    public MEnemy getEnemyFallDown() {
        return MEnemyHedgehogDown.init_2();
    }

    @Override
	public MPlatform getPlatformLargeInPoint(CGPoint p) {
		return MPlatformLarge.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformMediumInPoint(CGPoint p) {
		return MPlatformMedium.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformSmallInPoint(CGPoint p) {
		return  MPlatformSmall.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformShrinkInPoint(CGPoint p) {
		return MPlatformShrink.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformBombInPoint(CGPoint p) {
		return MPlatformBomb.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformSpearInPoint(CGPoint p) {
		return MPlatformSpear.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformSpringInPoint(CGPoint p) {
		return MPlatformSpring.initWithPoint_2(p);
	}

	@Override
	public MPlatform getPlatformMovingInPoint(CGPoint p) {
		// Moving platforms use initWithPoint_3, while the other platforms here use
		// initWithPoint_2.
		return  MPlatformMoving.initWithPoint_3(p);
	}

	@Override
	public MPlatform getPlatformSnakeInPoint(CGPoint p) {
		return  MPlatformSnake.initWithPoint_2(p);
	}
}
