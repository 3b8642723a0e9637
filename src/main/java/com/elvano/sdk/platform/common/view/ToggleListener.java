/*
 * Lets a two-state icon report its new state as an int.
 */
package com.elvano.sdk.platform.common.view;

/**
 * Told the new state of a two-state icon: 1 on (e.g. password shown), 0 off.
 */
public interface ToggleListener {
    void onToggle(int state);
}
