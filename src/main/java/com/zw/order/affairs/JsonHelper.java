/*
 * Turns the service's JSON text into the lists and models the screens display. Most typed parsers
 * expect an object whose data member is an object holding a data array; JsonToUserbadge instead
 * reads data directly as an array. Each copies named fields out of the array elements as strings.
 * A JSONException is logged and whatever was built so far is returned, so bad or empty input gives
 * an empty list, an empty model or null. JsonToArrayList flattens any JSON into one-entry maps,
 * and GetList keeps the street fields from that result.
 */
package com.zw.order.affairs;

import android.util.Log;

import com.zw.express.user.UserTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title:JsonHelper
 * </p>
 * <p>
 * Description:将接口返回json数据转成list
 * </p>
 */
public class JsonHelper {
	
	//返回json街道数据加载
		public static ArrayList<HashMap<String, String>> JsonToArrayListForStreetList(String strJson) {
			// Each element needs XHCode and AbbreviationName; a missing key throws at that
			// element, and the rows collected before it are still returned.
			ArrayList<HashMap<String, String>> maplist=new ArrayList<HashMap<String, String>>();
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject dataObj = jsonObject.optJSONObject("data");
				JSONArray jsonArray = dataObj.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);				
					String  XHCode = obj.getString("XHCode");
					String  AbbreviationName = obj.getString("AbbreviationName");

					HashMap<String,String> map=new HashMap<String,String>();

					map.put("XHCode", XHCode);
					map.put("AbbreviationName", AbbreviationName);

					maplist.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return maplist;
		}	
		
		//返回json办事数据加载
		public static ArrayList<HashMap<String, String>> JsonToArrayListForAffairList(String strJson) {
			ArrayList<HashMap<String, String>> maplist=new ArrayList<HashMap<String, String>>();
			try {
				// An empty string, as HttpRequest returns on failure, throws here and yields an
				// empty list.
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject dataObj = jsonObject.optJSONObject("data");
				JSONArray jsonArray = dataObj.optJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj2 = jsonArray.getJSONObject(i);				
					String  AffairCode = obj2.getString("AffairCode");
					String  AffairName = obj2.getString("AffairName");
					HashMap<String,String> map=new HashMap<String,String>();

					map.put("AffairCode", AffairCode);
					map.put("AffairName", AffairName);
					maplist.add(map);
				}
			
				for (HashMap<String, String> map : maplist) {

					 String key=map.get("AffairCode");
					 String value=map.get("AffairName");

				}						
			} catch (JSONException e) {
				e.printStackTrace();
			}			
	
			return maplist;
		}	
		
		
		//返回json预约办事列表数据加载
		public static ArrayList<HashMap<String, String>> JsonToArrayListForOrderAffairs(String strJson) {
			ArrayList<HashMap<String, String>> maplist=new ArrayList<HashMap<String, String>>();
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject dataObj = jsonObject.optJSONObject("data");
				JSONArray jsonArray = dataObj.optJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj2 = jsonArray.getJSONObject(i);				

					// All four keys are required per element; getString converts other value types
					// to text, so a number 5 becomes "5".
					String  OrdNumber = obj2.getString("OrdNumber");
					String  AffairName = obj2.getString("AffairName");				
					String  AbbreviationName = obj2.getString("AbbreviationName");				
					String  OrderTime = obj2.getString("OrderTime");

					HashMap<String,String> map=new HashMap<String,String>();
					map.put("OrdNumber", OrdNumber);
					map.put("AffairName", AffairName);
					map.put("AbbreviationName", AbbreviationName);					
					map.put("OrderTime", OrderTime);
					maplist.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
	
			return maplist;
		}	
		//返回json预约办事详情数据加载
		public static AffairsDetailModel JsonToOrderAffairDetail(String strJson) {
			Log.d("myDebug", "JsonToOrderAffairDetail:"+strJson);
			// Created before parsing, so callers always get a model, with unset fields if parsing
			// fails.
			AffairsDetailModel entity = new AffairsDetailModel();			
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				JSONObject dataObj = jsonObject.optJSONObject("data");
				JSONArray jsonArray = dataObj.optJSONArray("data");

				// Every element writes into the same model, so with several elements only the last
				// one's values remain.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj2 = jsonArray.getJSONObject(i);				
					 String OrdNumber=obj2.getString("OrdNumber");
					 String OrderTime=obj2.getString("OrderTime");
					 String Name=obj2.getString("Name");
					 String Sex=obj2.getString("Sex");
					 String IDNumber=obj2.getString("IDNumber");
					 String Phone=obj2.getString("Phone");
					 String AffairName=obj2.getString("AffairName");
					 String WindowName=obj2.getString("WindowName");
					 String AbbreviationName=obj2.getString("AbbreviationName");
					 String Address=obj2.getString("Address");
					 String ServiceTime=obj2.getString("ServiceTime");
					 String Material=obj2.getString("Material");

					 Log.d("myDebug", "JsonToOrderAffairDetail测试:"+Address);
					 entity.setOrdNumber(OrdNumber);
					 entity.setOrderTime(OrderTime);
					 entity.setName(Name);
					 entity.setSex(Sex);
					 entity.setIDNumber(IDNumber);
					 entity.setPhone(Phone);
					 entity.setAffairName(AffairName);   
					 entity.setWindowName(WindowName);
					 entity.setAbbreviationName(AbbreviationName);
					 entity.setAddress(Address);
					 entity.setServiceTime(ServiceTime);
					 entity.setMaterial(Material);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			

			return entity;
		}	
		public static UserTitle JsonToUserbadge(String strJson) {
			Log.d("myDebug","JsonHelper-> JsonToUserbadge:"+strJson);
			
			// Stays null when the array is empty or parsing fails before it is read, so callers
			// must check for null.
			UserTitle entity = null;
			try {
				JSONArray jsonArray = new JSONObject(strJson).getJSONArray("data");
				
				if (jsonArray.length() > 0) {

					entity = new UserTitle();
					// Each element overwrites title, description and icon, so the last element
					// wins.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);				
						
			
						String  description = obj.getString("description");						
						String  title = obj.getString("title");
						String  icon = obj.getString("icon");	

						entity.setTitle(title);
						entity.setDescription(description);
						entity.setIcon(icon);

						Log.d("myDebug","JsonHelper-> JsonToUserbadge->description:"+description);
						Log.d("myDebug","JsonHelper-> JsonToUserbadge->title:"+title);

						Log.d("myDebug","JsonHelper-> JsonToUserbadge->icon:"+icon);
						
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return entity;
		}		
	
	//返回json转list函数
	public static ArrayList<HashMap<String, Object>> JsonToArrayList(String strJson) {
		ArrayList<HashMap<String, Object>> maplist=new ArrayList<HashMap<String, Object>>();
	
		Log.d("myDebug","JsonHelper街道数据列表："+strJson);	

		try {
			
			JSONObject jsonObject = new JSONObject(strJson);//取得json对象

			// Every primitive value in the tree becomes its own one-entry map:
			// {"code":0,"data":{"data":[{"XHCode":"A","AbbreviationName":"B"}]}} gives {code=0},
			// {XHCode=A} and {AbbreviationName=B}, in key iteration order.
			JsonObject2HashMap(jsonObject,maplist);//将json对象数据存集合中
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//return list
		return maplist;
	}
	//list->list
	public static ArrayList<HashMap<String, String>> GetList(ArrayList<HashMap<String, Object>> maplist) {

		ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
		
			for (HashMap<String, Object> hash : maplist) {

			      //保存键的集合
			      Iterator keyset=hash.keySet().iterator();
			      //迭代
			      while(keyset.hasNext()){
			        String key=keyset.next().toString();
			        String value=hash.get(key).toString();
			 
			        // Only these two keys survive, each still in its own map, so the example above
			        // gives [{XHCode=A}, {AbbreviationName=B}]: a street's code and name land in
			        // consecutive rows, not one.
			        if(key.equals("XHCode")||key.equals("AbbreviationName")){
			        	HashMap<String,String> map=new HashMap<String,String>();
				        map.put(key, value.toString());
				        list.add(map);
			        }
					

			      }
		   }

		
		//return list
		return list;
	}
	//返回json转list信息函数1
	public static ArrayList<HashMap<String, Object>> json2HashMap(String key1,Object value1,ArrayList<HashMap<String, Object>> rstList){
	// Appends one single-entry map and returns the same list, so the caller's reassignment still
	// points at it.
	HashMap<String, Object> map = new HashMap<String, Object>();
	map.put(key1, value1);
	rstList.add(map);
	return rstList;
	}
	//返回json转list信息函数2 返回json转list函数
	public  static ArrayList<HashMap<String, Object>> JsonObject2HashMap(JSONObject jo,ArrayList<HashMap<String, Object>> rstList){

	// Depth-first: nested objects and arrays are walked before the next key, and all results go
	// into the shared rstList; a JSONException on one key is logged and the loop goes on.
	Iterator<String> keys = jo.keys();
	while(keys.hasNext()){
	try {
	String key1 = keys.next();
	if( jo.get(key1) instanceof JSONObject){
	JsonObject2HashMap((JSONObject) jo.get(key1),rstList);
	}else if(jo.get(key1) instanceof JSONArray){
	JsonArray2HashMap((JSONArray) jo.get(key1),rstList);
	}else{
	   Log.d("myDebug","JsonHelper街道数据列表：" + "key1:"+key1 + "----------jo.get(key1):"+jo.get(key1) );
	  System.out.println( "key1:"+key1 + "----------jo.get(key1):"+jo.get(key1) );

	rstList = json2HashMap(key1,jo.get(key1), rstList);

	}

	} catch (JSONException e) {
		e.printStackTrace();
		}
	}
	return rstList;

	}	
	//返回json转list信息函数3
	public static void JsonArray2HashMap(JSONArray joArr,ArrayList<HashMap<String, Object>> rstList){

		// Only objects and nested arrays are walked, and primitive elements are skipped, so
		// [1,{"a":2}] adds only {a=2}.
		for (int i = 0; i < joArr.length(); i++) {
			try {
				if(joArr.get(i) instanceof JSONObject){
					JsonObject2HashMap((JSONObject) joArr.get(i),rstList);
				}else if(joArr.get(i) instanceof JSONArray){
					JsonArray2HashMap((JSONArray) joArr.get(i),rstList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}

	}		
	//返回json转string函数
		public static String JsonToString(String strJson) {
			String strCode="";
			String strData="";
			try {
				JSONObject jsonObject = new JSONObject(strJson);
				// data is read before code and returned whatever code holds; a missing data gives
				// an empty string, and an object value comes back as its JSON text.
				strData=  jsonObject.getString("data");
				strCode= jsonObject.getString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return strData;
		}
}
