/*
 * Groups three score objects for a store: description, service and delivery. Each one is read and
 * written directly, with no computation.
 */
package cn.torvetec.www.yiyuanapp.entity.complexgoods;

public class StoreCredit {
    private StoreSonCredit store_desccredit;//商品描述评分对象
    private StoreSonCredit store_servicecredit;//商品服务评分对象
    private StoreSonCredit store_deliverycredit;//商品物流评分对象

    public StoreCredit() {
    }

    /**
     * All three parameters share the type StoreSonCredit, so passing them in the wrong order still
     * compiles but puts, for example, the delivery score in the description slot.
     */
    public StoreCredit(StoreSonCredit store_desccredit, StoreSonCredit store_servicecredit, StoreSonCredit store_deliverycredit) {
        this.store_desccredit = store_desccredit;
        this.store_servicecredit = store_servicecredit;
        this.store_deliverycredit = store_deliverycredit;
    }

    public StoreSonCredit getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_desccredit(StoreSonCredit store_desccredit) {
        this.store_desccredit = store_desccredit;
    }

    public StoreSonCredit getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_servicecredit(StoreSonCredit store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }

    public StoreSonCredit getStore_deliverycredit() {
        return store_deliverycredit;
    }

    public void setStore_deliverycredit(StoreSonCredit store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }
}
