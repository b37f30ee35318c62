/*
 * Holds a contact's name and phone, each filled through its own setter.
 */
package com.lib.utils.myutils.entity;

/**
 * A phone contact.
 */
public class PeopleItem {
    private String name;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
