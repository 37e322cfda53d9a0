package com.ralsavex.hunter.bussiness.address.event;

/**
 * The address chosen for a web page, as JSON in data.
 */
public class AddressSelectEvent {
    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
