package cn.torvetec.www.yiyuanapp.adapter;

/**
 * Only named as a field type (ContentsFragment); nothing is shown through it.
 */
public class ActivityContetAdapter {
}
