package Templet;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

	private SplashCanvas canvas;

	/** Creates a new instance of RepaintTask */
	public RepaintTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		SplashCanvas c = this.canvas;
		// serviceRepaints waits for the paint to finish before this run returns.
		c.repaint();
		c.serviceRepaints();
	}
}
