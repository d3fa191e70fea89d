/*
 * Builds the activity through its full lifecycle and optionally switches page. It then lets queued
 * main-thread work finish, draws the window's decor view into an ARGB bitmap and writes that
 * bitmap as a PNG file.
 */
package com.evdavik.live.calculatorxx;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: boots MainActivity, opens the page given as
 * -Dpage (none: the panel), and saves the screen as target/screen.png. Not part of the tests; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	@Test
	public void start() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An absent or empty property leaves the panel showing. Any other value must parse as an
		// int, or the run fails with NumberFormatException.
		String page = System.getProperty("page", "");
		if (!page.isEmpty())
			activity.openPage(Integer.parseInt(page));
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// setup() and the idle have already laid out the decor view, so its width and height are
		// the screen size. A zero in either would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist. The file is overwritten on each run, and
		// try-with-resources closes it even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
