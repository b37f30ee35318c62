/*
 * Pairs a result code with an OrderInfo payload; reaching the details takes
 * getDatas().getOrder_info(), and either step returns null if unset.
 */
package cn.torvetec.www.yiyuanapp.entity.order;

/**
 * 订单详情的Response实体类
 */

public class OrderInfoResponse {
    private String    code;
    //订单详情
    private OrderInfo datas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public OrderInfo getDatas() {
        return datas;
    }

    public void setDatas(OrderInfo datas) {
        this.datas = datas;
    }
}
