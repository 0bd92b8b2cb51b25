/*
 * A Response that also carries one OrderHistory, read and written through plain accessors.
 */
package com.daltavia.www.model.response;

import com.daltavia.www.model.request.OrderHistory;

public class CabBookingResponse extends Response {
    OrderHistory orderHistory;

    public OrderHistory getOrderHistory() {
        return orderHistory;
    }

    public void setOrderHistory(OrderHistory orderHistory) {
        this.orderHistory = orderHistory;
    }
}
