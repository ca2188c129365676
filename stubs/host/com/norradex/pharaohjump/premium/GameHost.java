// The host's part, as a device does it for JumppackActivity: Robolectric builds the activity,
// this class plays the GL thread (surface 480 x 800, then one onDrawFrame per 16 ms frame with the
// stand-in GL) and delivers touches, tilt, the back key and dialog answers.
package com.norradex.pharaohjump.premium;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.billing.ResponseHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

public class GameHost {
	public static final int WIDTH = 480, HEIGHT = 800;

	public final ActivityController<JumppackActivity> controller;
	public final JumppackActivity activity;
	public GL11 gl = StandInGL.create();
	final SensorManager sensors;
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	long downTime;
	float[] tilt;

	/** Starts the app in a new process: its singletons start over, saved preferences stay. */
	public GameHost() {
		freshProcess();
		// every asset track plays, an hour long: the shadow doubles a looping track's pending
		// messages at each loop, which a long run would pile up
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		// the device's shared picture folder
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
		controller = Robolectric.buildActivity(JumppackActivity.class).setup();
		activity = controller.get();
		surface();
	}

	static void freshProcess() {
		SettingsController.csettings = null;
		PhysicsController.physicsController = null;
		ResourceController.instance = null;
		GameLevelController.gameLevelController = null;
		ResourceAssetCache.cacheDict = null;
		GlobalController.m_Instance = null;
		JumppackActivity.GameOverstatus = false;
		JumppackActivity.startapp = false;
		try {
			for (Class<?> c : new Class<?>[] { CSound.class, ResponseHandler.class })
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						f.set(null, null);
					}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new GL surface, as the GL thread reports it when it starts or after the surface was lost. */
	public void surface() {
		activity.renderer.onSurfaceCreated(gl, null);
		activity.renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** The user leaves the app: Android pauses the activity, the GL thread stops drawing. */
	public void pause() {
		controller.pause();
	}

	/**
	 * The user comes back: Android resumes the activity and the GL thread, whose EGL context was
	 * released on pause, reports a new surface.
	 */
	public void resume() {
		controller.resume();
		surface();
	}

	/**
	 * Android pauses a finishing activity. The renderer's finish() waits for the GL thread, which
	 * draws the next frame on its own thread.
	 */
	public void pauseFinishing() throws InterruptedException {
		final ESRenderer r = activity.renderer;
		Thread glThread = new Thread(() -> {
			while (true) {
				synchronized (r.stateChanged) {
					if (r.state == ESRenderer.GLGameState.Finished)
						break;
				}
				Thread.yield();
			}
			r.onDrawFrame(gl);
		});
		glThread.start();
		controller.pause();
		glThread.join();
	}

	public ViewPort viewport() {
		return (ViewPort) activity.renderer;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (tilt != null)
				shadowOf(sensors).sendSensorEventToListeners(
						SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(tilt.clone()).build());
			activity.renderer.onDrawFrame(gl);
		}
	}

	/** A touch on the screen; while a dialog shows, the dialog has the screen. */
	public void touch(int action, float x, float y) {
		if (dialog() != null)
			return;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.onTouch(activity.glView, e);
		e.recycle();
	}

	/** A finger down and up again after 6 frames, about 100 ms. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(6);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	/**
	 * The device is held tilted: from now on the accelerometer reads x, y (m/s^2), gravity along
	 * z, once a frame.
	 */
	public void tilt(float x, float y) {
		tilt = new float[] { x, y, 9.8f };
	}

	/** A player in a run: tilts towards the highest platform the hero can land on, each frame. */
	public void steer(int frames) {
		CGPoint[] links = new CGPoint[MPlatformSnake.K_MAX_PLATFORMS_IN_SNAKE_CHAIN];
		for (int i = 0; i < frames; i++) {
			MHero h = viewport().gamefield.hero;
			float vy = h.body.getLinearVelocity().y;
			float peak = h.loc.y + (vy > 0 ? vy * vy / 20 : 0);
			CGPoint best = null;
			for (MPlatform p : viewport().gamefield.platform) {
				if (p == null)
					continue;
				if (p.body != null)
					best = higher(best, p.loc, p.height, peak);
				// a snake's links are platforms of their own, small ones 0.1 high
				if (p instanceof MPlatformSnake) {
					int n = ((MPlatformSnake) p).getPlatformLocations(links);
					for (int k = 0; k < n; k++)
						best = higher(best, links[k], 0.1f, peak);
				}
			}
			float vx = best == null ? 0 : Math.max(-6, Math.min(6, (best.x - h.loc.x) * 5));
			tilt(-vx, 0);
			frames(1);
		}
	}

	/** loc when a platform there is below the peak and above best, else best. */
	static CGPoint higher(CGPoint best, CGPoint loc, float height, float peak) {
		return loc.y + height < peak - 0.45f && (best == null || loc.y > best.y) ? loc : best;
	}

	/** The back key; while a dialog shows, it goes to the dialog, which cannot be cancelled. */
	public void back() {
		if (dialog() == null)
			activity.onBackPressed();
	}

	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the shown dialog's positive or negative button; false when no dialog shows. */
	public boolean answer(boolean yes) {
		AlertDialog d = dialog();
		if (d == null)
			return false;
		d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** One line of what the game shows. */
	public String status() {
		StringBuilder s = new StringBuilder();
		ViewPort vp = viewport();
		SettingsController sc = SettingsController.shared();
		if (activity.isFinishing())
			s.append("finished");
		else if (vp.state == null)
			s.append("splash");
		else if (vp.state == ViewPort.ViewPortState.ViewPortStateMainMenu) {
			s.append("menu ").append(vp.mainMenu.state.name().replace("MainMenuState", ""));
			if (vp.mainMenu.state == MainMenu.MainMenuState.MainMenuStateMapSelection)
				s.append(" map ").append(vp.mainMenu.mainMenuMapSelection.current_map);
			if (vp.mainMenu.state == MainMenu.MainMenuState.MainMenuStateHeroSelection
					|| vp.mainMenu.state == MainMenu.MainMenuState.MainMenuStateHeroDressing) {
				s.append(" hero ").append(sc.heroid);
				MHeroDescriptor d = vp.mainMenu.hero.heroDescription;
				if (sc.heroid <= 2)
					s.append(" head ").append(d.head).append(" chest ").append(d.chest).append(" legs ").append(d.legs)
							.append(" weapon ").append(d.weapon);
			}
			if (vp.mainMenu.mainMenuMoreGemsWidget.enabled)
				s.append(" gem packs");
			if (vp.mainMenu.isLoading)
				s.append(" loading");
		} else {
			Gamefield g = vp.gamefield;
			s.append("game level ").append(sc.levelid).append(" hero ").append(g.hero.getClass().getSimpleName())
					.append(" altitude ").append(sc.altitude).append(" gems ").append(sc.gems);
			if (g.pauseMenu.enabled)
				s.append(" PAUSED");
			if (g.isGameOver)
				s.append(" GAME OVER");
		}
		AlertDialog d = dialog();
		if (d != null)
			s.append(" | dialog \"").append(shadowOf(d).getTitle()).append("\": ").append(shadowOf(d).getMessage());
		s.append(" | bank ").append(sc.gems_total).append(" gems, top altitude ").append(sc.altitude_top)
				.append(", top gems ").append(sc.gems_top);
		return s.toString();
	}
}
