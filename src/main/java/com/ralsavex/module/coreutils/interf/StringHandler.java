package com.ralsavex.module.coreutils.interf;

/**
 * Single-method callback, so it can be supplied as a lambda.
 */
public interface StringHandler{
	void handle(String value);
}
