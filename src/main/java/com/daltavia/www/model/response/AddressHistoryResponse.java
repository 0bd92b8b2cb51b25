package com.daltavia.www.model.response;

import java.util.ArrayList;

/**
 * Wraps the recent addresses list, which stays null until set.
 */
public class AddressHistoryResponse extends Response {
    ArrayList<String> address;

    public ArrayList<String> getAddress() {
        return address;
    }

    public void setAddress(ArrayList<String> address) {
        this.address = address;
    }
}
