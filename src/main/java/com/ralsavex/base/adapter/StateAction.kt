/*
 * Marker type for anything passed to ActionHandler.dispatch.
 */
package com.ralsavex.base.adapter

interface StateAction
