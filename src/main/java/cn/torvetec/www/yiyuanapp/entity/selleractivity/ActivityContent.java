/*
 * Declares the type with no fields or methods, so it carries no data.
 */
package cn.torvetec.www.yiyuanapp.entity.selleractivity;

public class ActivityContent {
}
