/*
 * Shares an image to the WeChat timeline. saveFile decodes the given file at a reduced sample
 * size, rewrites it as a JPEG at a fixed path, and only on success calls sendMsg. sendMsg checks
 * that WeChat opens and is new enough, then sends the image with a 15% thumbnail. regToWX must run
 * before sharing, since apistar is null until then.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SdCardPath")
public class WeiXinShear {
        private static final String APPstarID = "YOUR_WECHAT_APP_ID";
	    private static IWXAPI apistar;
	    private final static  String ImgPathStr = "/sdcard/fenxiang.jpg";
	    
	    public static void regToWX(Context paramActivity){
	        apistar = WXAPIFactory.createWXAPI(paramActivity, APPstarID);
	        apistar.registerApp(APPstarID);
	    }

	    private static void sendMsg(String Img){
	    	// Failures go back to the game through AppActivity.SendInfo rather than an exception.
	    	if(apistar.openWXApp()){
		    	// The share is sent only when the installed WeChat reports an API level at least
		    	// this value.
		    	if(apistar.getWXAppSupportAPI()>=0x21020001){
		    		Bitmap bitmap = BitmapFactory.decodeFile(Img);
		    		WXImageObject imgObj = new WXImageObject(bitmap);		    		
		    		WXMediaMessage msg = new WXMediaMessage();
		    		msg.title = "围住小怪兽";
		    		msg.mediaObject = imgObj;
		    		// 设置缩略图
			        int wi = (int) (bitmap.getWidth()*0.15);
				    int he = (int) (bitmap.getHeight()*0.15);
		    		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, wi, he, true);
		    		bitmap.recycle();
		    		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		    		SendMessageToWX.Req req = new SendMessageToWX.Req();
		    		req.transaction = buildTransaction("imgObj");
		    		req.message = msg;
		    		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		    		apistar.sendReq(req);
		    	}
		    	else{
		    		 AppActivity.SendInfo("微信版本过低!!!","失败");
		    	}
		    }
	    	else 	    	
		    	 AppActivity.SendInfo("未安装微信!!!","失败");
	    }

	    private static String buildTransaction(final String type) {
	    	   // The concatenation belongs to the else branch, so "imgObj" yields "imgObj" plus
	    	   // the millis and null yields the millis alone.
	    	   return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
	    	     + System.currentTimeMillis();
	    	 }
	    
	    public static void saveFile(String jpgPathStr){
	    	try{
				File file = null;
				FileOutputStream out = null;			
				// 先只读取图片尺寸
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills
				// outWidth and outHeight.
				newOpts.inJustDecodeBounds = true;			
				Bitmap bitmap = BitmapFactory.decodeFile(jpgPathStr, newOpts);
				newOpts.inJustDecodeBounds = false;
				int w = newOpts.outWidth;
				int h = newOpts.outHeight;
				// 想要压缩的尺寸
				float hh = 800f;// 这里设置高度为800f
				float ww = 500f;// 这里设置宽度为500f
				int be = 1; // be=1表示不缩放

				// For a 2000x1000 image be is 4, and for 600x1600 be is 2. A square image matches
				// neither branch and keeps be at 1.
				if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
					be = (int) (newOpts.outWidth / ww);
				} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
					be = (int) (newOpts.outHeight / hh);
				}
				if (be <= 0)
					be = 1;
				newOpts.inSampleSize = be;// 设置缩放比例
				bitmap = BitmapFactory.decodeFile(jpgPathStr, newOpts);
				// An unreadable source ends in the catch below, so nothing is shared.
				if (bitmap == null)
					throw new FileNotFoundException(jpgPathStr);
				file = new File(ImgPathStr);
				out = new FileOutputStream(file);
				if (out != null) {
					boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					// A failed compress also stops before sharing, though the file has already
					// been written.
					if (!saved)
						throw new IOException(ImgPathStr);
				}
			}catch (FileNotFoundException e){
				e.printStackTrace();
				return;
			}
			catch (IOException e){
				e.printStackTrace();
				return;
			}
	    	// Reached only when the file was decoded and saved.
	    	sendMsg(ImgPathStr);
	    }
}
