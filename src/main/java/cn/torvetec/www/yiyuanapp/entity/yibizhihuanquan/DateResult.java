/*
 * Pairs two string values, coupon and yy_coin, with plain accessors; both start null and stay
 * text, so any numeric use needs parsing.
 */
package cn.torvetec.www.yiyuanapp.entity.yibizhihuanquan;

public class DateResult {
    private String coupon;
    private String yy_coin;

    public String getYy_coin() {
        return yy_coin;
    }

    public void setYy_coin(String yy_coin) {
        this.yy_coin = yy_coin;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
