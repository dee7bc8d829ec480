/*
 * Keeps a year and an input type in static fields and converts them to and from JSON under the
 * keys "bzyear" and "inputtype".
 */
package app.bazi.form;

import org.json.JSONObject;

/**
 * 八字输入信息保存类
 * 
 */
public class BaziYearInput {

    /**
     * 年
     */
    public static int year = 0;

    /**
     * 输入类型
     */
    public static int inputType = 0;
    
    /**
     * 转换为JSON字符串
     */
    public static String toJson(){
    	try{
    		JSONObject jsonObject = new JSONObject();
        	jsonObject.put("inputtype", inputType);
        	jsonObject.put("bzyear", year);
        	return jsonObject.toString();
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return "";
    }
    
    /**
     * 从JSON中读取
     */
    public static void fromJson(String jStr){
    	// An unparsable string leaves both fields unchanged, while a missing key sets its field to
    	// 0.
    	try{
    		JSONObject jsonObject = new JSONObject(jStr);
    		inputType = jsonObject.optInt("inputtype");
    		year = jsonObject.optInt("bzyear");
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
}
