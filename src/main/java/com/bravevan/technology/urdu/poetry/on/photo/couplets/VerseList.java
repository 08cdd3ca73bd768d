package com.bravevan.technology.urdu.poetry.on.photo.couplets;

import java.util.ArrayList;

/**
 * Urdu love verses, built in memory on construction; each entry is one verse, with display lines
 * split by " \n".
 */
public class VerseList {
    ArrayList<String> verses;

    public VerseList() {
        verses = new ArrayList<>();
        // Each add is one verse whose lines join with " \n"; list order is the order shown, and
        // entry 0 comes first.
        verses.add("تمہاری ہنسی سے \n" +
                "میرا دن روشن ہو جاتا ہے");
        verses.add("دل کی ہر دھڑکن میں \n" +
                "بس تمہارا نام لکھا ہے");
        verses.add("بارش کی پہلی بوند کی طرح \n" +
                "تم میری زندگی میں آئے");
        verses.add("ساتھ تمہارا ہو تو \n" +
                "ہر سفر آسان لگتا ہے");
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getVerses() {
        return verses;
    }
}
