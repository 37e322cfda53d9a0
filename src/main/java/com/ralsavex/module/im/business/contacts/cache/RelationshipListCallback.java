/*
 * Callback contract for a paged relationship list: a refreshed page or a further loaded page, with
 * page numbers, or failure.
 */
package com.ralsavex.module.im.business.contacts.cache;

import androidx.annotation.NonNull;

import com.ralsavex.module.im.vo.Relationship;

import java.util.List;

public interface RelationshipListCallback {

    void onListRefreshed(@NonNull List<Relationship> relationships, int pageNumber, int totalPage);

    void onListLoaded(@NonNull List<Relationship> relationships, int pageNumber, int totalPage);

    void onListFailed();
}
