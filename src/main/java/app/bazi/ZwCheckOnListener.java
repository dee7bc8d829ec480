/*
 * Checkbox listener that acts only when its button becomes checked: it sets the view's isFirstRun
 * flag and calls showXiaoXianAges with true. Unchecking does nothing.
 */
package app.bazi;

import android.widget.CompoundButton;

import com.example.mls.mdspaipan.zw.ZwView;

/**
 * 选中时开启首轮标记的按钮变化监听器
 */
public class ZwCheckOnListener implements CompoundButton.OnCheckedChangeListener {
    public final ZwView view;

    public ZwCheckOnListener(ZwView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            view.isFirstRun = true;
            view.showXiaoXianAges(true);
        }
    }
}
