// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
