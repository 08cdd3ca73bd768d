/*
 * Keeps an ordered collection of short poem texts for a list screen, built in memory when an
 * instance is created. The constructor appends every text in a fixed order, and GetPoetry returns
 * the resulting list, which a fragment turns into one row per string. Several runs of consecutive
 * entries read as parts of a longer piece, but each part is stored and selected on its own.
 * Newline characters inside each string mark where its lines break.
 */
package com.bravevan.technology.urdu.poetry.on.photo.quotes;

import java.util.ArrayList;

public class SadPoems {
	/**
	 * Owned by the instance and filled only in the constructor. Its insertion order is the display
	 * order.
	 */
	ArrayList<String> lines = new ArrayList<String>();
	
	/**
	 * Uses plain sequential adds: the first text gets index 0 and each later one the next index.
	 * Inserting a text in the middle shifts the positions of all texts after it.
	 */
	public SadPoems()
	{
		lines.add("This pair of small eyes,\nHelp in saying big things,\nLove not expressed from lips,\nIs confessed by a wink.");
		lines.add("I love your lips when they’re wet with wine\nAnd red with a wild desire");
		lines.add("Love Ur Love So Much Thaht U Dont Have To ASk,\nWITH WHOM U WERE");
		lines.add("You will always be mine for now and forever\nYou will always be mine for you are my treasure\nYou will always be mine please tell me its true\nPlease be mine for ever i will always Love you");
		// This entry and the next four continue one all-capitals piece across five separate
		// entries. A tap saves only one of the five, so keep them adjacent and in this order.
		lines.add("MY HEART ACHES SO BADLY\nSINCE YOU WENT AWAY\nYOU LEFT ME WITH NOTHING\nNOT A WORD DID YOU SAY");
		lines.add("WHEN OUT OF THE BLUE\nYOU TOLD ME GOODBYE\nMY POOR HEART IS BROKEN\nAND THAT IS NO LIE");
		lines.add("IT HURTS WHEN I BREATHE\nI WANT TO DIE\nI’M TIRED OF THIS LIFE\nAND THAT I WON’T DENY");
		lines.add("I LOVED YOU SO DEEPLY\nWHERE DID I GO WRONG\nI AM NOT A BAD WOMAN\nI NEED TO BE STRONG");
		lines.add("ITS NOT MEANT TO BE\nI AM ALL ALONE NOW\nFINALLY I SEE");
		
		// These two entries share an opening and form a pair, yet remain two rows.
		lines.add("Everytime yOu Hurt Me\nBut, I Dont Get Angry With You");
		lines.add("Everytime It Pains\nBut, I Dont Say A Word To You");
		
		// Three entries in a row, each opening with "True love", are stored as separate items.
		lines.add("True love can lift you higher than the sky.\nTrue love is honest, it carries no lies.");
		lines.add("True love can take your breathe completely away.\nIt can make you get butterflies and not know what to say.");
		lines.add("True love is something I have found only with you.\nIt is everything you say and everything you do");
		
		lines.add("Thank You For Holding Me Tight,\nTo Make Me Conquer Every Frigh");
		lines.add("You Never Change Like The Fashion Trend,\nYou Shall Forever Be My One And Only Best Friend");
		lines.add("My eyes light up when you enter a room.\nI smile when we are together.\nNo matter how bad things are,\nYou always make them better");
		lines.add("I love the way you kiss me,\nThe way you hold me tight.\nI love the way you touch me,\nI could be with you all night.");
		lines.add("I love the way you can make me laugh\nFor absolutely no reason at all.\nI love how no matter what I do,\nYou will be there to catch me when I fall.");
		lines.add("I just want you to know,\nThat even though we sometimes fight,\nI will always love you!\nNo matter what, day or night");
		lines.add("Please Don’t Close Your Heart\nLet The Ones Who Care\nBe A Part\nOf Your Life");
		// From here the entries alternate between a question beginning "Do you know how" and a
		// refrain ending "the same too". Reordering or removing one breaks the alternation.
		lines.add("Do you know how many feelings i carry in my heart,\nhow do i end my day and how do i start");
		lines.add("Missing you and longing 4 u is all i can do,\nbut i wish as i feel you feel the same too.");
		lines.add("Do you know how many unspoken words I wanna say,\nhow can i say i keep on finding the ways.");
		lines.add("Loving you and praying 4 you is all i can do\nbut i wish as i feel you feel the same too.");
		lines.add("Do you know how many dreams i have in my eyes,\nhow can i fulfill them i keep on telling the lies.");
		lines.add("Preaching you and caring 4 you is all i can do,\nbut i wish as i feel you feel the same too");
		lines.add("Do you know how much pain is deep in my soul,\nhow do i bear them and keep trying to come out of the whole");
		lines.add("Searching you and urging 4 u is all i can do\nbut i wish as i feel you feel the same too.");
		lines.add("Do you know how much I LOVE YOU,\nI wanna tell but unable to do");
		lines.add("Missing u, loving u, searching u, wat else i can do,\nI wish as i feel you felt the same too");
		
		lines.add("Sometime it's better to \n be alone nobody can hurt you");
		lines.add("whispers of leaves,\nblowing in the air, wondering do i stop, \nto listen and stare");
		// Two consecutive apologies that read as one stanza are split into two entries.
		lines.add("I'm sorry for the things I've done.\nI'm sorry I can't be your number one.");
		lines.add("I'm sorry that sorry isn't enough.\nI'm sorry for all the dumb stuff.");
		lines.add("I'm locked in a room,\nWith my past it's key,\nI cannot reach to it,\nAs far as i can see.");
		lines.add("Sunshine is calling me,\nTo leave behind the past,");
		lines.add("He loves watching me writhe;\nin unbearable pain.\nRip my heart and hair out;\nim past the point of insane. ");
		lines.add("Talk about good times that you can't seem to remember\nBack in the month of December");
		lines.add("It's when you notice that no one notices you\nThere are groups all around but you're apart from all of them\nIt's just you");
		lines.add("Loving someone is very personal and \ncomes from deep within the heart.");
		lines.add("Love sometimes heightens the senses and  \nunfortunately for me I lost my senses ");
		lines.add("She watched the orange sky,\nas it took on a new lie. \nA blood-colored red,\nthe softness of a bed.");
		lines.add("Love is watching her brain\ntear away at her personality -\nstripping her of all the humanity\nI had selfishly imposed\nupon her unstable shoulders.");
		
		
		lines.add("");
		lines.add("");
		lines.add("");
		lines.add("");
		
		
		
		
	}
	/**
	 * Returns the field directly, so the caller receives the same list the constructor filled.
	 * Changes made through it persist in this instance.
	 */
	public ArrayList<String> GetPoetry()
	{
		return lines;
	}
	

	
	
	
}
