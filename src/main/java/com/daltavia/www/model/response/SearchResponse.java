/*
 * A Response holding a list of Cabs; each entry can price itself through calculateAmount.
 */
package com.daltavia.www.model.response;

import com.daltavia.www.model.request.Cabs;

import java.util.ArrayList;

public class SearchResponse extends Response {
    ArrayList<Cabs> cabses;

    public ArrayList<Cabs> getCabses() {
        return cabses;
    }

    public void setCabses(ArrayList<Cabs> cabses) {
        this.cabses = cabses;
    }
}
