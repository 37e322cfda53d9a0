package com.ralsavex.module.coreutils.interf;

/**
 * Copies text to the system clipboard.
 */
public interface StringHandler{
	void copyToClipboard(String text);
}
