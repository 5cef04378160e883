/*
 * Single-method listener that receives one event value of type A.
 */
package com.mancj.fajralarm.util;

public interface SimpleCallback<A> {

    void onEvent(A event);
}
