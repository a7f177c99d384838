/*
 * Timer task that steps the computer paddle toward its target only while GameCanvas.hitStarted is
 * set.
 */
package Templet;

import java.util.TimerTask;

final class PaddleMoveTask extends TimerTask {

	private Paddle paddle;

	public PaddleMoveTask(Paddle paddle) {
		this.paddle = paddle;
	}

	public final void run() {
		if (GameCanvas.hitStarted) {
			Paddle.movePaddle();
		}
	}
}
