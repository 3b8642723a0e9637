/*
 * Links items into a chain through next and attaches a priority to each: a plain object is wrapped
 * with Priority.DEFAULT, while a PriorityObject is kept as given and later returned whole.
 */
package com.elvano.android.framework.task;

class PriorityNode<T> {

    PriorityNode<T> next;
    private PriorityObject<?> priorityObject;
    private boolean wrapped = false;


    PriorityNode(T obj) {
        setObject(obj);
    }

    public Priority getPriority() {
        return priorityObject.priority;
    }


    @SuppressWarnings("unchecked")
	public void setObject(T obj) {
        if (obj == null) {
            this.priorityObject = null;
        } else if (obj instanceof PriorityObject) {
            this.priorityObject = (PriorityObject<T>) obj;
            this.wrapped = true;
        } else {
            this.priorityObject = new PriorityObject<T>(Priority.DEFAULT, obj);
        }
    }


    @SuppressWarnings("unchecked")
	public T getObject() {
        if (priorityObject == null) return null;
        // Gives back the caller's own PriorityObject when one was passed in, otherwise the
        // unwrapped object.
        return wrapped ? (T) priorityObject : (T) priorityObject.obj;
    }


}
