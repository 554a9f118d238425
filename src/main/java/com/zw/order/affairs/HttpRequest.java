/*
 * Runs HTTP requests off the main thread and returns the body as text. startHttpAsyn starts a new
 * thread for each call. That thread runs startHttpRequest and calls the callback with the result
 * and code, so callers must move UI work to the main thread themselves. Failures reach the caller
 * as an empty string, not as exceptions.
 */
package com.zw.order.affairs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpRequest {
	
	//HTTP-GET/POST，异步请求
	public static void startHttpAsyn(final String urlStr, final ArrayList<NameValuePair> params,
			final HttpCallBack httpCallBack ,final int code) {
		new Thread() {
			public void run() {
				// 同步方法
				try {
					String result = startHttpRequest(urlStr, params);					
					if (httpCallBack != null) {
						httpCallBack.onRequestComplete(result, code);
					}
				} catch (Exception e) {
					// startHttpRequest catches its own errors, so this mainly catches exceptions
					// thrown by the callback.
					e.printStackTrace();
				}
			};
		}.start();
	}
	//请求httpurl，取得json
	private static String startHttpRequest(String urlStr,ArrayList<NameValuePair> param) {
		String json = "";
		InputStreamReader bis = null;
		BufferedReader bfReader=null;
		try {
			DefaultHttpClient  httpclient=new DefaultHttpClient ();
			HttpParams httpParameters = httpclient.getParams(); 
			// Connect and read timeouts are both 30000 ms, so a stalled server takes up to 30
			// seconds to become an empty result.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000); 
			HttpConnectionParams.setSoTimeout(httpParameters, 30000); 
			HttpConnectionParams.setSocketBufferSize(httpParameters, 2048);
			// Throws on a malformed URL string, which the catch below turns into an empty result
			// before any connection is tried.
			new URL(urlStr);
			
			HttpUriRequest method = null;
			// Any non-null list, even an empty one, makes this a form-encoded POST; null makes it
			// a GET.
			if (param != null) {
				method = new HttpPost(urlStr);
				((HttpPost) method).setEntity(new UrlEncodedFormEntity(param,HTTP.UTF_8));
			} else {
				method = new HttpGet(urlStr);
			}
			method.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
	
			HttpResponse  response = httpclient.execute(method);
			response.getStatusLine().getStatusCode(); 
			HttpEntity entity = response.getEntity();
			int statusCode = response.getStatusLine().getStatusCode();
			// A status other than 200, or a response without a body, returns an empty string,
			// which the activities show as a network error.
			if (statusCode != HttpStatus.SC_OK||entity==null) {
				return "";
			}
			StringBuffer sb = new StringBuffer();
			String line = null;
			bis=new InputStreamReader(entity.getContent(),"utf-8");
			bfReader = new BufferedReader(bis);
			// readLine drops line breaks, so a multi-line body is joined into one line; JSON
			// parsing is unaffected.
			line = bfReader.readLine();
			while(line != null){//假如没有一行数据则为空
				sb.append(line);
				line = bfReader.readLine();
			}
 
			json = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(bfReader!=null){
					bfReader.close();
				}
				if(bis!=null){
					bis.close();
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return json;
	}
	
	
	// 得到数据流
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Reads in 1024-byte chunks until read returns -1, then closes the given stream, so the
		// caller must not reuse it.
		int count = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while((count=inputStream.read(buffer))!=-1){
			bout.write(buffer, 0, count);
		}
		bout.close();
		inputStream.close();
		return bout.toByteArray();
	}
	
}
