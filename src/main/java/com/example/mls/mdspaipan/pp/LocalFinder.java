/*
 * Lets the user search a city index by typed text and pick one match. onCreate wires a close icon,
 * a ListView backed by AddressAdapter over addressList, and an item click that stores the chosen
 * line in selectedAddress and asks for confirmation. It also wires a search button handled by
 * OkClickListener. The search rebuilds addressList from cityIndex.entries and then tells the
 * adapter to redraw, so the list object must stay the one the adapter holds.
 */
package com.example.mls.mdspaipan.pp;

import app.common.ToastHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.listeners.ArgumentProcessor;
import app.ui.listeners.LocalFinderConfirmListener;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public class LocalFinder extends Activity {
    /**
     * Shared with AddressAdapter by reference. The search clears and refills this same object, so
     * assigning a new list here would leave the ListView showing stale rows.
     */
    public ArrayList<String> addressList = new ArrayList<String>();

    public EditText inputEt = null;
    public AddressAdapter adapter = null;

    public ArgumentProcessor cityIndex = new ArgumentProcessor();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_finder);



        inputEt = (EditText) findViewById(R.id.local_finder_input_et); //输入框

        // 给退出按钮绑定事件
        ImageView closebtn = (ImageView) findViewById(R.id.local_finder_title_back_iv);//获得关闭元素id
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(LocalFinder.this);//关闭当前活动页
            }
        });


        ListView lv= (ListView) findViewById(R.id.local_finder_lv);//列表控节点
        adapter = new AddressAdapter(LocalFinder.this, addressList);//地址数组
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Kept on the activity before the dialog opens. The confirm listener is handed
                // this activity, not the string.
                selectedAddress = addressList.get(position);

                new AlertDialog.Builder(LocalFinder.this)
                        .setMessage("选择地址:\n" + selectedAddress)
                        .setNegativeButton("取消", null)//null 关闭对话框
                        .setPositiveButton("确定",new LocalFinderConfirmListener(LocalFinder.this))
                        .show();


            }

        });

        Button okbtn = (Button) findViewById(R.id.local_finder_find_btn);
        okbtn.setOnClickListener(new OkClickListener());//查询按钮点击事件

    }

    /**
     * Builds each row by inflating lx_item anew on every call, ignoring convertView, and shows the
     * string at that position. getCount reports zero for a null list.
     */
    public class AddressAdapter extends BaseAdapter {
        public Activity activity;
        public ArrayList<String> addresses;

        public AddressAdapter(Activity a, ArrayList<String> addresses) {
            this.activity = a;
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            if (this.addresses == null) {
                return 0;
            }
            return this.addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = activity.getLayoutInflater().inflate(R.layout.lx_item,
                    null);

            TextView addressView = (TextView) convertView
                    .findViewById(R.id.lx_list_item_tv);//地址框
            addressView.setText(addresses.get(position));//设置每一项的地址
            return convertView;

        }

    }


    private class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            String iaddress = inputEt.getEditableText().toString(); //取得输入地址


            // Rejects empty input and input that is only 市. The toast asks for a city or county
            // name, and the earlier results stay on screen because the return comes before the
            // clear.
            if (iaddress == null || iaddress.length() < 1 || iaddress.equals("市")) {
                ToastHelper.showToast(LocalFinder.this, "请输入城市或区县名称");
                return;
            }
            // do search
            addressList.clear();
            // Earlier results were just cleared, so a search with no hits leaves an empty list.
            // Matching runs on province, city and county joined with no separator, so a query can
            // span two parts: with province AB and city CD, the text BC matches.
            ArrayList<String> found = new ArrayList<String>();
            for (int i = 0; i < cityIndex.entries.size(); i++) {
                ArgumentProcessor.CityEntry entry = cityIndex.entries.get(i);
                if ((entry.province + entry.city + entry.county).contains(iaddress)) {
                    // Matches are shown as province, city and county separated by commas.
                    found.add(entry.province + "," + entry.city + "," + entry.county);
                }
            }
            addressList.addAll(found);
            // Needed because the adapter reads addressList directly. Without it the ListView keeps
            // its old row count.
            adapter.notifyDataSetChanged();

        }
    }


    public String selectedAddress = "";


    public static void closeActivity(LocalFinder a) {

        a.finish();//关闭当前活动页
    }


}
