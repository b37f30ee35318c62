/*
 * Holds a single exchange content string, null until setExchange_content is called.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class ShopHouDong {
    private String exchange_content;

    public String getExchange_content() {
        return exchange_content;
    }

    public void setExchange_content(String exchange_content) {
        this.exchange_content = exchange_content;
    }
}
