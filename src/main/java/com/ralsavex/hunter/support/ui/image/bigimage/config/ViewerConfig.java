/*
 * Groups two nested interfaces, Callbacks and Options, neither declaring any method.
 */
package com.ralsavex.hunter.support.ui.image.bigimage.config;

public interface ViewerConfig {

  interface Callbacks {}

  interface Options {}

}
