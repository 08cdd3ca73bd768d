package com.bravevan.technology.urdu.poetry.on.photo.couplets;

import java.util.ArrayList;

/**
 * Sad Urdu verses, built in memory on construction; each entry is one verse, with display lines
 * split by " \n".
 */
public class UrduCoupletList {
    ArrayList<String> verses;

    public UrduCoupletList() {
        verses = new ArrayList<>();
        // Each add is one verse, with its two lines joined by " \n" so a TextView breaks them; a
        // verse's list index is its position.
        verses.add("شام ڈھلی تو یاد تمہاری \n" +
                "چپکے سے دل میں اتر آئی");
        verses.add("خالی کمرہ ، بجھتا دیا \n" +
                "اور میں رات بھر جاگتا رہا");
        verses.add("آنکھوں میں ٹھہرے آنسو \n" +
                "کسی سے کچھ کہہ نہ سکے");
        verses.add("وہ راستہ اب سنسان ہے \n" +
                "جہاں ہم ساتھ چلا کرتے تھے");
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getVerses() {
        return verses;
    }
}
