/*
 * Holds a service phone number as text and a list of QQBean entries under the service_qq key.
 */
package cn.torvetec.www.yiyuanapp.entity.goods;

import java.util.List;

public class KeFuResult {

    private String service_phone;
    /**
     * Null until set; nothing here guarantees at least one entry.
     */
    private List<QQBean> service_qq;

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public List<QQBean> getService_qq() {
        return service_qq;
    }

    public void setService_qq(List<QQBean> service_qq) {
        this.service_qq = service_qq;
    }


}
