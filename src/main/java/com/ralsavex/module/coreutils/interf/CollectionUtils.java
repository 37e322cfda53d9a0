/*
 * Declares helpers for lists, arrays and collections that an implementing class supplies, then
 * adds default methods that only forward to them under other names. Every default delegates to one
 * abstract method, so changing how emptiness, size, lookup or joining behaves means changing that
 * abstract method.
 */
package com.ralsavex.module.coreutils.interf;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface CollectionUtils{
	<V> boolean isEmpty(List<V> list);
	<V> V getItem(List<V> list, int index);
	/**
	 * Takes a raw Collection so that the generic isEmpty and isNullOrEmpty overloads below can
	 * route collections of any element type through it.
	 */
	boolean isCollectionEmpty(Collection coll);
	@Nullable List<String> splitString(String str, String delimiter);
	<T> String joinToString(@Nullable Collection<T> collection, @Nullable String separator);
	<V> V getArrayItem(V[] array, int index);
	String bytesToHex(byte[] bytes);
	<V> void retainRange(List<V> list, int startPos, int actualSize);
	int sizeOf(@Nullable Collection coll);
	<V> int getArrayLength(V[] array);

	// The same helpers under the other names callers use.

	default boolean isEmpty(@Nullable Collection<?> coll) {
		return isCollectionEmpty(coll);
	}

	default <T> boolean isEmpty(@Nullable T[] array) {
		// An array's emptiness is judged only by the length the implementation reports, so a null
		// array counts as empty only if getArrayLength returns 0 for it.
		return getArrayLength(array) == 0;
	}

	default boolean isNullOrEmpty(@Nullable Collection<?> coll) {
		return isCollectionEmpty(coll);
	}

	default int getSize(@Nullable Collection<?> coll) {
		return sizeOf(coll);
	}

	default <T> int getSize(@Nullable T[] array) {
		return getArrayLength(array);
	}

	default int size(@Nullable Collection<?> coll) {
		return sizeOf(coll);
	}

	default <V> V get(List<V> list, int index) {
		return getItem(list, index);
	}

	default <V> V getSafely(List<V> list, int index) {
		return getItem(list, index);
	}

	default <T> String join(@Nullable Collection<T> collection, @Nullable String separator) {
		return joinToString(collection, separator);
	}
}
