/* Stand-in for ConnectionBuddy's network check callback (see ConnectionBuddy.java). */
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
