/*
 * Shared string keys for putting and reading a message, its title, an image URL, package name and
 * app URL in Intent extras.
 */
package com.bravevan.technology.urdu.poetry.on.photo.hapler;

public class IntentExtras {
	public static String Message = "message";
	public static String MessageTitle= "messageTitle";
	public static String ImageUrl = "imageUrl";
	public static String PackageName = "packageName";
	public static String AppUrl = "appUrl";
}
