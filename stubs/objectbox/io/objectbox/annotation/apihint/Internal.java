// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox.annotation.apihint;

public @interface Internal {
}
