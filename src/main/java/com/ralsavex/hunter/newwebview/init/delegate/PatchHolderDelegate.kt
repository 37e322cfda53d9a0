/*
 * Declares an empty abstract class with no members or abstract methods.
 */
package com.ralsavex.hunter.newwebview.init.delegate

abstract class PatchHolderDelegate
