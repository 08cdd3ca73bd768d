/*
 * Holds a fixed collection of short message texts in memory for a list screen. The constructor
 * fills the lines list in a set order, and GetPoetry hands that same list out, so each new
 * instance carries its own 27 messages. Newline characters inside each string mark where a message
 * breaks onto a new line.
 */
package com.bravevan.technology.urdu.poetry.on.photo.quotes;

import java.util.ArrayList;

public class LoveMessages {
	/**
	 * Filled once by the constructor. Its order defines the row order of any list built from it.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	
	/**
	 * Adds entries one by one, so the first text added is index 0 and the last is index 26.
	 * Inserting a text in the middle shifts every later index.
	 */
	public LoveMessages()
	{
		lines.add("I didn’t plan it,\n but you’re the best \n thing that’s ever happened to me.");
		lines.add("You give me butterflies through\n your laughs and smiles");
		lines.add("You’re the one that\n I love and\n I can’t let you go");
		lines.add("I didn’t chose this life.\n I chose HIM.\n The life was just part of the deal");
		lines.add("You make me complete.\n I love you so much,\n I didn’t know what love meant until I met you");
		
		lines.add("Distance isn’t an issue \n because in the end,\n I have you");
		lines.add("I want to show him that\n he has not been loved before.\n I can make love to his soul for eternity");
		lines.add("I want to be your last everything.");
		lines.add("If I did anything right in my life,\n it was when I gave you my heart");
		lines.add("God sent you into my life.\n You are a gift from the heaven");
		lines.add(" Yeah, I know he’s cute.\n But he’s mine. \nTouch him and I’ll kill you");
		lines.add("I love you because you make me feel like\n I mean something to someone");

		
		lines.add("One more time\ncome to me with\nexcuse of exit\nonce more eyes meet\nand that’s it.");
		lines.add("I am holding my feelings Tight,\nSeems like I can’t win this Fight");
		lines.add("I just wanna make everything Right,\nBut, I keep loving you day and Night");
		lines.add("if you could see what I am going though,\nYou will know my love is pure and true");
		lines.add("If you love me give me a sign or clue,\nBecause I just can’t live without you");
		lines.add("Whenever I see your lovely smile,\nMy heart stops beating for a while");
		lines.add("Silent Words Across A Screen.\nHow Could They Mean So Much To Me.\nI Promised Myself I Would Not Cry.\nThen A Silent Tear Falls From My Eye");
		
		
		

		// The next entries follow one repeated pattern but are stored separately, so each shows as
		// its own row and is chosen on its own.
		lines.add("I’ll Stay,\nWhenever You Feel Alone.\nWhen There Is Something Wrong,\nWe Will Make It Right");
		lines.add("I’ll Be There,\nWhenever You Need Me.\nWhen You Have A Problem,\nTogether We’ll Solve It");
		lines.add("I’ll Understand,\nWhenever You Get Mad.\nIf You Can’t Forgive Me,\nI’ll Just Wait For Your Forgiveness");
		lines.add("I’ll Come With You,\nWhenever You Want To Go.\nIf You Need Someone To Be With,\nI’ll Go With You");
		lines.add("I’ll Be Your Armor,\nWhenever You Get Hurt.\nIf You Feel That Your Down,\nI’ll Never Let You Fall.");
		lines.add("I Want You To Hug Me When I Get\nScared.\nI Want You To Kiss Me When I Act\nLike A Kid.");
		lines.add("I Want You To Care For Me When\nI’m Sick.\nI Want You To Listen To Me When\nI Wanna Say Something.");
		lines.add("I Want You To Understand My Silence When\nI Don’t Have Words To Express What I Feel.");
	}
	/**
	 * Returns the field itself rather than a copy, so a caller that changes the list changes what
	 * this instance holds.
	 */
	public ArrayList<String> GetPoetry()
	{
		return lines;
	}
}
