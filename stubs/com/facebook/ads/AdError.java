// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

public class AdError {

    public String getErrorMessage() {
        return "The ad stand-in has no error";
    }
}
