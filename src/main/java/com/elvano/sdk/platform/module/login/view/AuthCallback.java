/*
 * Receives the real-name form's name, gender type and ID number on submit; this onSubmit body is
 * empty.
 */
package com.elvano.sdk.platform.module.login.view;

public class AuthCallback {
    public void onSubmit(String name, int genderType, String idNumber) {
    }
}
