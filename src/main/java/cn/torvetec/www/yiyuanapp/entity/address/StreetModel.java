/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.torvetec.www.yiyuanapp.entity.address;

public class StreetModel {
}
