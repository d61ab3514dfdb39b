/*
 * Callback that receives one Boolean result saying whether a service is available.
 */
package com.talrevan.digitalnest.webservicecalls;

public interface AsyncResponse {
    void processFinish(Boolean isServiceAvailable);
}
