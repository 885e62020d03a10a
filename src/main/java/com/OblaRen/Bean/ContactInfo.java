package com.OblaRen.Bean;

import java.io.Serializable;

/** A contact's name and number, as cached in prefs and sent as JSON. */
public class ContactInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String number;

    public ContactInfo() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
}
