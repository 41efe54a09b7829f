/*
 * Saves the verified age, name and ID number through PreferenceStore and then closes the activity;
 * VerifyResultListener posts it with a 500 ms delay for users over 18.
 */
package com.melvodor.login;

import app.identity.validator.PreferenceStore;

public class SaveAndFinishRunnable implements Runnable {

    public final VerifyResultListener outer;
    public final int age;

    public SaveAndFinishRunnable(VerifyResultListener outer, int age) {
        this.outer = outer;
        this.age = age;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance(outer.outer.activity).saveInt(age);
        PreferenceStore.getInstance(outer.outer.activity).saveString(outer.name);
        PreferenceStore.getInstance(outer.outer.activity).saveText(outer.idNumber);
        // Finishing comes last, so all three values are written before the activity goes away.
        outer.outer.activity.finish();
    }
}
