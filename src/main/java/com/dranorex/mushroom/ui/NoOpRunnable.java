/*
 * Runnable whose run does nothing; it only keeps its GameLayout owner.
 */
package com.dranorex.mushroom.ui;

final class NoOpRunnable implements Runnable {
	final GameLayout owner;

	NoOpRunnable(GameLayout owner) {
		this.owner = owner;
	}

	public final void run() {
	}
}
