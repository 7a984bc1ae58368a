/*
 * Pairs an english and a bangla form of one text.
 */
package com.elrebex.entity;

public class DualString {
	
	public String english;
	public String bangla;
}
