/*
 * Declares the type with no fields or methods, so it carries no data.
 */
package cn.torvetec.www.yiyuanapp.entity.wenjuan_bean_test;

public class wenjuan_test_quest_bean {
}
