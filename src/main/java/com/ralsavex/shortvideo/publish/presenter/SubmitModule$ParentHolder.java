/*
 * Holds a final reference to the SubmitModule passed to its package-private constructor.
 */
package com.ralsavex.shortvideo.publish.presenter;

public class SubmitModule$ParentHolder {
    final SubmitModule submitModule;

    SubmitModule$ParentHolder(SubmitModule submitModule) {
        this.submitModule = submitModule;
    }
}
