/*
 * Wraps a Profile stored in the field message, returned by getProfile.
 */
package com.solvalor.onlinekpss.model;

public class ProfileModel {
    private Profile message;
    public Profile getProfile(){
        return message;
    }
}
