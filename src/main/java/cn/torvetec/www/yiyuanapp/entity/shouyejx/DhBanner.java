/*
 * Wraps one DhBan under the exchange field, null until setExchange is called.
 */
package cn.torvetec.www.yiyuanapp.entity.shouyejx;

public class DhBanner {
    private DhBan exchange;

    public DhBan getExchange() {
        return exchange;
    }

    public void setExchange(DhBan exchange) {
        this.exchange = exchange;
    }
}
