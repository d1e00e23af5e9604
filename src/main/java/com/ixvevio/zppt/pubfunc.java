/*
 * Static helpers for an Android app: a lookup from weather icon codes to drawable ids, two
 * geocoding lookups that parse a one-line comma-separated reply, whole-stream text I/O, and
 * several HTTP GET and POST helpers. The HttpURLConnection helpers block the calling thread, read
 * the body through readStream_pubf and report failure as a string starting with "http_error_" (or
 * null for the byte variant). The OkHttp helpers either block on a CountDownLatch until the
 * enqueued call finishes or return at once and hand the body to an OkHttpUrlCallback. Timeouts are
 * always passed in seconds. readStream_pubf shares the static isStop flag with settimeoutflag
 * across every caller and thread.
 */
package com.ixvevio.zppt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has only static members, so nothing here depends on an instance.
 */
public class pubfunc {

	/**
	 * Starts true, and the only write in this class (settimeoutflag) sets it to true again, so
	 * while that holds readStream_pubf stops at end of stream. Shared by all threads and not
	 * volatile.
	 */
	private static boolean isStop = true;

	/**
	 * Finds the icon by substring, testing d00 to d31 and then n00 to n31, and the first hit wins.
	 * For example "icon_d100" holds "d10" and gives w_d10. A null ico_name throws
	 * NullPointerException at the first indexOf.
	 */
	public static int ReadWeatherPng(String ico_name) {
		// 未匹配到任何图标时默认为 w_d01
		int ico_int = R.drawable.w_d01;
		/*ico_d*/
		if (ico_name.indexOf("d00") >= 0) {
			ico_int = R.drawable.w_d00;
		} else if (ico_name.indexOf("d01") >= 0) {
			ico_int = R.drawable.w_d01;
		} else if (ico_name.indexOf("d02") >= 0) {
			ico_int = R.drawable.w_d02;
		} else if (ico_name.indexOf("d03") >= 0) {
			ico_int = R.drawable.w_d03;
		} else if (ico_name.indexOf("d04") >= 0) {
			ico_int = R.drawable.w_d04;
		} else if (ico_name.indexOf("d05") >= 0) {
			ico_int = R.drawable.w_d05;
		} else if (ico_name.indexOf("d06") >= 0) {
			ico_int = R.drawable.w_d06;
		} else if (ico_name.indexOf("d07") >= 0) {
			ico_int = R.drawable.w_d07;
		} else if (ico_name.indexOf("d08") >= 0) {
			ico_int = R.drawable.w_d08;
		} else if (ico_name.indexOf("d09") >= 0) {
			ico_int = R.drawable.w_d09;
		} else if (ico_name.indexOf("d10") >= 0) {
			ico_int = R.drawable.w_d10;
		} else if (ico_name.indexOf("d11") >= 0) {
			ico_int = R.drawable.w_d11;
		} else if (ico_name.indexOf("d12") >= 0) {
			ico_int = R.drawable.w_d12;
		} else if (ico_name.indexOf("d13") >= 0) {
			ico_int = R.drawable.w_d13;
		} else if (ico_name.indexOf("d14") >= 0) {
			ico_int = R.drawable.w_d14;
		} else if (ico_name.indexOf("d15") >= 0||ico_name.indexOf("d15") >= 0) {
			ico_int = R.drawable.w_d15;
		} else if (ico_name.indexOf("d16") >= 0) {
			ico_int = R.drawable.w_d16;
		} else if (ico_name.indexOf("d17") >= 0) {
			ico_int = R.drawable.w_d17;
		} else if (ico_name.indexOf("d18") >= 0) {
			ico_int = R.drawable.w_d18;
		} else if (ico_name.indexOf("d19") >= 0) {
			ico_int = R.drawable.w_d19;
		} else if (ico_name.indexOf("d20") >= 0) {
			ico_int = R.drawable.w_d20;
		} else if (ico_name.indexOf("d21") >= 0) {
			ico_int = R.drawable.w_d21;
		} else if (ico_name.indexOf("d22") >= 0) {
			ico_int = R.drawable.w_d22;
		} else if (ico_name.indexOf("d23") >= 0) {
			ico_int = R.drawable.w_d23;
		} else if (ico_name.indexOf("d24") >= 0) {
			ico_int = R.drawable.w_d24;
		} else if (ico_name.indexOf("d25") >= 0) {
			ico_int = R.drawable.w_d25;
		} else if (ico_name.indexOf("d26") >= 0) {
			ico_int = R.drawable.w_d26;
		} else if (ico_name.indexOf("d27") >= 0) {
			ico_int = R.drawable.w_d27;
		} else if (ico_name.indexOf("d28") >= 0) {
			ico_int = R.drawable.w_d28;
		} else if (ico_name.indexOf("d29") >= 0) {
			ico_int = R.drawable.w_d29;
		} else if (ico_name.indexOf("d30") >= 0) {
			ico_int = R.drawable.w_d30;
		} else if (ico_name.indexOf("d31") >= 0) {
			ico_int = R.drawable.w_d31;
		/*ico_n*/	
		} else if (ico_name.indexOf("n00") >= 0) {
			// Night codes are tried only after every day code has missed, so a name holding both,
			// such as "n05d01", maps to w_d01.
			ico_int = R.drawable.w_n00;
		} else if (ico_name.indexOf("n01") >= 0) {
			ico_int = R.drawable.w_n01;
		} else if (ico_name.indexOf("n02") >= 0) {
			ico_int = R.drawable.w_n02;
		} else if (ico_name.indexOf("n03") >= 0) {
			ico_int = R.drawable.w_n03;
		} else if (ico_name.indexOf("n04") >= 0) {
			ico_int = R.drawable.w_n04;
		} else if (ico_name.indexOf("n05") >= 0) {
			ico_int = R.drawable.w_n05;
		} else if (ico_name.indexOf("n06") >= 0) {
			ico_int = R.drawable.w_n06;
		} else if (ico_name.indexOf("n07") >= 0) {
			ico_int = R.drawable.w_n07;
		} else if (ico_name.indexOf("n08") >= 0) {
			ico_int = R.drawable.w_n08;
		} else if (ico_name.indexOf("n09") >= 0) {
			ico_int = R.drawable.w_n09;
		} else if (ico_name.indexOf("n10") >= 0) {
			ico_int = R.drawable.w_n10;
		} else if (ico_name.indexOf("n11") >= 0) {
			ico_int = R.drawable.w_n11;
		} else if (ico_name.indexOf("n12") >= 0) {
			ico_int = R.drawable.w_n12;
		} else if (ico_name.indexOf("n13") >= 0) {
			ico_int = R.drawable.w_n13;
		} else if (ico_name.indexOf("n14") >= 0) {
			ico_int = R.drawable.w_n14;
		} else if (ico_name.indexOf("n15") >= 0||ico_name.indexOf("n15") >= 0) {
			ico_int = R.drawable.w_n15;
		} else if (ico_name.indexOf("n16") >= 0) {
			ico_int = R.drawable.w_n16;
		} else if (ico_name.indexOf("n17") >= 0) {
			ico_int = R.drawable.w_n17;
		} else if (ico_name.indexOf("n18") >= 0) {
			ico_int = R.drawable.w_n18;
		} else if (ico_name.indexOf("n19") >= 0) {
			ico_int = R.drawable.w_n19;
		} else if (ico_name.indexOf("n20") >= 0) {
			ico_int = R.drawable.w_n20;
		} else if (ico_name.indexOf("n21") >= 0) {
			ico_int = R.drawable.w_n21;
		} else if (ico_name.indexOf("n22") >= 0) {
			ico_int = R.drawable.w_n22;
		} else if (ico_name.indexOf("n23") >= 0) {
			ico_int = R.drawable.w_n23;
		} else if (ico_name.indexOf("n24") >= 0) {
			ico_int = R.drawable.w_n24;
		} else if (ico_name.indexOf("n25") >= 0) {
			ico_int = R.drawable.w_n25;
		} else if (ico_name.indexOf("n26") >= 0) {
			ico_int = R.drawable.w_n26;
		} else if (ico_name.indexOf("n27") >= 0) {
			ico_int = R.drawable.w_n27;
		} else if (ico_name.indexOf("n28") >= 0) {
			ico_int = R.drawable.w_n28;
		} else if (ico_name.indexOf("n29") >= 0) {
			ico_int = R.drawable.w_n29;
		} else if (ico_name.indexOf("n30") >= 0) {
			ico_int = R.drawable.w_n30;
		} else if (ico_name.indexOf("n31") >= 0) {
			ico_int = R.drawable.w_n31;
		}
		return ico_int;
	}
	/**
     * 根据经纬度得到当前地址
     */
    public static String GetAddr(String lat,String lng) {
        // Returns null if the URL cannot be built or any I/O fails, and "" if the reply is empty
        // or its first field is not "200".
        URL url = null;
		String add = "";
        
        // lat fills the first %s and lng the second. Neither is URL-encoded.
        String address = "http://ditu.google.cn/maps/geo?output=csv&key=YOUR_API_KEY&q=%s,%s"; 
        try {
            url = new URL(String.format(address, lat,lng));
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return null;
        }
        URLConnection conn;
        try {
            conn = url.openConnection();

        if(conn!=null)
        {
            InputStreamReader isr = new InputStreamReader(conn
                    .getInputStream(),"UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            // Only the first line of the reply is read. Later lines are ignored.
            line = br.readLine();
            if(line!=null)
            {
                // The split does not respect quotes. For `200,8,"A, B"` the parts are 200, 8, "A
                // and B", so the result is just A.
                String[] retList = line.split(",");
                if(retList.length>2&&"200".equals(retList[0]))
                {
                    add = retList[2];
                    // Removes every double quote, not only the outer pair.
                    add = add.replace("\"","");
                }
            }
            isr.close();
            
        }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
		return add;
    }
	
	/**
     * 取得经纬度数据
     * 
     * @param address
     *      地址
     */
    public static void getCoordinate(String address){

        // Same request and parsing as GetAddr in the forward direction, but nothing is returned.
        // The raw line and the parsed name go to standard output, and errors are only printed.
        URL url = null;
        try {
            address = URLEncoder.encode(address,"UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            // On failure the query holds the text "null", because String.format writes a null
            // argument that way.
            address = null;
        }
        String add = "";
        String requestUrl = String.format("http://maps.google.com/maps/geo?q=%s&output=%s&key=%s",address,"csv","abc");
        try {
            url = new URL(requestUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        URLConnection conn;
        try {
            conn = url.openConnection();

        if(conn!=null)
        {
            InputStreamReader isr = new InputStreamReader(conn
                    .getInputStream(),"UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            line = br.readLine();
            if(line!=null)
            {
                // The raw reply line is printed before parsing, so it shows even when the status
                // is not 200.
                System.out.println(line);
                String[] retList = line.split(",");
                if(retList.length>2&&"200".equals(retList[0]))
                {
                    add = retList[2];
                    add = add.replace("\"","");
                }
            }
            isr.close();
            
        }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // Prints "" when the reply had no usable third field.
        System.out.println(add);
        
    }
	
	//保存未分栏文本到文件
	public static void txt_save(OutputStream oStream,String msg)throws Exception{
        // Encodes with the platform default charset, and closes the caller's stream even though
        // the caller opened it.
        oStream.write(msg.getBytes());
        oStream.close();
	}
	//读取未分栏文本
	public static String txt_read(InputStream inStream) throws IOException{
	    // Reads the whole stream in 1024-byte chunks and closes it. An empty stream gives "".
	    ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
	    byte[] buffer = new byte[1024];
	    int len = 0;
	    while( (len=inStream.read(buffer)) != -1){
	     outSteam.write(buffer, 0, len);
	    }
	    byte[] data = outSteam.toByteArray();
	    outSteam.close();
	    inStream.close();
	    // Decodes with the platform default charset, which must match the one used to write, as
	    // txt_save does.
	    return new String(data);
	}
	// 发送post请求，必须在工作线程中进行，如AsyncTask, new Thread...
    /**
     * sendPostRequest
     * @param urlPath:
     * @param params: 包含POST参数的map
     * @param encode: 传入的字符编码
     * @param intimeout 
     * @return 返回POST请求后的页面代码文字
     */
    public static String sendPostRequest(String urlPath, Map<String, String> params, String encode, int intimeout) {
        // Returns the decoded body only for HTTP 200. Every other status and every exception,
        // including an unsupported encode name, gives "http_error_400", so a real 400 cannot be
        // told from a timeout.
        StringBuilder data = new StringBuilder();
        try {
            // 如果存在参数，则放在HTTP请求体，形如name=aaa&age=10
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                        data.append(entry.getKey()).append("=");
                        // Only values are URL-encoded, keys go in raw. For {name:"a b", age:"10"}
                        // the body is name=a+b&age=10, in the map's iteration order.
                        data.append(URLEncoder.encode(entry.getValue(), encode)).append("&");
                }
                // Drops the trailing '&' left by the last entry. This only runs when there is at
                // least one entry, so the builder is never empty here.
                data.deleteCharAt(data.length() - 1);
            }
             
            // Default-charset bytes. Encoded values are ASCII, but raw non-ASCII keys depend on
            // that charset.
            byte[] postDataBytes = data.toString().getBytes();
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Seconds to milliseconds, e.g. 5 becomes 5000. HttpURLConnection treats 0 as no
            // timeout.
            int timeout_ms = intimeout*1000;
            conn.setConnectTimeout(timeout_ms);
            conn.setReadTimeout(timeout_ms);    
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
            // Set from the encoded byte count rather than the character count. With null or empty
            // params it is 0.
            conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
            // 获得输出流，向服务器写入数据
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(postDataBytes);
            outputStream.flush();
            outputStream.close();
             
            int response = conn.getResponseCode();              //获得服务器响应的结果和状态码
            if (response == HttpURLConnection.HTTP_OK) {
            	// The same seconds value also sets the delay of the tasks readStream_pubf posts.
            	byte[] byteArray = readStream_pubf(conn.getInputStream(), intimeout);     // 获得返回的响应
                return new String(byteArray, encode);  
            }
        } catch (Exception e) {
        }
        return "http_error_400";
    }
    /**
     * Same request as sendPostRequest, but a non-200 status comes back as "http_error_" plus the
     * code, e.g. 404 becomes "http_error_404", and an exception as "http_error_" plus its message.
     */
    public static String sendPostRequest_code(String urlPath, Map<String, String> params, String encode, int intimeout) {
        StringBuilder data = new StringBuilder();
        try {
            // 如果存在参数，则放在HTTP请求体，形如name=aaa&age=10
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                        data.append(entry.getKey()).append("=");
                        data.append(URLEncoder.encode(entry.getValue(), encode)).append("&");
                }
                data.deleteCharAt(data.length() - 1);
            }
             
            byte[] postDataBytes = data.toString().getBytes();
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            int timeout_ms = intimeout*1000;
            conn.setConnectTimeout(timeout_ms);
            conn.setReadTimeout(timeout_ms);    
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");  
            conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
            // 获得输出流，向服务器写入数据
            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(postDataBytes);
            outputStream.flush();
            outputStream.close();
             
            int response = conn.getResponseCode();              //获得服务器响应的结果和状态码
            if (response == HttpURLConnection.HTTP_OK) {
            	byte[] byteArray = readStream_pubf(conn.getInputStream(), intimeout);     // 获得返回的响应
                return new String(byteArray, encode);  
            }else{
            	int response_code = conn.getResponseCode();		//获得状态码
                return "http_error_" + response_code;
            }
        } catch (Exception e) {
            //get other errors message
            return "http_error_" + e.getMessage().toString();
        }
    }
	/**
	 * Plain GET. Returns the body decoded with charset code for HTTP 200, and "http_error_400" for
	 * any other status or exception.
	 */
	public static String getContent(String path,String code,int intimeout){
    	try{
    		URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			int timeout_ms = intimeout*1000;
			conn.setConnectTimeout(timeout_ms);
			conn.setReadTimeout(timeout_ms);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] byteArray = readStream_pubf(conn.getInputStream(), intimeout);
				// An unknown charset name throws here and also ends as "http_error_400".
				return new String(byteArray,code); 
			}
    	}catch (Exception e) {
		}
    	return "http_error_400";
	}
	/**
	 * Same as getContent but returns raw bytes, and null for any non-200 reply or exception. code
	 * is not used. The address goes out percent-encoded (HttpUrl), as Android's HTTP stack sends
	 * it, e.g. cName=微信支付 of the WeChat Pay orders.
	 */
	public static byte[] getContent_byte(String path,String code,int intimeout){
    	try{
    		// HttpUrl.get throws IllegalArgumentException for anything that is not a valid http or
    		// https URL. The catch turns that into null.
    		URL url = HttpUrl.get(path).url();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			int timeout_ms = intimeout*1000;
			conn.setConnectTimeout(timeout_ms);
			conn.setReadTimeout(timeout_ms);
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return readStream_pubf(conn.getInputStream(), intimeout);
			}
    	}catch (Exception e) {
		}
    	return null;
	}
	 /**
	  * GET like getContent, but the connection is cast to HttpsURLConnection.
	  */
	 public static String getContenthttps(String path,String code,int intimeout){
	    	try{
	    		URL url = new URL(path);
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				int timeout_ms = intimeout*1000;
				conn.setConnectTimeout(timeout_ms);
				conn.setReadTimeout(timeout_ms);
				conn.connect();
				if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
					byte[] byteArray = readStream_pubf(conn.getInputStream(), intimeout);
					return new String(byteArray,code); 
				}
	    	}catch (Exception e) {
			}
	    	return "http_error_400";
		}		
    /**
     * Reads the whole stream into memory in 1024-byte chunks and closes the input stream before
     * returning. Each chunk posts a delayed task that sets isStop to true after intimeout seconds,
     * e.g. 5 gives 5000 ms. The task is posted to the main thread's Looper, so the calling
     * thread does not need a Looper of its own.
     */
    public static byte[] readStream_pubf(InputStream inStream, int intimeout) throws Exception {
        // The delay is intimeout seconds, so 0 makes the posted tasks run almost at once.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        int len1 = 0;
        byte[] buffer = new byte[1024]; 
        // 读到流末尾且 isStop 为 true 时结束
        while ((len1 = inStream.read(buffer)) != -1 || !isStop) {
        	// A new Handler and a new pending task are created for every chunk, so a body read in
        	// 100 full chunks leaves 100 tasks queued on the main thread.
        	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                	settimeoutflag();
                }
        	}, intimeout*1000);
            // Only len1 bytes are copied, because a read may fill less than the 1024-byte buffer.
            outSteam.write(buffer, 0, len1);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }
    /**
     * Runs on the main thread when a task posted by readStream_pubf fires.
     */
    protected static void settimeoutflag() {
		isStop = true;
	}
	/**
	 * Fetches an image with no timeouts and decodes it. Returns null for a bad URL, for an I/O
	 * error (including an error status, where getInputStream throws) or when BitmapFactory cannot
	 * decode the bytes.
	 */
	public static Bitmap returnBitMap(String url) {

	    URL myFileUrl = null;

	    Bitmap bitmap = null;

	    try {
	        myFileUrl = new URL(url);

	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	        return null;
	    }

	    try {
	        // myFileUrl is not null here, since a parse failure above has already returned null.
	        HttpURLConnection conn = (HttpURLConnection)myFileUrl

	                .openConnection();

	        conn.setDoInput(true);

	        // No status check is made. A 200 reply that is not an image still reaches decodeStream
	        // and comes back as null.
	        conn.connect();

	        InputStream is = conn.getInputStream();

	        bitmap = BitmapFactory.decodeStream(is);

	        is.close();

	    } catch (IOException e) {

	        e.printStackTrace();

	    }

	    return bitmap;

	    }

	/**
	 * Blocks the calling thread until OkHttp finishes the GET on its own thread. Returns the body
	 * for any HTTP status, even 404, and "http_error_400" on network failure. code is not used.
	 */
	public static String getOkHttpContent(String path,String code,int intimeout){
		String c_url = path;
		// The result is held in a local array that the callback writes and that is read after
		// the latch opens, so overlapping calls do not share it.
		final String[] result = {"http_error_400"};
    	try{
    		final CountDownLatch latch = new CountDownLatch(1);
			// A new client is built for each call. The read timeout is twice the connect timeout,
			// e.g. 10 s gives 20 s.
			OkHttpClient client = new OkHttpClient()
		    .newBuilder()
		    .connectTimeout(intimeout, TimeUnit.SECONDS)//设置连接超时时间
		    .readTimeout(intimeout*2, TimeUnit.SECONDS)//设置读取超时时间
		    .build();
			Request request = new Request.Builder()
		        .url(c_url)
		        .get()
		        .build();
			Call call = client.newCall(request);
			// The callbacks run on an OkHttp worker thread, which is why the caller waits on the
			// latch instead of reading result at once.
			call.enqueue(new Callback() {
		        @Override
		        public void onFailure(Call call, IOException e) {
		        	latch.countDown();
		        }
		        @Override
		        public void onResponse(Call call, Response response) throws IOException {
		        	// countDown runs even if string() throws, so the waiting thread is released.
		        	try {
		        		result[0] = response.body().string();
		        	} finally {
		        		latch.countDown();
		        	}
		        }
		    });
				// Waits with no limit of its own. It returns once either callback counts down, and
				// the latch makes the callback's write to result visible here. An interrupt skips
				// to the catch and returns the default.
				latch.await();
    	}catch (Exception e) {
		}
    	return result[0];
	}
	/**
	 * Blocking form POST with the same latch pattern as getOkHttpContent. FormBody encodes keys
	 * and values itself, and encode is not used.
	 */
	public static String postOkHttpContent(String url, Map<String, String> params, String encode, int intimeout) {
		String c_url = url;
		final String[] result = {"http_error_400"};
        try{
        	final CountDownLatch latch = new CountDownLatch(1);
        	OkHttpClient client = new OkHttpClient()
		    .newBuilder()
		    .connectTimeout(intimeout, TimeUnit.SECONDS)//设置连接超时时间
		    .readTimeout(intimeout*2, TimeUnit.SECONDS)//设置读取超时时间
		    .build();
        	FormBody.Builder builder = new FormBody.Builder();
        	// A null params throws NullPointerException inside the try, so the call returns
        	// "http_error_400" without sending anything.
        	for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(),entry.getValue());
            }
        	FormBody body = builder.build();
        	Request request = new Request.Builder()
        		.url(c_url)
        		.post(body)
				.build();
            client.newCall(request).enqueue(new Callback() {
            	@Override
		        public void onFailure(Call call, IOException e) {
		        	latch.countDown();
		        }
		        @Override
		        public void onResponse(Call call, Response response) throws IOException {
		        	// countDown runs even if string() throws, so the waiting thread is released.
		        	try {
		        		result[0] = response.body().string();
		        	} finally {
		        		latch.countDown();
		        	}
		        }
		    });
			latch.await();
        }catch (Exception e) {
        }
        return result[0];
    }
	/**
	 * Returns at once. The result reaches callback later on an OkHttp worker thread, not the main
	 * thread, so UI work there must be posted to the main Looper.
	 */
	public static void getOkHttpcallback(final String path,String code,int intimeout,final OkHttpUrlCallback callback){
		String c_url = path;
		OkHttpClient client = new OkHttpClient()
		    .newBuilder()
		    .connectTimeout(intimeout, TimeUnit.SECONDS)//设置连接超时时间
		    .readTimeout(intimeout*2, TimeUnit.SECONDS)//设置读取超时时间
		    .build();
		Request request = new Request.Builder()
	        .url(c_url)
			.get()
	        .build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
	        @Override
	        public void onFailure(Call call, IOException e) {
	        	// Network failures pass the IOException through. HTTP error statuses do not come
	        	// here, they arrive as a body in onResponse.
	        	callback.onFailure(e);
	        }
	        @Override
	        public void onResponse(Call call, Response response) {
	        	String ret = "";
	        	try {
					// A failure while reading the body is reported as an empty string, not through
					// onFailure.
					ret = response.body().string();
				} catch (IOException e) {
					ret = "";
				}
	        	// The String that callback.onResponse returns is ignored.
	        	callback.onResponse(ret);
	        }
	    });
	}
	/**
	 * Same as the blocking postOkHttpContent but returns at once and reports through callback. A
	 * null params throws to the caller here, since there is no try around the loop.
	 */
	public static void postOkHttpContent(String url, Map<String, String> params, String encode, int intimeout,OkHttpUrlCallback callback) {
        String c_url = url;
        OkHttpClient client = new OkHttpClient()
        .newBuilder()
        .connectTimeout(intimeout, TimeUnit.SECONDS)//设置连接超时时间
        .readTimeout(intimeout*2, TimeUnit.SECONDS)//设置读取超时时间
        .build();
    	FormBody.Builder builder = new FormBody.Builder();
    	// Each entry becomes one form field, and duplicate keys cannot occur because the input is
    	// a Map.
    	for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(),entry.getValue());
        }
        FormBody body = builder.build();
    	Request request = new Request.Builder()
    		.url(c_url)
    		.post(body)
			.build();
        client.newCall(request).enqueue(new Callback() {
        	@Override
	        public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
	        }
	        @Override
	        public void onResponse(Call call, Response response) throws IOException {
	        	String ret = "";
	        	try {
					ret = response.body().string();
				} catch (IOException e) {
					ret = "";
				}
	        	callback.onResponse(ret);
	        }
        });
    }
	
	/**
	 * Receives the result of getOkHttpcallback and the callback form of postOkHttpContent on an
	 * OkHttp worker thread. Both methods return a String, but those callers ignore it.
	 */
	public interface OkHttpUrlCallback {
		//负责接收服务器数据
		public String onResponse(String msg);
		//错误回调
		public String onFailure(IOException e);
	}
}
