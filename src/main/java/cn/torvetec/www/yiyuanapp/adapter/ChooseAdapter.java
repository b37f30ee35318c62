package cn.torvetec.www.yiyuanapp.adapter;

/**
 * Only named as a field type (DhFragment); nothing is shown through it.
 */
public class ChooseAdapter {
}
