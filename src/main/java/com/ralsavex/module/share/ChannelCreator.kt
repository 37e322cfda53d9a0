/*
 * Marker interface with a covariant type parameter; it declares no members.
 */
package com.ralsavex.module.share

interface ChannelCreator<out T>
