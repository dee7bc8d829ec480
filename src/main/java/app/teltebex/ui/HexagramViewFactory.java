/*
 * Builds row views for six-character line codes and keeps a list of code/value items supplied by
 * the caller. addItem appends a HexagramItem whose value comes from lookup.lookupValue and skips
 * codes already present. createItemView inflates gua_view_item, sets two labels and gives each of
 * the six line images the on or off drawable. The list is the one passed in, so its owner sees
 * every addition.
 */
package app.teltebex.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.core.lib.gua.BackupActivity;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class HexagramViewFactory {
    public Activity activity = null;
    public Drawable offDrawable = null;
    public Drawable onDrawable = null;
    public String name1 = "";
    public String name2 = "";
    /**
     * May be null, in which case addItem does nothing.
     */
    public ArrayList<HexagramItem> items = null;

    /**
     * Created in the constructor; addItem uses it to fill each new item's value.
     */
    public BackupActivity lookup = null;

    public HexagramViewFactory(Activity activity,
                               String name1,
                               String name2,
                               Drawable offDrawable,
                               Drawable onDrawable,
                               ArrayList<HexagramItem> items) {
        this.activity = activity;
        this.name1 = name1;
        this.name2 = name2;
        this.offDrawable = offDrawable;
        this.onDrawable = onDrawable;
        this.lookup = new BackupActivity();
        this.items = items;
    }

    /**
     * A linear scan finds duplicates, so each add takes time proportional to the list size. Adding
     * "121212" twice leaves one entry.
     */
    public final void addItem(String lineCode) {
        if (this.items == null) {
            return;
        }
        int i = 0;
        for (i = 0; i < items.size(); i++) {
            HexagramItem item = items.get(i);
            if (item.key.equals(lineCode)) {
                return;
            }
        }
        HexagramItem curItem = new HexagramItem();
        curItem.key = lineCode;
        curItem.value = this.lookup.lookupValue(lineCode);
        items.add(curItem);
    }

    /**
     * itemCode needs at least six characters, or charAt throws. n1 and n2 are shown as given; the
     * stored name1 and name2 are not used here.
     */
    public final View createItemView(String itemCode, String n1, String n2) {
        LayoutInflater i = activity.getLayoutInflater();
        // The view is inflated with no parent, so the XML root's layout attributes are not applied
        // until the caller places it in a container.
        View res = i.inflate(R.layout.gua_view_item, null);

        TextView n1v = (TextView) res.findViewById(R.id.gua_view_item_name1_tv1);
        TextView n2v = (TextView) res.findViewById(R.id.gua_view_item_name2_tv2);

        ImageView img6 = (ImageView) res.findViewById(R.id.gua_view_item_yao6_iv6);
        ImageView img5 = (ImageView) res.findViewById(R.id.gua_view_item_yao5_iv5);
        ImageView img4 = (ImageView) res.findViewById(R.id.gua_view_item_yao4_iv4);
        ImageView img3 = (ImageView) res.findViewById(R.id.gua_view_item_yao3_iv3);
        ImageView img2 = (ImageView) res.findViewById(R.id.gua_view_item_yao2_iv2);
        ImageView img1 = (ImageView) res.findViewById(R.id.gua_view_item_yao1_iv1);

        n1v.setText(n1);
        n2v.setText(n2);

        // Index 5 drives yao6 and index 0 drives yao1, so for "100000" only yao1 gets onDrawable.
        // Only '1' selects onDrawable; any other character, such as the '2' from
        // LineCodeConverter, selects offDrawable.
        if (itemCode.charAt(5) == '1') {
            img6.setImageDrawable(this.onDrawable);
        } else {
            img6.setImageDrawable(this.offDrawable);
        }

        if (itemCode.charAt(4) == '1') {
            img5.setImageDrawable(this.onDrawable);
        } else {
            img5.setImageDrawable(this.offDrawable);
        }

        if (itemCode.charAt(3) == '1') {
            img4.setImageDrawable(this.onDrawable);
        } else {
            img4.setImageDrawable(this.offDrawable);
        }

        if (itemCode.charAt(2) == '1') {
            img3.setImageDrawable(this.onDrawable);
        } else {
            img3.setImageDrawable(this.offDrawable);
        }

        if (itemCode.charAt(1) == '1') {
            img2.setImageDrawable(this.onDrawable);
        } else {
            img2.setImageDrawable(this.offDrawable);
        }

        if (itemCode.charAt(0) == '1') {
            img1.setImageDrawable(this.onDrawable);
        } else {
            img1.setImageDrawable(this.offDrawable);
        }

        return res;
    }
}
