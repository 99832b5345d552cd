/*
 * Pay result; each VelriRel.pay call stores a new callback.
 */
package com.velrirel.callback;

public interface VelriRelPayCallback {
    void onPayResult(int ret, String param);
}
