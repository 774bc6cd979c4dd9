// Stand-in for ObjectBox on machines it serves no native library for (Arm): see BoxStore.
package io.objectbox;

/** A put runs under the store's lock; there is no transaction object to hold. */
public class Transaction {
}
