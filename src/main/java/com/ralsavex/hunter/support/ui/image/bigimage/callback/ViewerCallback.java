/*
 * Declares ViewerCallback, an interface with no members to implement.
 */
package com.ralsavex.hunter.support.ui.image.bigimage.callback;

public interface ViewerCallback {

}
