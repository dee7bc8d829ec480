/*
 * Checkbox listener that acts only when its button becomes checked: it clears the view's
 * isFirstRun flag and calls showXiaoXianAges with false. Unchecking does nothing.
 */
package app.bazi;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 选中时关闭首轮标记的按钮变化监听器
 */
public class ZwCheckOffListener implements CompoundButton.OnCheckedChangeListener {
    public final ZwView view;

    public ZwCheckOffListener(ZwView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            view.isFirstRun = false;
            view.showXiaoXianAges(false);
        }
    }
}
