/*
 * Resolves the on-disk path of zhuan_pangucategory.db, the same file name PanguCategoryOpenHelper
 * opens.
 */
package com.dortefen.ralsavex.pangucategory.greendao;

import android.content.Context;

import java.io.File;

public class DatabasePathHelper {

	public static File getDatabaseFile(Context context) {
		return context.getApplicationContext().getDatabasePath(
				"zhuan_pangucategory.db");
	}

}
