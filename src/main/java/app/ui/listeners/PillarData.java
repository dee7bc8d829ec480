/*
 * Stores a pillar's values and text, and builds choice items from a table chosen by the text's
 * first character.
 */
package app.ui.listeners;

import java.util.ArrayList;
import java.util.List;

public class PillarData {
    public boolean checked=false;
    public int pillarIndex=0;
    public int yearValue=0;
    public int monthValue=0;
    public int dayValue=0;
    public int hourValue=0;
    public int extra=0;
    public boolean flagged=false;
    public String title=null;
    public String subtitle=null;
    public String text="";

    public List<ChoiceItem> items=new ArrayList<>();

    public boolean fillItems()
    {
        // Returns false, adding nothing, when text has under two characters or starts with a
        // character that no branch matches.
        if(text.length()<2) return false;
        // Two or more existing entries mean the list is already built, so the table is not
        // appended again.
        if(items.size()>1) return true;

        // 根据文本首字选择列表并填充items
        String defText=text.substring(0,1);
        String[] itemsText=null;
        // Example: text "甲子" starts with "甲" and gets jiaJiHours, the same table as "己".
        if(defText.equals("甲") || defText.equals("己")){
            itemsText=GanZhiTables.jiaJiHours;
        }else if(defText.equals("乙") || defText.equals("庚")){
            itemsText=GanZhiTables.yiGengHours;
        }else if(defText.equals("丙") || defText.equals("辛")){
            itemsText=GanZhiTables.bingXinHours;
        }else if(defText.equals("丁") || defText.equals("壬")){
            itemsText=GanZhiTables.dingRenHours;
        }else if(defText.equals("戊") || defText.equals("癸")){
            itemsText=GanZhiTables.wuGuiHours;
        }
        if(itemsText==null) return false;
        for(int i=0;i<itemsText.length;i++){
            ChoiceItem gui=new ChoiceItem();
            gui.text=itemsText[i];
            items.add(gui);
        }
        return true;
    }
}
