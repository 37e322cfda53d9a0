/*
 * Empty abstract activity base whose behavior all comes from CheckBusinessBaseActivity.
 */
package com.ralsavex.hunter.support.page;

public abstract class CheckSupportBaseActivity extends CheckBusinessBaseActivity {

}
