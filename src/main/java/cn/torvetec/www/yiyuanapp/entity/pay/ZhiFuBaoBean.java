/*
 * Carries six Alipay settings as strings: key, partner, account, secret key, public key and the
 * alipay_huidiao value. They are set through the full constructor or one at a time through
 * setters. No method validates or transforms a value.
 */
package cn.torvetec.www.yiyuanapp.entity.pay;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so Java serialization writes out every field, the secret
 * key included.
 */
public class ZhiFuBaoBean implements Serializable {
    private String alipay_key;
    private String alipay_partner;
    private String alipay_account;
    private String alipay_secret_key;
    private String alipay_public_key;
    private String alipay_huidiao;

    /**
     * Leaves all six fields null until the setters fill them.
     */
    public ZhiFuBaoBean() {
    }

    /**
     * Arguments go to the fields in declared order, so swapping two of these same-typed strings
     * still compiles but stores them in the wrong fields.
     */
    public ZhiFuBaoBean(String alipay_key, String alipay_partner, String alipay_account, String alipay_secret_key, String alipay_public_key, String alipay_huidiao) {
        this.alipay_key = alipay_key;
        this.alipay_partner = alipay_partner;
        this.alipay_account = alipay_account;
        this.alipay_secret_key = alipay_secret_key;
        this.alipay_public_key = alipay_public_key;
        this.alipay_huidiao = alipay_huidiao;
    }

    public String getAlipay_key() {
        return alipay_key;
    }

    public void setAlipay_key(String alipay_key) {
        this.alipay_key = alipay_key;
    }

    public String getAlipay_partner() {
        return alipay_partner;
    }

    public void setAlipay_partner(String alipay_partner) {
        this.alipay_partner = alipay_partner;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_secret_key() {
        return alipay_secret_key;
    }

    public void setAlipay_secret_key(String alipay_secret_key) {
        this.alipay_secret_key = alipay_secret_key;
    }

    public String getAlipay_public_key() {
        return alipay_public_key;
    }

    public void setAlipay_public_key(String alipay_public_key) {
        this.alipay_public_key = alipay_public_key;
    }

    public String getAlipay_huidiao() {
        return alipay_huidiao;
    }

    public void setAlipay_huidiao(String alipay_huidiao) {
        this.alipay_huidiao = alipay_huidiao;
    }
}
