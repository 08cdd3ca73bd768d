/*
 * Holds a fixed, in-memory set of Urdu verse texts that is built once in the constructor and
 * handed out through a single getter. Each entry is one string whose lines are joined with " \n",
 * so a view that renders it shows one verse line per row. Nothing is read from disk or network,
 * and the order of the entries is exactly the order of the add calls below.
 */
package com.bravevan.technology.urdu.poetry.on.photo.couplets;

import java.util.ArrayList;

public class PoetryRepository {
    ArrayList<String> poems;
    /**
     * Creates a new list for each instance and fills it with fourteen entries, so two repositories
     * never share a list, though each one repeats the same work.
     */
    public  PoetryRepository(){
        poems = new ArrayList<>();

        // Each concatenated expression passed to add forms one list entry; the " \n" inside a
        // literal is what splits verse lines, so dropping it merges two lines into one.
        poems.add("میں مانگتا رہتا ہوں \n" +
                "وہ نوازتا رہتا ہے");
        poems.add("مت کیا کر اتنا گناہ \n" +
                "توبہ کی آس پر اے انسان ، \n" +
                "بے اعتبار سی موت ہے ، \n" +
                "نا جانے کب آ جائے");
        poems.add("انہیں تو عرش میں محبوب ( صلی اللہ علیہ وسلم ) کو بلانا تھا \n" +
                "طلب تھی دید کی معراج کا بہانہ تھا");
        poems.add("گزر رہی ہے زندگی ذکر خدا سے غافل \n" +
                "اے دِل نادان سنبھل جا کے موت کا کوئی وقت نہیں");
        poems.add("ضمیر زندہ ہو ہی جاتا ہے \n" +
                "گناہ سے پہلے ، یا گناہ کے بعد");
        poems.add("مصروف تھے سب اپنی زندگی کے الجھنوں میں \n" +
                "ذرا سی زمین کیا ہلی سب کو خدا یاد آ گیا");
        poems.add("وہ عطا کریں تو شکر اسکا ، \n" +
                "وہ نا دے تو ملال نہیں ، \n" +
                "میرے رب کے فیصلے کمال ہیں ، \n" +
                "ان فیصلوں میں زوال نہیں .");
        poems.add("اس كے دَر پر سکون ملتا ہے \n" +
                "اس كے عبادت سے نور ملتا ہے \n" +
                "جو جھک گیا اللہ كے سجدے میں \n" +
                "اسے کچھ نا کچھ ضرور ملتا ہے");
        poems.add("میں نے کہا گناہ گار ہوں میں \n" +
                "اس نے کہا بخش دونگا \n" +
                "میں نے کہا پریشان ہوں میں \n" +
                "اس نے کہا سنبھل لونگا \n" +
                "میں نے کہا اکیلا ہوں میں \n" +
                "اس نے کہا ساتھ ہوں میں");
        poems.add("کس نے کہا خدا نظرنہیں آتا ؟ \n" +
                "بس وہی تو نظر عطا ہے \n" +
                "جب کوئی نظر نہیں آتا");
        poems.add("دعا تو دِل سے مانگی جاتی ہے ، \n" +
                "زُبان سے نہیں آئے اقبال \n" +
                "قبول تو اسکی بے ہوتے ہے ، \n" +
                "جس كے زبان نہیں ہوتے");
        poems.add("وہ گناہ گار کی دعا بھی سنا کرتا ہے \n" +
                "اے انسان \n" +
                "ہاتھ مایوس نہیں ہوں گے اٹھا کر تو دیکھ");
        poems.add("قسمت میں میری چین سے جینا لکھ دے \n" +
                "ڈوبے نا کبھی میرا سفینہ لکھ دے \n" +
                "آئے کاتیب تقدیر ، بس مدینہ دے");
        poems.add("ٹھکانا قبر ہا عبادت کچھ تو کر \n" +
                "اے مسلمان \n" +
                "روایت ہے کے خالی ہاتھ کسی کے گھر جایا نہیں کرتے");
    }

    /**
     * Returns the field itself rather than a copy, so a caller that adds, removes or reorders
     * entries changes what later callers of this instance see.
     */
    public ArrayList<String> getPoems() {
        return poems;
    }
}
