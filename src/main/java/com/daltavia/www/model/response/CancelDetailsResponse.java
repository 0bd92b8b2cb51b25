/*
 * A Response carrying the details of one order's cancellation: ids for the order, executive and
 * vendor, the cancel and refund amounts, an edit flag and the order status. Every value is kept as
 * text; nothing here parses or checks them.
 */
package com.daltavia.www.model.response;

public class CancelDetailsResponse extends Response {
    String order_id;
    /**
     * Amounts are Strings, so any arithmetic on them needs parsing first.
     */
    String cancel_amount;
    String refund_amount;
    /**
     * A flag held as text rather than a boolean, so tests on it must compare strings.
     */
    String is_edit;
    String executive_id;
    /**
     * The status is free text here, with no set of allowed values enforced.
     */
    String order_status;
    String vendor_id;

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCancel_amount() {
        return cancel_amount;
    }

    public void setCancel_amount(String cancel_amount) {
        this.cancel_amount = cancel_amount;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(String refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(String is_edit) {
        this.is_edit = is_edit;
    }

    public String getExecutive_id() {
        return executive_id;
    }

    public void setExecutive_id(String executive_id) {
        this.executive_id = executive_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
