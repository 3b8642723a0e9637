/*
 * Task priority with a single level, DEFAULT.
 */
package com.elvano.android.framework.task;

enum Priority {
    DEFAULT
}
