// Stand-in for the AppLovin SDK (com.applovin): keeps the targeting values it is given.
package com.applovin.sdk;

public class AppLovinTargetingData {
    private char gender;
    private int birthYear;

    public void setGender(char gender) {
        this.gender = gender;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }
}
