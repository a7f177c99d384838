package Templet;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

	private SplashCanvas canvas;

	/** Creates a new instance of RepaintTask */
	public RepaintTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		// serviceRepaints waits for the paint to finish before this run returns.
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
