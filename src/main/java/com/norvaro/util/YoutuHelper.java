/*
 * Sends one image path, on a new background thread, first to face detection and then to face shape
 * analysis, printing each JSON response.
 */
package com.norvaro.util;

import com.youtu.Youtu;

import org.json.JSONObject;

public class YoutuHelper {

	// 调用youtu api时需要在请求中带上app_id，secret_id，secret_key
    public static final String APP_ID = "YOUR_YOUTU_APP_ID";
    public static final String SECRET_ID = "YOUR_YOUTU_SECRET_ID";
    public static final String SECRET_KEY = "YOUR_YOUTU_SECRET_KEY";
	
	
    public static void test(final String image_path){
    	new Thread(new Runnable() {
			public void run() {
			  try {
					Youtu faceYoutu = new Youtu(APP_ID, SECRET_ID, SECRET_KEY);
			    	JSONObject respose = faceYoutu.DetectFace(image_path);
			        System.out.println(respose);
			        respose.getInt("errorcode");
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
			    
			    // A separate client and try block let shape analysis run even if detection failed;
			    // getInt throws when "errorcode" is absent, and the catch below prints that.
			    try {
			    	Youtu faceYoutu = new Youtu(APP_ID, SECRET_ID, SECRET_KEY);
			    	JSONObject respose = faceYoutu.FaceShape(image_path);
			    	System.out.println(respose);
			    	respose.getInt("errorcode");
				} catch (Exception e) {
					e.printStackTrace();
				}
		    			
			}
		}).start();
    }
}
