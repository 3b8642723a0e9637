/*
 * Pairs a value with its Priority; both fields are final and package-visible.
 */
package com.elvano.android.framework.task;

class PriorityObject<E> {

    final Priority priority;
    final E obj;

    PriorityObject(Priority priority, E obj) {
        this.priority = priority;
        this.obj = obj;
    }
}
