/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.torvetec.www.yiyuanapp.entity.complexgoods;

public class StoreSonCredit {
}
