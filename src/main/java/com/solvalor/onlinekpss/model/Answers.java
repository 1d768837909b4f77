/*
 * Holds the five option texts of one question. Gson fills them from a question's "a" to "e" keys,
 * so "a":"1920" comes back from getA(). Values stay null when a key is absent.
 */
package com.solvalor.onlinekpss.model;

public class Answers {
    private String a, b, c, d, e;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
