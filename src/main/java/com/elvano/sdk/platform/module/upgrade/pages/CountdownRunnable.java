/*
 * Ticks the SMS send button once a second: while seconds remain it shows the current count,
 * decrements it and reposts itself after 1000 ms on the page's handler; at zero it asks the page
 * to reset.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

class CountdownRunnable implements  Runnable {
	final SmsCodePage page;

	CountdownRunnable(SmsCodePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.remainingSeconds <= 0) {
			page.setState(SmsCodePage.ACTION_RESET);
		} else {
			// Post-decrement shows the current value first, so a count of 1 displays "1s" and the
			// next run sees 0 and resets.
			page.sendButton.setText((page.remainingSeconds--) + "s");
			page.handler.postDelayed(page.countdownRunnable, 1000);
		}
	}
}
