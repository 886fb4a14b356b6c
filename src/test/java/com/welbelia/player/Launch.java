/*
 * Launches GSGameWrapperActivity under Robolectric with native graphics. It prints each root
 * child's class, size and position to standard output, then draws the decor view into a bitmap and
 * writes it as a PNG to look at by eye. It asserts nothing, so it only fails if the launch,
 * drawing or writing throws.
 */
package com.welbelia.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the player with Robolectric as its host (not one of the tests): prints the views on the
 * root and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		// setupActivity runs create through resume and makes the window visible, so the children
		// and the decor view have their sizes by now.
		GSGameWrapperActivity activity = Robolectric.setupActivity(GSGameWrapperActivity.class);
		ViewGroup root = activity.findViewById(R.id.rootViewGroup);
		for(int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			System.out.println(view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
		}
		
		View screen = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out;
		// ARGB_8888 keeps alpha.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist;
		// try-with-resources closes the stream even if compress throws.
		try(FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
