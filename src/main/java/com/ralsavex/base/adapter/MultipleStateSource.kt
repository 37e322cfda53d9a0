/*
 * State provider whose data is a list of models.
 */
package com.ralsavex.base.adapter

interface MultipleStateSource : StateProvider<List<Model>>
