package com.callalix;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the game from its launcher as a phone does and lets a person use it. It takes
 * steps separated by ';' (-Dsteps): "tap X,Y" on the 320x470 screen, "wait MS", "text WORDS" typed
 * into the focused field, and "start", which ends the game as a phone ends its process and starts it
 * again from its launcher, keeping the preferences that it wrote. After the start and each step it
 * saves the screen as a PNG (-Dshots, target/shots by default) and prints which activity shows.
 * -Dscores is the score server (http://127.0.0.1:3000 by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		File shots = new File(System.getProperty("shots", "target/shots"));
		shots.mkdirs();
		String scores = System.getProperty("scores", "http://127.0.0.1:3000");
		Host host = Host.launch(scores);
		report(host, shots, 0, "start");
		int number = 0;
		// An empty -Dsteps splits into one empty step, which is skipped, so only the start is
		// shot.
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			// The step is split only at the first whitespace, so the text after "text" keeps its
			// inner spaces.
			String[] words = step.split("\\s+", 2);
			String argument = words.length > 1 ? words[1] : "";
			switch (words[0]) {
				case "tap":
					// "tap" needs X,Y. A missing or non-numeric part throws and ends the run.
					String[] at = argument.split(",");
					host.tap(Float.parseFloat(at[0].trim()), Float.parseFloat(at[1].trim()));
					break;
				case "wait":
					host.waitFor(Long.parseLong(argument.trim()));
					break;
				case "text":
					host.type(argument);
					break;
				case "start":
					// The old game is closed before the launch so that only one runs.
					host.close();
					host = Host.launch(scores);
					break;
				default:
					throw new IllegalArgumentException("unknown step: " + step);
			}
			// Shots are numbered from 01 after the start's 00. Past 99 the names grow to three
			// digits.
			report(host, shots, ++number, step);
		}
		host.close();
	}

	private static void report(Host host, File shots, int number, String step) throws Exception {
		File shot = new File(shots, String.format("%02d.png", number));
		Activity top = host.top();
		StringBuilder line = new StringBuilder(String.format("[%02d] %-16s -> ", number, step));
		// When no activity shows, no shot is saved and no page or message is read.
		line.append(top == null ? "the game is closed" : top.getClass().getSimpleName());
		if (top != null) {
			host.save(shot.getPath());
			line.append("  (").append(shot.getPath()).append(')');
			if (host.page() != null) {
				line.append("\n     page: ").append(host.page());
			}
			if (host.dialogText() != null) {
				line.append("\n     message: ").append(host.dialogText());
			}
		}
		System.out.println(line);
	}
}
