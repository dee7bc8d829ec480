/*
 * Keeps one set of chart input in static fields shared across the app and moves it to and from a
 * JSON string. toJson writes each field under a fixed key, several of which differ from the field
 * name (such as "yearn" and "current_year"). fromJson reads those same keys back.
 */
package app.bazi.form;

import org.json.JSONObject;

/**
 * 八字输入信息保存类
 * 
 */
public class BaziInput {

    /**
     * 年
     */
    public static int year = 0;

    /**
     * 月
     */
    public static int month = 0;

    /**
     * 日
     */
    public static int day1 = 0;
    
    /**
     * 日
     */
    public static int day2 = 0;
    
    /**
     * 日
     */
    public static int day3 = 0;
    
    /**
     * 时
     */
    public static int time = 0;
    
    public static int age = 0;
    
    /**
     * 性别
     */
    public static int sex = 1;
    
    /**
     * 流年
     */
    public static int currentYear = 1;
    
    /**
     * 姓名
     */
    public static String name = "";
    
    /**
     * 输入时间
     */
    public static String inputTime = "";
    
    /**
     * 输入类型
     */
    public static int inputType = 1;
    
    /**
     * 转换为JSON字符串
     */
    public static String toJson(){
    	// Any exception is printed and an empty string is returned instead of JSON.
    	try{
    		JSONObject jsonObject = new JSONObject();
        	jsonObject.put("yearn", year);
        	jsonObject.put("monthn", month);
        	jsonObject.put("day1n", day1);
        	jsonObject.put("day2n", day2);
        	jsonObject.put("day3n", day3);
        	jsonObject.put("timen", time);
        	jsonObject.put("age", age);
        	jsonObject.put("sex", sex);
        	jsonObject.put("current_year", currentYear);
        	jsonObject.put("input_type", inputType);
        	jsonObject.put("name", name);
        	jsonObject.put("input_time", inputTime);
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
    	// Parsing finishes before any assignment, so an invalid string leaves every field
    	// unchanged.
    	try{
    		JSONObject jsonObject = new JSONObject(jStr);
    		// optInt and optString give 0 and "" for missing keys, so an object without "sex" sets
    		// sex to 0, not its default 1.
    		year = jsonObject.optInt("yearn");
    		month = jsonObject.optInt("monthn");
    		day1 = jsonObject.optInt("day1n");
    		day2 = jsonObject.optInt("day2n");
    		day3 = jsonObject.optInt("day3n");
    		time = jsonObject.optInt("timen");
    		age = jsonObject.optInt("age");
    		sex = jsonObject.optInt("sex");
    		currentYear = jsonObject.optInt("current_year");
    		inputType = jsonObject.optInt("input_type");
    		name = jsonObject.optString("name");
    		inputTime = jsonObject.optString("input_time");
        	
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
}
