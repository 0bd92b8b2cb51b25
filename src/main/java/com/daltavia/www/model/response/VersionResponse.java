/*
 * A Response carrying app-wide settings as text: version code and name, a force-update flag, a
 * service tax value, screen and sharing texts, a cities string, a wallet limit, a terms URL and a
 * key. The class only carries these values; it stores none of them to preferences and parses none
 * of them.
 */
package com.daltavia.www.model.response;

public class VersionResponse extends Response {
    /**
     * Version values are Strings, so a numeric comparison needs parsing first, because text
     * ordering puts "10" before "9".
     */
    String versionCode;
    String versionName;
    /**
     * A flag kept as text, so tests on it must compare strings.
     */
    String isforceupdate;
    /**
     * A String here, unlike the Double service_tax on Cabs, which is a computed amount rather than
     * a rate.
     */
    String service_tax;
    String fare_note;
    String hippo_cash;
    /**
     * One String rather than a list; nothing here splits it.
     */
    String cities;
    String hippocash_screen;
    String refer_and_earn;
    String offers_screen_text;
    String refer_share_text;
    /**
     * Cabs.checkMaxHippoCashUsed parses a shared-preference value stored under this same key with
     * Double.parseDouble, so a value stored there must be numeric text.
     */
    String max_hippocash_limit;
    String tnc_url;
    String Secret_Key;

    public String getSecret_Key() {
        return Secret_Key;
    }

    public void setSecret_Key(String secret_Key) {
        // The parameter differs from the field only in the case of its first letter, so this plain
        // assignment sets the field without needing this.
        Secret_Key = secret_Key;
    }

    public String getTnc_url() {
        return tnc_url;
    }

    public void setTnc_url(String tnc_url) {
        this.tnc_url = tnc_url;
    }

    public String getMax_hippocash_limit() {
        return max_hippocash_limit;
    }

    public void setMax_hippocash_limit(String max_hippocash_limit) {
        this.max_hippocash_limit = max_hippocash_limit;
    }

    public String getRefer_share_text() {
        return refer_share_text;
    }

    public void setRefer_share_text(String refer_share_text) {
        this.refer_share_text = refer_share_text;
    }

    public String getOffers_screen_text() {
        return offers_screen_text;
    }

    public void setOffers_screen_text(String offers_screen_text) {
        this.offers_screen_text = offers_screen_text;
    }

    public String getRefer_and_earn() {
        return refer_and_earn;
    }

    public void setRefer_and_earn(String refer_and_earn) {
        this.refer_and_earn = refer_and_earn;
    }

    public String getHippocash_screen() {
        return hippocash_screen;
    }

    public void setHippocash_screen(String hippocash_screen) {
        this.hippocash_screen = hippocash_screen;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getIsforceupdate() {
        return isforceupdate;
    }

    public void setIsforceupdate(String isforceupdate) {
        this.isforceupdate = isforceupdate;
    }

    public String getService_tax() {
        return service_tax;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public String getFare_note() {
        return fare_note;
    }

    public void setFare_note(String fare_note) {
        this.fare_note = fare_note;
    }

    public String getHippo_cash() {
        return hippo_cash;
    }

    public void setHippo_cash(String hippo_cash) {
        this.hippo_cash = hippo_cash;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }
}
