/*
 * A Response that bundles one User, held under detail, with a list of OrderHistory records. Both
 * are stored and returned by reference, so the list a caller receives is the same object held
 * here.
 */
package com.daltavia.www.model.response;

import com.daltavia.www.model.request.OrderHistory;
import com.daltavia.www.model.request.User;

import java.util.ArrayList;

public class UserResponse extends Response {
    User detail;
    /**
     * Left null until set; the getter does not substitute an empty list.
     */
    ArrayList<OrderHistory> orderHistories;

    public User getDetail() {
        return detail;
    }

    public void setDetail(User detail) {
        this.detail = detail;
    }

    public ArrayList<OrderHistory> getOrderHistories() {
        return orderHistories;
    }

    public void setOrderHistories(ArrayList<OrderHistory> orderHistories) {
        this.orderHistories = orderHistories;
    }
}
