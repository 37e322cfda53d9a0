/*
 * An empty abstract class with no members, so it adds no behaviour of its own.
 */
package com.ralsavex.hunter.support.listener2;

public abstract class ItemClickListener {

}
