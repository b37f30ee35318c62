/*
 * Fetches the user registration agreement and shows its title and body in two text views, with the
 * body scrollable inside its TextView. getXieYi sends a request with no parameters. Its success
 * callback turns the raw reply's # marks into line breaks, parses it with gson and fills only the
 * fields that are present.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.XieYi;
import cn.torvetec.www.yiyuanapp.entity.XieYiResponse;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.HashMap;
import java.util.Map;

public class XieYiActivity extends BaseActivity {
    private ImageView back;
    private TextView title, content;
    private TextView barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xieyi_activity);
        getXieYi();
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.titie);
        content = V.f(this, R.id.content);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());     //设置垂直滚动条
        barTitle = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        barTitle.setText("用户注册协议");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title:
                this.finish();
                break;
        }
    }

    /**
     * 协议
     */
    private void getXieYi() {
        new QueryMethod()
                .setUrl("https://www.shop-mall.example/mobile2/index.php?act=login&op=xieyi")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        XieYiResponse xieYiResponse;
                        Log.d("duke", "xieyi==" + s);
                        // This runs on the whole raw reply before parsing, and the order matters.
                        // "##" first becomes a single newline. Then any remaining "#" becomes a
                        // newline followed by eight backspace characters, so "a##b#c" turns into
                        // a, newline, b, newline, eight backspaces, c. If the two steps were
                        // swapped, each "##" would become two of the longer sequences.
                        String newdata = s.replace("##", "\n").replace("#", "\n\b\b\b\b\b\b\b\b"); //进行字符转换，将他们替换掉
                        xieYiResponse = gson.fromJson(newdata, XieYiResponse.class); //获取gson数据
                        // Each level is checked for null, so a reply without datas or doc leaves
                        // both views as laid out.
                        if (xieYiResponse != null && xieYiResponse.getDatas() != null && xieYiResponse.getDatas().getDoc() != null) {
                            XieYi xieYi = xieYiResponse.getDatas().getDoc();
                            if (xieYi.getDoc_title() != null) {
                                title.setText(xieYi.getDoc_title());
                            }
                            if (xieYi.getDoc_content() != null) {
                                // Twelve spaces indent the first line of the body.
                                content.setText("            "+xieYi.getDoc_content()); //将字符串填充到文本中

                            }
                        }
                    }
                }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {
                // A failed request only shows a toast; the title and body stay unfilled.
                toastMy.toshow("删除失败");
            }
        })
                .toQueryWithError();
    }

}
