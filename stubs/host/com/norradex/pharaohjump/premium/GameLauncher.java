// Starts the game on Robolectric, the stand-in for the device, and plays a script of user input
// through GameHost, printing after each step what the game shows. Not a test: it asserts nothing.
//   mvn -q test -Dtest=GameLauncher -Dscript=examples/level1.txt
// Steps, one a line ('#' starts a comment): frames N | tap X Y | drag X1 Y1 X2 Y2 | tilt X Y |
// back | dialog yes|no | steer N (N frames of a player tilting towards the next platform) |
// seed N (the game's random numbers, for a run that replays). X and Y are surface pixels of the
// 480 x 800 screen.
package com.norradex.pharaohjump.premium;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		if (script == null)
			throw new IllegalArgumentException("name the script: -Dscript=FILE");
		GameHost host = new GameHost();
		System.out.println("start -> " + host.status());
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty())
				continue;
			String[] a = line.split("\\s+");
			switch (a[0]) {
			case "frames":
				host.frames(Integer.parseInt(a[1]));
				break;
			case "tap":
				host.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "drag":
				host.drag(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]));
				break;
			case "tilt":
				host.tilt(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
				break;
			case "steer":
				host.steer(Integer.parseInt(a[1]));
				break;
			case "seed":
				Perlin.rand.setSeed(Long.parseLong(a[1]));
				break;
			case "back":
				host.back();
				break;
			case "dialog":
				if (!host.answer(a[1].equals("yes")))
					System.out.println("(no dialog is showing)");
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line + " -> " + host.status());
		}
	}
}
