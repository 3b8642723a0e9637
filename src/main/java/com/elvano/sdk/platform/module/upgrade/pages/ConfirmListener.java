/*
 * Single-method callback; ConfirmClickListener calls it once per click.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Told when the upgrade success page is confirmed.
 */
public interface ConfirmListener {
	void onConfirm();
}
