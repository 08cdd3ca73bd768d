/*
 * Supplies a fixed set of phrases and quotes, kept as strings in an in-memory list. Building an
 * instance adds 32 strings in a fixed order. GetPoetry returns that list to a caller such as a
 * list screen, which shows one row per string. Embedded newline characters divide some phrases
 * into several lines, while others are a single line.
 */
package com.bravevan.technology.urdu.poetry.on.photo.quotes;

import java.util.ArrayList;

public class LovePhrases {
	/**
	 * Starts empty and is filled only by the constructor. Nothing else in this class adds to it or
	 * removes from it.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	
	/**
	 * Each construction repeats all the additions, so two instances hold equal but separate lists.
	 * The phrase added first sits at index 0 and the last at index 31.
	 */
	public LovePhrases()
	{
		lines.add(" Everywhere I look I am reminded of your love\n. You are my world.");
		lines.add(" Love is not about how many days, \nweeks or months you’ve been together, \nit’s all about how much you love each other every day.");
		lines.add("If I know what love is,\n it is because of you");
		lines.add("You are my paradise and\n I would happily get stranded on you for a lifetime");
		lines.add(" I can’t stop thinking about you,\n today... tomorrow... always.");
		lines.add("When I look into your eyes\n I see the mirror of my soul");
		lines.add("This is all I want to do with you forever");
		lines.add(" God is keeping me alive but you are keeping me in love.");
		lines.add("I love you every step of the way.");
		lines.add(" Walk with me through life...and\n I’ll have everything I’ll need for the journey");
		lines.add("I may not be your first date,\n kiss or love...\n but I want to be your last everything");
		lines.add("The best feeling is when you look at him...\nand he is already staring");
		lines.add("Together with you is my favorite place to be");
		lines.add("Thank God someone threw me away so you could pick me up and love me");
		// One entry can hold several sentences. This one has four newline-separated lines yet
		// counts as a single row and a single selection.
		lines.add("No matter what has happened.\n No matter what you’ve done.\n No matter what you will do.\n I will always love you. I swear it");
		lines.add("And in her smile I see something\n more beautiful than the stars.");
		lines.add("It’s one thing to fall in love.\n It’s another to feel someone else fall in love with you,\n and to feel a responsibility toward that love");
		lines.add("I love you the way a drowning man loves air.\n And it would destroy me to have you just a little.");
		lines.add("Sometimes I can’t see myself when I’m with you.\n I can only just see you.");
		lines.add("No matter where I went,\n I always knew my way back to you.\n You are my compass star.");
		lines.add("yesterday last forever tomorrow never come until you");
		
		lines.add(" I don’t need paradise because I found you.\n I don’t need dreams because \nI already have you.");
		lines.add("We were not perfect for the world, but we were precious to my world");
		lines.add("You can't wait for something that will never happen.");
		lines.add("She will cry, and get over it,\nShe will hate you and\nthen love u again\nBut one day she will leave and\nshe won't come back");
		lines.add("You don't have the right to give up, unless you've tried");
		lines.add("Love is Hard to find...\nHarder to keep....   &\nHardest to Forget.. !!!");
		lines.add("They say true love stories never end,\n but it's time to end mine");
		lines.add("A friend is someone who knows all about you and still loves you");
		lines.add("Darkness cannot drive out darkness \n only light can do that.\n Hate cannot drive out hate: only love can do that");
		lines.add("You are the source of my joy,\n the center of my world and the whole of my heart.");
		lines.add("When I tell you I love you,\n I am not saying it out of habit,\n I am reminding you that you are my life.");

	}
	/**
	 * Hands out the live field, not a copy, so edits by the caller show up in later calls on the
	 * same instance.
	 */
	public ArrayList<String> GetPoetry()
	{
		return lines;
	}
	
}
