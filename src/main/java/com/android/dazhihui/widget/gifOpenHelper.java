package com.android.dazhihui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes an animated GIF into GifFrames for GifView: each frame is the picture at one step of the
 * animation, shown for FRAME_DELAY ms. getImage() is null when the data is not a GIF, and GifView
 * then shows it as a still picture.
 */
class gifOpenHelper {
	private static final int FRAME_DELAY = 100;
	private final List<GifFrame> frames = new ArrayList<GifFrame>();
	private int current;

	void read(InputStream in) {
		try {
			BufferedInputStream data = new BufferedInputStream(in, 64 * 1024);
			data.mark(6);
			byte[] head = new byte[4];
			if (data.read(head) != 4 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F' || head[3] != '8') {
				return;
			}
			data.reset();
			Movie movie = Movie.decodeStream(data);
			if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
				return;
			}
			int duration = Math.max(movie.duration(), 1);
			for (int time = 0; time < duration; time += FRAME_DELAY) {
				Bitmap image = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
				movie.setTime(time);
				movie.draw(new Canvas(image), 0, 0);
				frames.add(new GifFrame(this, image, FRAME_DELAY));
			}
		} catch (Exception e) {
			frames.clear();
		}
	}

	Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(0).image;
	}

	Bitmap nextBitmap() {
		current = (current + 1) % frames.size();
		return frames.get(current).image;
	}

	int nextDelay() {
		return frames.isEmpty() ? FRAME_DELAY : frames.get(current).delay;
	}

	int getWidth() {
		return frames.isEmpty() ? 0 : frames.get(0).image.getWidth();
	}

	int getHeigh() {
		return frames.isEmpty() ? 0 : frames.get(0).image.getHeight();
	}

	/** Names the current frame, for GifView's cache of scaled frames. */
	String getGifFrameTag() {
		return System.identityHashCode(this) + "_" + current;
	}

	void recycle() {
		for (GifFrame frame : frames) {
			frame.recycle();
		}
		frames.clear();
	}
}
