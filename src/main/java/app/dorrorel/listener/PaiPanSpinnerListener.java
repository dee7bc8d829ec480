/*
 * Spinner listener for BzPaiPanForm. It turns the chosen direction into its 正-prefixed form and
 * stores it as pillarInput. It then fills the right, bottom and left texts from
 * GanZhiTable.getPalaceDirection and refreshes the gua and qx texts. Finally it pushes the
 * direction and freshly built labels to the optional wuhuang and taisui panels.
 */
package app.dorrorel.listener;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdspaipan.dorrorel.BzPaiPanForm;

public class PaiPanSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BzPaiPanForm form;

    public PaiPanSpinnerListener(BzPaiPanForm form) {
        this.form = form;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        BzPaiPanForm paiPan = this.form;
        // position indexes directionItems directly, so the array has to follow the spinner's item
        // order. The converted value is stored before any update runs.
        String rc_flow = ZhengDirectionConverter.toZhengDirection(paiPan.directionItems[position]);
        paiPan.pillarInput = rc_flow;
        Log.v("test", "setQiXingFangWeiOther " + rc_flow);
        if (rc_flow.equals("正南")) {
        }
        // The three texts call getPalaceDirection with the arguments 5, 7 and 3. Each result has
        // its 正 prefix removed by stripZhengDirection before display.
        String qiXingFangWeiOther = GanZhiTable.getPalaceDirection(rc_flow, 5);
        paiPan.qxfwRightText.setText(ZhengDirectionConverter.stripZhengDirection(qiXingFangWeiOther));
        String qiXingFangWeiOther2 = GanZhiTable.getPalaceDirection(rc_flow, 7);
        paiPan.qxfwBottomText.setText(ZhengDirectionConverter.stripZhengDirection(qiXingFangWeiOther2));
        String qiXingFangWeiOther3 = GanZhiTable.getPalaceDirection(rc_flow, 3);
        paiPan.qxfwLeftText.setText(ZhengDirectionConverter.stripZhengDirection(qiXingFangWeiOther3));
        paiPan.updateGuaTexts();
        paiPan.updateQxTexts();
        String direction = paiPan.pillarInput;
        // Both panels are optional and skipped when null. For each panel, the direction is set
        // first, then the form's label array is refilled, and then that array is passed to the
        // panel.
        if (paiPan.wuhuangPanel != null) {
            paiPan.wuhuangPanel.setDirection(direction);
            paiPan.fillWuhuangLabels();
            paiPan.wuhuangPanel.setQiXiangTexts(paiPan.wuhuangLabels);
        }
        if (paiPan.taisuiPanel != null) {
            paiPan.taisuiPanel.setDirection(direction);
            paiPan.fillTaisuiLabels();
            paiPan.taisuiPanel.setQiXiangTexts(paiPan.taisuiLabels);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
