/*
 * Mutable holder for a status code, a count, an enabled flag and an untyped payload that is read
 * back as whatever type the caller asks for.
 */
package com.github.norderel.android.aimee.business.model;

public class ItemMeta {

    private int status;
    private int count;
    private boolean enabled;

    private Object payload;

    public ItemMeta(){

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Unchecked cast: T is inferred at the call site, so a wrong type fails with
     * ClassCastException where the value is used, not here.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getPayload(){
        return (T) payload;
    }
}
