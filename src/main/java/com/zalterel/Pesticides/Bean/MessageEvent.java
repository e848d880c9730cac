/*
 * Carries one public, mutable String, data, which any holder of the object can read or replace.
 */
package com.zalterel.Pesticides.Bean;

public class MessageEvent {

    public String data;
    
    public MessageEvent(String data) {
        this.data = data;
    }
}
