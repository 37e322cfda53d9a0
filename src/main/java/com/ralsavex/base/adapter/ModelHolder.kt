/*
 * Generic type marker bound to Model, with no members.
 */
package com.ralsavex.base.adapter

class ModelHolder<T : Model>
