package cn.torvetec.www.yiyuanapp.dialog;

/**
 * Only named as a field type (SettingActivity); the head picture is changed through BottomDialog.
 */
public class ChangeHeadDialog {
}
